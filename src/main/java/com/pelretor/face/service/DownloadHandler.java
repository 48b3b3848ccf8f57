package com.pelretor.face.service;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Runs download results: 1 means success and 0 means failure, matching DOWN_SUCCESS and
 * DOWN_ERROR. Holds the service weakly.
 */
class DownloadHandler extends Handler {

    private WeakReference<UpdateAppService> serviceRef;

    public DownloadHandler(UpdateAppService service) {
        serviceRef = new WeakReference<UpdateAppService>(service);
    }

    @Override
    public void handleMessage(Message msg) {
        UpdateAppService service = serviceRef.get();
        switch (msg.what) {
            case 1:
                service.onDownloadSuccess();
                break;
            case 0:
                service.onDownloadFailure();
                break;
            default:
                break;
        }
    }
}
