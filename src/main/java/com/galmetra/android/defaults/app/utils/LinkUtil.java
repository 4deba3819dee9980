/*
 * Builds app-specific URLs from MainApplication, DeviceInfoUtil, AppInfoUtil and
 * AppWebViewActivity values read at call time. getFormatLink appends app, terminal, origin, corp,
 * session and version query parameters, keeping any '#' fragment after them. getLinkUrl inserts
 * channel and device parameters straight after the '?'. Values are appended as they are, without
 * URL encoding.
 */
package com.galmetra.android.defaults.app.utils;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.mc.util.AppInfoUtil;

public class LinkUtil {
    public static String getFormatLink(String link,String from){
        StringBuilder sb=new StringBuilder();
            // With a fragment, the parameters go before the '#', so "h/p?a=1#/v" with from "F"
            // becomes
            // "h/p?a=1&app_id=example_app&terminal=app&mobileType=android&from=F&corp_code=C&eln_session_id=S&cloud_version=V#/v".
            if(link.contains("#")){
                // Split at the first '#' only: the fragment keeps any further '#', and a link
                // ending in "#" gets an empty one.
                String []arr = link.split("#", 2);
                if(arr.length==2){
                    sb.append(arr[0]);
                    // Only the part before '#' is checked for '?', so a '?' that appears only
                    // inside the fragment still yields '?' here.
                    if(arr[0]==null||arr[0].contains("?")){
                        sb.append("&");
                    }else {
                        sb.append("?");
                    }
                    sb.append("app_id=");
                    sb.append("example_app");
                    sb.append("&");
                    sb.append("terminal=app");
                    sb.append("&");
                    sb.append("mobileType=android");
                    sb.append("&");
                    sb.append("from=");
                    sb.append(from);
                    sb.append("&");
                    sb.append("corp_code=");
                    sb.append(MainApplication.getCorpCode());
                    sb.append("&");
                    sb.append("eln_session_id=");
                    sb.append(MainApplication.getSessionId());
                    // "myKm" is searched in the whole link, fragment included, and device_info and
                    // os_version are added only in this fragment branch, never in the branch
                    // without '#'.
                    if(link.contains("myKm")){
                        sb.append("&device_info="+ DeviceInfoUtil.getDeviceInfo());
                        sb.append("&os_version="+DeviceInfoUtil.getPhoneOsVersion());
                    }
                    sb.append("&");
                    sb.append("cloud_version=");
                    sb.append(AppInfoUtil.getVersionName(MainApplication.getInstance()));
                    sb.append("#");
                    sb.append(arr[1]);
                }
            }else {
                // Without '#', the same parameters (minus the device fields) go at the end, so
                // "h/p" becomes "h/p?app_id=example_app&...&cloud_version=V".
                sb.append(link);
                if(link==null||link.contains("?")){
                    sb.append("&");
                }else {
                    sb.append("?");
                }
                sb.append("app_id=");
                sb.append("example_app");
                sb.append("&");
                sb.append("terminal=app");
                sb.append("&");
                sb.append("mobileType=android");
                sb.append("&");
                sb.append("from=");
                sb.append(from);
                sb.append("&");
                sb.append("corp_code=");
                sb.append(MainApplication.getCorpCode());
                sb.append("&");
                sb.append("eln_session_id=");
                sb.append(MainApplication.getSessionId());
                sb.append("&");
                sb.append("cloud_version=");
                sb.append(AppInfoUtil.getVersionName(MainApplication.getInstance()));
            }
        return sb.toString();
    }

    /**
     * 对URL增加 channel、channel_id、device_info（设备指纹）、os_version（操作系统版本）四个参数。
     */
    public static String getLinkUrl(String url) {
        // The new parameters are placed before the existing query, so "h/p?a=1" becomes
        // "h/p?channel=X&channel_id=Y&device_info=D&os_version=O&a=1". A URL without '?' is
        // returned unchanged, and one ending in '?' ends in '&'.
        int question_index = url.indexOf("?");
        if(-1 != question_index) {
            StringBuilder builder = new StringBuilder(url.substring(0, question_index + 1));
            builder.append("channel=" + AppWebViewActivity.channel);
            builder.append("&channel_id=" + AppWebViewActivity.channelId);
            builder.append("&device_info=" + DeviceInfoUtil.getDeviceInfo());
            builder.append("&os_version=" + DeviceInfoUtil.getPhoneOsVersion()).append("&" + url.substring(question_index + 1, url.length()));
            url = builder.toString();
        }
        return url;
    }

}
