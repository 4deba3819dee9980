package com.galmetra.android.defaults.dm.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;

/**
 * 离线学习首页：离线登录后打开（login_method）
 */
public class DmMainActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_simple);
        ((TextView) findViewById(R.id.screen_title)).setText(R.string.screens_dm_title);
        ((TextView) findViewById(R.id.screen_body)).setText(getString(R.string.screens_dm_body,
                getIntent().getStringExtra("login_method")));
        findViewById(R.id.screen_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
