/*
 * Binds a fixed list of ModelStatus items to item_dev_status rows, copying the title, status and
 * description into three TextViews that are looked up once per holder.
 */
package com.galridor.techmania.fragment.devstatus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualavo.libdroid.model.devstatus.ModelStatus;
import com.galridor.techmania.R;

import java.util.List;

/**
 * One row per status: title, status and description.
 */
public class DevStatusAdapter extends RecyclerView.Adapter<DevStatusAdapter.ViewHolder> {
    /**
     * Held by reference; DevStatusFragment makes a new adapter for each result rather than
     * changing this list.
     */
    private List<ModelStatus> statuses;

    public DevStatusAdapter(List<ModelStatus> statuses) {
        this.statuses = statuses;
    }

    @Override
    public int getItemCount() {
        return statuses.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dev_status, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ModelStatus status = statuses.get(position);
        holder.title.setText(status.getTitle());
        holder.status.setText(status.getStatus());
        holder.description.setText(status.getDescription());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title, status, description;

        /**
         * The views are found once here, so onBindViewHolder only sets text.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.status_title);
            status = itemView.findViewById(R.id.status_state);
            description = itemView.findViewById(R.id.status_description);
        }
    }
}
