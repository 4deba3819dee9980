package com.galmetra.android.defaults.app.business.base;

import android.app.Activity;
import android.os.Bundle;

import com.galmetra.android.defaults.R;

/**
 * 应用Activity基类
 */
public class BaseAppCompatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
    }

    /**
     * 状态栏设置，默认为应用主色
     */
    protected void setStatusBar() {
        getWindow().setStatusBarColor(getResources().getColor(R.color.app_main_color));
    }
}
