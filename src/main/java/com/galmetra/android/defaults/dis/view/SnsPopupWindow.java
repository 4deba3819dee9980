/*
 * Inflates the two-button popup once. mActionItems holds the two titles: index 0 for digBtn and
 * index 1 for commentBtn. A caller changes a title through getmActionItems and then calls update()
 * to show it. showPopupWindow places the popup to the left of its anchor. A click closes the
 * popup, then passes the matching item and index to mItemClickListener.
 */
package com.galmetra.android.defaults.dis.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.dis.domain.ActionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The popup beside a message's button with its two actions: 赞 (or 取消) and 评论.
 */
public class SnsPopupWindow extends PopupWindow implements View.OnClickListener {

    private TextView digBtn;
    private TextView commentBtn;
    /**
     * The order is fixed: update() and onClick both rely on 0 meaning the 赞 button and 1 the 评论
     * button.
     */
    private ArrayList<ActionItem> mActionItems = new ArrayList<ActionItem>();
    private OnItemClickListener mItemClickListener;

    public SnsPopupWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dis_sns_popupwindow, null);
        digBtn = (TextView) view.findViewById(R.id.dis_sns_dig);
        commentBtn = (TextView) view.findViewById(R.id.dis_sns_comment);
        digBtn.setOnClickListener(this);
        commentBtn.setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup with outside touches enabled and a non-null background closes when the
        // user taps outside it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        mActionItems.add(new ActionItem("赞"));
        mActionItems.add(new ActionItem("评论"));
        // Copies the initial titles into the buttons.
        update();
    }

    public List<ActionItem> getmActionItems() {
        return mActionItems;
    }

    /**
     * Shows the items' current titles.
     */
    @Override
    public void update() {
        digBtn.setText(mActionItems.get(0).mTitle);
        commentBtn.setText(mActionItems.get(1).mTitle);
        super.update();
    }

    public void setmItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * Shows the popup to the left of the anchor, centred on it.
     */
    public void showPopupWindow(View anchor) {
        View view = getContentView();
        // The content is measured before it is shown so that its width and height are known for
        // the offsets.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // An x offset of minus the popup's width puts its right edge at the anchor's left edge.
        // The y offset centres it vertically: an anchor 40 high and a popup 60 high give -50, so
        // the popup's middle lines up with the anchor's middle.
        showAsDropDown(anchor, -view.getMeasuredWidth(), -(anchor.getHeight() + view.getMeasuredHeight()) / 2);
    }

    @Override
    public void onClick(View v) {
        // The popup closes before the listener runs.
        dismiss();
        // Any view other than digBtn counts as the comment button.
        int position = v == digBtn ? 0 : 1;
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(mActionItems.get(position), position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ActionItem item, int position);
    }
}
