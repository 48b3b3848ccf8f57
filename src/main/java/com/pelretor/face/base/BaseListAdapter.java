package com.pelretor.face.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Adapter over the list it is given; subclasses keep that same list and the context, and only
 * supply getView.
 */
public abstract class BaseListAdapter extends BaseAdapter {

    protected ArrayList<?> list;

    public BaseListAdapter(Context context, ArrayList<?> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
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
