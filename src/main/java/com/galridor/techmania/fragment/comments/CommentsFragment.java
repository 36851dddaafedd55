/*
 * Loads a post's comments, flattens them into reply order and shows them through CommentAdapter,
 * which shares this fragment's comments list. loadComments is the only refresh path: it runs when
 * the view is created and again when the ReplyCommentDialogFragment child reports a sent reply.
 * Reply taps come back through onReplyBtnClicked as an adapter position, which is mapped to a
 * comment id for the dialog.
 */
package com.galridor.techmania.fragment.comments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galridor.techmania.R;
import com.galridor.techmania.listeners.OnCommentClickListener;
import com.qualavo.libdroid.model.comment.Comment;
import com.qualavo.libdroid.network.ApiClient;
import com.qualavo.libdroid.network.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A post's comments. Reply on a comment opens the reply dialog for that comment.
 */
public class CommentsFragment extends Fragment implements OnCommentClickListener {

    /**
     * Stays 0 if no arguments were set; newInstance stores it under "postId".
     */
    private int postId;
    /**
     * This list is owned here and handed to the adapter; it is changed only inside main-thread
     * posts.
     */
    private final List<Comment> comments = new ArrayList<>();
    private CommentAdapter adapter;
    private View progress;
    private View emptyText;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static CommentsFragment newInstance(int postId) {
        CommentsFragment fragment = new CommentsFragment();
        Bundle args = new Bundle();
        args.putInt("postId", postId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comments, container, false);
        if (getArguments() != null) {
            postId = getArguments().getInt("postId");
        }
        progress = view.findViewById(R.id.commentsProgress);
        emptyText = view.findViewById(R.id.commentsEmptyText);
        RecyclerView recyclerView = view.findViewById(R.id.commentsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommentAdapter(getActivity(), comments, this);
        recyclerView.setAdapter(adapter);
        loadComments();
        return view;
    }

    /**
     * Fetches the comments again; the reply dialog calls it after a comment was sent.
     */
    public void loadComments() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getComments(postId).enqueue(new Callback<List<Comment>>() {
            @Override
            public void onResponse(Call<List<Comment>> call, final Response<List<Comment>> response) {
                // All list and view changes run on the main thread, so the adapter never sees a
                // half-filled list.
                mainHandler.post(() -> {
                    progress.setVisibility(View.GONE);
                    if (response.isSuccessful() && response.body() != null) {
                        // The list is cleared only after a good response, so a failed refresh
                        // keeps the comments already shown.
                        comments.clear();
                        // Parent 0 marks top-level comments, so the walk starts from them.
                        addThread(response.body(), 0);
                        adapter.notifyDataSetChanged();
                    }
                    // Runs after an HTTP error too, showing the empty text if nothing was loaded
                    // before.
                    emptyText.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
                });
            }

            @Override
            public void onFailure(Call<List<Comment>> call, Throwable t) {
                Log.e("CommentsFragment", "Error: " + t.getLocalizedMessage());
                // A network failure only hides the progress; the empty text keeps its current
                // state.
                mainHandler.post(() -> progress.setVisibility(View.GONE));
            }
        });
    }

    /**
     * Puts each comment right after the one it replies to, keeping the served order among siblings.
     */
    private void addThread(List<Comment> all, int parent) {
        // Each added comment triggers a full scan, so n comments cost about n squared checks.
        // Served A(id 1, parent 0), B(id 2, parent 0), C(id 3, parent 1) becomes A, C, B. A
        // comment whose parent is not in the list is never added.
        for (Comment comment : all) {
            if (comment.getParent() == parent) {
                comments.add(comment);
                addThread(all, comment.getId());
            }
        }
    }

    @Override
    public void onReplyBtnClicked(int position) {
        // A position outside the list, such as -1, is ignored.
        if (position < 0 || position >= comments.size()) {
            return;
        }
        // Showing the dialog through the child fragment manager makes this fragment its parent,
        // which is how the dialog finds loadComments.
        ReplyCommentDialogFragment.newInstance(postId, comments.get(position).getId())
                .show(getChildFragmentManager(), "reply");
    }
}
