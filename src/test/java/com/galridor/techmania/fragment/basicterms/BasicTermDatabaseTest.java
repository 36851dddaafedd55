/*
 * Checks that the prepackaged basic-terms database yields terms that all have a non-empty
 * description, that the terms include the titles RAM and CPU, and that at least one term is marked
 * new. getAllTerms returns LiveData, which Room fills only while it has an active observer. For
 * that reason the test attaches an empty observer and polls until a value arrives or five seconds
 * pass.
 */
package com.galridor.techmania.fragment.basicterms;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The basic terms open from the HackBook.db asset. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BasicTermDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After public void tearDown() {
        BasicTermDatabase.getAppDatabase(context).close();
        BasicTermDatabase.destroyInstance();
    }

    @Test public void listsTheTermsOfTheAsset() throws Exception {
        LiveData<List<ModelBasicTerms>> data = BasicTermDatabase.getAppDatabase(context).basicTermDao().getAllTerms();
        data.observeForever(list -> { });
        long end = System.currentTimeMillis() + 5000;
        // Each pass runs the main looper's queued tasks, where the LiveData value is delivered,
        // then sleeps 10 ms so the background query can progress. The deadline turns a value that
        // never arrives into a failure instead of a hang.
        while (data.getValue() == null) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no terms");
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        List<String> titles = new ArrayList<>();
        boolean anyNew = false;
        for (ModelBasicTerms t : data.getValue()) {
            titles.add(t.getTitle());
            assertTrue(t.getDes().length() > 0);
            // |= carries whether any term so far is new across the whole list, so a single new
            // term is enough to pass.
            anyNew |= t.isNew();
        }
        // The collected titles are the failure message, so a failure shows what the database
        // actually held.
        assertTrue(titles.toString(), titles.contains("RAM") && titles.contains("CPU"));
        assertTrue(anyNew);
    }
}
