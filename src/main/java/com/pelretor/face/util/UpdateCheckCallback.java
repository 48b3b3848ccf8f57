/*
 * Receives DataService's update-check result and dismisses the progress dialog when there is one.
 * It offers the update dialog only when the bean's code equals RESPONSE_SUCCESS.
 */
package com.pelretor.face.util;

import android.content.Context;

import com.pelretor.face.R;
import com.pelretor.face.bean.AppUpdateBean;
import com.pelretor.face.constans.Constans;
import com.pelretor.face.data.DataService;
import com.pelretor.face.widget.WheelDialog;

final class UpdateCheckCallback implements DataService.DataServiceCallBack {

    final WheelDialog dialog;
    final Context context;
    /**
     * True for a check the user asked for; only then do errors and no-update results show the
     * latest-version toast.
     */
    final boolean active;

    UpdateCheckCallback(WheelDialog dialog, Context context, boolean active) {
        this.dialog = dialog;
        this.context = context;
        this.active = active;
    }

    @Override
    public void onError(Exception e) {
        // An error is shown to the user as already being on the latest version, not as a failure.
        if (active) {
            ToastUtils.showToastNoRepeat(R.string.update_latest_version);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object model) {
        if (dialog != null) {
            dialog.dismiss();
        }
        final AppUpdateBean bean = (AppUpdateBean) model;
        if (bean != null && bean.code == Constans.RESPONSE_SUCCESS) {
            CommonUtils.updateAppDialog(context, bean);
        } else if (active) {
            ToastUtils.showToastNoRepeat(R.string.update_latest_version);
        }
    }

}
