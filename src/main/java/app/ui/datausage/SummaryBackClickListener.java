/*
 * Back handler for the data-usage summary screen that calls the activity's onBackPressed, matching
 * the system back key.
 */
package app.ui.datausage;

import android.view.View;

import com.galridor.techmania.datausage.activities.SummaryActivity;

public final class SummaryBackClickListener implements View.OnClickListener {
    public final SummaryActivity activity;

    public SummaryBackClickListener(SummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
