/*
 * Supplies a BaseAdapter's count, item and id from one list, so subclasses only build the rows.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * A ListView adapter over a list; subclasses write getView.
 */
public abstract class MyBaseAdapter extends BaseAdapter {

    private final List<?> list;

    public MyBaseAdapter(List<?> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
