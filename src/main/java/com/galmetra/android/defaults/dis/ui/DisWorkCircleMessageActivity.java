/*
 * Lists the current user's circle notices and lets them be deleted one at a time or all at once.
 * The ISREAD extra sets both the adapter's read flag and the query's isRead filter. The query runs
 * once in onCreate, not on resume. Deletions come back through update2DeleteCircle, which edits
 * the adapter's list in place and redraws it.
 */
package com.galmetra.android.defaults.dis.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.dis.adapter.CircleAdapter;
import com.galmetra.android.defaults.dis.adapter.CircleMessageAdapter;
import com.galmetra.android.defaults.dis.api.DiscoverService;
import com.galmetra.android.defaults.dis.domain.ColleagueComment;
import com.galmetra.android.defaults.dis.domain.CommentConfig;
import com.galmetra.android.defaults.dis.presenter.CirclePresenter;
import com.galmetra.android.defaults.dis.view.DisCircleContract;
import com.galmetra.android.mc.comp.listview.Page;

import java.util.Iterator;


/**
 * 同事圈消息提醒页面
 */
public class DisWorkCircleMessageActivity extends BaseAppCompatActivity implements DisCircleContract.View<ColleagueComment> {

    /** 清空按钮，监听由 CircleMessageAdapter 设置 */
    public static TextView deleteAll;

    private CircleMessageAdapter messageAdapter;
    private CirclePresenter<ColleagueComment> presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dis_list_activity);
        // "false" 只查未读消息，否则查全部
        String isRead = getIntent().getStringExtra(CircleAdapter.ISREAD);
        ((TextView) findViewById(R.id.dis_title_text)).setText("消息");
        initFinishBtn(findViewById(R.id.dis_title_back));
        // Static, and replaced on every onCreate.
        deleteAll = (TextView) findViewById(R.id.dis_title_right);
        deleteAll.setText("清空");
        deleteAll.setVisibility(View.VISIBLE);

        presenter = new CirclePresenter<ColleagueComment>(this);
        messageAdapter = new CircleMessageAdapter(this);
        // Any value other than the string false, including a missing extra, sets read to true;
        // e.g. null gives true and "false" gives false.
        messageAdapter.setRead(!"false".equals(isRead));
        messageAdapter.setCirclePresenter(presenter);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.dis_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(messageAdapter);

        ColleagueComment queryCondition = new ColleagueComment();
        // The raw extra, possibly null, is sent as the isRead filter.
        queryCondition.setIsRead(isRead);
        // loadDataForPage returns its argument unchanged, so the page number and size come from
        // messageAdapter.getPage(true).
        DisWorkCircleActivity.loadPage(this, presenter, ServiceManager.getService(DiscoverService.class)
                .searchImColleagueCommentPage(queryCondition, loadDataForPage(messageAdapter.getPage(true))));
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public Page<ColleagueComment> loadDataForPage(Page<ColleagueComment> page) {
        // No paging values are set here; the page is passed through as it came.
        return page;
    }

    @Override
    public void update2loadData(boolean pullToRefresh, Page<ColleagueComment> page) {
        // Replaces the adapter's data with this page's rows.
        messageAdapter.setDatas(page.getRows());
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void update2DeleteCircle(String id) {
        // "all" 表示清空全部提醒，否则 id 为被删除提醒的 commentId
        if ("all".equals(id)) {
            // Only the local list is cleared here.
            messageAdapter.getDatas().clear();
        } else {
            // Every notice whose commentId equals id is removed; id must not be null.
            Iterator<ColleagueComment> iterator = messageAdapter.getDatas().iterator();
            while (iterator.hasNext()) {
                if (id.equals(iterator.next().getCommentId())) {
                    iterator.remove();
                }
            }
        }
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * This and the remaining view callbacks do nothing on this page.
     */
    @Override
    public void update2MessageUserDetail(UserInfo userInfo) {
    }

    @Override
    public void update2DeleteComment(int circlePos, String commentColleagueId) {
    }

    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
    }

    @Override
    public void update2AddFavorite(int circlePos) {
    }

    @Override
    public void update2DeleteFavort(int circlePos, String favortId) {
    }

    @Override
    public void update2AddComment(int circlePos, ColleagueComment commentColleague) {
    }

    @Override
    public void updateUnRead(ColleagueComment colleagueComment) {
    }
}
