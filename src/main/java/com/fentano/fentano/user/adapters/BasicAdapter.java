package com.fentano.fentano.user.adapters;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over a list that subclasses may replace; they supply only getView.
 */
public abstract class BasicAdapter<T> extends BaseAdapter {
    protected List<T> list;

    public BasicAdapter(List<T> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
