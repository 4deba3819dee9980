/*
 * Fills the knowledge body string with the knowledgeId extra and shows it through
 * showSimpleScreen. If the extra is missing, getStringExtra gives null and the formatted text
 * shows "null".
 */
package com.galmetra.android.defaults.km.ui;

import android.os.Bundle;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;

/**
 * 知识下载页：显示要下载的知识（knowledgeId）
 */
public class KnowledgeDownloadActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSimpleScreen(R.string.screens_knowledge_title, getString(R.string.screens_knowledge_body,
                getIntent().getStringExtra("knowledgeId")));
    }
}
