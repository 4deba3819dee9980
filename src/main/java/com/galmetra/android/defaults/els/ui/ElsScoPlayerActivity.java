package com.galmetra.android.defaults.els.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;

/**
 * 课件播放页（course_id、sco_id）；返回时结果为 RESULT_OK，打开它的页面据此刷新
 */
public class ElsScoPlayerActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_simple);
        // 先设好结果，无论从返回按钮还是返回键离开都带回 RESULT_OK
        setResult(RESULT_OK);
        ((TextView) findViewById(R.id.screen_title)).setText(R.string.screens_sco_title);
        ((TextView) findViewById(R.id.screen_body)).setText(getString(R.string.screens_sco_body,
                getIntent().getStringExtra("course_id"), getIntent().getStringExtra("sco_id")));
        findViewById(R.id.screen_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
