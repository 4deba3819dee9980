/*
 * Holds the shared views of one history row, found once when the holder is created, plus the
 * viewType its subclass passes in. The fields are reused for every record bound to the row, so
 * binding must set or hide each one.
 */
package com.galmetra.android.defaults.dis.adapter.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.defaults.R;

/**
 * The views of one history row (dis_history_work_clrcle_item): the date labels, the plain text
 * and the body (viewStub) that the subclass fills: HistoryURLViewHolder (1) or
 * HistoryImageViewHolder (2).
 */
public abstract class HistoryCircleViewHolder extends RecyclerView.ViewHolder {

    public int viewType;
    public View viewStub;
    public View dis_history_20;
    public View dis_history_40;
    public TextView history_year_text;
    public TextView history_month_text;
    public TextView history_day_text;
    public TextView dis_history_work_content;
    public TextView history_content_text;

    public HistoryCircleViewHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
        viewStub = itemView.findViewById(R.id.dis_history_body);
        // These two are kept as plain views, so only their generic properties, such as visibility,
        // can be changed without a cast.
        dis_history_20 = itemView.findViewById(R.id.dis_history_20);
        dis_history_40 = itemView.findViewById(R.id.dis_history_40);
        history_year_text = (TextView) itemView.findViewById(R.id.history_year_text);
        history_month_text = (TextView) itemView.findViewById(R.id.history_month_text);
        history_day_text = (TextView) itemView.findViewById(R.id.history_day_text);
        dis_history_work_content = (TextView) itemView.findViewById(R.id.dis_history_work_content);
        history_content_text = (TextView) itemView.findViewById(R.id.history_content_text);
    }
}
