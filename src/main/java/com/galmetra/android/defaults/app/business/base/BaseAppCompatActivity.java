/*
 * Base activity that colours the status bar in onCreate and offers a ready-made title-and-text
 * screen whose back control closes the activity.
 */
package com.galmetra.android.defaults.app.business.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
        // Subclasses override this to change the colour, for example by calling
        // StatusBarUtil.setTransparent instead; it runs inside this onCreate.
        getWindow().setStatusBarColor(getResources().getColor(R.color.app_main_color));
    }

    /**
     * 简单页面：标题栏（返回、标题）和正文
     */
    protected void showSimpleScreen(int titleRes, String body) {
        // The layout must be set first because the lookups below search it. screen_simple must
        // contain the ids screen_title, screen_body and screen_back.
        setContentView(R.layout.screen_simple);
        ((TextView) findViewById(R.id.screen_title)).setText(titleRes);
        ((TextView) findViewById(R.id.screen_body)).setText(body);
        initFinishBtn(findViewById(R.id.screen_back));
    }

    /**
     * 点击关闭页面
     */
    protected void initFinishBtn(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
