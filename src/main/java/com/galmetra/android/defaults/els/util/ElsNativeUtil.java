/*
 * Builds the course detail link, switches its scheme and starts ElsMainActivity with the title,
 * the formatted link and the course info as extras.
 */
package com.galmetra.android.defaults.els.util;

import android.app.Activity;
import android.content.Intent;

import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.els.ui.ElsMainActivity;
import com.galmetra.android.defaults.square.util.MobileAppUtil;

/**
 * 打开课程页面
 */
public class ElsNativeUtil {

    /**
     * 以 protocol（http / https）打开课程详情页
     */
    public static void openElsMainActivity(Activity activity, ElsCourseInfo courseInfo, String protocol) {
        String link = MobileAppUtil.getModelDetailLink("up_my_course", courseInfo.getId());
        link = protocol + link.substring(link.indexOf(':'));
        Intent intent = new Intent(activity, ElsMainActivity.class);
        intent.putExtra("title", courseInfo.getCourseTitle());
        // LinkUtil.getFormatLink receives the rebuilt link and the tag "WorkCircle", and its
        // result becomes the page url.
        intent.putExtra("url", LinkUtil.getFormatLink(link, "WorkCircle"));
        intent.putExtra("ELS", courseInfo);
        activity.startActivity(intent);
    }
}
