/*
 * Runs the workmate circle end to end against AppServer. Each test seeds posts, likes and comments
 * on the server, logs in, and opens the circle from the index screen. It then reads and clicks
 * RecyclerView rows and checks both the screen and what the server recorded. Row 0 is the header,
 * so posts start at position 1, and n posts make n + 1 items.
 */
package com.galmetra.android.defaults;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.dis.adapter.CircleAdapter;
import com.galmetra.android.defaults.dis.adapter.viewHolder.*;
import com.galmetra.android.defaults.dis.presenter.CirclePresenter;
import com.galmetra.android.defaults.dis.ui.*;
import com.galmetra.android.defaults.els.ui.ElsMainActivity;
import com.galmetra.android.defaults.index.ui.IndexActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import server.AppServer;

/** The workmate circle, from IndexActivity's 同事圈 button. */
public class CircleJobsTest extends AppTest {
    /**
     * The header face expected in readTheCircle, where the last reminder event is the comment made
     * by the lisi account.
     */
    static final String LISI_FACE = "http://example.com/faces/lisi.png";

    @Before
    public void noPosts() {
        // The server outlives single tests, so its posts and reminders are cleared first;
        // leftovers would change the row counts.
        server.posts.clear();
        server.reminders.clear();
    }

    /** Logs in, opens the circle as a user does and waits for n posts. */
    static DisWorkCircleActivity circle(String user, int n) {
        IndexActivity index = login(user, "123456");
        click(index, R.id.screen_circle);
        DisWorkCircleActivity c = next(index, DisWorkCircleActivity.class);
        waitFor(() -> list(c, R.id.dis_circle_list).getAdapter().getItemCount() == n + 1);
        return c;
    }

    static RecyclerView list(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // A RecyclerView creates no view holders without a measure and layout pass, and
        // findViewHolderForAdapterPosition would then return null. The 8000 px height leaves room
        // to bind every row these tests read.
        rv.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(8000, MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 8000);
        return rv;
    }

    @SuppressWarnings("unchecked")
    static <T> T row(Activity a, int pos) {
        // The history screen uses another list id, so the activity type picks the list. The
        // caller's target type decides the unchecked cast.
        return (T) list(a, a instanceof DisWorkCircleHistoryActivity ? R.id.dis_list : R.id.dis_circle_list).findViewHolderForAdapterPosition(pos);
    }

    static String text(View v) {
        // Follows first children down to a TextView, so for a container such as a praise list or
        // comment row it reads the first text shown.
        return v instanceof ViewGroup ? text(((ViewGroup) v).getChildAt(0)) : ((TextView) v).getText().toString();
    }

    static View in(Object holder, int id) {
        return ((RecyclerView.ViewHolder) holder).itemView.findViewById(id);
    }

    static AppServer.Post post(String id) {
        for (AppServer.Post p : server.posts) if (p.messageId.equals(id)) return p;
        return null;
    }

    static Map<String, String> share(String type, String title, String url) {
        return Map.of("shareTitle", title, "shareUrl", url, "resourceId", "r1", "resourceType", type, "imageUrl", "/s.png");
    }

    /** Header, unread reminders with the last face, posts newest first. */
    @Test
    public void readTheCircle() {
        // Posts are added oldest first. Moving the first back three hours makes its time label
        // read in hours, while the others read as just now.
        String a = server.addPost("lisi", "李四的文字", null, null);
        post(a).createTime -= 3 * 3600_000L;
        String b = server.addPost("zhangsan", "张三的图片", List.of("/p/1.jpg", "/p/2.jpg"), null);
        server.addPost("wangwu", "看这门课", null, share("els", "课程一", "http://h/c"));
        // The like and comment from other accounts on the viewer's post are expected to make the
        // two unread reminders the header counts.
        server.like("wangwu", b);
        server.comment("lisi", b, "不错");
        DisWorkCircleActivity c = circle("zhangsan", 3);
        // The reminder count is awaited separately from the post rows.
        waitFor(() -> ((CircleAdapter) list(c, R.id.dis_circle_list).getAdapter()).count == 2);
        Object h = row(c, 0);
        assertEquals("张三", text(in(h, R.id.dis_headView_text)));
        assertEquals(VISIBLE, in(h, R.id.dis_read_rl).getVisibility());
        assertEquals("2条新消息", text(in(h, R.id.dis_read_tv)));
        assertEquals(LISI_FACE, ((CircleAdapter) list(c, R.id.dis_circle_list).getAdapter()).faceUrl);

        // Rows after the header run newest first: the share post, the image post, then the aged
        // text post.
        URLViewHolder w = row(c, 1);
        assertEquals("王五", text(w.nameTv));
        assertEquals("看这门课", text(w.contentTv));
        assertEquals("课程一", text(w.urlContentTv));
        assertEquals(VISIBLE, w.urlBody.getVisibility());
        // Delete shows only on the viewer's own posts, and the like-and-comment area hides when a
        // post has neither.
        assertEquals(GONE, w.deleteBtn.getVisibility());
        assertEquals(GONE, w.digCommentBody.getVisibility());

        ImageViewHolder z = row(c, 2);
        assertEquals("张三", text(z.nameTv));
        assertEquals("刚刚", text(z.timeTv));
        assertEquals(VISIBLE, z.deleteBtn.getVisibility());
        assertEquals(2, ((ViewGroup) z.multiImageView.getChildAt(0)).getChildCount());
        assertEquals("王五", text(z.praiseListView));
        assertEquals("李四: 不错", text(z.commentList));
        assertEquals(VISIBLE, z.digLine.getVisibility());

        ImageViewHolder l = row(c, 3);
        assertEquals("李四的文字", text(l.contentTv));
        assertEquals("3小时前", text(l.timeTv));
        assertEquals(GONE, l.deleteBtn.getVisibility());
        assertEquals(GONE, l.multiImageView.getVisibility());
    }

