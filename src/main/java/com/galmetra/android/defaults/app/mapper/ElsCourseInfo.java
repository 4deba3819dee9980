/*
 * Course record with an id, a title, a cover image URL and an online flag. It is Serializable so
 * it can be put in intents and bundles, and its serialized form depends on the field names, so
 * renaming a field breaks existing data. online has only a setter.
 */
package com.galmetra.android.defaults.app.mapper;

import java.io.Serializable;

/**
 * 课程信息
 */
public class ElsCourseInfo implements Serializable {

    private String id;
    private String courseTitle;
    private String coverImgUrl;
    private boolean online;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
