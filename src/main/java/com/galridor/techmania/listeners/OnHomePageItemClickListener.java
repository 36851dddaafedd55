/*
 * Callbacks for taps and long presses on home list items, with position and item type.
 */
package com.galridor.techmania.listeners;

public interface OnHomePageItemClickListener {
    void onClick(int position, String type);

    void onLongClick(int position, String type);
}
