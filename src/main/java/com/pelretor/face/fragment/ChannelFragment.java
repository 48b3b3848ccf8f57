/*
 * Grid screen that loads one channel type's items page by page and opens a detail screen on tap.
 * getData is the single load path: pull-to-refresh resets to page 1, and scrolling to the last
 * item asks for the next page. The isLoading and hasMore flags, the page counter and the
 * channelBeans list are shared between the scroll, refresh and response callbacks, and the list
 * feeds the grid's adapter. initView must run before initData and initListener, since both use the
 * views it finds.
 */
package com.pelretor.face.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.pelretor.face.R;
import com.pelretor.face.adapter.ChannelAdapter;
import com.pelretor.face.base.BaseFragment;
import com.pelretor.face.bean.ChannelBean;
import com.pelretor.face.bean.ChannelListBean;
import com.pelretor.face.constans.Constans;
import com.pelretor.face.data.DataService;
import com.pelretor.face.data.DataService.DataServiceCallBack;
import com.pelretor.face.util.ActivitySkipUtils;
import com.pelretor.face.util.ListUtils;

import java.util.ArrayList;

public class ChannelFragment extends BaseFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener
{
    private GridView           gv;

    /**
     * isLoading is set while a request is in flight and keeps scroll from sending another. hasMore
     * starts false, so scrolling loads nothing more until a non-empty page has arrived.
     */
    boolean                    isLoading;
    boolean                    hasMore;
    private int                type;

    /**
     * 1-based: page 1 means a fresh load, and any later page appends to the list.
     */
    int                        page            = 1;
    private int                pageSize        = 15;

    ChannelAdapter             channelAdapter;
    SwipeRefreshLayout         swipe_container;
    /**
     * Passed to ChannelAdapter, and each load changes it and then calls notifyDataSetChanged.
     */
    ArrayList<ChannelBean>     channelBeans    = new ArrayList<ChannelBean>();
    ChannelListBean            channelListBean;

    private SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener()
            {

                @Override
                public void onRefresh()
                {
                    // Setting page to 1 makes the response clear the list before adding the new
                    // items.
                    page = 1;
                    getData();
                }
            };
    /**
     * The type travels in the arguments Bundle and is read back in onCreate.
     */
    public static ChannelFragment newInstance(int type)
    {
        ChannelFragment fragment = new ChannelFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            // Without arguments, type stays 0.
            type = bundle.getInt("type");
        }
    }
    @Override
    protected int setFragmentView()
    {
        return R.layout.fragment_channel;
    }

    @Override
    protected void initView(View contentView)
    {
        swipe_container = (SwipeRefreshLayout) contentView.findViewById(R.id.swipe_container);
        gv = (GridView) contentView.findViewById(R.id.gv);
        swipe_container.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Queued with post so the spinner is turned on from the UI thread's queue after the view
        // setup, showing the first load started in initData.
        swipe_container.post(new Runnable()
        {
            @Override
            public void run()
            {
                swipe_container.setRefreshing(true);
            }
        });
    }

    @Override
    protected void initData()
    {
        channelAdapter = new ChannelAdapter(context, channelBeans);
        gv.setAdapter(channelAdapter);
        getData();
    }

   @Override
    protected void initListener()
    {
        gv.setOnScrollListener(this);
        gv.setOnItemClickListener(this);
        swipe_container.setOnRefreshListener(listener);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // Runs on every scroll-state change while the last item is visible. With 15 items, it
        // fires when position 14 shows.
        if (view.getLastVisiblePosition() == view.getCount() - 1)
        {

            if (!isLoading && hasMore)
            {
                // page advances before the request is sent, and goes back if the request fails.
                page++;
                getData();
            }

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // position indexes channelBeans directly, since the adapter was built over this list.
        if (!ListUtils.isEmpty(channelBeans))
        {
            ChannelBean channelBean = channelBeans.get(position);
            if (channelBean != null)
            {
                ActivitySkipUtils.skipToDetailActivity(context, channelBean.id, channelBean.name);
            }
        }
    }

    final void getData()
    {
        // Both callbacks clear the flag, so a failed request does not block further loads.
        isLoading = true;
        DataService.getChannelListData(page, pageSize, type, new DataServiceCallBack()
        {
            @Override
            public void onSuccess(Object o)
            {
                isLoading = false;
                swipe_container.setRefreshing(false);
                channelListBean = (ChannelListBean) o;
                // A null body or a code other than 200 leaves the list and adapter unchanged and
                // stops paging.
                if (channelListBean != null && channelListBean.code == Constans.RESPONSE_SUCCESS)
                {
                    // the first page replaces whatever a previous load left in the list, even when
                    // it is empty
                    if (page == 1)
                    {
                        channelBeans.clear();
                    }
                    // An empty page ends paging. A full 15-item page sets hasMore, so reaching the
                    // end asks for the next page, and a later empty page stops it.
                    if (!ListUtils.isEmpty(channelListBean.sources))
                    {
                        hasMore = true;
                        channelBeans.addAll(channelListBean.sources);
                    }
                    else
                    {
                        hasMore = false;
                    }
                    channelAdapter.notifyDataSetChanged();
                }
                else
                {
                    hasMore = false;
                }
            }
            @Override
            public void onError(Exception e)
            {
                // An error leaves hasMore unchanged, and a failed next page is asked for again.
                isLoading = false;
                // Page 1 is never decremented, so a failed refresh or first load stays on page 1.
                if (page > 1)
                {
                    page--;
                }
                swipe_container.setRefreshing(false);
            }
        });
    }


}
