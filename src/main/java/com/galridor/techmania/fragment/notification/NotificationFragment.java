/*
 * Lists the notifications stored in the database and shows an empty-state text when there are
 * none. onCreateView inflates the layout, attaches the adapter and gives the Delete all button a
 * DeleteAllNotificationsClickListener built with this fragment. onViewCreated then observes the
 * DAO's getAll LiveData for the lifetime of the view. Each emission replaces the adapter's list
 * and redraws it. DeleteAllNotification clears the table off the main thread, and because the
 * screen follows the observed query, emptying the table empties the list with no further calls.
 */
package com.galridor.techmania.fragment.notification;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galridor.techmania.R;
import com.qualavo.libdroid.database.PostDatabase;
import com.qualavo.libdroid.model.notification.Notification;

import java.util.ArrayList;
import java.util.List;

import app.ui.notifications.DeleteAllNotificationsClickListener;

// stored push notifications, newest first, with a Delete all button
public class NotificationFragment extends Fragment {

    /**
     * Created once per fragment instance, so a recreated view reattaches the same adapter, which
     * keeps its last list until the observer delivers again.
     */
    private final NotificationAdapter adapter = new NotificationAdapter();
    private TextView tvEmpty;

    public static NotificationFragment newInstance() {
        return new NotificationFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        // Must be set here, before onViewCreated registers the observer that toggles it.
        tvEmpty = view.findViewById(R.id.tv_notifications_empty);
        RecyclerView recyclerView = view.findViewById(R.id.notification_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.btn_delete_all_notifications).setOnClickListener(new DeleteAllNotificationsClickListener(this));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view lifecycle owner removes this observer when the view is destroyed, so a
        // recreated view registers a fresh one instead of stacking a second observer on the
        // fragment.
        PostDatabase.getAppDatabase(requireContext()).notificationDao().getAll().observe(getViewLifecycleOwner(), new Observer<List<Notification>>() {
            @Override
            public void onChanged(List<Notification> notifications) {
                // The adapter takes the emitted list by reference, and notifyDataSetChanged
                // rebinds every row because no diff is computed.
                adapter.items = notifications;
                adapter.notifyDataSetChanged();
                // An empty table shows the text and hides nothing else; any non-empty list hides
                // the text again.
                tvEmpty.setVisibility(notifications.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    public class DeleteAllNotification extends AsyncTask<Void, Void, Void> {
        /**
         * requireContext throws when the fragment is not attached, so the task must be constructed
         * while it is; the background call later uses this application context.
         */
        private final Context context = requireContext().getApplicationContext();

        @Override
        protected Void doInBackground(Void... voids) {
            PostDatabase.getAppDatabase(context).notificationDao().deleteAll();
            return null;
        }
    }

    /**
     * Plain adapter whose anonymous ViewHolder caches nothing, so each bind looks up the title and
     * message views again.
     */
    static class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<Notification> items = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Notification notification = items.get(position);
            ((TextView) holder.itemView.findViewById(R.id.notification_title)).setText(notification.getTitle());
            ((TextView) holder.itemView.findViewById(R.id.notification_message)).setText(notification.getMessage());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
