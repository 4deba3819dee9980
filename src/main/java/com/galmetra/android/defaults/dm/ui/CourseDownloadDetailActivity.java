/*
 * Fills the course body string with the courseId extra and shows it through the base class's
 * showSimpleScreen. If the extra is missing, getStringExtra gives null and the formatted text
 * shows "null".
 */
package com.galmetra.android.defaults.dm.ui;

import android.os.Bundle;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;

/**
 * 课程下载详情页：显示要下载的课程（courseId）
 */
public class CourseDownloadDetailActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSimpleScreen(R.string.screens_course_title, getString(R.string.screens_course_body,
                getIntent().getStringExtra("courseId")));
    }
}
