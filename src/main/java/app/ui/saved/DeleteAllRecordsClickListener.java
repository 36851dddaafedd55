/*
 * Click handler that runs the saved-post fragment's inner DeleteAllRecords task, building a new
 * instance tied to that fragment on every tap.
 */
package app.ui.saved;

import android.view.View;

import com.galridor.techmania.fragment.saved.SavedPostFragment;

public final class DeleteAllRecordsClickListener implements View.OnClickListener {
    public final SavedPostFragment fragment;

    public DeleteAllRecordsClickListener(SavedPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.new DeleteAllRecords().execute();
    }
}
