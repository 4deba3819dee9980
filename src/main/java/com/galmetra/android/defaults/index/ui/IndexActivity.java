/*
 * The post-login home screen: it shows the user name through showSimpleScreen, hides the back
 * button and wires the circle and logout buttons.
 */
package com.galmetra.android.defaults.index.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.utils.AppCommonUtil;
import com.galmetra.android.defaults.dis.ui.DisWorkCircleActivity;

/**
 * 登录后的首页：进入同事圈，或退出登录
 */
public class IndexActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSimpleScreen(R.string.screens_index_title, getString(R.string.screens_index_body,
                MainApplication.getUserName()));
        // This is the first screen after login, so it has no back button.
        findViewById(R.id.screen_back).setVisibility(View.GONE);

        View circleBtn = findViewById(R.id.screen_circle);
        circleBtn.setVisibility(View.VISIBLE);
        circleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IndexActivity.this, DisWorkCircleActivity.class));
            }
        });

        View logoutBtn = findViewById(R.id.screen_logout);
        logoutBtn.setVisibility(View.VISIBLE);
        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity closes right after logout, so pressing back cannot return to this
                // logged-in screen.
                AppCommonUtil.logoutApp(IndexActivity.this);
                finish();
            }
        });
    }
}
