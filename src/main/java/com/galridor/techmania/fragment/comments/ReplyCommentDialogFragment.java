/*
 * Collects a name, email and text, and posts them as a reply to parentId under postId. The send
 * button disables itself while a request is in flight and is re-enabled only on failure. On
 * success the dialog shows a toast, asks a parent CommentsFragment to reload and dismisses itself.
 * Callbacks are posted to the main thread and check getContext before touching the UI.
 */
package com.galridor.techmania.fragment.comments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.galridor.techmania.R;
import com.qualavo.libdroid.model.comment.Comment;
import com.qualavo.libdroid.network.ApiClient;
import com.qualavo.libdroid.network.ApiInterface;

import app.ui.comments.ReplyDialogDismissClickListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply to a comment (parent) of a post: name, email and text, sent to the blog.
 */
public class ReplyCommentDialogFragment extends DialogFragment {

    /**
     * Both are read from the arguments in onCreateView and stay 0 if there are none.
     */
    private int postId;
    private int parentId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ReplyCommentDialogFragment newInstance(int postId, int parentId) {
        ReplyCommentDialogFragment fragment = new ReplyCommentDialogFragment();
        Bundle args = new Bundle();
        args.putInt("postId", postId);
        args.putInt("parentId", parentId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_reply_comment, container, false);
        if (getArguments() != null) {
            postId = getArguments().getInt("postId");
            parentId = getArguments().getInt("parentId");
        }
        final EditText name = view.findViewById(R.id.replyName);
        final EditText email = view.findViewById(R.id.replyEmail);
        final EditText text = view.findViewById(R.id.replyText);
        view.findViewById(R.id.replyClose).setOnClickListener(new ReplyDialogDismissClickListener(this));
        view.findViewById(R.id.replySend).setOnClickListener(v -> {
            // Any empty field stops the send with a toast; whitespace-only input counts as filled.
            if (TextUtils.isEmpty(name.getText()) || TextUtils.isEmpty(email.getText()) || TextUtils.isEmpty(text.getText())) {
                Toast.makeText(getContext(), R.string.reply_fill_all, Toast.LENGTH_SHORT).show();
                return;
            }
            // The button is disabled before the request, so a second tap cannot post the reply
            // twice.
            v.setEnabled(false);
            send(v, name.getText().toString(), email.getText().toString(), text.getText().toString());
        });
        return view;
    }

    private void send(final View sendBtn, String name, String email, String content) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Sending parentId makes the new comment a child of the tapped comment, so addThread
        // places it under that comment.
        apiInterface.postComment(postId, parentId, name, email, content).enqueue(new Callback<Comment>() {
            @Override
            public void onResponse(Call<Comment> call, final Response<Comment> response) {
                mainHandler.post(() -> {
                    // Any 2xx response counts as sent; the body is not read.
                    if (response.isSuccessful()) {
                        sent();
                    } else {
                        failed(sendBtn);
                    }
                });
            }

            @Override
            public void onFailure(Call<Comment> call, Throwable t) {
                mainHandler.post(() -> failed(sendBtn));
            }
        });
    }

    private void sent() {
        // The dialog may be detached by the time the response arrives; without a context it
        // neither shows a toast nor dismisses.
        if (getContext() == null) {
            return;
        }
        Toast.makeText(getContext(), R.string.reply_sent, Toast.LENGTH_SHORT).show();
        // Only a CommentsFragment parent is refreshed; shown from anywhere else, the dialog just
        // dismisses.
        if (getParentFragment() instanceof CommentsFragment) {
            ((CommentsFragment) getParentFragment()).loadComments();
        }
        dismiss();
    }

    private void failed(View sendBtn) {
        if (getContext() == null) {
            return;
        }
        // Re-enabled so the user can retry with the same field contents.
        sendBtn.setEnabled(true);
        Toast.makeText(getContext(), R.string.reply_failed, Toast.LENGTH_SHORT).show();
    }
}
