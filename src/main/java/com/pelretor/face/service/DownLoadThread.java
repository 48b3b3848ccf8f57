/*
 * Background thread that sets the shared downloading flag, then has UpdateAppService fetch its url
 * into the Constans.APK path.
 */
package com.pelretor.face.service;

import com.pelretor.face.constans.Constans;

class DownLoadThread extends Thread {

    private final UpdateAppService service;

    DownLoadThread(UpdateAppService service) {
        this.service = service;
    }

    @Override
    public void run() {
        UpdateAppService.isDownloading = true;
        service.downloadFile(service.url, Constans.APK);
    }

}
