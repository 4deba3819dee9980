package com.galmetra.android.defaults.km.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;

/**
 * 知识下载页：显示要下载的知识（knowledgeId）
 */
public class KnowledgeDownloadActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_simple);
        ((TextView) findViewById(R.id.screen_title)).setText(R.string.screens_knowledge_title);
        ((TextView) findViewById(R.id.screen_body)).setText(getString(R.string.screens_knowledge_body,
                getIntent().getStringExtra("knowledgeId")));
        findViewById(R.id.screen_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
