/*
 * Entry screen that shows nothing itself. It opens LoginActivity unless the launching intent
 * carries exit=true, and in both cases it then finishes, so it never stays in the back stack.
 */
package com.galmetra.android.defaults;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galmetra.android.defaults.uc.ui.LoginActivity;

/**
 * 启动页：打开登录页；带 exit=true 时直接结束（退出应用）
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getIntent().getBooleanExtra("exit", false)) {
            startActivity(new Intent(this, LoginActivity.class));
        }
        finish();
    }
}
