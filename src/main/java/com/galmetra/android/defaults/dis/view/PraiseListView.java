/*
 * A single TextView. setDatas builds one spannable string of nick names separated by a full-width
 * comma, giving each name its own ClickableSpan. A click on a name passes its index in datas to
 * the listener, which is read at click time. Each call to setDatas replaces the whole text, and an
 * empty list leaves it empty.
 */
package com.galmetra.android.defaults.dis.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.dis.domain.ColleagueComment;

import java.util.List;

/**
 * The nick names of those who liked a message, separated by "，"; each name is clickable.
 */
public class PraiseListView extends TextView {

    private int itemColor;
    private OnItemClickListener onItemClickListener;

    public PraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemColor = getResources().getColor(R.color.praise_item);
        // ClickableSpans get no taps unless the TextView has LinkMovementMethod.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setDatas(List<ColleagueComment> datas) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < datas.size(); i++) {
            // The separator goes before every name except the first: ["A","B"] gives "A，B".
            if (i > 0) {
                builder.append("，");
            }
            final int position = i;
            // The start is taken after the separator is added, so the clickable span covers the
            // name only.
            int start = builder.length();
            builder.append(datas.get(i).getNickName());
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(position);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(itemColor);
                }
            }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(builder);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
