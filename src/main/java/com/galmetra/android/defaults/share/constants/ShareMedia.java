/*
 * Filled once when the class loads: every SHARE_MEDIA constant maps to its name in lower case.
 * Locale.ROOT keeps this independent of the device language, so a constant named QQ always gives
 * "qq".
 */
package com.galmetra.android.defaults.share.constants;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 分享平台与其名称的对应
 */
public class ShareMedia {

    public static final Map<SHARE_MEDIA, String> mediaMap = new HashMap<>();

    static {
        for (SHARE_MEDIA media : SHARE_MEDIA.values()) {
            mediaMap.put(media, media.name().toLowerCase(Locale.ROOT));
        }
    }
}
