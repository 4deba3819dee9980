/*
 * Spinner dialog without a title that neither back nor an outside touch can cancel, so the code
 * that shows it must also dismiss it. The builder needs createOn before build, and build does not
 * show the dialog.
 */
package com.galmetra.android.defaults.app.business.comp;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 加载进度框
 */
public class TbcProgressBar extends Dialog {

    private TbcProgressBar(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setContentView(new ProgressBar(activity));
    }

    public static class Builder {
        private Activity mActivity;

        public Builder createOn(Activity activity) {
            mActivity = activity;
            return this;
        }

        public TbcProgressBar build() {
            return new TbcProgressBar(mActivity);
        }
    }
}
