/*
 * Opens the Umeng share board for one resource, offering WeChat friends, WeChat moments and a
 * custom "colleague circle" button. The click callback fills a ColleagueShare from the method
 * arguments. The custom button posts it to the host AppWebViewActivity's handler, while a WeChat
 * choice starts a second ShareAction whose CustomShareListener shows the outcome as a toast.
 * getTitle picks a default app name from keywords found in a URL.
 */
package com.galmetra.android.defaults.app.utils;

import android.app.Activity;
import android.os.Message;

import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.dis.domain.ColleagueShare;
import com.galmetra.android.defaults.share.constants.ShareMedia;
import com.galmetra.android.defaults.share.domain.ShareResult;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;

public class ShareUtil {
	
	/**
	 * The board and every share run on this activity; the custom button casts it to
	 * AppWebViewActivity, so that button only works when the host is one.
	 */
	private Activity mActivity;

	public ShareUtil(Activity activity){
		mActivity = activity;
	}
	/**	
	 * 使用集成的分享方式打开分享面板
	 *
	 */
	public void socializeShare(String title_km,String descr_km,String kmShareUrl,
							   String kmShareImageUrl,String kmShareId,String kmShareType) {
		// One ColleagueShare is created per board opening and refilled on each click, so the
		// handler receives the arguments passed to this call.
		final ColleagueShare colleagueShare = new ColleagueShare();
		//打开分享面板：微信好友、微信朋友圈及同事圈入口
		new ShareAction(mActivity).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
				.addButton("share_circle_of_workmate_btn",
						"share_circle_of_workmate_btn",
						"discover_workmate",
						"discover_workmate")
				.setShareboardclickCallback(new ShareBoardlistener() {
					@Override
					public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
						colleagueShare.setShareTitle(title_km);
						colleagueShare.setShareDescription(descr_km);
						colleagueShare.setShareUrl(kmShareUrl);
						colleagueShare.setImageUrl(kmShareImageUrl);
						colleagueShare.setResourceId(kmShareId);
						colleagueShare.setResourceType(kmShareType);
						// A null media means one of the buttons added through addButton was
						// pressed. Only "share_circle_of_workmate_btn" is handled: it sends
						// SHARE_CIRCLE_WORKMATE with colleagueShare to the AppWebViewActivity's handler.
						// Any other keyword does nothing.
						if (share_media == null){
							if (snsPlatform.mKeyword.equals("share_circle_of_workmate_btn")) {
								Message.obtain(((AppWebViewActivity) mActivity).handler, AppWebViewActivity.SHARE_CIRCLE_WORKMATE, colleagueShare).sendToTarget();
							}
						}else {
							// Each platform click gets a fresh listener and ShareAction, built
							// from the same title, text, URL and image URL as the board.
							UMShareListener mShareListener = new CustomShareListener(mActivity);
							new ShareAction(mActivity).setPlatform(share_media)
									.setCallback(mShareListener)
									.withTitle(title_km)
									.withText(descr_km)
									.withTargetUrl(kmShareUrl)
									.withMedia(new UMImage(mActivity,kmShareImageUrl))
									.share();
						}
					}
				}).open();

	}

	/**
	 * 自定义分享监听器
	 */
	public static class CustomShareListener implements UMShareListener {

		/**
		 * A weak reference keeps a pending share callback from holding the activity alive; once
		 * the activity is collected, get() returns null and that null is passed to showShortToast.
		 */
		private WeakReference<Activity> mActivity;

		public CustomShareListener(Activity activity) {
			mActivity = new WeakReference<>(activity);
		}

		@Override
		public void onResult(SHARE_MEDIA platform) {

			// The success toast appears only for platforms outside this list; for MORE, SMS, EMAIL
			// and the other listed ones, a successful share shows nothing.
			if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
					&& platform != SHARE_MEDIA.EMAIL
					&& platform != SHARE_MEDIA.FLICKR
					&& platform != SHARE_MEDIA.FOURSQUARE
					&& platform != SHARE_MEDIA.TUMBLR
					&& platform != SHARE_MEDIA.POCKET
					&& platform != SHARE_MEDIA.PINTEREST

					&& platform != SHARE_MEDIA.LINKEDIN
					&& platform != SHARE_MEDIA.INSTAGRAM
					&& platform != SHARE_MEDIA.GOOGLEPLUS
					&& platform != SHARE_MEDIA.YNOTE
					&& platform != SHARE_MEDIA.EVERNOTE) {
				ShareResult shareResult = new ShareResult();
				shareResult.setShareState("success");
				ActivityUtils.showShortToast(mActivity.get(), "分享成功");
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			// Failures use the same exclusion list, so an error on any listed platform shows no
			// toast.
			if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
					&& platform != SHARE_MEDIA.EMAIL
					&& platform != SHARE_MEDIA.FLICKR
					&& platform != SHARE_MEDIA.FOURSQUARE
					&& platform != SHARE_MEDIA.TUMBLR
					&& platform != SHARE_MEDIA.POCKET
					&& platform != SHARE_MEDIA.PINTEREST

					&& platform != SHARE_MEDIA.LINKEDIN
					&& platform != SHARE_MEDIA.INSTAGRAM
					&& platform != SHARE_MEDIA.GOOGLEPLUS
					&& platform != SHARE_MEDIA.YNOTE
					&& platform != SHARE_MEDIA.EVERNOTE) {
				ShareResult shareResult = new ShareResult();
				shareResult.setShareState("fail");
				shareResult.setShareType(ShareMedia.mediaMap.get(platform));
				ActivityUtils.showShortToast(mActivity.get(), "分享失败");
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			// Unlike success and failure, a cancel shows its toast for every platform.
			ShareResult shareResult = new ShareResult();
			shareResult.setShareState("cancel");
			shareResult.setShareType(ShareMedia.mediaMap.get(platform));
			ActivityUtils.showShortToast(mActivity.get(), "分享取消");
		}
	}
	/**
	 * 默认分享app名称
	 */
	public static String getTitle(String url){
		// Returns "" when no keyword matches. The knowledge keywords are tested first, so a URL
		// holding both "knowledgeId" and "toQuestionDetail" gets the "km_user" name.
		String title = "";
		if(url.contains("toKnowledgeView") || url.contains("knowledgeId")){
			title = MobileAppUtil.
					getAppDefaultName("km_user");
		}else if(url.contains("toQuestionDetail") || url.contains("toTopic/")){
			title = MobileAppUtil.
					getAppDefaultName("qa_wenda");
		}
		return title;
	}
}
