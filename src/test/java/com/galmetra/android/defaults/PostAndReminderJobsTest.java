/*
 * Exercises the work-circle flows on a logged-in session against the test server. It covers
 * composing a post from the history screen by text, album and camera, and reading, paging and
 * deleting reminders. Posts and reminders are checked in the server's records, and sizes are read
 * before each step so the assertions count only new entries. Helpers open the circle, raise the
 * post menu, answer the permission request and the album pick as activity results, and wait for a
 * list to settle at a given row count. Several checks read static state on the activities, such as
 * the send button's alpha and the camera's pending path list.
 */
package com.galmetra.android.defaults;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.galmetra.android.defaults.dis.adapter.CircleMessageAdapter;
import com.galmetra.android.defaults.dis.adapter.viewHolder.MessageCircleViewHolder;
import com.galmetra.android.defaults.dis.domain.ColleagueComment;
import com.galmetra.android.defaults.dis.ui.*;
import com.galmetra.android.defaults.dis.view.DisMenuDialog;
import com.galmetra.android.defaults.dis.view.DisMessageDialog;
import com.galmetra.android.defaults.index.ui.IndexActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import server.AppServer;

/** A new post from one's history (text, album, camera) and the reminders. */
public class PostAndReminderJobsTest extends AppTest {

