/*
 * Deletes the image cache directory on an AsyncTask background thread. When deletion returns, it
 * calls the listener, if one was given, on the main thread.
 */
package com.pelretor.face.util;

import android.os.AsyncTask;

import com.pelretor.face.constans.Constans;
import com.pelretor.face.listener.OnClearCacheListener;

final class ClearCacheTask extends AsyncTask<Void, Integer, Void> {

    private final OnClearCacheListener listener;

    ClearCacheTask(OnClearCacheListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Void doInBackground(Void... params) {
        FileUtils.deleteDirectory(Constans.IMAGE_CACHE);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // A null listener is allowed; the cache is cleared either way.
        if (listener != null) {
            listener.onClearCacheCompleted();
        }
    }

}
