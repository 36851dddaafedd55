/*
 * Launches a fresh copy of the splash activity, then closes the current one.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.galridor.techmania.Splash;

// Restarts the splash screen.
public final class SplashRestartClickListener implements View.OnClickListener {
    public final Splash splash;

    public SplashRestartClickListener(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(splash, Splash.class);
        splash.startActivity(intent);
        // Finishing the current instance after starting the new one keeps the back key from
        // returning to the old splash.
        splash.finish();
    }
}
