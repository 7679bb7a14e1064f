package com.caldatec.sixcourse.bean;

import java.util.List;

/**
 * Reply of getTopicOnlines: the online total and one entry per client; each entry is the JSON
 * text of an object whose "t" tells the client type.
 */
public class OnlinesBean {

    private int total;
    private List<String> list;

    public int getTotal() {
        return total;
    }

    public List<String> getList() {
        return list;
    }
}
