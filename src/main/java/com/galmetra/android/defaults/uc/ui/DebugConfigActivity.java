/*
 * Lets a developer type a server address by hand. The field starts with ServiceManager's current
 * address. Saving trims the text, makes sure it ends with a slash, stores it under the same
 * preference key the environment list uses, and closes with RESULT_OK.
 */
package com.galmetra.android.defaults.uc.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

/**
 * 调试：手动设置服务器地址
 */
public class DebugConfigActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_debug_config_activity);
        final EditText addressEt = (EditText) findViewById(R.id.uc_debug_address_et);
        addressEt.setText(ServiceManager.getServerAddress());
        findViewById(R.id.uc_debug_save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming comes first so the slash check sees the real last character, not a
                // trailing space.
                String address = addressEt.getText().toString().trim();
                // Retrofit的地址须以/结尾
                if (!address.endsWith("/")) {
                    address = address + "/";
                }
                TbcSharedpreferences.save(ServiceManager.SERVER_ADDRESS, address);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
