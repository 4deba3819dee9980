/*
 * Hosts an X5 web view that loads a URL taken from the launching intent and turns messages sent to
 * its main-thread handler into native screens for download, playback, QR actions and work-circle
 * sharing. onCreate reads the intent extras and builds the handler before calling super.onCreate,
 * because the overridden hooks initTitleLayout and initWebView read title, url and
 * isShowNativeHead, and the page-finished callback posts to handler. Each finished page URL comes
 * back as a SHARE_KNOWLEDGE message, which decides whether the share button is shown. Restart,
 * resume and back-key handling reload, navigate or finish based on substrings of the current URL.
 * The static fields are shared by every instance of the activity.
 */
package com.galmetra.android.defaults.app.business.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.dis.domain.ColleagueShare;
import com.galmetra.android.defaults.dis.ui.DisColleagueSendShareActivity;
import com.galmetra.android.defaults.dm.ui.CourseDownloadDetailActivity;
import com.galmetra.android.defaults.els.ui.ElsScoPlayerActivity;
import com.galmetra.android.defaults.km.ui.KnowledgeDownloadActivity;
import com.galmetra.android.defaults.qrc.ui.QrcodeMainActivity;
import com.galmetra.android.defaults.share.api.ShareJsInterface;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.button.TbcImgButton;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 应用WebView窗体
 */
@SuppressLint("SetJavaScriptEnabled")
public class AppWebViewActivity extends BaseWebViewActivity implements View.OnClickListener{
    /**
     * Loaded through LinkUtil.getLinkUrl in initWebView, and matched by onClick to choose which
     * share script to run.
     */
    private String url;
    private String title;

    X5WebView mWebView;
    TextView mTextView;
    private TbcImgButton tbcImgButton;


    /**
     * Bound to the looper of the thread running onCreate, which is the main thread, so
     * handleMessage can safely touch views.
     */
    public Handler handler;

    /**
     * what codes for handler. Expected obj types: String id for DOWNLOAD_KNOWLEDGE and
     * DOWNLOAD_MESSAGEWHAT, Pair<String, String> for PLAY_MESSAGEWHAT and GO_TO_TMS,
     * ColleagueShare for both share cases, and the page URL for SHARE_KNOWLEDGE.
     */
    public static final int DOWNLOAD_KNOWLEDGE = 100;
    public final static int DOWNLOAD_MESSAGEWHAT = 101;
    public final static int PLAY_MESSAGEWHAT = 102;
    public static final int REQUESTCODE = 103;
    public static final int SHARE_KNOWLEDGE = 104;
    public static final int GO_TO_TMS = 105;  //去tms的标识
    public static final int TO_DIS_WORKCIRCLE = 106;  //去分享工作圈
    public static final int SHARE_CIRCLE_WORKMATE = 107;
    /**
     * Overwritten by the "show_native_head" extra in initData; the default of true keeps the
     * native header visible when the extra is absent.
     */
    private boolean isShowNativeHead = true;
    /**
     * 从哪个模块跳转来的
     */
    public static String FROM;
    public static String channel;
    /**
     * 推荐人id
     */
    public static String channelId;
    /**
     * Checked and cleared in onResume, so once it is set, the next resume of any instance runs the
     * page's success callback exactly once.
     */
    public static boolean shareConfirm = false;//分享确认后需回调页面

