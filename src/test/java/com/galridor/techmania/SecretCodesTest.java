/*
 * Opens the secret codes screen and checks three things: one tab per distinct brand, each tab
 * listing its own codes, and a row's copy and share buttons acting on that row. The lists live in
 * SecretCodeList fragments nested inside the container's fragments. visibleList finds the resumed
 * one, which is the tab in view, so switching tabs yields a different RecyclerView.
 */
package com.galridor.techmania;

import static com.galridor.techmania.TutorialTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galridor.techmania.fragment.secretcode.SecretCodeList;
import com.google.android.material.tabs.TabLayout;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Secret codes: a tab per brand, each brand's codes, copy and share. */
@RunWith(RobolectricTestRunner.class)
public class SecretCodesTest {
    /**
     * Only a resumed fragment counts, because neighbouring tabs may exist without being resumed.
     * Returns null until one is resumed.
     */
    private RecyclerView visibleList(ContainerActivity activity) {
        for (Fragment wrapper : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment f : wrapper.getChildFragmentManager().getFragments()) {
                if (f instanceof SecretCodeList && f.isResumed()) return f.getView().findViewById(R.id.secret_recycler);
            }
        }
        return null;
    }

    @Test public void codesByBrandCopyAndShare() throws Exception {
        // Runs the shared server setup and stops the server straight away, so the screen loads
        // with no server running.
        startServer().stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra("screen", "secret_code").putExtra("title", "Secret Codes");
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        TabLayout tabs = activity.findViewById(R.id.secret_code_tabs);
        waitFor(() -> tabs.getTabCount() > 1, 10000);
        Set<String> brands = new HashSet<>();
        for (int i = 0; i < tabs.getTabCount(); i++) brands.add(tabs.getTabAt(i).getText().toString());
        // A repeated brand name would make the set smaller than the tab count.
        assertEquals(tabs.getTabCount(), brands.size());

        Set<String> firstCodes = new HashSet<>();
        waitFor(() -> visibleList(activity) != null && rows(visibleList(activity)) > 0, 10000);
        RecyclerView first = visibleList(activity);
        // Only rows currently attached as children are read, which is enough for the distinctness
        // check below.
        for (int i = 0; i < first.getChildCount(); i++)
            firstCodes.add(((TextView) first.getChildAt(i).findViewById(R.id.title)).getText().toString());

        tabs.getTabAt(1).view.performClick();
        // Requires a list other than the first, so the previous tab's rows are not mistaken for
        // the second brand's.
        waitFor(() -> visibleList(activity) != null && visibleList(activity) != first && rows(visibleList(activity)) > 0, 10000);
        RecyclerView second = visibleList(activity);
        View row = second.getChildAt(0);
        // The title view's text is what gets copied, and the code view's text follows it in the
        // share text.
        String code = ((TextView) row.findViewById(R.id.title)).getText().toString();
        String name = ((TextView) row.findViewById(R.id.code)).getText().toString();
        // Only the second tab's first code is compared, and only against the first tab's visible
        // codes.
        assertTrue(!firstCodes.contains(code));

        // The play button copies the title text, not the name.
        row.findViewById(R.id.play).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Code copied to clipboard.", ShadowToast.getTextOfLatestToast());

        row.findViewById(R.id.share).performClick();
        // Sharing goes through a chooser, so the actual send intent is its EXTRA_INTENT. Its text
        // is the code, a space, a newline, then the name.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(code + " \n" + name, share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
