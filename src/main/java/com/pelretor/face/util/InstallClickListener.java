/*
 * Confirm action for the update dialog. It closes the dialog and starts UpdateAppService with the
 * bean's url in the "url" extra, which onStartCommand reads.
 */
package com.pelretor.face.util;

import android.content.Context;
import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.pelretor.face.bean.AppUpdateBean;
import com.pelretor.face.service.UpdateAppService;

final class InstallClickListener implements SweetAlertDialog.OnSweetClickListener {

    /**
     * Context used to start the service; it is held as long as this listener lives.
     */
    final Context context;
    final AppUpdateBean bean;

    InstallClickListener(Context context, AppUpdateBean bean) {
        this.context = context;
        this.bean = bean;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismiss();
        Intent intent = new Intent(context, UpdateAppService.class);
        intent.putExtra("url", bean.url);
        context.startService(intent);
    }

}
