/*
 * Holds the content TextView and, below it, the 全文/收起 toggle. setText lets the text lay out
 * without a line cap, then a posted check shows the toggle only when the text runs past MAX_LINES
 * lines and applies the current isExpand. A click on the toggle flips the state and reports the
 * new value to expandStatusListener. isExpand survives later setText calls, so a list that reuses
 * this view should call setExpand with each item's own state.
 */
package com.galmetra.android.defaults.dis.view;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;

/**
 * A message text that folds to MAX_LINES lines when longer, with a 全文/收起 toggle below it.
 */
public class ExpandTextView extends LinearLayout {

    public static final int MAX_LINES = 6;

    private TextView contentText;
    private TextView textPlus;
    /**
     * Starts false, so long text is folded until the user expands it.
     */
    private boolean isExpand;
    private ExpandStatusListener expandStatusListener;

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentText = new TextView(context);
        contentText.setTextSize(15);
        contentText.setTextColor(0xff333333);
        // Lets link spans in the content, such as those from UrlUtils, respond to taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        textPlus = new TextView(context);
        textPlus.setTextSize(15);
        textPlus.setTextColor(getResources().getColor(R.color.praise_item));
        // Stays hidden until the posted line count check in setText decides whether folding is
        // needed.
        textPlus.setVisibility(GONE);
        textPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpand(!isExpand);
                if (expandStatusListener != null) {
                    expandStatusListener.statusChange(isExpand);
                }
            }
        });
        addView(contentText);
        addView(textPlus);
    }

    public void setText(CharSequence content) {
        // Clears any earlier cap so that getLineCount reports the full text, for example 10 rather
        // than the 6 left by a previous fold.
        contentText.setMaxLines(Integer.MAX_VALUE);
        contentText.setText(content);
        // 排版后才知道行数
        contentText.post(new Runnable() {
            @Override
            public void run() {
                // Exactly 6 lines does not fold; 7 or more shows the toggle.
                boolean fold = contentText.getLineCount() > MAX_LINES;
                textPlus.setVisibility(fold ? VISIBLE : GONE);
                if (fold) {
                    // Applies whatever isExpand holds when this runs, so a setExpand call made
                    // right after setText still wins. Unfolded text keeps the unlimited cap set
                    // above.
                    setExpand(isExpand);
                }
            }
        });
    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        contentText.setMaxLines(isExpand ? Integer.MAX_VALUE : MAX_LINES);
        textPlus.setText(isExpand ? "收起" : "全文");
    }

    public void setExpandStatusListener(ExpandStatusListener listener) {
        expandStatusListener = listener;
    }

    public interface ExpandStatusListener {
        void statusChange(boolean isExpand);
    }
}
