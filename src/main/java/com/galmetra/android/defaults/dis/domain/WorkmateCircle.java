package com.galmetra.android.defaults.dis.domain;

/**
 * Answer of getUnReadCountAndLastFace, which the app does not call.
 */
public class WorkmateCircle {
}