    /** Like and unlike through the popup; another's like stays. */
    @Test
    public void likeAndUnlike() {
        String a = server.addPost("lisi", "文字", null, null);
        server.like("wangwu", a);
        DisWorkCircleActivity c = circle("zhangsan", 1);
        assertEquals(GONE, in(row(c, 0), R.id.dis_read_rl).getVisibility());
        // The first pass likes and the second unlikes. Each pass checks the popup's first action
        // title, clicks, waits for the praise text, and then checks the flipped title. A praise
        // text longer than two characters holds two names, which is when the server must list u001
        // among the likers.
        for (String[] s : new String[][]{{"赞", "王五，张三", "取消"}, {"取消", "王五", "赞"}}) {
            ImageViewHolder h = row(c, 1);
            assertEquals(s[0], h.snsPopupWindow.getmActionItems().get(0).mTitle);
            h.snsBtn.performClick();
            assertTrue(h.snsPopupWindow.isShowing());
            h.snsPopupWindow.getContentView().findViewById(R.id.dis_sns_dig).performClick();
            waitFor(() -> text(((ImageViewHolder) row(c, 1)).praiseListView).equals(s[1]));
            assertEquals(s[1].length() > 2, post(a).likers.contains("u001"));
            assertEquals(s[2], ((ImageViewHolder) row(c, 1)).snsPopupWindow.getmActionItems().get(0).mTitle);
        }
        // A separate presenter on the same activity is detached first. Its success callbacks are
        // then called, and the test only needs them not to throw.
        CirclePresenter<?> p = new CirclePresenter<>(c);
        p.detachView(); // answers that come after the screen is gone change nothing
        p.addFavortSuccess(1);
        p.deleteFavortSuccess(1, "u001");
    }

