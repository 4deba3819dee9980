/*
 * setDatas throws away the old rows and builds one TextView per comment. Each row is a spannable
 * string in which nick names are tinted with praise_item. A click on a row reports its index in
 * the list to the listener set through setOnItemClickListener. Because the listener is read when
 * the click happens, it can be set before or after setDatas.
 */
package com.galmetra.android.defaults.dis.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.dis.domain.ColleagueComment;

import java.util.List;

/**
 * The comments of a message, one row each: "name: text", or "name回复orgName: text" for a reply.
 */
public class CommentListView extends LinearLayout {

    /**
     * Read once in the constructor and applied to every name span built by appendName.
     */
    private int itemColor;
    private OnItemClickListener onItemClickListener;

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        itemColor = getResources().getColor(R.color.praise_item);
    }

    public void setDatas(List<ColleagueComment> datas) {
        // Rebinding the same view, as a recycled list row would, would stack duplicate rows
        // without this step.
        removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            ColleagueComment comment = datas.get(i);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            appendName(builder, comment.getNickName());
            // The reply part is added only when orgNickName is neither null nor empty: nick "A",
            // orgNickName "B" and content "hi" give "A回复B: hi", with A and B tinted.
            if (!TextUtils.isEmpty(comment.getOrgNickName())) {
                builder.append("回复");
                appendName(builder, comment.getOrgNickName());
            }
            builder.append(": ").append(comment.getContent());
            TextView textView = new TextView(getContext());
            textView.setTextSize(14);
            textView.setTextColor(0xff333333);
            // setPadding takes raw pixels, so this is 4 px above and below each row, not 4 dp.
            textView.setPadding(0, 4, 0, 4);
            textView.setText(builder);
            // A final copy of the loop index, so each row's listener reports its own position in
            // datas.
            final int position = i;
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            addView(textView);
        }
    }

    /**
     * The span runs from the builder's length before the append to its length after it, so only
     * the name is coloured and not the separators.
     */
    private void appendName(SpannableStringBuilder builder, String name) {
        int start = builder.length();
        builder.append(name);
        builder.setSpan(new ForegroundColorSpan(itemColor), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
