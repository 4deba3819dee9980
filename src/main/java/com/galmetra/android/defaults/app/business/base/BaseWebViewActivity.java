/*
 * Builds the layout in code: the subclass's title bar on top, at app_title_height, and an
 * X5WebView filling the rest. JavaScript is switched on, and each page title is copied both into
 * the field and into the subclass's TextView. Subclasses supply the title bar, the title view and
 * any further WebView setup through three abstract methods called from onCreate.
 */
package com.galmetra.android.defaults.app.business.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * WebView窗体基类：标题栏在上，X5WebView占满其余部分
 */
public abstract class BaseWebViewActivity extends BaseAppCompatActivity {

    /**
     * 页面标题
     */
    protected String webView_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(initTitleLayout(), LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.app_title_height));
        X5WebView webView = new X5WebView(this);
        // A height of 0 with weight 1 gives the WebView all the height left under the title bar.
        layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title is stored even when showPageTitle returns null, so subclasses can
                // still read the latest one.
                webView_title = title;
                TextView titleTv = showPageTitle();
                if (titleTv != null) {
                    titleTv.setText(title);
                }
            }
        });
        // Called last, after JavaScript and the title client are set. A WebChromeClient set here
        // replaces the one above, and its title updates with it.
        initWebView(webView);
    }

    /**
     * 标题栏
     */
    protected abstract View initTitleLayout();

    /**
     * 显示网页标题的TextView，为null时不显示
     */
    protected abstract TextView showPageTitle();

    protected abstract void initWebView(@NonNull X5WebView webView);
}
