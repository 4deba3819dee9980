/*
 * Shows course_id and sco_id in the player body through showSimpleScreen. The result is set before
 * anything else, so every way of leaving returns RESULT_OK.
 */
package com.galmetra.android.defaults.els.ui;

import android.os.Bundle;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;

/**
 * 课件播放页（course_id、sco_id）；返回时结果为 RESULT_OK，打开它的页面据此刷新
 */
public class ElsScoPlayerActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 先设好结果，无论从返回按钮还是返回键离开都带回 RESULT_OK
        setResult(RESULT_OK);
        showSimpleScreen(R.string.screens_sco_title, getString(R.string.screens_sco_body,
                getIntent().getStringExtra("course_id"), getIntent().getStringExtra("sco_id")));
    }
}
