/*
 * Holds the shared views of one circle row, looked up once when the row view is created so that
 * binding needs no further findViewById, plus the viewType its subclass passes in. RecyclerView
 * reuses holders, so every field belongs to the row view and must be reset when another message is
 * bound to it.
 */
package com.galmetra.android.defaults.dis.adapter.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.dis.view.CommentListView;
import com.galmetra.android.defaults.dis.view.ExpandTextView;
import com.galmetra.android.defaults.dis.view.PraiseListView;
import com.galmetra.android.defaults.dis.view.SnsPopupWindow;

/**
 * The views of one circle row (dis_work_circle_item) that every message type shows. The subclass
 * picks the type's own part: URLViewHolder (1, a shared link) or ImageViewHolder (2, pictures).
 */
public abstract class CircleViewHolder extends RecyclerView.ViewHolder {

    /**
     * Set by the subclass constructor to 1 or 2, so code holding only the base type can tell which
     * subclass it has.
     */
    public int viewType;
    public ImageView headIv;
    public TextView nameTv;
    public TextView timeTv;
    public ExpandTextView contentTv;
    public TextView deleteBtn;
    public PraiseListView praiseListView;
    public CommentListView commentList;
    public View digCommentBody;
    public View digLine;
    public View snsBtn;
    public SnsPopupWindow snsPopupWindow;

    public CircleViewHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
        // If the layout lacks one of these ids, that field is left null. A cast fails at once if
        // an id names a different kind of view.
        headIv = (ImageView) itemView.findViewById(R.id.headIv);
        nameTv = (TextView) itemView.findViewById(R.id.nameTv);
        timeTv = (TextView) itemView.findViewById(R.id.timeTv);
        contentTv = (ExpandTextView) itemView.findViewById(R.id.contentTv);
        deleteBtn = (TextView) itemView.findViewById(R.id.deleteBtn);
        praiseListView = (PraiseListView) itemView.findViewById(R.id.praiseListView);
        commentList = (CommentListView) itemView.findViewById(R.id.commentList);
        digCommentBody = itemView.findViewById(R.id.digCommentBody);
        digLine = itemView.findViewById(R.id.digLine);
        snsBtn = itemView.findViewById(R.id.snsBtn);
        // One popup per holder, built with the row's context when the holder is created and reused
        // for every message later bound to it.
        snsPopupWindow = new SnsPopupWindow(itemView.getContext());
    }
}
