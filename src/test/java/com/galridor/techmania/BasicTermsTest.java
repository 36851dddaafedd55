/*
 * Drives the Tutorial tab's basic terms page against the content server. It waits for the list to
 * fill, then taps a row. It then checks that the dialog this opens repeats the row's title, has a
 * description, shows its ad container, shares "title : description" through a chooser, and closes
 * back to the page. The server is started first and stopped in finally, so a failed assertion
 * still stops it. Each wait goes through the support helpers with a millisecond limit, because
 * list loading, dialog showing and ad loading all finish some time after the click.
 */
package com.galridor.techmania;

import static com.galridor.techmania.TutorialTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galridor.techmania.fragment.TutorialFragment;
import com.galridor.techmania.fragment.basicterms.BasicTermsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ContentServer;

/** The Tutorial tab's basic terms, the term's sheet with share, close and its ad. */
@RunWith(RobolectricTestRunner.class)
public class BasicTermsTest {
    @Test public void tappingATermShowsItsSheet() throws Exception {
        ContentServer server = startServer();
        try {
            MainActivity activity = startMain();
            TutorialFragment tutorial = openTutorial(activity);
            BasicTermsFragment terms = page(tutorial, BasicTermsFragment.class);
            RecyclerView list = terms.getView().findViewById(R.id.recyclerView);
            // More than one row must be laid out, because the checks below read the child at index
            // 1.
            waitFor(() -> rows(list) > 1, 10000);

            // The title is read before the click so the sheet's title can be compared with it.
            String term = ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString();
            list.getChildAt(1).findViewById(R.id.layoutHolder).performClick();
            // The latest dialog is taken only once it is showing, so its views are inflated when
            // they are looked up.
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertEquals(term, ((TextView) sheet.findViewById(R.id.title)).getText().toString());
            String des = ((TextView) sheet.findViewById(R.id.des)).getText().toString();
            assertFalse(des.isEmpty());
            // the banner's container shows once the ad has loaded
            waitFor(() -> shown(sheet.findViewById(R.id.adViewBasicTerms)), 5000);

            sheet.findViewById(R.id.dialog_btn_share).performClick();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            // The shared text joins title and description with space, colon, space: title T and
            // description D give "T : D".
            assertEquals(term + " : " + des, share.getStringExtra(Intent.EXTRA_TEXT));

            sheet.findViewById(R.id.dialog_btn_close).performClick();
            waitFor(() -> !sheet.isShowing(), 5000);
            // Closing the sheet must leave the terms page itself visible.
            assertTrue(terms.isVisible());
            // turned while the sheet is up: the new activity comes up
            list.getChildAt(1).findViewById(R.id.layoutHolder).performClick();
            // Nothing is asserted after recreate, so this step passes as long as recreating the
            // activity with the sheet open throws nothing.
            activity.recreate();
            waitFor(() -> true, 0);
        } finally {
            server.stop();
        }
    }
}
