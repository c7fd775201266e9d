/*
 * A read-only value for one feedback message: its time, text and type have getters but no setters
 * or constructor, so nothing in this class ever writes them.
 */
package com.example.feedback.service.entity;

/**
 * One message of a feedback conversation. type 2 is shown on the left (a reply), any other type on
 * the right.
 */
public class ReplyBean {
    private String addtime;
    private String describe;
    private int type;

    public String getAddtime() {
        return addtime;
    }

    public String getDescribe() {
        return describe;
    }

    public int getType() {
        return type;
    }
}
