/*
 * Shows one user's message history and starts a new post from the camera or the album. The user id
 * arrives in the CREATEBY extra and filters the query on every resume; loading goes through the
 * shared DisWorkCircleActivity.loadPage and the presenter. Granted camera and storage permissions
 * open the matching source, and their activity results launch DisColleagueSendActivity with the
 * chosen paths. Static path lists carry state between these callbacks.
 */
package com.galmetra.android.defaults.dis.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.galmetra.android.defaults.dis.adapter.CircleHistoryAdapter;
import com.galmetra.android.defaults.dis.api.DiscoverService;
import com.galmetra.android.defaults.dis.constants.DisConstants;
import com.galmetra.android.defaults.dis.domain.ColleagueComment;
import com.galmetra.android.defaults.dis.domain.CommentConfig;
import com.galmetra.android.defaults.dis.domain.WorkmateCircleItem;
import com.galmetra.android.defaults.dis.presenter.CirclePresenter;
import com.galmetra.android.defaults.dis.view.DisCircleContract;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.Page;

import java.util.ArrayList;
import java.util.List;


/**
 * 同事圈个人历史页面
 */
public class DisWorkCircleHistoryActivity extends BaseAppCompatActivity implements DisCircleContract.View<WorkmateCircleItem> {

    /** 拍照图片路径（TamUtil.openCamera 返回） */
    public static List<String> cameraPicList;
    /**
     * Created fresh when storage permission is granted, then filled by the album result, so it
     * must be set before an IMAGE_REQUEST_CODE result arrives.
     */
    public static ArrayList<String> photoImgPathList;
    /**
     * Created together with photoImgPathList and passed to TamUtil.openSystemAlbum.
     */
    public static ArrayList<String> cameraImgPathList;

    /**
     * User id from the intent; it is given to the adapter and used as the query's createBy.
     */
    private String createBy;
    private CircleHistoryAdapter historyAdapter;
    private CirclePresenter<WorkmateCircleItem> presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dis_list_activity);
        createBy = getIntent().getStringExtra(CircleAdapter.CREATEBY);
        String name = getIntent().getStringExtra(CircleAdapter.NAME);
        ((TextView) findViewById(R.id.dis_title_text)).setText(StringUtils.isBlank(name) ? "我的同事圈" : name);
        initFinishBtn(findViewById(R.id.dis_title_back));
        presenter = new CirclePresenter<WorkmateCircleItem>(this);
        historyAdapter = new CircleHistoryAdapter(this);
        historyAdapter.setUserId(createBy);
        historyAdapter.setCirclePresenter(presenter);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.dis_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(historyAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh query object is built on each resume, carrying only createBy, so the list
        // reloads after a post.
        WorkmateCircleItem queryCondition = new WorkmateCircleItem();
        queryCondition.setCreateBy(createBy);
        DisWorkCircleActivity.loadPage(this, presenter, ServiceManager.getService(DiscoverService.class)
                .searchUserMessagePage(queryCondition, loadDataForPage(new Page<WorkmateCircleItem>())));
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is dropped before the request code is checked.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == DisConstants.CAMERA_REQUEST_CODE) {
            Intent intent = new Intent(this, DisColleagueSendActivity.class);
            // The copy is needed because putStringArrayListExtra takes an ArrayList. cameraPicList
            // holds what TamUtil.openCamera returned after camera permission was granted.
            intent.putStringArrayListExtra(DisConstants.CAMERA_IMG_PATH_LIST, new ArrayList<String>(cameraPicList));
            startActivity(intent);
        } else if (requestCode == DisConstants.IMAGE_REQUEST_CODE && data != null && data.getData() != null) {
            // The picked Uri is resolved to a file path and appended to the list created in
            // onRequestPermissionsResult.
            photoImgPathList.add(DisColleagueSendActivity.getImagePath(this, data.getData()));
            Intent intent = new Intent(this, DisColleagueSendActivity.class);
            intent.putStringArrayListExtra(DisConstants.PHOTO_IMG_PATH_LIST, photoImgPathList);
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Denied or empty results stop here; only the first permission's result is checked.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // 1：相机权限，3：存储权限（见 CircleHistoryAdapter）
        if (requestCode == 1) {
            // The returned list is kept for the CAMERA_REQUEST_CODE result in onActivityResult.
            cameraPicList = TamUtil.openCamera(this);
        } else if (requestCode == 3) {
            // Fresh lists for every album trip, so earlier picks are dropped; e.g. a second trip
            // starts empty and sends a single path.
            photoImgPathList = new ArrayList<String>();
            cameraImgPathList = new ArrayList<String>();
            TamUtil.openSystemAlbum(this, cameraImgPathList, photoImgPathList);
        }
    }

    @Override
    public Page<WorkmateCircleItem> loadDataForPage(Page<WorkmateCircleItem> page) {
        page.setPageNo(1);
        page.setPageSize(20);
        return page;
    }

    @Override
    public void update2loadData(boolean pullToRefresh, Page<WorkmateCircleItem> page) {
        historyAdapter.setDatas(page.getRows());
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void update2MessageUserDetail(UserInfo userInfo) {
        // Stores the user details on the adapter and redraws the list.
        historyAdapter.setUserInfo(userInfo);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * This and the remaining view callbacks do nothing on this page.
     */
    @Override
    public void update2DeleteCircle(String id) {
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
