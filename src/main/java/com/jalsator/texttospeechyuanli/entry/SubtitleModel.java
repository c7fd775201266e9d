/*
 * One subtitle entry with start and end ints, a node number, text and two float positions, left
 * and right. It implements raw Comparable so lists of entries can be sorted by start. setNode is
 * the only setter, so node is the one field that can change after construction.
 */
package com.jalsator.texttospeechyuanli.entry;

public class SubtitleModel implements Comparable{
    private int start;
    private int end;
    private int node;
    private float left;
    private float right;
    private String context;

    /**
     * Leaves all numbers at 0 and context null.
     */
    public SubtitleModel() {

    }

    public SubtitleModel(int start, int end, String context) {
        this.start = start;
        this.end = end;
        this.context = context;
    }

    public SubtitleModel(int node, int start, int end, String context) {
        this.node = node;
        this.start = start;
        this.end = end;
        this.context = context;
    }

    public SubtitleModel(int node, int start, int end, String context, float left, float right) {
        this.node = node;
        this.start = start;
        this.end = end;
        this.context = context;
        this.left = left;
        this.right = right;
    }

    public float getRight() {
        return right;
    }

    public float getLeft() {
        return left;
    }

    public int getNode() {
        return node;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public String getContext() {
        return context;
    }

    public void setNode(int node) {
        this.node = node;
    }

    @Override
    public String toString() {
        return "SubtitleModel{" +
                "node=" + node +
                ", start=" + start +
                ", end=" + end +
                ", context='" + context + '\'' +
                '}';
    }

    /**
     * Orders by start only. With starts 300 and 500, the 500 entry returns 1 and the 300 entry
     * returns -1. Two different objects with equal starts both return -1, so only an object
     * compared with itself gives 0. Any argument that is not a SubtitleModel throws
     * ClassCastException at the cast.
     */
    @Override
    public int compareTo(Object o) {
        if (this == o) {
           return 0;
        } else {
            SubtitleModel subtitleModel = (SubtitleModel) o;
            if (this.getStart() > subtitleModel.getStart()) {
                return 1;
            } else {
                return -1;
            }
        }
    }
}
