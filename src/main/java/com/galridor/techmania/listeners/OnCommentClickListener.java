/*
 * Callback for a tap on a reply button, given the item's adapter position.
 */
package com.galridor.techmania.listeners;

public interface OnCommentClickListener {
    void onReplyBtnClicked(int position);
}
