/*
 * Another stateless dialog-button listener that ignores the button index and does nothing, reused
 * through its static instance.
 */
package app.speedtest.ui;

import android.content.DialogInterface;

public final class NoOpDialogListenerB implements DialogInterface.OnClickListener {
    public final static NoOpDialogListenerB instance = new NoOpDialogListenerB();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
