package app.ui.handlers;

import com.galridor.techmania.MainApplication;

import f.o.r2;

public final class AppStartupCallback implements r2.s {
    public final MainApplication application;

    /**
     * Keeps a reference to the application, which lives as long as the process.
     */
    public AppStartupCallback(MainApplication application) {
        this.application = application;
    }
}
