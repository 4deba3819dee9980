package com.galmetra.android.defaults.tam.domain;

/**
 * 运营活动信息（listOperationalActivityInfo 的列表项；目前没有调用方读取其字段）
 */
public class ActInfo {
}
