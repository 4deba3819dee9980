/*
 * Tests the embedded web pages and sharing. It covers the generic web page and the course page
 * with their JavaScript bridge, the share board and its targets, sharing to the work circle, and
 * the link and title helpers. The web view is found by its position inside the activity's content
 * view and inspected through Robolectric's ShadowWebView. Page events are fed by calling the
 * view's WebViewClient directly. Static fields on AppWebViewActivity and ElsMainActivity carry
 * state between screens, so they are reset before each test, and the main looper is drained after
 * events that post UI work.
 */
package com.galmetra.android.defaults;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.*;
import android.webkit.WebView;
import android.widget.TextView;

import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.app.utils.ShareUtil;
import com.galmetra.android.defaults.dis.domain.ColleagueShare;
import com.galmetra.android.defaults.dis.ui.DisColleagueSendShareActivity;
import com.galmetra.android.defaults.dm.ui.CourseDownloadDetailActivity;
import com.galmetra.android.defaults.els.service.ElsSyncService;
import com.galmetra.android.defaults.els.ui.ElsMainActivity;
import com.galmetra.android.defaults.els.ui.ElsScoPlayerActivity;
import com.galmetra.android.defaults.km.ui.KnowledgeDownloadActivity;
import com.galmetra.android.defaults.qrc.ui.QrcodeMainActivity;
import com.galmetra.android.defaults.share.api.ShareJsInterface;
import com.galmetra.android.defaults.square.util.MobileAppUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.lang.reflect.Method;

import server.AppServer;

/** Web page, course page, share board, share to the circle, links. */
public class WebShareJobsTest extends AppTest {
	/**
	 * A knowledge link used as the shared URL; its knowledgeId query is what makes the derived
	 * share title come out as the knowledge-base label.
	 */
	static final String KM = "http://h/km?knowledgeId=k1";

	@Before
	public void reset() {
		// Chained assignment sets all three statics to null; they outlive each test, so values
		// left by one test would otherwise reach the next.
		AppWebViewActivity.FROM = AppWebViewActivity.channel = ElsMainActivity.FROM = null;
		AppWebViewActivity.shareConfirm = false;
	}

