/*
 * Binds a list of ChannelBean packs to rows of the item_cover layout: the cover comes from the
 * shared ImageLoader, the name is the title and the click total is the subtitle. Rows are recycled
 * through a ViewHolder kept in the view's tag, so the three findViewById lookups run only when a
 * row is first inflated.
 */
package com.pelretor.face.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelretor.face.R;
import com.pelretor.face.base.BaseListAdapter;
import com.pelretor.face.bean.ChannelBean;
import com.pelretor.face.util.DisplayOption;
import com.pelretor.face.util.ListUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ChannelAdapter extends BaseListAdapter {

    private Context context;
    private ArrayList<ChannelBean> channelBeans;

    public ChannelAdapter(Context context, ArrayList<?> list) {
        super(context, list);
        this.context = context;
        // Unchecked cast: the list must hold only ChannelBean objects, or reading an element in
        // getView throws ClassCastException.
        this.channelBeans = (ArrayList<ChannelBean>) list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // With no recycled row, a new one is inflated and its holder attached via setTag;
        // otherwise the holder saved earlier is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cover, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_cover = (ImageView) convertView.findViewById(R.id.iv_cover);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_subTitle = (TextView) convertView.findViewById(R.id.tv_subTitle);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null or empty list, or a null entry, leaves the row unbound.
        if (!ListUtils.isEmpty(channelBeans)) {
            ChannelBean bean = channelBeans.get(position);
            if (bean != null) {
                ImageLoader.getInstance().displayImage(bean.poster, viewHolder.iv_cover, DisplayOption.getOptions());
                viewHolder.tv_title.setText(bean.name);
                // The subtitle is the fixed label followed by the count, e.g. totalClick 1200
                // gives "下载量：1200".
                viewHolder.tv_subTitle.setText("下载量：" + bean.totalClick);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView iv_cover;
        TextView tv_title;
        TextView tv_subTitle;
    }
}
