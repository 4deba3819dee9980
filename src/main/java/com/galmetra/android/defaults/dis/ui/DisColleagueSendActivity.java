/*
 * Composes and posts a colleague-circle message made of text and images. onCreate first fills the
 * static album and camera path lists from Intent extras, then merges them into gridImgPathList,
 * which the grid adapter shares, and wires the publish button and text watcher. Album results
 * append to both the album list and the grid list and redraw the grid. publishColleagueMessage
 * sends the encoded text and every grid path through DiscoverService, and closes the page on
 * success. The static fields are null until onCreate has run.
 */
package com.galmetra.android.defaults.dis.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.DecodeUtils;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.dis.adapter.SendColleagueAdapter;
import com.galmetra.android.defaults.dis.api.DiscoverService;
import com.galmetra.android.defaults.dis.constants.DisConstants;
import com.galmetra.android.defaults.tam.util.TamUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;

/**
 * 同事圈发布动态页面
 */
public class DisColleagueSendActivity extends BaseAppCompatActivity {
    /**
     * Replaced by each publish call with the subscription of that upload request.
     */
    protected Subscription mSubscription;

    /**
     * Album picks; onActivityResult appends here as well as to gridImgPathList.
     */
    public static ArrayList<String> photoImgPathList;
    /**
     * Camera paths taken from the intent; passed with photoImgPathList to TamUtil.openSystemAlbum.
     */
    public static ArrayList<String> cameraImgPathList;
    /** 表格中显示的全部图片，与 SendColleagueAdapter 共用同一列表 */
    public static ArrayList<String> gridImgPathList;
    /**
     * Static view references, replaced on every onCreate; updatePostAlpha reads both of them.
     */
    public static EditText contentEditText;
    public static TextView PostTx;

    private SendColleagueAdapter sendAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dis_colleague_send_activity);
        // getPathList never returns null, so the copy and addAll below always have real lists to
        // work on.
        photoImgPathList = getPathList(DisConstants.PHOTO_IMG_PATH_LIST);
        cameraImgPathList = getPathList(DisConstants.CAMERA_IMG_PATH_LIST);
        // A separate list, so the grid holds album photos first and then camera shots; e.g. 2
        // album paths and 1 camera path give a 3-item grid.
        gridImgPathList = new ArrayList<String>(photoImgPathList);
        gridImgPathList.addAll(cameraImgPathList);

        TextView cancelTx = (TextView) findViewById(R.id.dis_title_back);
        cancelTx.setText(R.string.app_cancel);
        initFinishBtn(cancelTx);
        ((TextView) findViewById(R.id.dis_title_text)).setText("发布动态");
        PostTx = (TextView) findViewById(R.id.dis_title_right);
        PostTx.setText(R.string.dis_ui_publish);
        PostTx.setVisibility(View.VISIBLE);
        PostTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publishColleagueMessage();
            }
        });

        contentEditText = (EditText) findViewById(R.id.dis_send_et_content);
        // Only afterTextChanged acts: after every edit it re-evaluates whether the publish button
        // looks active.
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updatePostAlpha();
            }
        });
        // Run once here so the button already starts greyed when the page opens with no text and
        // no images.
        updatePostAlpha();

        GridView gridView = (GridView) findViewById(R.id.dis_send_grid);
        // The adapter gets the same list object, so adding to gridImgPathList and calling
        // notifyDataSetChanged is enough to show a new cell.
        sendAdapter = new SendColleagueAdapter(this, gridImgPathList);
        gridView.setAdapter(sendAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 最后一格为添加图片
                if (position == gridImgPathList.size()) {
                    // Positions 0 to size-1 are image cells, and clicks on them do nothing here;
                    // e.g. with 3 images, only position 3 opens the album. Both current path lists
                    // are handed to TamUtil.openSystemAlbum.
                    TamUtil.openSystemAlbum(DisColleagueSendActivity.this, cameraImgPathList, photoImgPathList);
                }
            }
        });
    }

    /**
     * Returns the extra list itself, or a new empty list when the extra is absent, so callers
     * never get null.
     */
    private ArrayList<String> getPathList(String key) {
        ArrayList<String> list = getIntent().getStringArrayListExtra(key);
        return list == null ? new ArrayList<String>() : list;
    }

    /**
     * 无文字且无图片时发布按钮置灰
     */
    private void updatePostAlpha() {
        // Alpha is 0.6 only when both the text and the grid list are empty, and 1.0 otherwise.
        // Only the look changes: the click listener stays active, and publishColleagueMessage
        // repeats the empty check.
        PostTx.setAlpha(contentEditText.getText().length() == 0 && gridImgPathList.isEmpty() ? 0.6f : 1.0f);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled picks and results without a Uri are ignored, so only a
        // completed album pick adds a cell.
        if (requestCode == DisConstants.IMAGE_REQUEST_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = getImagePath(this, data.getData());
            // The path goes into both lists: photoImgPathList tracks album picks, while
            // gridImgPathList is what the adapter draws and what is uploaded.
            photoImgPathList.add(path);
            gridImgPathList.add(path);
            sendAdapter.notifyDataSetChanged();
            updatePostAlpha();
        }
    }

    /**
     * 相册返回的图片路径：查询 MediaStore 的 DATA 列，查不到时用 uri 的路径
     */
    public static String getImagePath(Context context, Uri uri) {
        // The Uri's own path is kept as the fallback result.
        String path = uri.getPath();
        // Asks the content provider for the DATA column; a null cursor keeps the fallback path.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            // An empty cursor or a null DATA value also keeps the fallback path.
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                path = cursor.getString(0);
            }
            // The cursor is closed on every non-null path, whether a row was found or not.
            cursor.close();
        }
        return path;
    }

    /**
     * 发布动态
     */
    private void publishColleagueMessage() {
        String content = contentEditText.getText().toString().trim();
        // Nothing is sent when the trimmed text is empty and there are no images; e.g. three
        // spaces and no pictures return here.
        if (content.length() == 0 && gridImgPathList.isEmpty()) {
            return;
        }
        // All images, album and camera alike, travel under the single key filePaths; the map holds
        // the live grid list, not a copy.
        Map<String, List<String>> filePaths = new HashMap<String, List<String>>();
        filePaths.put("filePaths", gridImgPathList);
        // The text passes through DecodeUtils.encodeMessage before sending, and
        // RxJavaUtil.applySchedulers is composed in before the Observer subscribes.
        mSubscription = ServiceManager.getService(DiscoverService.class)
                .publishColleagueMessage(DecodeUtils.encodeMessage(content), filePaths)
                .compose(RxJavaUtil.<Boolean>applySchedulers())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the error code obtained from
                        // ThrowableUtil.throwableToAppErrorInfo; the page stays open with the
                        // draft intact.
                        ActivityUtils.showShortToast(DisColleagueSendActivity.this, ThrowableUtil.throwableToAppErrorInfo(e).getErrorCode());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // true shows a toast and closes the page; false keeps the draft and shows
                        // the failure text.
                        if (aBoolean) {
                            ActivityUtils.showShortToast(DisColleagueSendActivity.this, "发布成功");
                            finish();
                        } else {
                            ActivityUtils.showShortToast(DisColleagueSendActivity.this, R.string.discover_colleague_send_failed);
                        }
                    }
                });
    }
}
