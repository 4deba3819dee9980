/*
 * Shows the launch advert image. After two seconds it opens the index page, passes on the
 * messageType and messageValue extras it was started with, and closes itself.
 */
package com.galmetra.android.defaults.uc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.index.ui.IndexActivity;
import com.galmetra.android.defaults.uc.model.WelcomeModel;

/**
 * 启动广告页：显示广告图片后进入首页
 */
public class AdActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_ad_activity);
        ImageView adImg = (ImageView) findViewById(R.id.uc_ad_img);
        // The address is read from WelcomeModel's static field when this screen is created, so
        // whatever was set there before then is what loads.
        Glide.with(this).load(WelcomeModel.AD_IMG_URL).into(adImg);
        adImg.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(AdActivity.this, IndexActivity.class);
                intent.putExtra("messageType", getIntent().getStringExtra("messageType"));
                intent.putExtra("messageValue", getIntent().getStringExtra("messageValue"));
                startActivity(intent);
                // finish keeps the advert screen off the back stack, so Back from the index page
                // doesn't return here.
                finish();
            }
        }, 2000);
    }
}
