/*
 * Shows a toolbar whose back arrow is handled by CommandsBackClickListener, and a ListView fed
 * straight from the commands_shortcuts string array, one item_command row per entry.
 */
package com.galridor.techmania.fragment.commands;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.galridor.techmania.R;

import app.ui.commands.CommandsBackClickListener;

/**
 * A plain list of commands and shortcuts, read from a string-array resource.
 */
public class CommandsShortcutsListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commands_shortcuts);
        Toolbar toolbar = findViewById(R.id.commands_toolbar);
        toolbar.setNavigationOnClickListener(new CommandsBackClickListener(this));
        ListView list = findViewById(R.id.commands_list);
        // ArrayAdapter puts each string into command_text inside item_command, in the order the
        // entries appear in the resource.
        list.setAdapter(new ArrayAdapter<>(this, R.layout.item_command, R.id.command_text,
                getResources().getStringArray(R.array.commands_shortcuts)));
    }
}
