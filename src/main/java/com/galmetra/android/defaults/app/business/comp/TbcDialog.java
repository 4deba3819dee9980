/*
 * Builds a dialog without a title that shows one text and a row of equal-width buttons; each
 * button reports its text and index to one listener. The Builder collects the context, content,
 * button labels, listener and shadow flag. build inflates app_tbc_dialog and wires up the buttons.
 * The caller still has to call show, and the listener decides whether to dismiss.
 */
package com.galmetra.android.defaults.app.business.comp;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;

/**
 * 提示对话框：内容和一排按钮
 */
public class TbcDialog extends Dialog {

    public interface BtnSelectListener {
        void itemSelected(String btnText, int position, Dialog dialog);
    }

    private TbcDialog(Context context) {
        super(context);
        // Requested in the constructor because Android accepts window features only before content
        // is set, and build sets the content later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private Context mContext;
        private String mContent;
        private String[] mBtnList;
        private BtnSelectListener mListener;
        private boolean mShadow;

        public Builder context(Context context) {
            mContext = context;
            return this;
        }

        public Builder setContent(String content) {
            mContent = content;
            return this;
        }

        /**
         * Resource text comes from the application's resources through ResourcesUtils, not from
         * the builder's context.
         */
        public Builder setContent(int resId) {
            return setContent(ResourcesUtils.getString(resId));
        }

        public Builder setBtnList(String[] btnList) {
            mBtnList = btnList;
            return this;
        }

        public Builder setBtnList(int[] resIds) {
            String[] btnList = new String[resIds.length];
            for (int i = 0; i < resIds.length; i++) {
                btnList[i] = ResourcesUtils.getString(resIds[i]);
            }
            return setBtnList(btnList);
        }

        public Builder setBtnSelectListener(BtnSelectListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * 是否显示背景阴影
         */
        public Builder setShadow(boolean shadow) {
            mShadow = shadow;
            return this;
        }

        public TbcDialog build() {
            // A context and setBtnList are needed first, because mBtnList.length is read here. A
            // click calls mListener, so without a listener the first press fails.
            final TbcDialog dialog = new TbcDialog(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.app_tbc_dialog, null);
            ((TextView) view.findViewById(R.id.app_dialog_content_tv)).setText(mContent);
            LinearLayout btnLayout = (LinearLayout) view.findViewById(R.id.app_dialog_btn_layout);
            for (int i = 0; i < mBtnList.length; i++) {
                final int position = i;
                Button btn = new Button(mContext);
                btn.setText(mBtnList[i]);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mBtnList is read from the builder at click time, so an array set on the
                        // builder after build changes the text reported. position is captured
                        // separately for each button.
                        mListener.itemSelected(mBtnList[position], position, dialog);
                    }
                });
                // Width 0 with weight 1 splits the row evenly; for example, three labels get a
                // third of the width each.
                btnLayout.addView(btn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            dialog.setContentView(view);
            // Dialogs dim what is behind them by default, so only the no-shadow case needs to
            // change the window.
            if (!mShadow) {
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            return dialog;
        }
    }
}
