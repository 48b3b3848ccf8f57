/*
 * Callback that reports whether an image load succeeded or failed.
 */
package com.pelretor.face.listener;

public interface ImageLoadListener {

	public void onLoadSuccess();

	public void onLoadFailure();
}
