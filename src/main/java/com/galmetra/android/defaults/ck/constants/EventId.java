/*
 * Holds fixed event ID strings, grouped as entry points, course actions and module entry, and has
 * no behavior of its own.
 */
package com.galmetra.android.defaults.ck.constants;

public class EventId {

    //CMS入口：APP导航栏“发现”对应的事件ID为FIND；AR识物对应的事件ID为AR
    public static final String CHANNEL="FIND";
    public static final String ENTRANCE_SEE="AR";
    // 入口
    public static final String ENTRANCE_PUSH = "entrance_push";
    /**
     * The entrance IDs are lower-case snake-case literals, unlike the upper-case FIND and AR
     * values above.
     */
    public static final String ENTRANCE_BANNER = "entrance_banner";
    public static final String ENTRANCE_SCAN = "entrance_scan";
    public static final String ENTRANCE_SHAKE = "entrance_shake";
    public static final String ENTRANCE_START = "entrance_start";

    //课程点击
    public static final String COURSE_SEARCH = "course_search";
    public static final String MY_CARDS = "my_cards";
    public static final String COURSE_PLAY = "course_play";
    public static final String COURSE_FROM = "course_from";

    //进入模块
    public static final String MODULE_ENTER = "module_enter";
}
