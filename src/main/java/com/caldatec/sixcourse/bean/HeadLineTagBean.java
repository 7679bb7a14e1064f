/*
 * Holds the headline tab labels as a list of TagListBean, each wrapping one text string; unlike
 * the whole-reply beans, it has no success flag or message.
 */
package com.caldatec.sixcourse.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Payload of getNewsTagList: the headline tabs. Cached, so Serializable.
 */
public class HeadLineTagBean implements Serializable {

    private List<TagListBean> tagList;

    public List<TagListBean> getTagList() {
        return tagList;
    }

    public static class TagListBean implements Serializable {

        private String text;

        public String getText() {
            return text;
        }
    }
}
