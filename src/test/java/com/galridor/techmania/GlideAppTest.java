/*
 * Checks that GlideApp.with, given the Robolectric application, returns GlideRequests whose new
 * requests already carry the app's Glide module defaults: the launcher placeholder, ARGB_8888
 * decoding, PNG encoding and transformations switched off.
 */
package com.galridor.techmania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.bumptech.glide.load.resource.bitmap.Downsampler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's Glide module is applied and GlideApp hands out GlideRequests. */
@RunWith(RobolectricTestRunner.class)
public class GlideAppTest {
    /**
     * Clears GlideApp's shared Glide state after each test so the next test builds Glide afresh
     * from the module instead of reusing this one.
     */
    @After public void tearDown() {
        GlideApp.tearDown();
    }

    @Test public void withHandsOutGlideRequestsWithTheModuleDefaults() {
        Context context = RuntimeEnvironment.getApplication();
        GlideRequests requests = GlideApp.with(context);
        // The request is only built and its options read back; into is never called, so nothing is
        // fetched.
        GlideRequest<Drawable> request = requests.load("http://127.0.0.1/x.png");
        assertEquals(R.mipmap.ic_launcher, request.getPlaceholderId());
        assertEquals(DecodeFormat.PREFER_ARGB_8888, request.getOptions().get(Downsampler.DECODE_FORMAT));
        assertEquals(Bitmap.CompressFormat.PNG, request.getOptions().get(BitmapEncoder.COMPRESSION_FORMAT));
        assertTrue(request.isTransformationAllowed() == false);
    }
}
