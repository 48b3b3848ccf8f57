/*
 * Shows the settings screen: the image-cache size, refreshed after clearing, the app version with
 * a manual update check, and links to the app market and the about screen. Clearing the cache goes
 * through a confirmation dialog whose confirm button starts CommonUtils.clearCache and then turns
 * the same dialog into a success notice.
 */
package com.pelretor.face.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.pelretor.face.R;
import com.pelretor.face.base.BaseActivity;
import com.pelretor.face.constans.Constans;
import com.pelretor.face.listener.OnClearCacheListener;
import com.pelretor.face.util.ActivitySkipUtils;
import com.pelretor.face.util.CommonUtils;
import com.pelretor.face.util.FileUtils;
import com.pelretor.face.util.NetworkUtils;
import com.pelretor.face.util.ToastUtils;

import java.io.File;

public class SettingActivity extends BaseActivity {

	private Button btnBack;
	private Button btnSearch;
	private TextView tvTitle;
	private TextView tvManage;
	TextView tvClear;
	private TextView tvUpdate;
	private TextView tvFeedback;
	private TextView tvComment;
	private TextView tvAbout;
	/**
	 * CommonUtils.clearCache calls this when clearing finishes. It measures the cache directory
	 * again so the label shows the new size.
	 */
	OnClearCacheListener onClearCacheListener = new OnClearCacheListener() {
		@Override
		public void onClearCacheCompleted() {
			tvClear.setText(
					getString(R.string.setting_clear_cache, FileUtils.formatFileSize(FileUtils.getDirSize(new File(Constans.IMAGE_CACHE)))));
		}
	};

	@Override
	protected void initData() {
		tvTitle.setText(R.string.setting_title);
		// The label is a format resource filled with the formatted size of the
		// Constans.IMAGE_CACHE directory. The clear listener later writes the same text.
		tvClear.setText(getString(R.string.setting_clear_cache, FileUtils.formatFileSize(FileUtils.getDirSize(new File(Constans.IMAGE_CACHE)))));
		tvUpdate.setText(getString(R.string.setting_update, CommonUtils.getVersionName(context)));

	}

	@Override
	protected void initListener() {
		btnBack.setOnClickListener(this);
		tvManage.setOnClickListener(this);
		tvClear.setOnClickListener(this);

		tvUpdate.setOnClickListener(this);
		tvFeedback.setOnClickListener(this);
		tvComment.setOnClickListener(this);
		tvAbout.setOnClickListener(this);
	}

	@Override
	protected void initView() {
		btnBack = (Button) findViewById(R.id.btn_back);
		btnSearch = (Button) findViewById(R.id.btn_search);
		tvTitle = (TextView) findViewById(R.id.tv_title);

		tvManage = (TextView) findViewById(R.id.tv_manage);
		tvClear = (TextView) findViewById(R.id.tv_clear);
		tvUpdate = (TextView) findViewById(R.id.tv_update);
		tvFeedback = (TextView) findViewById(R.id.tv_feedback);
		tvComment = (TextView) findViewById(R.id.tv_comment);
		tvAbout = (TextView) findViewById(R.id.tv_about);
		btnSearch.setVisibility(View.GONE);

	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {

		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_clear:
			// The dialog is offered only when the cache directory holds some data; with a size of
			// 0 the tap does nothing.
			if (FileUtils.getDirSize(new File(Constans.IMAGE_CACHE)) > 0) {
				clearCacheShowDialog();
			}
			break;
		case R.id.tv_update:
			// The update check runs only when a network is available; otherwise a toast explains
			// why. Unlike MainActivity, this call passes true.
			if (NetworkUtils.isNetworkAvailable(context)) {
				CommonUtils.updateApp(context, true);
			} else {
				ToastUtils.showToastNoRepeat(R.string.network_unavailable);
			}
			break;
		case R.id.tv_comment:
			ActivitySkipUtils.skipToMarket(context);

			break;
		case R.id.tv_about:
			ActivitySkipUtils.skipToAboutActivity(context);
			break;
		}
	}

	private void clearCacheShowDialog() {
		SweetAlertDialog sd = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
		sd.setTitleText(getString(R.string.clear_cache_title));
		sd.setContentText(getString(R.string.clear_cache_text));
		sd.setConfirmText(getString(R.string.clear_cache_confirm));
		sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog dialog) {
				CommonUtils.clearCache(onClearCacheListener);
				// The confirm listener is set to null as the dialog changes to the success type,
				// so a second confirm tap does not start another clear.
				dialog.setTitleText(getString(R.string.clear_cache_done_title)).setContentText(getString(R.string.clear_cache_done_text))
						.setConfirmText(getString(R.string.clear_cache_done_confirm)).setConfirmClickListener(null).changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
			}
		});

		// The warning can be dismissed with back or an outside tap without clearing anything.
		sd.setCancelable(true);
		sd.setCanceledOnTouchOutside(true);
		sd.show();

	}

	@Override
	protected int setContentLayout() {
		return R.layout.activity_setting;
	}
}