    @Test
    public void newPostWithTextAlbumAndCamera() throws Exception {
        DisWorkCircleActivity circle = openCircle();
        // The circle fills its header asynchronously, so the head view must exist before it is
        // clicked.
        waitFor(() -> circle.findViewById(R.id.dis_headView_face) != null);
        circle.findViewById(R.id.dis_headView_face).performClick();
        Intent hi = shadowOf(circle).getNextStartedActivity();
        // Opened from the user's own head, the history carries an empty createBy.
        assertEquals("", hi.getStringExtra("createBy"));
        // The controller is kept so the history can later be paused and resumed to reload its
        // list.
        ActivityController<DisWorkCircleHistoryActivity> hc = Robolectric.buildActivity(DisWorkCircleHistoryActivity.class, hi).setup();
        DisWorkCircleHistoryActivity h = hc.get();
        waitFor(() -> h.findViewById(R.id.dis_history_today_post_btn) != null);
        // Post count before any sending; each later step expects exactly one more.
        int before = server.posts.size();

        // 文字: dimmed and inert while empty; the text goes through the double encoding
        menu(h).dis_text_tv.performClick();
        DisColleagueSendActivity send = next(h, DisColleagueSendActivity.class);
        // The send button's alpha is the enabled signal: 0.6 while there is neither text nor a
        // picture, 1 once either exists; the click made at 0.6 must send nothing.
        assertEquals(0.6f, DisColleagueSendActivity.PostTx.getAlpha(), 0);
        click(send, R.id.dis_title_right);
        // The text mixes characters that URL and form encoding treat specially, and the server
        // must receive it unchanged.
        type(send, R.id.dis_send_et_content, "早上好 a+b&c=1%");
        assertEquals(1f, DisColleagueSendActivity.PostTx.getAlpha(), 0);
        click(send, R.id.dis_title_right);
        waitFor(send::isFinishing);
        AppServer.Post text = server.posts.get(server.posts.size() - 1);
        assertEquals(before + 1, server.posts.size());
        assertEquals("早上好 a+b&c=1%", text.content);
        assertTrue(text.pictures.isEmpty());

        // 相册 without the storage permission: asked, granted, then the album; a picture's cancel mark
        menu(h).dia_alum_tv.performClick();
        // Without the permission the menu requests it first, and the album opens only after the
        // grant arrives.
        allow(h, Manifest.permission.READ_EXTERNAL_STORAGE);
        pick(h);
        send = next(h, DisColleagueSendActivity.class);
        GridView grid = send.findViewById(R.id.dis_send_grid);
        ListAdapter ga = grid.getAdapter();
        // Two cells: the one picked picture plus the trailing add tile, whose cancel mark stays
        // hidden.
        assertEquals(2, ga.getCount());
        assertEquals(View.GONE, ga.getView(1, null, grid).findViewById(R.id.comm_item_grid_image_cancel).getVisibility());
        View cell = ga.getView(0, null, grid);
        ImageView photo = cell.findViewById(R.id.comm_item_grid_image_imageview);
        // A cell that showed a picture is rebound as the add tile; the adapter must reuse that
        // view and clear its image, or the old picture would appear on the add tile.
        photo.setImageDrawable(new ColorDrawable()); // its picture has loaded
        assertSame(cell, ga.getView(1, cell, grid)); // the add tile on that cell shows no picture
        assertNull(photo.getDrawable());
        // Removing the only picture leaves just the add tile, and with no text the send button
        // dims again.
        ga.getView(0, null, grid).findViewById(R.id.comm_item_grid_image_cancel).performClick();
        assertEquals(1, ga.getCount());
        assertEquals(0.6f, DisColleagueSendActivity.PostTx.getAlpha(), 0);

        // 相册 with the permission: straight to the album; the add tile adds a second picture
        menu(h).dia_alum_tv.performClick();
        String p1 = pick(h);
        send = next(h, DisColleagueSendActivity.class);
        grid = send.findViewById(R.id.dis_send_grid);
        // Position 1 is the add tile; picking from the send screen appends a second picture,
        // giving two pictures plus the add tile.
        grid.performItemClick(null, 1, 1);
        String p2 = pick(send);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(1f, DisColleagueSendActivity.PostTx.getAlpha(), 0);
        click(send, R.id.dis_title_right);
        waitFor(() -> server.posts.size() == before + 2);
        // The pictures reach the server in the order they were picked.
        assertEquals(Arrays.asList(p1, p2), server.posts.get(before + 1).pictures);

        // 拍照: asked, granted, then the camera, which writes its file
        menu(h).dis_camera_tv.performClick();
        // The camera needs its own permission; after the grant the image-capture intent is
        // started.
        allow(h, Manifest.permission.CAMERA);
        Intent cam = shadowOf(h).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.getAction());
        // The target path is chosen before the capture and kept in a static list; one byte is
        // written there so a file exists when the result arrives with no data in its intent.
        String p3 = DisWorkCircleHistoryActivity.cameraPicList.get(0);
        Files.write(new File(p3).toPath(), new byte[]{1});
        shadowOf(h).receiveResult(cam, RESULT_OK, null);
        send = next(h, DisColleagueSendActivity.class);
        // One captured picture plus the add tile.
        assertEquals(2, ((GridView) send.findViewById(R.id.dis_send_grid)).getAdapter().getCount());
        type(send, R.id.dis_send_et_content, "拍照");
        click(send, R.id.dis_title_right);
        waitFor(() -> server.posts.size() == before + 3);
        assertEquals(Arrays.asList(p3), server.posts.get(before + 2).pictures);
        assertEquals("拍照", server.posts.get(before + 2).content);

