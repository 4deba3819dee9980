package com.galmetra.android.defaults.dm.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;

/**
 * 课程下载详情页：显示要下载的课程（courseId）
 */
public class CourseDownloadDetailActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_simple);
        ((TextView) findViewById(R.id.screen_title)).setText(R.string.screens_course_title);
        ((TextView) findViewById(R.id.screen_body)).setText(getString(R.string.screens_course_body,
                getIntent().getStringExtra("courseId")));
        findViewById(R.id.screen_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
