/*
 * Click handler that closes the reply-comment dialog by calling dismiss on the dialog fragment
 * given to its constructor.
 */
package app.ui.comments;

import android.view.View;

import com.galridor.techmania.fragment.comments.ReplyCommentDialogFragment;

public final class ReplyDialogDismissClickListener implements View.OnClickListener {
    public final ReplyCommentDialogFragment dialog;

    public ReplyDialogDismissClickListener(ReplyCommentDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
