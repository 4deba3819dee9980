// Stand-in for the Umeng share SDK (not served): open() shows a plain board dialog (the displayed
// platforms, then the added buttons); share() hands title, text and link to Android's share sheet.
package com.umeng.socialize;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private final Activity mActivity;
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private final List<String[]> mButtons = new ArrayList<>();
    private ShareBoardlistener mBoardListener;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mCallback;
    private String mTitle;
    private String mText;
    private String mTargetUrl;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    /** showword and icon name the app's string and drawable; grayicon is not drawn here. */
    public ShareAction addButton(String showword, String keyword, String icon, String grayicon) {
        mButtons.add(new String[]{showword, keyword, icon});
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        mBoardListener = listener;
        return this;
    }

    public void open() {
        Dialog dialog = new Dialog(mActivity);
        dialog.setTitle("分享到");
        LinearLayout board = new LinearLayout(mActivity);
        board.setOrientation(LinearLayout.VERTICAL);
        for (SHARE_MEDIA media : mDisplayList) {
            // Platform entries get no icon here (0) and are plain text rows in a dialog, unlike
            // Umeng's share board, which draws each platform's own icon.
            addEntry(board, dialog, media.name().toLowerCase(), media.getShowWord(), 0, media);
        }
        Resources res = mActivity.getResources();
        String pkg = mActivity.getPackageName();
        for (String[] button : mButtons) {
            addEntry(board, dialog, button[1], res.getString(res.getIdentifier(button[0], "string", pkg)),
                    res.getIdentifier(button[2], "drawable", pkg), null);
        }
        dialog.setContentView(board);
        dialog.show();
    }

    private void addEntry(LinearLayout board, final Dialog dialog, String keyword, String showWord,
                          int icon, final SHARE_MEDIA media) {
        final SnsPlatform platform = new SnsPlatform();
        platform.mKeyword = keyword;
        platform.mShowWord = showWord;
        TextView entry = new TextView(mActivity);
        entry.setText(showWord);
        entry.setTextSize(16);
        entry.setPadding(48, 32, 48, 32);
        entry.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        entry.setCompoundDrawablePadding(24);
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mBoardListener.onclick(platform, media);
            }
        });
        board.addView(entry);
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        mCallback = callback;
        return this;
    }

    public ShareAction withTitle(String title) {
        mTitle = title;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        mTargetUrl = targetUrl;
        return this;
    }

    /** The share sheet takes text only, so the image is not passed on. */
    public ShareAction withMedia(UMImage media) {
        return this;
    }

    public void share() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, mTitle);
        send.putExtra(Intent.EXTRA_TEXT, (mText == null ? "" : mText + "\n") + mTargetUrl);
        try {
            if (send.resolveActivity(mActivity.getPackageManager()) == null) {
                throw new ActivityNotFoundException("没有可以分享的应用");
            }
            mActivity.startActivity(Intent.createChooser(send, mPlatform.getShowWord()));
            // Reported as a success as soon as the chooser is started, whether or not anything is
            // sent, while the Umeng SDK calls onResult only after the platform reports the share
            // done; onCancel is never called here.
            mCallback.onResult(mPlatform);
        } catch (ActivityNotFoundException e) {
            mCallback.onError(mPlatform, e);
        }
    }
}