	static void idle() {
		// Drains work posted to the main looper so UI changes made from callbacks are visible to
		// the assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static WebView view(Activity a) {
		// Under content, child 0 of the page layout is the title bar and child 1 the X5WebView
		// wrapper, whose getView returns the platform WebView that the shadows inspect.
		return (WebView) ((X5WebView) ((ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1)).getView();
	}

	/** The web view lies below the title bar and gets the rest of the window. */
	static void laidOut(Activity a) {
		ViewGroup page = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(page.getChildAt(0).getBottom(), page.getChildAt(1).getTop());
		assertTrue(page.getChildAt(1).getHeight() > 0);
	}

	static ShadowWebView web(Activity a) {
		return shadowOf(view(a));
	}

	static ShareJsInterface js(Activity a) {
		// The bridge is looked up under the name the page registers it with, so scripts and tests
		// reach the same object.
		return (ShareJsInterface) web(a).getJavascriptInterface("mobile_android");
	}

	static ActivityController<AppWebViewActivity> page(String url) {
		// setup runs create, start and resume, so the page has already loaded its URL when this
		// returns.
		return Robolectric.buildActivity(AppWebViewActivity.class, new Intent().putExtra("title", "页").putExtra("url", url)).setup();
	}

	static ElsMainActivity course(String title, String url, Intent in) {
		ElsCourseInfo c = new ElsCourseInfo();
		c.setId("c1");
		c.setCourseTitle("Java课程");
		return start(ElsMainActivity.class, in.putExtra("title", title).putExtra("url", url).putExtra("ELS", c));
	}

	/**
	 * Returns the share button's visibility on a freshly started course page built from these
	 * extras.
	 */
	static int shareBtn(String title, String url, Intent in) {
		return course(title, url, in).findViewById(R.id.els_share_btn).getVisibility();
	}

	static void back(Activity a) {
		// idle runs whatever the key handling posts, such as a history step or the finish.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	static String extra(Activity from, Class<? extends Activity> type, String key) {
		return next(from, type).getIntent().getStringExtra(key);
	}

	static ColleagueShare shared(Activity from) {
		// The share data travels as a Serializable extra under shareKmDetail.
		return (ColleagueShare) next(from, DisColleagueSendShareActivity.class).getIntent().getSerializableExtra("shareKmDetail");
	}

	@Test
	public void webPage() {
		String url = "http://h/myKm/p?a=1";
		ActivityController<AppWebViewActivity> ctl = page(url);
		AppWebViewActivity a = ctl.get();
		laidOut(a);
		ShadowWebView w = web(a);
		// The page loads the URL as rewritten by LinkUtil.getLinkUrl, not the raw one.
		assertEquals(LinkUtil.getLinkUrl(url), w.getLastLoadedUrl());
		assertTrue(w.getJavascriptInterface(AppWebViewActivity.JSOBJECTNAME) instanceof ShareJsInterface);
		ShareJsInterface js = js(a);
		// Each bridge method must start its own screen with the id passed in the matching extra.
		js.downloadKnowledge("k1");
		assertEquals("k1", extra(a, KnowledgeDownloadActivity.class, "knowledgeId"));
		js.courseDownload("c1");
		assertEquals("c1", extra(a, CourseDownloadDetailActivity.class, "courseId"));
		js.goToTms("sign", "s1");
		assertEquals("s1", extra(a, QrcodeMainActivity.class, "signId"));
		js.shareToWorkCircle("标题", "", KM, "", "k1", "KM");
		assertEquals("标题", shared(a).getShareTitle());
		js.playSco("c1", "s1");
		assertEquals("s1", extra(a, ElsScoPlayerActivity.class, "sco_id"));
		// A full stop and restart reloads the page once; after navigating to an excluded page, the
		// same cycle leaves the reload count at 1.
		ctl.pause().stop().restart().resume();
		assertEquals(1, w.getReloadInvocations());
		view(a).loadUrl("http://h/wb#/myWb"); // an excluded page keeps its state
		ctl.pause().stop().restart().resume();
		assertEquals(1, w.getReloadInvocations());
		js.share("标题", "", KM, "", "k1", "KM");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// share button after the page finished: knowledge pages only
		View share = a.findViewById(R.id.share_btn);
		// The share button follows the finished URL's route: shown for a knowledge view, hidden
		// for a grade page.
		w.getWebViewClient().onPageFinished(view(a), "http://h/km#/toKnowledgeView?id=1");
		idle();
		assertEquals(View.VISIBLE, share.getVisibility());
		share.performClick();
		// Clicking share runs the page's own share function by loading a javascript URL.
		assertEquals("javascript:KM.share()", w.getLastLoadedUrl());
		w.getWebViewClient().onPageFinished(view(a), "http://h/km#/toGrade?knowledgeId=1");
		idle();
		assertEquals(View.GONE, share.getVisibility());
		// A second page is created on top; events from the first page's client must still change
		// only the first page's button.
		page(KM); // a second page on top: this page's events stay with this page
		w.getWebViewClient().onPageFinished(view(a), "http://h/km#/toKnowledgeView?id=1");
		idle();
		assertEquals(View.VISIBLE, share.getVisibility());
		// With two history entries, the first back steps back once and keeps the activity; after
		// that no history is left, so the second back finishes it.
		w.pushEntryToHistory("http://h/1");
		w.pushEntryToHistory("http://h/2");
		back(a);
		assertEquals(1, w.getGoBackInvocations());
		assertFalse(a.isFinishing());
		back(a);
		assertTrue(a.isFinishing());
	}

	@Test
	public void coursePage() throws Exception {
		String url = "http://h/els/c1#/detail";
		ElsMainActivity a = course("Java课程", url, new Intent());
		laidOut(a);
		// Starting a course page also starts ElsSyncService.
		assertEquals(ElsSyncService.class.getName(), shadowOf(a.getApplication()).getNextStartedService().getComponent().getClassName());
		ShadowWebView w = web(a);
		// Unlike the generic page, the course page loads its URL unchanged.
		assertEquals(url, w.getLastLoadedUrl());
		assertEquals(View.VISIBLE, a.findViewById(R.id.els_share_btn).getVisibility());
		// The course page's bridge is reached by reflection, without a cast to a known type.
		Object js = w.getJavascriptInterface("mobile_android");
		call(js, "courseDownload", "c1");
		assertEquals("c1", extra(a, CourseDownloadDetailActivity.class, "courseId"));
		call(js, "playSco", "c1", "s1");
		ElsScoPlayerActivity player = next(a, ElsScoPlayerActivity.class);
		assertEquals("s1", player.getIntent().getStringExtra("sco_id"));
		player.finish();
		// Delivering the player's result back to the course page makes it reload once.
		shadowOf(a).receiveResult(player.getIntent(), shadowOf(player).getResultCode(), null);
		idle();
		assertEquals(1, w.getReloadInvocations());
		// hidden for the road map, the subject management title and a given FROM
		assertEquals(View.GONE, shareBtn("Java课程", "http://h/els#/myLeanRoadMap", new Intent()));
		assertEquals(View.GONE, shareBtn(MobileAppUtil.getAppDefaultName("els_subject_manage"), url, new Intent()));
		assertEquals(View.GONE, shareBtn("Java课程", url, new Intent().putExtra((String) null, "WorkCircle")));
		assertEquals(View.VISIBLE, shareBtn(null, url, new Intent())); // no title: the page's own
	}

	static void call(Object o, String name, String... args) throws Exception {
		// Every public method with that name is invoked with the same string arguments, so the
		// name must not have overloads of another arity, or invoke throws; setAccessible lets the
		// call through when the declaring class is not public.
		for (Method m : o.getClass().getMethods()) if (m.getName().equals(name)) {
			m.setAccessible(true);
			m.invoke(o, (Object[]) args);
		}
	}

	@Test
	public void shareBoard() {
		AppWebViewActivity a = page("http://h/myKm/p").get();
		js(a).share("", "描述", KM, "", "k1", "KM");
		// With no app able to take the send intent, the chosen target reports failure.
		tap("微信"); // nothing takes the share
		assertEquals("分享失败", lastToast());
		// After a handler for plain-text sends is registered, the board starts a chooser whose
		// inner intent carries the description, a newline and the link.
		shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"),
				ShadowResolveInfo.newResolveInfo("微信", "com.tencent.mm", "com.tencent.mm.Share"));
		js(a).share("", "描述", KM, "", "k1", "KM");
		tap("朋友圈");
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("描述\n" + KM, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("分享成功", lastToast());
		js(a).share("", "描述", KM, "", "k1", "KM");
		// With an empty title, the circle share takes its title from the link, here the
		// knowledge-base label.
		tap("同事圈");
		ColleagueShare s = shared(a);
		assertEquals("知识库", s.getShareTitle());
		assertEquals(KM, s.getShareUrl());

		// From a course page, the shared link is the course's detail link rather than the page
		// URL, and the resource type is els.
		ElsMainActivity els = course("Java课程", "http://h/els#/detail", new Intent());
		click(els, R.id.els_share_btn);
		tap("微信");
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(els).getNextStartedActivity().getAction());
		click(els, R.id.els_share_btn);
		tap("同事圈");
		s = shared(els);
		assertEquals("Java课程", s.getShareTitle());
		assertEquals(MobileAppUtil.getModelDetailLink("up_my_course", "c1"), s.getShareUrl());
		assertEquals("els", s.getResourceType());
	}