    /**
     * Holds the URL of the most recently finished page, written by the SHARE_KNOWLEDGE case.
     */
    public static String detailUrl;
    /**
     * Second name under which ShareJsInterface is exposed to page scripts, alongside
     * "mobile_android".
     */
    public final static String JSOBJECTNAME = "mobile_android_go_tms";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        initData();
        initHandler();
        super.onCreate(savedInstanceState);
    }

    // 处理页面发来的下载、播放、分享及跳转消息
    @SuppressWarnings("unchecked")
    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // Each case casts msg.obj without checking its type, so an obj of the wrong type throws
        // ClassCastException on the main thread.
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(final Message msg) {
                switch (msg.what) {
                    case DOWNLOAD_KNOWLEDGE:
                        Intent downloadIntent = new Intent();
                        downloadIntent.setClass(AppWebViewActivity.this,
                                KnowledgeDownloadActivity.class);
                        downloadIntent.putExtra("knowledgeId", (String) msg.obj);
                        startActivity(downloadIntent);
                        break;
                    case DOWNLOAD_MESSAGEWHAT:
                        //这里是ELS的执行代码
                        Intent downloadElsIntent = new Intent();
                        downloadElsIntent.setClass(AppWebViewActivity.this,
                                CourseDownloadDetailActivity.class);
                        downloadElsIntent.putExtra("courseId", (String) msg.obj);
                        startActivity(downloadElsIntent);
                        break;
                    case PLAY_MESSAGEWHAT:
                        //这里是ELS的执行代码
                        Intent playIntent = new Intent();
                        // first is the course id and second is the sco id; the player is started
                        // for a result under REQUESTCODE.
                        Pair<String, String> pair = (Pair<String, String>) msg.obj;
                        playIntent.setClass(AppWebViewActivity.this, ElsScoPlayerActivity.class);
                        playIntent.putExtra("course_id", pair.first);
                        playIntent.putExtra("sco_id", pair.second);
                        startActivityForResult(playIntent, REQUESTCODE);
                        break;
                    case SHARE_KNOWLEDGE:
                        if(msg.obj != null) {
                            detailUrl = (String) msg.obj;
                            // A blank URL leaves the button unchanged. When FROM is set, only
                            // "WorkCircle" hides the button and any other value leaves it as it
                            // was. When FROM is blank, the URL decides: ".../detail?knowledgeId=5"
                            // shows it, while ".../toGrade?knowledgeId=5" hides it.
                            if(StringUtils.isNotBlank(detailUrl)){
                                if(StringUtils.isNotBlank(FROM)){
                                    if(FROM.equals("WorkCircle")){
                                        tbcImgButton.setVisibility(View.GONE);
                                    }
                                }else{
                                    if(detailUrl.contains("toKnowledgeView") ||
                                            (detailUrl.contains("knowledgeId") && !detailUrl.contains("toGrade"))
                                            || detailUrl.contains("toQuestionDetail") ||
                                            detailUrl.contains("toTopic/")){
                                        tbcImgButton.setVisibility(View.VISIBLE);
                                    }else{
                                        tbcImgButton.setVisibility(View.GONE);
                                    }
                                    // Checked after the URL test, so this exact title hides the
                                    // button even for a URL that matched.
                                    if(StringUtils.isNotEmpty(title) && title.equals("我的面授")){
                                        tbcImgButton.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else {
                            // Returning here skips super.handleMessage, unlike every other case.
                            return;
                        }
                        break;
                    case GO_TO_TMS:
                        Intent goIntent = new Intent();
                        Pair<String, String> toPair = (Pair<String, String>) msg.obj;
                        goIntent.setClass(AppWebViewActivity.this, QrcodeMainActivity.class);
                        goIntent.putExtra("optType", toPair.first);
                        goIntent.putExtra("signId", toPair.second);
                        startActivity(goIntent);
                        break;
                    // This case and SHARE_CIRCLE_WORKMATE build the same intent. The braces scope
                    // these locals so the next case can reuse their names.
                    case TO_DIS_WORKCIRCLE://去工作圈
                    {
                        ColleagueShare colleagueShare = (ColleagueShare) msg.obj;
                        Intent intent = new Intent(AppWebViewActivity.this, DisColleagueSendShareActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("shareKmDetail", colleagueShare);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    }
                    case SHARE_CIRCLE_WORKMATE:

                        ColleagueShare colleagueShare = (ColleagueShare) msg.obj;
                        Intent intent = new Intent(AppWebViewActivity.this, DisColleagueSendShareActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("shareKmDetail", colleagueShare);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    @Override
    protected View initTitleLayout() {
        // Inflated with a null parent. The header is shown or hidden from isShowNativeHead, which
        // initData has already set.
        View view = LayoutInflater.from(this).inflate(R.layout.app_webview, null);
        RelativeLayout headTitle = (RelativeLayout) view.findViewById(R.id.app_webview_title_layout);
        headTitle.setVisibility(isShowNativeHead?View.VISIBLE:View.GONE);

        TextView returnBtn  = (TextView) view.findViewById(R.id.close_btn);
        initFinishBtn(returnBtn);
        mTextView = (TextView) view.findViewById(R.id.app_webview_title_tv);
        if(mTextView != null && StringUtils.isNotEmpty(title)){
            mTextView.setText(title);
            if(title.equals("我的面授")){
            }
        }

        // tbcImgButton is assigned only here, yet the handler and onKeyDown use it without a null
        // check, so this method must run before either one.
        tbcImgButton = (TbcImgButton) view.findViewById(R.id.share_btn);

        // 默认将分享btn隐藏
        tbcImgButton.setVisibility(View.GONE);
        tbcImgButton.setOnClickListener(this);
        return view;
    }

    @Override
    protected TextView showPageTitle() {
        // Returns the title view only when the intent gave no title; with a title it returns null.
        if(StringUtils.isNotEmpty(title)){
            return null;
        }
        return mTextView;
    }

    @Override
    protected void initWebView(@NonNull X5WebView webView) {
        mWebView = webView;
        GlobalH5UrlDefine.setWebViewClient(mWebView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs for every finished load, including later in-page navigations, so the share
                // button is re-evaluated for each URL.
                Message.obtain(handler, SHARE_KNOWLEDGE, url).sendToTarget();
                Log.i("TAG--",url);
            }
        });
        // The same interface class is registered under two names, so page scripts can call it as
        // either mobile_android or JSOBJECTNAME.
        webView.addJavascriptInterface(new ShareJsInterface(this,mWebView), "mobile_android");
        mWebView.loadUrl(LinkUtil.getLinkUrl(url));
        webView.addJavascriptInterface(new ShareJsInterface(this,mWebView), JSOBJECTNAME);
        Log.e("Url--->>>",LinkUtil.getLinkUrl(url));
       }

    private void initData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        channel = intent.getStringExtra(channel);
        channelId = intent.getStringExtra("popularizeId");
        isShowNativeHead = intent.getBooleanExtra("show_native_head", true);
        FROM = intent.getStringExtra(AppWebViewActivity.FROM);
    }

    @Override
    protected void onDestroy() {
        // Child views are removed before destroy so nothing is still attached to the view when it
        // is torn down.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * 重写onRestart生命周期，调用WebView控件的reload()方法刷新页面
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // A blank URL makes the page go back and reload. URLs containing "#/myWb", "publish" or
        // "face", or one of the three detail paths below, are kept as they are. Any other URL also
        // goes back one step and reloads.
        String restartUrl = mWebView.getOriginalUrl();
        if(StringUtils.isNotBlank(restartUrl)){
            if(!restartUrl.contains("#/myWb") && !restartUrl.contains("publish")
                    && !restartUrl.contains("face")
                    ){
                if(restartUrl.contains("mto/studyPoint1707")
                        ||restartUrl.contains("#/toQuestionDetail")
                        ||restartUrl.contains("/km/kmView.do")){
                    Log.e("--------","*********" + restartUrl);
                }else{
                    mWebView.goBack();
                    mWebView.reload();
                }
            }else{
                Log.e("--------","*********" + restartUrl);
            }
        }else{
            mWebView.goBack();
            mWebView.reload();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //课程详情页面，刷新
        if ("课程详情".equals(webView_title)) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.reload();
                }
            });
        }

        if(shareConfirm){//分享成功后通知页面
            // Calls the page's JavaScript function, then clears the flag so the callback fires
            // once per confirmed share.
            mWebView.loadUrl("javascript:studyBillShareColleagueSuccessCallback()");
            shareConfirm= false;
        }

    }

    @Override
    public void onClick(View v) {
        // Picks the page's share script by a substring of the launch URL, not the current page; if
        // the URL contains neither marker, the click does nothing.
        if (url.contains("myKm")) {
            mWebView.loadUrl("javascript:KM.share()");
        } else if (url.contains("myQa")) {
            mWebView.loadUrl("javascript:QA.share()");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hides the share button on every key press, before the key is examined, until the next
        // finished page shows it again.
        tbcImgButton.setVisibility(View.GONE);
        String backUrl = mWebView.getUrl();
        // Consumes only the back key's down event: it goes back through history while there is any
        // and finishes the activity otherwise. Exam, survey, evaluation and rank pages finish the
        // activity directly.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mWebView.canGoBack()) {
                if (backUrl.contains("#/viewCommon/tiny_exam") || backUrl.contains("#/viewCommon/tiny_survey")
                        || backUrl.contains("#/viewCommon/tiny_evaluate") || backUrl.contains("#/user_view_exam_rank")) {
                    finish();
                }
                mWebView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
