// Stand-in for the Umeng share SDK (not served): the share platforms, each with its board label.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only these platforms exist here; Umeng's enum also has others, such as SINA, QQ and QZONE.
     */
    WEIXIN("微信"), WEIXIN_CIRCLE("朋友圈"), MORE("更多"), SMS("短信"), EMAIL("邮件"),
    FLICKR("Flickr"), FOURSQUARE("Foursquare"), TUMBLR("Tumblr"), POCKET("Pocket"),
    PINTEREST("Pinterest"), LINKEDIN("LinkedIn"), INSTAGRAM("Instagram"),
    GOOGLEPLUS("Google+"), YNOTE("有道云笔记"), EVERNOTE("印象笔记");

    private final String mShowWord;

    SHARE_MEDIA(String showWord) {
        mShowWord = showWord;
    }

    public String getShowWord() {
        return mShowWord;
    }
}
