/*
 * Lets a user add text to a shared item and publish it to the colleague feed. The item arrives in
 * the "shareKmDetail" intent extra and is shown as a preview. The publish button ignores repeat
 * taps and encodes the text and link. It rejects text over 300 characters, shortens long titles
 * and descriptions, then sends the item through DiscoverService. A true result closes the page and
 * sets AppWebViewActivity.shareConfirm to true. Leaving through the exit dialog sets it to false.
 * The pending request is cancelled in onDestroy.
 */
package com.galmetra.android.defaults.dis.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.business.comp.TbcProgressBar;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.DecodeUtils;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.dis.api.DiscoverService;
import com.galmetra.android.defaults.dis.domain.ColleagueShare;
import com.galmetra.android.defaults.dis.domain.WorkmateCircleItem;
import com.galmetra.android.defaults.dis.view.DisDeleteDialog;
import com.galmetra.android.mc.character.StringUtils;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * 同事分享  (发布状态)页面
 */
public class DisColleagueSendShareActivity extends BaseAppCompatActivity {
    /**
     * Kept so onDestroy can cancel a publish request that is still running.
     */
    protected Subscription mSubscription;

    private EditText shareEditText;
    private TextView shareDescrText;
    private ImageView shareImageCover;
    private TbcProgressBar mTbcProgressBar;
    private WorkmateCircleItem workmateCircleItem;
    private String editContent;
    private ColleagueShare colleagueShare;
    /**
     * Holds the unencoded link, because each publish attempt replaces the link stored in
     * colleagueShare with its encoded form.
     */
    private String shareUrl;
    /**
     * Time of the last accepted publish tap; together with MIN_CLICK_DELAY_TIME this ignores taps
     * that come less than 1000 ms apart.
     */
    private long lastClickTime = 0;
    public static final int MIN_CLICK_DELAY_TIME = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present: initContentInfo and initPostBtn use colleagueShare without a
        // null check.
        colleagueShare = (ColleagueShare) getIntent().getSerializableExtra("shareKmDetail");
        setContentView(R.layout.activity_dis_colleague_send_share_km);
        initReturnBtn();
        // Must run after colleagueShare is read, since the preview title and image come from it.
        initContentInfo();
        initPostBtn();
    }

    /**
     * 标题栏退出按钮
     */
    private void initReturnBtn() {
        TextView returnBtn = (TextView) findViewById(R.id.return_btn);

        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReturnDialog();
            }
        });
    }

    private void initContentInfo() {

        shareEditText = (EditText) findViewById(R.id.dis_share_et_content);
        shareEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Characters left out of 300. For example, 305 characters give -5, shown in the
                // warning colour. Exactly 300 gives 0, shown in the praise_item colour. Any
                // shorter text hides the counter.
                int len = (300 - s.length());
                TextView wordCount = (TextView) findViewById(R.id.dis_share_tv_word_count);

                if (len < 0) {
                    wordCount.setVisibility(View.VISIBLE);
                    wordCount.setText(String.valueOf(len));
                    wordCount.setTextColor(getResources().getColor(R.color.color_FD3259));
                } else if (len == 0) {
                    wordCount.setVisibility(View.VISIBLE);
                    wordCount.setText(String.valueOf(len));
                    wordCount.setTextColor(getResources().getColor(R.color.praise_item));
                } else {
                    wordCount.setVisibility(View.GONE);
                }
            }
        });
        shareImageCover = (ImageView) findViewById(R.id.km_share_img);
        shareDescrText = (TextView) findViewById(R.id.km_share_description);
        editContent = shareEditText.getText().toString();
        shareDescrText.setText(colleagueShare.getShareTitle());
        Glide.with(DisColleagueSendShareActivity.this)
                // 读取图片
                .load(colleagueShare.getImageUrl())
                .into(shareImageCover);
    }

    private void initPostBtn() {
        final TextView postText = (TextView) findViewById(R.id.dis_share_colleague_publish_btn);
        workmateCircleItem = new WorkmateCircleItem();
        mTbcProgressBar = new TbcProgressBar.Builder().createOn(this).build();
        postText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Example: a tap at 4500 ms is accepted. A tap at 5000 ms is 500 ms later, which
                // is under 1000, so it returns early. Only accepted taps move lastClickTime.
                if (System.currentTimeMillis() - lastClickTime < MIN_CLICK_DELAY_TIME) {
                    return;
                } else {
                    lastClickTime = System.currentTimeMillis();
                }
                // The text is trimmed before it is encoded. The 300-character check below uses the
                // untrimmed length.
                workmateCircleItem.setContent(DecodeUtils.encodeMessage(shareEditText.getText().toString().trim()));
                if (shareUrl == null) shareUrl = colleagueShare.getShareUrl(); // encode the plain link on every try
                colleagueShare.setShareUrl(DecodeUtils.encodeMessage(shareUrl));
                workmateCircleItem.setImColleagueShare(colleagueShare);
                //进度条
                mTbcProgressBar.show();
                //分享至动态
                if (shareEditText.getText().length() <= 300) {
                    //进度条
                    mTbcProgressBar.show();
                    initContentInfo();
                    publishColleagueMsgWithShare(workmateCircleItem);
                } else {
                    DisDeleteDialog toastDialog = new DisDeleteDialog(DisColleagueSendShareActivity.this,
                            "", null, "字数应该在300字以内", ResourcesUtils.getString(R.string.ok));
                    toastDialog.show();
                    mTbcProgressBar.dismiss();
                }
            }
        });
    }

    /**
     * 分享至动态
     *
     * @param workmateCircleItem
     */
    private void publishColleagueMsgWithShare(final WorkmateCircleItem workmateCircleItem) {
        // Runs just before the request, so the shortened title and description are the ones sent.
        truncateShareTexts(workmateCircleItem);
        DiscoverService service = ServiceManager.getService(DiscoverService.class);
        Observable<Boolean> observable = service.publishColleagueMsgWithShare(workmateCircleItem);
        mSubscription = observable.compose(RxJavaUtil.<Boolean>applySchedulers()).
                subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The progress bar is hidden first, so a failed request does not leave the
                        // screen blocked.
                        if (mTbcProgressBar != null) {
                            mTbcProgressBar.dismiss();
                        }
                        // 获取app错误信息,然后展示相应错误提示
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        Log.e("errorThrowable", errorInfo.getCause() + errorInfo.getErrorCode());
                        // Toast显示错误码
                        ActivityUtils.showShortToast(DisColleagueSendShareActivity.this, errorInfo.getErrorCode());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // True means the item was published; false keeps the page open so the user
                        // can try again.
                        if (aBoolean) {
                            //判断分享类型，如果是学习账单就不显示分享成功的弹窗
                            if (!workmateCircleItem.getImColleagueShare().getResourceType().equals("STUDY_BILL")) {
                                ActivityUtils.showShortToast(DisColleagueSendShareActivity.this, "分享成功");
                            }
                            closeAfterShare();
                        } else {
                            mTbcProgressBar.dismiss();
                            ActivityUtils.showShortToast(DisColleagueSendShareActivity.this, R.string.discover_colleague_send_failed);
                        }
                    }
                });
    }

    /**
     * 截断过长的分享标题和描述
     */
    private void truncateShareTexts(WorkmateCircleItem workmateCircleItem) {
        String title = workmateCircleItem.getImColleagueShare().getShareTitle();
        String description = workmateCircleItem.getImColleagueShare().getShareDescription();
        // Null or blank texts are left as they are. Titles over 300 characters and descriptions
        // over 1500 are cut short.
        if (StringUtils.isNotBlank(title)) {
            if (title.length() > 300) {
                title = title.substring(0, 299);
                workmateCircleItem.getImColleagueShare().setShareTitle(title);
            }
        }
        if (StringUtils.isNotBlank(description)) {
            if (description.length() > 1500) {
                description = description.substring(0, 1499);
                workmateCircleItem.getImColleagueShare().setShareDescription(description);
            }
        }
    }

    private void showReturnDialog() {
        String content = "退出此次编辑？";
        TbcDialog dialog = new TbcDialog.Builder()
                .context(this)
                .setContent(content)
                .setBtnList(new String[]{"取消", "退出"})
                .setBtnSelectListener(new TbcDialog.BtnSelectListener() {
                    @Override
                    public void itemSelected(String item, int position, Dialog dialog) {
                        // Position 0 is "取消" and only closes the dialog. Position 1 is "退出": it
                        // leaves the page and records that nothing was shared.
                        if (position == 0) {
                            dialog.dismiss();
                        } else if (position == 1) {
                            dialog.dismiss();
                            AppWebViewActivity.shareConfirm = false;
                            finish();
                        }
                    }
                }).build();
        dialog.show();

    }

    /**
     * 关闭进度条并结束页面
     */
    private void closeAfterShare() {
        if (mTbcProgressBar != null) {
            mTbcProgressBar.dismiss();
        }
        // Static flag on AppWebViewActivity that records the outcome: true after a publish, false
        // when the user exits.
        AppWebViewActivity.shareConfirm = true;
        finish();
    }

    //监听 返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the same exit dialog as the title bar's return button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The exit dialog is shown and decides; the key goes no further.
            showReturnDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops the publish callbacks from showing toasts or calling finish on a
        // destroyed activity.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

}
