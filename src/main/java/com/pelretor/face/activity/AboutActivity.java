/*
 * Shows the about screen. initView binds the title-bar views and hides the search button, initData
 * fills in the title and a version line, and the back button returns through onBackPressed.
 */
package com.pelretor.face.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelretor.face.R;
import com.pelretor.face.base.BaseActivity;
import com.pelretor.face.util.CommonUtils;

public class AboutActivity extends BaseActivity {

    private Button btnBack;
    private Button btnSearch;
    private TextView tvVersion;
    private TextView tvTitle;

    @Override
    protected void initData() {
        tvTitle.setText(R.string.about_title);
        // about_version is a format resource. The version name from CommonUtils is inserted into
        // it, so the resource must keep a matching placeholder.
        tvVersion.setText(getString(R.string.about_version, CommonUtils.getVersionName(context)));
    }

    @Override
    protected void initListener() {
        btnBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        btnBack = (Button) findViewById(R.id.btn_back);
        btnSearch = (Button) findViewById(R.id.btn_search);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // The layout has a search button that this screen does not use. GONE also removes the
        // space it would take.
        btnSearch.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_about;
    }
}
