/*
 * Renders search results, which are ChannelBean packs, in the same item_cover layout as the
 * channel list: cover image via the shared ImageLoader, pack name and click total. A ViewHolder
 * stored in each row's tag caches the three views so recycled rows skip the lookups.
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

public class SearchAdapter extends BaseListAdapter {

    private Context context;
    private ArrayList<ChannelBean> channelBeans;

    public SearchAdapter(Context context, ArrayList<?> list) {
        super(context, list);
        this.context = context;
        // The same list object is kept typed as ChannelBean, so any other element type fails with
        // ClassCastException in getView.
        this.channelBeans = (ArrayList<ChannelBean>) list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates and tags a holder only for a fresh row; otherwise the holder already attached
        // to convertView is read back.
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
        // Nothing is bound when the list is null or empty or the entry is null.
        if (!ListUtils.isEmpty(channelBeans)) {
            ChannelBean bean = channelBeans.get(position);
            if (bean != null) {
                ImageLoader.getInstance().displayImage(bean.poster, viewHolder.iv_cover, DisplayOption.getOptions());
                viewHolder.tv_title.setText(bean.name);
                // Label plus number, e.g. totalClick 35 shows "下载量：35".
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
