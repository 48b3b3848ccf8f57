package com.pelretor.face.util;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.pelretor.face.http.HttpClientUtil;
import com.pelretor.face.listener.ImageLoadListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GifDisplayUtils {

	/**
	 * When isGif is true, the raw bytes are fetched and decoded as an animated GIF. Otherwise
	 * ImageLoader displays the image with the shared options.
	 */
	public static void displayImage(boolean isGif, String url, final GifImageView view, final ImageLoadListener listener) {
		if (isGif) {
			loadGif(url, view, listener);
		} else {
			ImageLoader.getInstance().displayImage(url, view, DisplayOption.getOptions());
		}
	}

	/**
	 * 加载 gif 图
	 * 
	 * @param imageUrl
	 * @param imageView
	 * @param listener
	 */
	private static void loadGif(String imageUrl, final GifImageView imageView, final ImageLoadListener listener) {
		HttpClientUtil.get(imageUrl, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				listener.onLoadFailure();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					// The listener is told of success only after the body decodes; a bad GIF body
					// counts as a failure.
					GifDrawable gifFromBytes = new GifDrawable(responseBody);
					imageView.setImageDrawable(gifFromBytes);
					listener.onLoadSuccess();
				} catch (Exception e) {
					e.printStackTrace();
					listener.onLoadFailure();
				}
			}
		});
	}

}
