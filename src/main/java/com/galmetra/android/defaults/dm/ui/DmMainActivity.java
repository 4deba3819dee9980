/*
 * Fills the offline home body string with the login_method extra and shows it through
 * showSimpleScreen. If the extra is missing, getStringExtra gives null and the formatted text
 * shows "null".
 */
package com.galmetra.android.defaults.dm.ui;

import android.os.Bundle;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;

/**
 * 离线学习首页：离线登录后打开（login_method）
 */
public class DmMainActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSimpleScreen(R.string.screens_dm_title, getString(R.string.screens_dm_body,
                getIntent().getStringExtra("login_method")));
    }
}
