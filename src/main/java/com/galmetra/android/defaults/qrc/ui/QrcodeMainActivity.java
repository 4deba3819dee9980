/*
 * Fills the scan body string with the optType and signId extras and shows it through
 * showSimpleScreen. A missing extra is formatted as "null".
 */
package com.galmetra.android.defaults.qrc.ui;

import android.os.Bundle;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;

/**
 * 扫码页（optType、signId）
 */
public class QrcodeMainActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSimpleScreen(R.string.screens_qrc_title, getString(R.string.screens_qrc_body,
                getIntent().getStringExtra("optType"), getIntent().getStringExtra("signId")));
    }
}
