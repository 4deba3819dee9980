/*
 * Helper that keeps link navigation inside the given X5WebView.
 */
package com.galmetra.android.defaults.app.business.constants;

import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * H5页面设置
 */
public class GlobalH5UrlDefine {

    /**
     * 页面中的链接在本WebView内打开
     */
    public static void setWebViewClient(X5WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the URL itself instead of passing it to
                // another app.
                return false;
            }
        });
    }
}
