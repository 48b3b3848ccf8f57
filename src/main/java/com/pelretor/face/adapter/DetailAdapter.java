/*
 * Binds a list of ImageBean entries to item_detail rows, each showing one image loaded from the
 * bean's url through the shared ImageLoader with DisplayOption's options. Recycled rows reuse the
 * ImageView cached in a ViewHolder stored as the view's tag.
 */
package com.pelretor.face.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelretor.face.R;
import com.pelretor.face.base.BaseListAdapter;
import com.pelretor.face.bean.ImageBean;
import com.pelretor.face.util.DisplayOption;
import com.pelretor.face.util.ListUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class DetailAdapter extends BaseListAdapter {

    private Context context;
    private ArrayList<ImageBean> imageBeans;

    public DetailAdapter(Context context, ArrayList<?> list) {
        super(context, list);
        this.context = context;
        // Unchecked cast: every element must be an ImageBean, or getView fails when it reads the
        // entry.
        this.imageBeans = (ArrayList<ImageBean>) list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when none is recycled, and its holder is stored with setTag
        // for later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_detail, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_cover = (ImageView) convertView.findViewById(R.id.iv_cover);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Rows are bound only for a non-empty list and a non-null entry at this position.
        if (!ListUtils.isEmpty(imageBeans)) {
            ImageBean bean = imageBeans.get(position);
            if (bean != null) {
                ImageLoader.getInstance().displayImage(bean.url, viewHolder.iv_cover, DisplayOption.getOptions());
            }
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView iv_cover;
    }
}
