/*
 * Shows the colleague-circle feed and applies the presenter's callbacks to it. onCreate builds the
 * presenter and adapter and wires the send button of the comment box. onResume reloads the first
 * page and the unread badge each time the page is shown. The update2 methods edit the adapter's
 * list in place and redraw it, and their position arguments index that list. loadPage is static
 * and shared with the history and message pages.
 */
package com.galmetra.android.defaults.dis.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.dis.adapter.CircleAdapter;
import com.galmetra.android.defaults.dis.api.DiscoverService;
import com.galmetra.android.defaults.dis.domain.ColleagueComment;
import com.galmetra.android.defaults.dis.domain.CommentConfig;
import com.galmetra.android.defaults.dis.domain.WorkmateCircleItem;
import com.galmetra.android.defaults.dis.presenter.CirclePresenter;
import com.galmetra.android.defaults.dis.view.DisCircleContract;
import com.galmetra.android.mc.comp.listview.Page;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 同事圈页面
 */
public class DisWorkCircleActivity extends BaseAppCompatActivity implements DisCircleContract.View<WorkmateCircleItem> {

    private CircleAdapter circleAdapter;
    private CirclePresenter<WorkmateCircleItem> presenter;
    private View editTextBody;
    private EditText commentEditText;
    /**
     * Set by updateEditTextBodyVisible, and the send handler reads its messageId, so the box must
     * be opened through that method before anything is sent.
     */
    private CommentConfig commentConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dis_work_circle_activity);
        ((TextView) findViewById(R.id.dis_title_text)).setText("同事圈");
        initFinishBtn(findViewById(R.id.dis_title_back));
        // The presenter is bound to this view here and detached in onDestroy.
        presenter = new CirclePresenter<WorkmateCircleItem>(this);
        circleAdapter = new CircleAdapter(this);
        circleAdapter.setCirclePresenter(presenter);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.dis_circle_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(circleAdapter);

        editTextBody = findViewById(R.id.dis_circle_edit_body);
        commentEditText = (EditText) findViewById(R.id.dis_circle_comment_et);
        findViewById(R.id.dis_circle_send_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed; an empty result returns early and leaves the box open.
                String content = commentEditText.getText().toString().trim();
                if (content.length() == 0) {
                    return;
                }
                presenter.addMessageComment(commentConfig.messageId, commentConfig, content);
                // Passing null both hides the box and clears commentConfig; the text is then
                // emptied for the next comment.
                updateEditTextBodyVisible(View.GONE, null);
                commentEditText.setText("");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so returning from another page refreshes the feed. The
        // request always asks for page 1 with 20 rows, as set by loadDataForPage.
        loadPage(this, presenter, ServiceManager.getService(DiscoverService.class)
                .searchColleagueMessagePage(loadDataForPage(new Page<WorkmateCircleItem>())));
        presenter.getUnreadCountFace();
    }

    /**
     * 请求一页数据，结果回到主线程交给presenter
     */
    static <T> void loadPage(final Activity activity, final CirclePresenter<T> presenter, Call<Page<T>> call) {
        call.enqueue(new Callback<Page<T>>() {
            @Override
            public void onResponse(Call<Page<T>> call, final Response<Page<T>> response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.body() != null) {
                            // The second argument is always true.
                            presenter.loadData(response.body(), true);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<Page<T>> call, Throwable t) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached from this view before the activity is torn down.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public Page<WorkmateCircleItem> loadDataForPage(Page<WorkmateCircleItem> page) {
        // Always page 1 with 20 rows.
        page.setPageNo(1);
        page.setPageSize(20);
        return page;
    }

    @Override
    public void update2loadData(boolean pullToRefresh, Page<WorkmateCircleItem> page) {
        // Replaces the adapter's data with this page's rows.
        circleAdapter.setDatas(page.getRows());
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void update2MessageUserDetail(UserInfo userInfo) {
    }

    @Override
    public void update2DeleteCircle(String id) {
        // Removes every item whose messageId equals id; going through the iterator allows removal
        // during the loop. id must not be null.
        Iterator<WorkmateCircleItem> iterator = circleAdapter.getDatas().iterator();
        while (iterator.hasNext()) {
            if (id.equals(iterator.next().getMessageId())) {
                iterator.remove();
            }
        }
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void update2DeleteComment(int circlePos, String commentColleagueId) {
        // circlePos indexes the adapter list. Every comment whose commentId matches is removed, so
        // the message's comment list must be non-null.
        List<ColleagueComment> comments = circleAdapter.getDatas().get(circlePos).getImColleagueCommentList();
        Iterator<ColleagueComment> iterator = comments.iterator();
        while (iterator.hasNext()) {
            if (commentColleagueId.equals(iterator.next().getCommentId())) {
                iterator.remove();
            }
        }
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig config) {
        // config is stored even when the box is hidden, so hiding with null clears the pending
        // target.
        commentConfig = config;
        editTextBody.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            // config must be non-null when showing. For REPLY the hint names the replied user;
            // e.g. nickname X gives the hint 回复X:.
            if (config.commentType == CommentConfig.Type.REPLY) {
                commentEditText.setHint("回复" + config.replyUser.getNickName() + ":");
            } else {
                commentEditText.setHint("评论");
            }
            commentEditText.requestFocus();
        }
    }

    @Override
    public void update2AddFavorite(int circlePos) {
        // Adds a local agree entry that carries only the current user's name and sets myAgree, so
        // the item updates without a reload; a null agree list is created first.
        WorkmateCircleItem item = circleAdapter.getDatas().get(circlePos);
        ColleagueComment agree = new ColleagueComment();
        agree.setNickName(MainApplication.getUserName());
        if (item.getImColleagueAgreeList() == null) {
            item.setImColleagueAgreeList(new ArrayList<ColleagueComment>());
        }
        item.getImColleagueAgreeList().add(agree);
        item.setMyAgree(true);
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void update2DeleteFavort(int circlePos, String favortId) {
        WorkmateCircleItem item = circleAdapter.getDatas().get(circlePos);
        // Removes only the first entry whose nickname equals favortId, and only when hasFavort()
        // is true; myAgree is cleared in either case.
        if (item.hasFavort()) {
            Iterator<ColleagueComment> iterator = item.getImColleagueAgreeList().iterator();
            while (iterator.hasNext()) {
                if (favortId.equals(iterator.next().getNickName())) {
                    iterator.remove();
                    break;
                }
            }
        }
        item.setMyAgree(false);
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void update2AddComment(int circlePos, ColleagueComment commentColleague) {
        WorkmateCircleItem item = circleAdapter.getDatas().get(circlePos);
        // A null comment list is created before the new comment is appended.
        if (item.getImColleagueCommentList() == null) {
            item.setImColleagueCommentList(new ArrayList<ColleagueComment>());
        }
        item.getImColleagueCommentList().add(commentColleague);
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateUnRead(ColleagueComment colleagueComment) {
        // A null unread count becomes 0; the adapter's count and faceUrl fields are written
        // directly, then the list is redrawn.
        circleAdapter.count = colleagueComment.getUnReadCount() == null ? 0 : colleagueComment.getUnReadCount();
        circleAdapter.faceUrl = colleagueComment.getFaceUrl();
        circleAdapter.notifyDataSetChanged();
    }
}
