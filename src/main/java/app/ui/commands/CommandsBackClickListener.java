/*
 * Click handler for the commands and shortcuts list screen that passes a tap to the activity's
 * onBackPressed, giving the same result as the system back key.
 */
package app.ui.commands;

import android.view.View;

import com.galridor.techmania.fragment.commands.CommandsShortcutsListActivity;

public final class CommandsBackClickListener implements View.OnClickListener {
    public final CommandsShortcutsListActivity activity;

    public CommandsBackClickListener(CommandsShortcutsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