	@Test
	public void shareToCircle() {
		login("zhangsan", "123456");
		ActivityController<AppWebViewActivity> ctl = page("http://h/bill?x=1");
		AppWebViewActivity a = ctl.get();
		// A 350-character title and a 1600-character description; the server receives them cut to
		// 299 and 1499.
		js(a).shareToWorkCircle("a".repeat(350), "a".repeat(1600), "http://h/km?id=1&b=2", "", "k1", "KM");
		// The web page is stopped before the send screen opens, so the later restart and resume
		// can run the success callback.
		ctl.pause().stop();
		DisColleagueSendShareActivity s = next(a, DisColleagueSendShareActivity.class);
		assertEquals("a".repeat(350), ((TextView) s.findViewById(R.id.km_share_description)).getText().toString());
		// The comment holds characters that form encoding treats specially; the server must get
		// them back unchanged.
		type(s, R.id.dis_share_et_content, "好文 & 推荐%");
		click(s, R.id.dis_share_colleague_publish_btn);
		waitFor(s::isFinishing);
		assertEquals("分享成功", lastToast());
		AppServer.Post p = server.posts.get(server.posts.size() - 1);
		assertEquals("好文 & 推荐%", p.content);
		assertEquals("http://h/km?id=1&b=2", p.share.get("shareUrl").getAsString());
		assertEquals(299, p.share.get("shareTitle").getAsString().length());
		assertEquals(1499, p.share.get("shareDescription").getAsString().length());
		ctl.restart().resume();
		// Back on the bill page, a successful circle share calls the page's callback and clears
		// shareConfirm.
		assertEquals("javascript:studyBillShareColleagueSuccessCallback()", web(a).getLastLoadedUrl());
		assertFalse(AppWebViewActivity.shareConfirm);
	}

	static void publish(Activity s) throws InterruptedException {
		Thread.sleep(1000); // clicks within a second are ignored
		click(s, R.id.dis_share_colleague_publish_btn);
	}

