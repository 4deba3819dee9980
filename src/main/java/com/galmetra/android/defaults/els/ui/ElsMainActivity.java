/*
 * Shows a course page in an X5 web view after starting a sync service, and turns requests from the
 * page and from a share board into screen changes. onCreate reads the URL, title, course info and
 * FROM from the intent and builds the handler before calling super.onCreate. The page's JavaScript
 * calls playSco and courseDownload on the bridge named mobile_android, which only post messages;
 * the handler then opens the SCO player or the course download detail screen. Returning from the
 * player reloads the page, and the title-bar share button opens a board for WeChat, WeChat Moments
 * or the colleague circle.
 */
package com.galmetra.android.defaults.els.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.business.base.BaseWebViewActivity;
import com.galmetra.android.defaults.app.business.x5.WebViewJavaScriptFunction;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.utils.ShareUtil;
import com.galmetra.android.defaults.dis.domain.ColleagueShare;
import com.galmetra.android.defaults.dis.ui.DisColleagueSendShareActivity;
import com.galmetra.android.defaults.dm.ui.CourseDownloadDetailActivity;
import com.galmetra.android.defaults.els.service.ElsSyncServiceUtil;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.button.TbcImgButton;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ElsMainActivity extends BaseWebViewActivity {

    /**
     * Request code for the SCO player launch; onActivityResult reloads the page only for this
     * code.
     */
    private static final int REQUESTCODE = 102;

    /**
     * 跳转至课程下载页
     */
    private static final int DOWNLOAD_MESSAGEWHAT = 100;

    /**
     * 跳转至scoplayer
     */
    private static final int PLAY_MESSAGEWHAT = 101;

    /**
     * Title view from the inflated title bar; initTitleLayout checks it for null before setting
     * text.
     */
    private TextView mTitleTv;

    private String title;

    private String url;

    /**
     * Static, so the value last read by initData is shared by every instance and outlives this
     * activity; when non-blank the share button stays hidden.
     */
    public static String FROM;

    /**
     * The JavaScript bridge and the share board callback post through it; each instance has its own.
     */
    private Handler handler;

    private X5WebView mX5WebView;

    TbcImgButton tbcImgButton;

    /**
     * Course passed as the ELS extra; the share button's click reads its id, title and cover
     * image, so it must be present whenever the button is shown.
     */
    private ElsCourseInfo elsCourseInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //先进行具体数据同步，再打开网页
        ElsSyncServiceUtil.startService(this, new Intent());
        // url, title and the handler are filled before super.onCreate because initTitleLayout
        // reads url and title and the JavaScript bridge added in initWebView posts to handler.
        initData();
        initHandler();
        super.onCreate(savedInstanceState);
    }

    private void initData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        elsCourseInfo = (ElsCourseInfo) intent.getSerializableExtra("ELS");
        // The extra's key is FROM's current value, and the result overwrites that same static
        // field.
        FROM = intent.getStringExtra(FROM);
    }

    @Override
    protected View initTitleLayout() {
        View view = LayoutInflater.from(this).inflate(R.layout.els_main, null);
        TextView returnBtn = (TextView) view.findViewById(R.id.close_btn);
        initFinishBtn(returnBtn);
        mTitleTv = (TextView) view.findViewById(R.id.els_main_title_tv);
        if (mTitleTv != null) {
            if (StringUtils.isNotEmpty(title)) {
                mTitleTv.setText(title);
            }
        }

        tbcImgButton = (TbcImgButton) view.findViewById(R.id.els_share_btn);
        // The share button is hidden on the learning road map page and when the title equals the
        // subject management app name; url must be non-null here, title may be null.
        if (!url.contains("#/myLeanRoadMap") && !MobileAppUtil.getAppDefaultName("els_subject_manage").equals(title)) {
            tbcImgButton.setVisibility(View.VISIBLE);
        } else {
            tbcImgButton.setVisibility(View.GONE);
        }

        // A non-blank FROM overrides the visibility chosen above: the button is hidden and gets no
        // click listener.
        if(StringUtils.isNotBlank(FROM)){
        	tbcImgButton.setVisibility(View.GONE);
        }else{
	        tbcImgButton.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                // The link is the course's detail under the up_my_course model; the course
	                // title is used as both share title and description, and the resource type is
	                // els.
	                String shareUrl = MobileAppUtil.getModelDetailLink("up_my_course",
	                        elsCourseInfo.getId());
	                socializeShare(
	                        elsCourseInfo.getCourseTitle(),
	                        elsCourseInfo.getCourseTitle(),
	                        shareUrl, elsCourseInfo.getCoverImgUrl(), elsCourseInfo.getId(), "els");
	            }
	        });
        }
        return view;
    }

    @Override
    protected TextView showPageTitle() {
        // A title from the intent is already set and stays fixed, so null is returned; with no
        // title the title view is handed back to the caller.
        if (StringUtils.isNotEmpty(title)) return null;

        return mTitleTv;
    }

    @Override
    protected void initWebView(@NonNull X5WebView webView) {
        System.out.println("els--url------->" + url);
        webView.loadUrl(url);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        //取消滑动到边缘时的阴影效果
        webView.getView().setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Kept for onActivityResult, which reloads the page after the player closes.
        mX5WebView = webView;

        // Registered under the name mobile_android, which the page uses to call these methods;
        // they only post messages, so the screens are started from the handler's looper rather
        // than from the bridge call.
        webView.addJavascriptInterface(new WebViewJavaScriptFunction() {
            @Override
            public void onJsFunctionCalled(String tag) {

            }

            //els中播放sco课件
            @JavascriptInterface
            public void playSco(String course_id, String sco_id) {

                // The Pair carries both ids in one message object; the PLAY case reads first as
                // course_id and second as sco_id.
                Pair<String, String> data = new Pair<String, String>(course_id, sco_id);
                Message.obtain(handler, PLAY_MESSAGEWHAT, data).sendToTarget();
            }

            @JavascriptInterface
            public void courseDownload(String course_id) {
                Message.obtain(handler, DOWNLOAD_MESSAGEWHAT, course_id).sendToTarget();
            }
        }, "mobile_android");
    }

    //处理下载、播放和分享到同事圈的页面跳转
    private void initHandler() {
        // Looper.myLooper() is the looper of the thread running onCreate, so every message below
        // is handled on that thread.
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case DOWNLOAD_MESSAGEWHAT:
                        Intent courseDownloadIntent = new Intent();
                        courseDownloadIntent.setClass(ElsMainActivity.this,
                                CourseDownloadDetailActivity.class);

                        String courseId = (String) msg.obj;
                        courseDownloadIntent.putExtra("courseId", courseId);
                        startActivity(courseDownloadIntent);
                        break;
                    case PLAY_MESSAGEWHAT:
                        Intent intent = new Intent();

                        Pair<String, String> data = (Pair<String, String>) msg.obj;
                        intent.setClass(ElsMainActivity.this, ElsScoPlayerActivity.class);
                        intent.putExtra("course_id", data.first);
                        intent.putExtra("sco_id", data.second);
                        // Started for result so onActivityResult can reload the page when the
                        // player returns.
                        startActivityForResult(intent, REQUESTCODE);

                        break;
                    // Posted by socializeShare when the colleague circle entry is picked; the
                    // ColleagueShare goes to the send screen under the key shareKmDetail.
                    case AppWebViewActivity.SHARE_CIRCLE_WORKMATE: // 分享到同事圈
                        ColleagueShare colleagueShare = (ColleagueShare) msg.obj;
                        Intent shareIntent = new Intent(ElsMainActivity.this,
                                DisColleagueSendShareActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("shareKmDetail", colleagueShare);
                        shareIntent.putExtras(bundle);
                        startActivity(shareIntent);
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Any exception from the configuration handling is caught and printed instead of ending
        // the activity.
        try {
            super.onConfigurationChanged(newConfig);
            System.out.println("------------onconfig");
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void socializeShare(final String title_km, final String descr_km,
                               final String kmShareUrl, final String kmShareImageUrl, final String kmShareId, final String kmShareType) {
        // One ColleagueShare is made per call and filled only when a board entry is tapped, with
        // the arguments captured here.
        final ColleagueShare colleagueShare = new ColleagueShare();
        // The board lists WeChat and WeChat Moments plus one custom entry whose keyword is
        // share_circle_of_workmate_btn.
        new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .addButton("share_circle_of_workmate_btn", "share_circle_of_workmate_btn",
                        "discover_workmate", "discover_workmate")
                .setShareboardclickCallback(new ShareBoardlistener() {

                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        colleagueShare.setShareTitle(title_km);
                        colleagueShare.setShareDescription(descr_km);
                        colleagueShare.setShareUrl(kmShareUrl);
                        colleagueShare.setImageUrl(kmShareImageUrl);
                        colleagueShare.setResourceId(kmShareId);
                        colleagueShare.setResourceType(kmShareType);
                        // A null platform means a custom entry was tapped; only the entry with the
                        // added keyword is handled, by posting the filled share to the handler.
                        if (share_media == null) {
                            if (snsPlatform.mKeyword.equals("share_circle_of_workmate_btn")) {
                                Message.obtain(handler, AppWebViewActivity.SHARE_CIRCLE_WORKMATE,
                                        colleagueShare).sendToTarget();
                            }
                        } else {
                            // For a listed platform the share is sent at once with the same title,
                            // text, target URL and cover image, and its result goes to ShareUtil's
                            // listener.
                            UMShareListener mShareListener = new ShareUtil.CustomShareListener(ElsMainActivity.this);
                            new ShareAction(ElsMainActivity.this).setPlatform(share_media)
                                    .setCallback(mShareListener).withTitle(title_km).withText(descr_km)
                                    .withTargetUrl(kmShareUrl)
                                    .withMedia(new UMImage(ElsMainActivity.this, kmShareImageUrl))
                                    .share();
                        }
                    }
                }).open();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code counts, so the page reloads even when the player was cancelled; the
        // reload is posted to the web view.
        if (requestCode == REQUESTCODE) {
            mX5WebView.post(new Runnable() {
                @Override
                public void run() {
                	mX5WebView.reload();
                }
            });
        }
    }

}