        // back on the history, the new posts are listed
        hc.pause().resume();
        RecyclerView rv = h.findViewById(R.id.dis_list);
        waitFor(() -> {
            rv.scrollToPosition(1);
            return find(rv, "拍照") != null;
        });
    }

    @Test
    public void remindersUnreadMoreDeleteAndEmpty() {
        // Server setup: a like that is then marked read, followed by a fresh comment, so exactly
        // one reminder is unread.
        String post = server.addPost("zhangsan", "提醒", new ArrayList<>(), null);
        server.like("lisi", post);
        for (AppServer.Reminder r : server.reminders) r.read = true;
        String c = server.comment("wangwu", post, "不错");
        DisWorkCircleActivity circle = openCircle();
        waitFor(() -> circle.findViewById(R.id.dis_read_tv) != null
                && "1条新消息".equals(((TextView) circle.findViewById(R.id.dis_read_tv)).getText().toString()));
        circle.findViewById(R.id.dis_read_rl).performClick();
        // The unread badge opens the message list with isRead set to false.
        assertEquals("false", shadowOf(circle).peekNextStartedActivity().getStringExtra("isRead"));
        DisWorkCircleMessageActivity unread = next(circle, DisWorkCircleMessageActivity.class);
        RecyclerView list = rows(unread, 1);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(find(row, "王五") != null && find(row, "不错") != null);
        View more = row.findViewById(R.id.dis_message_more);
        // The unread list ends in a more control; clicking it finishes this screen and opens the
        // full list with no isRead extra.
        assertTrue(more.isShown());
        more.performClick();
        assertTrue(unread.isFinishing());
        assertFalse(shadowOf(unread).peekNextStartedActivity().hasExtra("isRead"));
        DisWorkCircleMessageActivity all = next(unread, DisWorkCircleMessageActivity.class);
        // The full list holds both reminders, the comment and the like, and shows no more control.
        list = rows(all, 2);
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.dis_message_more).getVisibility());
        CircleMessageAdapter adapter = (CircleMessageAdapter) list.getAdapter();
        // The first call's result is discarded; only the advance it makes matters, so the second
        // call must report page 3.
        adapter.getPage(false);
        assertEquals(3, adapter.getPage(false).getPageNo()); // the next page, each time
        // A holder is created and bound by hand to test view reuse: a row with a picture, then a
        // shared-knowledge row on the same holder, must clear the image; the two added rows are
        // removed afterwards so later row counts match the server.
        MessageCircleViewHolder holder = (MessageCircleViewHolder) adapter.onCreateViewHolder(list, 0);
        Gson gson = new Gson();
        adapter.getDatas().add(gson.fromJson("{messagePic: '/p/1.jpg'}", ColleagueComment.class));
        adapter.getDatas().add(gson.fromJson("{imColleagueShare: {resourceType: KM}}", ColleagueComment.class));
        adapter.onBindViewHolder(holder, 2);
        holder.disMessageContentIv.setImageDrawable(new ColorDrawable()); // its picture has loaded
        adapter.onBindViewHolder(holder, 3); // the KM placeholder, not the old picture
        assertNull(holder.disMessageContentIv.getDrawable());
        adapter.getDatas().subList(2, 4).clear();

        // Deleting the first row hides only that comment's reminder on the server.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.message_delete).performClick();
        rows(all, 1);
        assertTrue(server.reminders.stream().anyMatch(r -> r.hidden && r.commentId.equals(c)));
        assertFalse(server.reminders.stream().allMatch(r -> r.hidden));

        // The title button asks in a DisMessageDialog; confirming clears the list and hides every
        // reminder on the server.
        click(all, R.id.dis_title_right);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof DisMessageDialog);
        d.findViewById(R.id.dis_delete_ok).performClick();
        rows(all, 0);
        assertTrue(server.reminders.stream().allMatch(r -> r.hidden));
    }

    private static DisWorkCircleActivity openCircle() {
        IndexActivity index = login("zhangsan", "123456");
        click(index, R.id.screen_circle);
        return next(index, DisWorkCircleActivity.class);
    }

    private static DisMenuDialog menu(Activity history) {
        click(history, R.id.dis_history_today_post_btn);
        return (DisMenuDialog) ShadowDialog.getLatestDialog();
    }

    /** The permission asked for is granted; the request's answer comes back to the activity. */
    private static void allow(Activity a, String permission) {
        // Only the first requested permission is checked; the grant is applied to the application
        // before the answer is delivered, so a later permission check sees it.
        assertEquals(permission, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        // The permission request shows up as an activity started for result, so the answer goes
        // back through receiveResult with the platform's permission-name and result extras.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{permission})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_GRANTED}));
    }

    /** Answers the album the activity opened with a real file; returns its path. */
    private static String pick(Activity a) throws Exception {
        Intent album = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // A real temporary file is created so the returned URI points to something on disk; its
        // path is what the server should later receive.
        File f = File.createTempFile("pic", ".jpg");
        shadowOf(a).receiveResult(album, RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        return f.getPath();
    }

    private static RecyclerView rows(Activity a, int n) {
        RecyclerView list = a.findViewById(R.id.dis_list);
        // Both counts must match, because the adapter can hold the rows before the RecyclerView
        // has laid out children for them.
        waitFor(() -> list.getAdapter().getItemCount() == n && list.getChildCount() == n);
        return list;
    }
}
