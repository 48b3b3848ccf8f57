/*
 * Shows one item's set of images. onCreate takes the id and name from the intent, and initData
 * binds a grid adapter over imageBeans and requests the detail data. A successful reply fills the
 * list and shows its first image as the large cover, and tapping a grid cell shows that image
 * instead. displayImage is the one path that switches the cover: it records the url that showShare
 * later sends and toggles the progress wheel, which imageLoadListener hides when loading ends.
 */
package com.pelretor.face.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.pelretor.face.R;
import com.pelretor.face.adapter.DetailAdapter;
import com.pelretor.face.base.BaseActivity;
import com.pelretor.face.bean.DetailBean;
import com.pelretor.face.bean.ImageBean;
import com.pelretor.face.constans.Constans;
import com.pelretor.face.data.DataService;
import com.pelretor.face.listener.ImageLoadListener;
import com.pelretor.face.util.ActivitySkipUtils;
import com.pelretor.face.util.GifDisplayUtils;
import com.pelretor.face.util.ListUtils;
import com.pelretor.face.util.ToastUtils;
import com.pelretor.face.widget.EmptyLayout;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class DetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private Button btn_goback;
	private Button btn_search;
	private Button btn_send;
	private Button btn_download;
	private TextView tv_title;
	GifImageView gif_cover;
	ProgressWheel cover_progress;
	TextView tv_total;
	private TextView tv_name;
	private GridView gv;
	ArrayList<ImageBean> imageBeans = new ArrayList<ImageBean>();
	DetailAdapter detailAdapter;
	DetailBean detailBean;
	private long sid;
	private String name;
	private String url;
	private boolean isGif;
	/**
	 * GifDisplayUtils calls this for each display request. On success it swaps the wheel for the
	 * cover; on failure it only hides the wheel, so a GIF cover that failed stays hidden.
	 */
	private ImageLoadListener imageLoadListener = new ImageLoadListener() {
		@Override
		public void onLoadSuccess() {
			cover_progress.setVisibility(View.GONE);
			gif_cover.setVisibility(View.VISIBLE);
		}

		@Override
		public void onLoadFailure() {
			cover_progress.setVisibility(View.GONE);

		}
	};

	@Override
	protected void initData() {
		tv_title.setBackgroundResource(R.mipmap.logo);
		tv_name.setText(name);
		detailAdapter = new DetailAdapter(context, imageBeans);
		gv.setAdapter(detailAdapter);
		getData();

	}

	@Override
	protected void initListener() {
		btn_goback.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		gv.setOnItemClickListener(this);
		btn_send.setOnClickListener(this);
		btn_download.setOnClickListener(this);

	}

	@Override
	protected void initView() {
		new EmptyLayout(this).showLoading();
		cover_progress = (ProgressWheel) findViewById(R.id.cover_progress);
		btn_goback = (Button) findViewById(R.id.btn_back);
		btn_search = (Button) findViewById(R.id.btn_search);
		btn_send = (Button) findViewById(R.id.btn_send);
		btn_download = (Button) findViewById(R.id.btn_download);
		tv_title = (TextView) findViewById(R.id.tv_title);
		gif_cover = (GifImageView) findViewById(R.id.gif_cover);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_total = (TextView) findViewById(R.id.tv_total);
		gv = (GridView) findViewById(R.id.gv);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A missing "sid" extra gives -1, which is still passed to DataService.getDetailData. Both
		// extras are read before super.onCreate, so they are already set if the base setup goes on
		// to initData.
		sid = getIntent().getLongExtra("sid", -1);
		name = getIntent().getStringExtra("name");
		super.onCreate(savedInstanceState);
		ShareSDK.initSDK(this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_search:
			ActivitySkipUtils.skipToSearchActivity(context);
			break;
		case R.id.btn_send:
			showShare();
			break;
		case R.id.btn_download:
			ToastUtils.showToastNoRepeat("下载");

			break;
		default:
			break;
		}
	}

	private void getData() {
		DataService.getDetailData(sid, new DataService.DataServiceCallBack() {

			@Override
			public void onSuccess(Object t) {
				detailBean = (DetailBean) t;
				// The list is filled only when the reply is non-null, reports RESPONSE_SUCCESS and
				// has at least one image; otherwise nothing on screen changes.
				if (detailBean != null && detailBean.code == Constans.RESPONSE_SUCCESS && !ListUtils.isEmpty(detailBean.images)) {

					// imageBeans is the same list the adapter was built on, so adding to it and
					// calling notifyDataSetChanged refreshes the grid without a new adapter.
					imageBeans.addAll(detailBean.images);
					tv_total.setText(getString(R.string.detail_total, imageBeans.size()));
					ImageBean bean = imageBeans.get(0);
					if (bean != null) {
						displayImage(bean);
					}
					detailAdapter.notifyDataSetChanged();
				}

			}

			@Override
			public void onError(Exception ex) {
				cover_progress.setVisibility(View.GONE);
				ToastUtils.showToastNoRepeat(R.string.error_unknown);
			}
		});

	}

	@Override
	protected int setContentLayout() {
		return R.layout.activity_detail;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!ListUtils.isEmpty(imageBeans)) {
			// position indexes imageBeans directly because the grid's adapter draws from this same
			// list.
			ImageBean bean = imageBeans.get(position);
			if (bean != null) {
				displayImage(bean);
			}
		}

	}

	final void displayImage(ImageBean bean) {
		// The format is matched ignoring case, so "GIF" and "gif" both count, and a null or empty
		// format is treated as a still image. For a GIF the cover is hidden and the wheel shown
		// until the listener reports back; for a still image the wheel is hidden at once.
		isGif = !TextUtils.isEmpty(bean.format) && bean.format.equalsIgnoreCase("gif");
		if (isGif) {
			cover_progress.setVisibility(View.VISIBLE);
			gif_cover.setVisibility(View.GONE);
		} else {
			cover_progress.setVisibility(View.GONE);
		}
		url = bean.url;
		GifDisplayUtils.displayImage(isGif, bean.url, gif_cover, imageLoadListener);
	}

	private void showShare() {
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// url holds the last image passed to displayImage and is null if none has been shown yet.
		oks.setImageUrl(url);
		oks.setSite("表情帝");
		oks.show(this);
	}

}
