package com.galmetra.android.defaults.qrc.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;

/**
 * 扫码页（optType、signId）
 */
public class QrcodeMainActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_simple);
        ((TextView) findViewById(R.id.screen_title)).setText(R.string.screens_qrc_title);
        ((TextView) findViewById(R.id.screen_body)).setText(getString(R.string.screens_qrc_body,
                getIntent().getStringExtra("optType"), getIntent().getStringExtra("signId")));
        findViewById(R.id.screen_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
