/*
 * Callback run once the background cache clear has completed.
 */
package com.pelretor.face.listener;

public interface OnClearCacheListener {

	public void onClearCacheCompleted();
}
