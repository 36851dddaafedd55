/*
 * Switches from the splash screen to the speed-test activity by starting it first and then
 * finishing the splash activity, so the Back button cannot return to the splash screen.
 */
package app.speedtest.nav;

import android.content.Intent;

import com.galridor.techmania.speedtest.activities.SpeedTestActivity;
import com.galridor.techmania.speedtest.activities.SpeedTestSplashActivity;

public final class SplashToMainRunnable implements Runnable
{
    public final SpeedTestSplashActivity splashActivity;

    @Override
    public final void run()
    {
        splashActivity.startActivity(new Intent(splashActivity, SpeedTestActivity.class));
        splashActivity.finish();
    }

    public SplashToMainRunnable(SpeedTestSplashActivity splashActivity)
    {
        this.splashActivity = splashActivity;
    }
}
