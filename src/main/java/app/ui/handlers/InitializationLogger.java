/*
 * Single shared listener for the ads SDK's initialization-complete callback; the callback takes no
 * action on the status it receives.
 */
package app.ui.handlers;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class InitializationLogger implements OnInitializationCompleteListener {
    public static final InitializationLogger instance = new InitializationLogger();

    @Override
    public void onInitializationComplete(InitializationStatus status) {
    }
}
