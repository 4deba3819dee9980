/*
 * Single callback that receives a tag string; each implementation decides what a tag does.
 */
package com.galmetra.android.defaults.app.business.x5;

/**
 * 页面JavaScript调用的本地对象
 */
public interface WebViewJavaScriptFunction {

    void onJsFunctionCalled(String tag);
}
