/*
 * Opens post 101, follows its comments button into the container's comments screen, and checks
 * that both comments are listed with the reply placed under the comment it answers. It then opens
 * the reply dialog from the first comment, fills in name, email and text, and sends. Finally it
 * waits for the list to grow to three. Each step waits on what the previous one loads: the
 * button's text, the list's count and bound rows, and the dialog fragment found by its tag in the
 * comments fragment's child manager.
 */
package com.galridor.techmania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galridor.techmania.fragment.comments.CommentsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ContentServer;

/** A post's comments button lists its comments as threads; Reply sends an answer to that comment. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    private ContentServer server;

    @Before public void startServer() throws Exception {
        server = TutorialTestSupport.startServer();
    }

    @After public void stopServer() {
        server.stop();
    }

    /**
     * Reads the author shown by the bound row at the given position; that row must already be
     * bound, hence the waits before each call.
     */
    private String author(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.commentAuthor)).getText().toString();
    }

    @Test public void listAndReply() throws Exception {
        PostContainerActivity post = Robolectric.buildActivity(PostContainerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PostContainerActivity.class).putExtra("postId", 101)).setup().get();
        TextView button = post.findViewById(R.id.commentsBtn);
        // The click waits until the button has text, which it only gets once the post has loaded.
        TestUtil.idleUntil(() -> button.getText().length() > 0, 15000);
        button.performClick();
        Intent open = shadowOf(post).getNextStartedActivity();
        // The title carries the comment count, two here, matching the two rows awaited below.
        assertEquals("Comments (2)", open.getStringExtra("title"));
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, open).setup().get();
        RecyclerView list = activity.findViewById(R.id.commentsRecyclerView);
        TestUtil.idleUntil(() -> list.getAdapter().getItemCount() == 2
                && list.findViewHolderForAdapterPosition(1) != null, 15000);
        // The reply comes right after the comment it answers.
        assertEquals("Rahul Verma", author(list, 0));
        assertEquals("Lucas M.", author(list, 1));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.commentReplyBtn).performClick();
        // The comments fragment is the one in the container slot, and its child fragment manager
        // holds the reply dialog.
        CommentsFragment comments = (CommentsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
        // The dialog is added by a fragment transaction, so it only appears once that pending work
        // has run.
        TestUtil.idleUntil(() -> comments.getChildFragmentManager().findFragmentByTag("reply") != null, 5000);
        DialogFragment dialog = (DialogFragment) comments.getChildFragmentManager().findFragmentByTag("reply");
        ((EditText) dialog.getDialog().findViewById(R.id.replyName)).setText("Tester");
        ((EditText) dialog.getDialog().findViewById(R.id.replyEmail)).setText("tester@example.com");
        ((EditText) dialog.getDialog().findViewById(R.id.replyText)).setText("Thanks for the answer");
        dialog.getDialog().findViewById(R.id.replySend).performClick();

        // The third item is the sent reply, and this wait also lets the send finish before the
        // toast is read.
        TestUtil.idleUntil(() -> list.getAdapter().getItemCount() == 3, 15000);
        assertEquals("Comment sent", ShadowToast.getTextOfLatestToast());
        Fragment stillThere = comments.getChildFragmentManager().findFragmentByTag("reply");
        // After sending, the dialog is either removed from the manager or no longer added; both
        // mean it was dismissed.
        assertTrue(stillThere == null || !stillThere.isAdded());
        TestUtil.idleUntil(() -> list.findViewHolderForAdapterPosition(2) != null, 5000);
        // Replies to Rahul's comment follow it; the new one is listed with them.
        assertTrue(author(list, 1).equals("Tester") || author(list, 2).equals("Tester"));
    }
}
