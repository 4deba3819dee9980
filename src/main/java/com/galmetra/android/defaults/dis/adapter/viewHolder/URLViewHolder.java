/*
 * Adds the link block, its picture and its title text to the shared circle views and fixes
 * viewType at 1. HistoryURLViewHolder uses the same ids, so link rows in both lists look up
 * identical names.
 */
package com.galmetra.android.defaults.dis.adapter.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;

/**
 * Circle row of a shared link (type 1): the link's picture and title.
 */
public class URLViewHolder extends CircleViewHolder {

    public View urlBody;
    public ImageView urlImageIv;
    public TextView urlContentTv;

    public URLViewHolder(View itemView) {
        super(itemView, 1);
        urlBody = itemView.findViewById(R.id.urlBody);
        urlImageIv = (ImageView) itemView.findViewById(R.id.urlImageIv);
        urlContentTv = (TextView) itemView.findViewById(R.id.urlContentTv);
    }
}
