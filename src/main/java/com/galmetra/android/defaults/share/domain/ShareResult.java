/*
 * A holder for two strings, the share state and the platform name, which callers fill through the
 * setters.
 */
package com.galmetra.android.defaults.share.domain;

/**
 * 分享结果：状态（success / fail / cancel）及分享平台
 */
public class ShareResult {
    private String shareState;
    private String shareType;

    public void setShareState(String shareState) {
        this.shareState = shareState;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }
}
