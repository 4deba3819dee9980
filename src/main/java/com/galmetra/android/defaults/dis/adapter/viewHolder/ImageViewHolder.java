/*
 * Adds the multiImageView from the row and fixes viewType at 2; the cast fails if that id names
 * another kind of view.
 */
package com.galmetra.android.defaults.dis.adapter.viewHolder;

import android.view.View;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.dis.view.MultiImageView;

/**
 * Circle row of a text or picture message (type 2).
 */
public class ImageViewHolder extends CircleViewHolder {

    public MultiImageView multiImageView;

    public ImageViewHolder(View itemView) {
        super(itemView, 2);
        multiImageView = (MultiImageView) itemView.findViewById(R.id.multiImageView);
    }
}