    /** Comment, reply to another's comment, delete one's own through CommentDialog. */
    @Test
    public void commentReplyAndDelete() {
        String a = server.addPost("lisi", "文字", null, null);
        server.comment("lisi", a, "沙发");
        DisWorkCircleActivity c = circle("zhangsan", 1);
        ImageViewHolder h = row(c, 1);
        // The comment action is clicked on the popup's content view directly, without showing the
        // popup.
        h.snsPopupWindow.getContentView().findViewById(R.id.dis_sns_comment).performClick();
        send(c, "评论", "好文");
        waitFor(() -> ((ImageViewHolder) row(c, 1)).commentList.getChildCount() == 2);
        assertEquals("张三: 好文", text(((ViewGroup) ((ImageViewHolder) row(c, 1)).commentList).getChildAt(1)));
        ((ImageViewHolder) row(c, 1)).commentList.getChildAt(0).performClick();
        send(c, "回复李四:", "同意");
        waitFor(() -> ((ImageViewHolder) row(c, 1)).commentList.getChildCount() == 3);
        assertEquals("张三回复李四: 同意", text(((ImageViewHolder) row(c, 1)).commentList.getChildAt(2)));
        // The reply is stored as the third comment, carrying the id of the account replied to.
        AppServer.Comment r = post(a).comments.get(2);
        assertEquals("同意", r.content);
        assertEquals("u002", r.orgUserId);
        assertEquals("好文", post(a).comments.get(1).content);

        ((ImageViewHolder) row(c, 1)).commentList.getChildAt(1).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.dis_comment_delete).performClick();
        waitFor(() -> ((ImageViewHolder) row(c, 1)).commentList.getChildCount() == 2);
        // Removing the middle comment moves the reply to index 1, both on the server and on
        // screen.
        assertEquals(2, post(a).comments.size());
        assertEquals("同意", post(a).comments.get(1).content);
        assertEquals("张三回复李四: 同意", text(((ImageViewHolder) row(c, 1)).commentList.getChildAt(1)));
    }

    static void send(DisWorkCircleActivity c, String hint, String s) {
        assertEquals(VISIBLE, c.findViewById(R.id.dis_circle_edit_body).getVisibility());
        assertEquals(hint, ((TextView) c.findViewById(R.id.dis_circle_comment_et)).getHint().toString());
        type(c, R.id.dis_circle_comment_et, s);
        click(c, R.id.dis_circle_send_tv);
    }

    /** Delete one's own post through DisDeleteDialog. */
    @Test
    public void deleteOwnPost() {
        // The viewer's post is the older one, so it is the second post row, at position 2.
        String a = server.addPost("zhangsan", "我的", null, null);
        server.addPost("lisi", "他的", null, null);
        DisWorkCircleActivity c = circle("zhangsan", 2);
        ((ImageViewHolder) row(c, 2)).deleteBtn.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("确认删除该状态吗？", text(d.findViewById(R.id.dis_delete_text)));
        d.findViewById(R.id.dis_delete_ok).performClick();
        waitFor(() -> list(c, R.id.dis_circle_list).getAdapter().getItemCount() == 2);
        // The server only flags the post as deleted, which is why post(a) still finds it.
        assertTrue(post(a).deleted);
        assertEquals("他的", text(((ImageViewHolder) row(c, 1)).contentTv));
    }

    /** Each link type opens its page with the link, and the session when the link is the server's. */
    @Test
    public void openSharedLinks() {
        // The server's origin, used to give some shares a link on the server.
        String h = "http://localhost:" + server.port();
        // Five shares added oldest first display in reverse. Row 1 is the course, then QA, server
        // KM and bill, with the outside KM link last at row 5.
        server.addPost("lisi", "", null, share("KM", "外链", "http://other.example/km?x=1"));
        server.addPost("lisi", "", null, share("STUDY_BILL", "账单", h + "/bill?x=1"));
        server.addPost("lisi", "", null, share("KM", "资料", h + "/km?x=1"));
        server.addPost("lisi", "", null, share("QA", "问题", h + "/qa?x=1"));
        server.addPost("lisi", "", null, share("els", "课程", "https://h/els"));
        DisWorkCircleActivity c = circle("zhangsan", 5);
        // Links on the server are expected to carry the current session as a query parameter; the
        // outside link must stay unchanged.
        String sid = "eln_session_id=" + MainApplication.getSessionId();
        assertEquals(GONE, ((URLViewHolder) row(c, 1)).contentTv.getVisibility());
        Intent e = open(c, 1, ElsMainActivity.class);
        assertEquals("课程", e.getStringExtra("title"));
        // The course page address is rebuilt from the server's host and port over https with the
        // resource id, not taken from the shared url.
        assertTrue(e.getStringExtra("url"), e.getStringExtra("url").startsWith("https://localhost:" + server.port() + "/m/up_my_course/detail.html?id=r1&"));
        assertTrue(e.getStringExtra("url").contains(sid));
        // Each server link keeps its path and query and gains an ampersand plus the session. The
        // page title comes from the share type, not the share title.
        String[][] web = {{"问答", h + "/qa?x=1&"}, {"资料分享", h + "/km?x=1&"}, {"年中学习账单", h + "/bill?x=1&"}};
        for (int i = 0; i < 3; i++) {
            Intent w = open(c, i + 2, AppWebViewActivity.class);
            assertEquals(web[i][0], w.getStringExtra("title"));
            assertTrue(w.getStringExtra("url").startsWith(web[i][1] + sid));
        }
        assertEquals("http://other.example/km?x=1", open(c, 5, AppWebViewActivity.class).getStringExtra("url"));
    }

    static Intent open(DisWorkCircleActivity c, int pos, Class<? extends Activity> type) {
        ((URLViewHolder) row(c, pos)).urlBody.performClick();
        return next(c, type).getIntent();
    }

    /** A picture opens the pager on that picture. */
    @Test
    public void viewPicture() {
        server.addPost("lisi", "图", List.of("/p/1.jpg", "/p/2.jpg", "/p/3.jpg"), null);
        DisWorkCircleActivity c = circle("zhangsan", 1);
        ((ViewGroup) ((ImageViewHolder) row(c, 1)).multiImageView.getChildAt(0)).getChildAt(1).performClick();
        // Clicking the second of three pictures opens the pager at index 1 with the whole list;
        // the indicator counts from one.
        ImagePagerActivity p = next(c, ImagePagerActivity.class);
        assertEquals(List.of("/p/1.jpg", "/p/2.jpg", "/p/3.jpg"), p.getIntent().getStringArrayListExtra("imgurls"));
        assertEquals(1, p.getIntent().getIntExtra("position", -1));
        assertEquals("2/3", text(p.findViewById(R.id.dis_pager_indicator)));
    }

    /** Another user's history from the server with date labels; one's own from the header face. */
    @Test
    public void history() {
        // 400 days back always lands in an earlier year, so those posts show a year label.
        long old = System.currentTimeMillis() - 400 * 86400_000L;
        server.addPost("lisi", "旧二", null, null);
        server.addPost("lisi", "旧一", List.of("/p/9.jpg"), null);
        // Setting createTime after adding moves the first two posts into the past; the later two
        // keep the current time.
        server.posts.get(0).createTime = old;
        server.posts.get(1).createTime = old;
        server.addPost("lisi", "新", null, null);
        server.addPost("zhangsan", "我的", null, null);
        DisWorkCircleActivity c = circle("zhangsan", 4);
        ((ImageViewHolder) row(c, 1)).headIv.performClick();
        // The viewer's own post face starts an activity. Taking it here leaves the next start for
        // the next call.
        assertEquals("", shadowOf(c).getNextStartedActivity().getStringExtra(CircleAdapter.CREATEBY));
        ((ImageViewHolder) row(c, 2)).headIv.performClick();
        DisWorkCircleHistoryActivity h = next(c, DisWorkCircleHistoryActivity.class);
        assertEquals("李四", text(h.findViewById(R.id.dis_title_text)));
        waitFor(() -> list(h, R.id.dis_list).getAdapter().getItemCount() == 4
                && text(in(row(h, 0), R.id.dis_history_user_name)).equals("李四"));
        Object head = row(h, 0);
        assertEquals("部门：信息科技部", text(in(head, R.id.dis_history_user_department)));
        assertEquals("手机：13800000002", text(in(head, R.id.dis_history_user_tel)));
        assertEquals(GONE, in(head, R.id.dis_history_today_post_rel).getVisibility());
        SimpleDateFormat f = new SimpleDateFormat("yyyy年|MM月|dd日");
        String[] now = f.format(System.currentTimeMillis()).split("\\|"), then = f.format(old).split("\\|");
        // The first current-year row shows month and day without a year, and the first old row
        // shows all three. A following row on the same day as the one before it shows none.
        labels(row(h, 1), null, now[1], now[2]);
        labels(row(h, 2), then[0], then[1], then[2]);
        labels(row(h, 3), null, null, null);
        ((HistoryImageViewHolder) row(h, 2)).historyImageView.performClick(); // a picture in the history
        assertEquals(List.of("/p/9.jpg"), next(h, ImagePagerActivity.class).getIntent().getStringArrayListExtra("imgurls"));

        // The header face opens the viewer's own history, titled as their own circle, with the
        // today-post area visible.
        in(row(c, 0), R.id.dis_headView_face).performClick();
        DisWorkCircleHistoryActivity own = next(c, DisWorkCircleHistoryActivity.class);
        assertEquals("", own.getIntent().getStringExtra(CircleAdapter.CREATEBY));
        assertEquals("我的同事圈", text(own.findViewById(R.id.dis_title_text)));
        waitFor(() -> list(own, R.id.dis_list).getAdapter().getItemCount() == 2);
        assertEquals("张三", text(in(row(own, 0), R.id.dis_history_user_name)));
        assertEquals(VISIBLE, in(row(own, 0), R.id.dis_history_today_post_rel).getVisibility());
        assertEquals("我的", text(((HistoryImageViewHolder) row(own, 1)).dis_history_work_content));
        labels(row(own, 1), null, null, null);
    }

    /**
     * Checks a history row's year, month and day labels. A null expectation means the label is
     * hidden; otherwise it must be visible with that text.
     */
    static void labels(HistoryCircleViewHolder r, String year, String month, String day) {
        String[] want = {year, month, day};
        TextView[] got = {r.history_year_text, r.history_month_text, r.history_day_text};
        for (int i = 0; i < 3; i++) {
            assertEquals(want[i] == null ? GONE : VISIBLE, got[i].getVisibility());
            if (want[i] != null) assertEquals(want[i], text(got[i]));
        }
    }
}
