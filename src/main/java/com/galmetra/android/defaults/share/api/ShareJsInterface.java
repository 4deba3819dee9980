/*
 * Each method is called from page script and passes its arguments on to the activity. Four methods
 * post a Message to the AppWebViewActivity handler: a String, a Pair or a ColleagueShare goes in
 * obj, and the what code selects the action. share instead runs its work on the UI thread. The
 * activity must be an AppWebViewActivity, or the casts throw ClassCastException.
 */
package com.galmetra.android.defaults.share.api;

import android.app.Activity;
import android.os.Message;
import android.support.v4.util.Pair;
import android.webkit.JavascriptInterface;

import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.app.utils.ShareUtil;
import com.galmetra.android.defaults.dis.domain.ColleagueShare;
import com.galmetra.android.mc.character.StringUtils;

/**
 * 页面调用的原生方法：不在UI线程上运行，只向该 AppWebViewActivity 的 handler 发消息或切到UI线程
 */
public class ShareJsInterface {

    private Activity mActivity;

    public ShareJsInterface(Activity activity, X5WebView webView) {
        mActivity = activity;
    }

    @JavascriptInterface
    public void downloadKnowledge(String knowledgeId) {
        // Message.obtain reuses a pooled message, and sendToTarget queues it on the handler's
        // thread.
        Message.obtain(((AppWebViewActivity) mActivity).handler, AppWebViewActivity.DOWNLOAD_KNOWLEDGE, knowledgeId).sendToTarget();
    }

    @JavascriptInterface
    public void courseDownload(String courseId) {
        Message.obtain(((AppWebViewActivity) mActivity).handler, AppWebViewActivity.DOWNLOAD_MESSAGEWHAT, courseId).sendToTarget();
    }

    @JavascriptInterface
    public void playSco(String courseId, String scoId) {
        // A Message carries only one obj, so the two ids are packed into a Pair, with the course
        // first.
        Message.obtain(((AppWebViewActivity) mActivity).handler, AppWebViewActivity.PLAY_MESSAGEWHAT,
                new Pair<String, String>(courseId, scoId)).sendToTarget();
    }

    @JavascriptInterface
    public void goToTms(String optType, String signId) {
        // The Pair holds optType first and signId second.
        Message.obtain(((AppWebViewActivity) mActivity).handler, AppWebViewActivity.GO_TO_TMS,
                new Pair<String, String>(optType, signId)).sendToTarget();
    }

    @JavascriptInterface
    public void shareToWorkCircle(String title, String description, String url, String imageUrl,
                                  String id, String type) {
        // Only the data object is built on the calling thread; all handling happens when the
        // handler receives TO_DIS_WORKCIRCLE.
        ColleagueShare colleagueShare = new ColleagueShare();
        colleagueShare.setShareTitle(title);
        colleagueShare.setShareDescription(description);
        colleagueShare.setShareUrl(url);
        colleagueShare.setImageUrl(imageUrl);
        colleagueShare.setResourceId(id);
        colleagueShare.setResourceType(type);
        Message.obtain(((AppWebViewActivity) mActivity).handler, AppWebViewActivity.TO_DIS_WORKCIRCLE, colleagueShare).sendToTarget();
    }

    @JavascriptInterface
    public void share(final String title, final String description, final String url,
                      final String imageUrl, final String id, final String type) {
        // The share UI must be started from the UI thread, which is why this call is wrapped in
        // runOnUiThread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When StringUtils.isBlank(title) holds, a title is taken from
                // ShareUtil.getTitle(url) instead.
                String shareTitle = StringUtils.isBlank(title) ? ShareUtil.getTitle(url) : title;
                new ShareUtil(mActivity).socializeShare(shareTitle, description, url, imageUrl, id, type);
            }
        });
    }
}
