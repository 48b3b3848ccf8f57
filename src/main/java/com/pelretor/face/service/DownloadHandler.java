/*
 * Passes download results from the worker thread to UpdateAppService, so that success and failure
 * handling runs on the handler's thread. It is built with no Looper argument, so it posts to the
 * thread that creates it. UpdateAppService creates it in onDownloadStart, which runs from
 * onStartCommand on the main thread.
 */
package com.pelretor.face.service;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Runs download results, UpdateAppService's DOWN_SUCCESS or DOWN_ERROR. Holds the service weakly.
 */
class DownloadHandler extends Handler {

    /**
     * A weak reference does not keep the service from being collected while messages wait in the
     * queue.
     */
    private WeakReference<UpdateAppService> serviceRef;

    public DownloadHandler(UpdateAppService service) {
        serviceRef = new WeakReference<UpdateAppService>(service);
    }

    @Override
    public void handleMessage(Message msg) {
        UpdateAppService service = serviceRef.get();
        switch (msg.what) {
            case UpdateAppService.DOWN_SUCCESS:
                service.onDownloadSuccess();
                break;
            case UpdateAppService.DOWN_ERROR:
                service.onDownloadFailure();
                break;
            default:
                break;
        }
    }
}
