/*
 * Back handler for the container activity that calls its onBackPressed, so the tap acts like the
 * system back key.
 */
package app.ui.handlers;

import android.view.View;

import com.galridor.techmania.ContainerActivity;

public final class ContainerBackClickListener implements View.OnClickListener {
    public final ContainerActivity activity;

    public ContainerBackClickListener(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
