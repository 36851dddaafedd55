/*
 * Checks the secret-code DAO's three queries against the prepackaged database. The brand list must
 * hold at least two distinct entries, including the brand queried below. Querying that brand must
 * return only its own rows, each code starting with *#, and the full list must be longer than that
 * brand's list. Every LiveData result is read through await, which keeps an observer attached and
 * idles the main looper until Room posts a value.
 */
package com.galridor.techmania.fragment.secretcode;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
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
import java.util.HashSet;
import java.util.List;

/** The secret codes open from the HackBook.db asset, brands once each, codes by brand. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecretCodeDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After public void tearDown() {
        SecretCodeDatabase.getAppDatabase(context).close();
        SecretCodeDatabase.destroyInstance();
    }

    @Test public void listsBrandsOnceAndCodesOfABrand() throws Exception {
        SecretCodeDao dao = SecretCodeDatabase.getAppDatabase(context).secretCodeDao();
        List<String> brands = new ArrayList<>();
        for (ModelSecretCode c : await(dao.getBrands())) brands.add(c.getMtype());
        assertTrue(brands.toString(), brands.size() >= 2);
        // A HashSet drops repeats, so equal sizes mean each brand occurs once. For example, [A, B,
        // A] gives 3 against 2 and fails.
        assertEquals(brands.size(), new HashSet<>(brands).size());
        assertTrue(brands.contains("Samsung"));

        List<ModelSecretCode> samsung = await(dao.getCodesByBrand("Samsung"));
        assertTrue(samsung.size() > 0);
        for (ModelSecretCode c : samsung) {
            assertEquals("Samsung", c.getMtype());
            assertTrue(c.getCode().startsWith("*#"));
        }
        // Strictly greater, so at least one code in the table belongs to another brand.
        assertTrue(await(dao.getAllCodes()).size() > samsung.size());
    }

    /**
     * Returns the first non-null value, or fails after five seconds. The empty observer is never
     * removed; tearDown closes the database afterwards.
     */
    static <T> List<T> await(LiveData<List<T>> data) throws InterruptedException {
        data.observeForever(list -> { });
        long end = System.currentTimeMillis() + 5000;
        while (data.getValue() == null) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no value");
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        return data.getValue();
    }
}
