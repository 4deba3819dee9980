/*
 * Adds the picture view to the history row and fixes viewType at 2, the value the base class
 * records for this kind of row.
 */
package com.galmetra.android.defaults.dis.adapter.viewHolder;

import android.view.View;
import android.widget.ImageView;

import com.galmetra.android.defaults.R;

/**
 * History row of a text or picture message (type 2): the first picture beside the text.
 */
public class HistoryImageViewHolder extends HistoryCircleViewHolder {

    public ImageView historyImageView;

    public HistoryImageViewHolder(View itemView) {
        super(itemView, 2);
        historyImageView = (ImageView) itemView.findViewById(R.id.historyImageView);
    }
}
