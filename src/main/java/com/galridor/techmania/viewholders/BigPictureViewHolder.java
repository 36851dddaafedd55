/*
 * Holds the views of one large-image home list item and forwards taps and long presses to an
 * OnHomePageItemClickListener. The constructor looks up the views once and registers this holder
 * as both listeners on the whole item. Each event then reports the current adapter position along
 * with the fixed type "post".
 */
package com.galridor.techmania.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.iconics.view.IconicsTextView;
import com.galridor.techmania.R;
import com.galridor.techmania.listeners.OnHomePageItemClickListener;

public class BigPictureViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public LinearLayout linearLayout;
    public TextView titleView;
    public IconicsTextView postMetaView;
    public ImageView imageView;
    public View border;
    public OnHomePageItemClickListener clickListener;

    public BigPictureViewHolder(@NonNull View itemView, OnHomePageItemClickListener onHomePageItemClickListener) {
        super(itemView);
        linearLayout = itemView.findViewById(R.id.bigPictureLayout);
        titleView = itemView.findViewById(R.id.bigPictureTitle);
        postMetaView = itemView.findViewById(R.id.bigPictureMeta);
        imageView = itemView.findViewById(R.id.bigPictureImage);
        border = itemView.findViewById(R.id.bigPictureBorder);
        this.clickListener = onHomePageItemClickListener;
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // getAdapterPosition can be RecyclerView.NO_POSITION while an update is pending; it is
        // passed on unchanged.
        clickListener.onClick(getAdapterPosition(), "post");
    }

    @Override
    public boolean onLongClick(View view) {
        clickListener.onLongClick(getAdapterPosition(), "post");
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
