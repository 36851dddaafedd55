/*
 * A stateless dialog-button listener that does nothing, exposed as one shared instance for reuse.
 */
package app.speedtest.ui;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public final static NoOpDialogListener instance = new NoOpDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