	@Test
	public void shareToCircleChecks() throws Exception {
		// A STUDY_BILL share started directly, to check the word counter and the publishing rules.
		ColleagueShare share = new ColleagueShare();
		share.setShareUrl("http://h/bill?a=1");
		share.setResourceType("STUDY_BILL");
		Intent in = new Intent().putExtra("shareKmDetail", share);
		DisColleagueSendShareActivity s = start(DisColleagueSendShareActivity.class, in);
		TextView count = s.findViewById(R.id.dis_share_tv_word_count);
		type(s, R.id.dis_share_et_content, "a".repeat(305));
		// The counter shows 300 minus the length, so 305 characters give -5 in the warning colour,
		// and publishing is blocked by a dialog naming the limit.
		assertEquals("-5", count.getText().toString());
		assertEquals(s.getResources().getColor(R.color.color_FD3259), count.getCurrentTextColor());
		click(s, R.id.dis_share_colleague_publish_btn);
		assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "字数应该在300字以内"));
		// At exactly 300 characters the counter reads 0; with a single character it hides.
		type(s, R.id.dis_share_et_content, "a".repeat(300));
		assertEquals("0", count.getText().toString());
		type(s, R.id.dis_share_et_content, "好");
		assertEquals(View.GONE, count.getVisibility());
		// Published without a session, the toast is the server's raw error code.
		publish(s); // no session: the server's error code
		waitFor(() -> "uc.sessionInvalid".equals(lastToast()));
		login("zhangsan", "123456");
		publish(s); // STUDY_BILL: no 分享成功; the link arrives as it was after the retries
		waitFor(s::isFinishing);
		// For STUDY_BILL no success toast is shown, and the link is stored unchanged.
		assertNotEquals("分享成功", lastToast());
		assertEquals("http://h/bill?a=1", server.posts.get(server.posts.size() - 1).share.get("shareUrl").getAsString());
		s = start(DisColleagueSendShareActivity.class, in);
		// Back raises an exit confirmation instead of finishing; confirming finishes the screen
		// and must clear shareConfirm, which is set first to prove it.
		s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(s.isFinishing()); // the dialog decides
		AppWebViewActivity.shareConfirm = true;
		tap("退出此次编辑？");
		tap("退出");
		assertTrue(s.isFinishing());
		assertFalse(AppWebViewActivity.shareConfirm);
	}

	@Test
	public void linksAndTitles() {
		MainApplication.setSessionId("S");
		UserInfo u = new UserInfo();
		u.setCorpCode("csrcbank");
		MainApplication.setUserInfo(u);
		String p = "app_id=example_app&terminal=app&mobileType=android&from=F&corp_code=csrcbank&eln_session_id=S";
		String dev = "&device_info=" + Build.FINGERPRINT + "&os_version=" + Build.VERSION.RELEASE, v = "&cloud_version=1.0.0";
		// getFormatLink inserts the app's parameters into the query before the fragment, joining
		// with & when a query exists; myKm links also get device info, and an empty or repeated
		// fragment is kept intact after the first #.
		assertEquals("h/p?" + p + v + "#/v", LinkUtil.getFormatLink("h/p#/v", "F"));
		assertEquals("h/myKm?a=1&" + p + dev + v + "#/v", LinkUtil.getFormatLink("h/myKm?a=1#/v", "F"));
		assertEquals("h/p?a=1&" + p + v, LinkUtil.getFormatLink("h/p?a=1", "F"));
		assertEquals("h/p?" + p + v + "#", LinkUtil.getFormatLink("h/p#", "F"));
		assertEquals("h/p?" + p + v + "#/v#a", LinkUtil.getFormatLink("h/p#/v#a", "F"));
		// With a channel set, getLinkUrl puts the channel, channel id and device info right after
		// the first ?, followed by the old query unchanged; a link with no query is returned as it
		// is.
		AppWebViewActivity.channel = "c";
		AppWebViewActivity.channelId = "ci";
		assertEquals("h/p?channel=c&channel_id=ci" + dev + "&a=1?b", LinkUtil.getLinkUrl("h/p?a=1?b"));
		assertEquals("h/p", LinkUtil.getLinkUrl("h/p"));
		// Share titles come from the route or the knowledgeId query; a route that is not
		// recognised gives an empty title.
		assertEquals("知识库", ShareUtil.getTitle("h?knowledgeId=1#/toQuestionDetail"));
		assertEquals("问答", ShareUtil.getTitle("h#/toTopic/1"));
		assertEquals("", ShareUtil.getTitle("h#/toGrade"));
	}
}
