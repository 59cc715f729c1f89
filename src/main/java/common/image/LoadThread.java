/*
 * Background thread for one URL. It marks the URL as pending in memoryCache and calls getDrawable;
 * on success it stores a SoftReference and sends the Drawable to the handler, and a null result
 * sends nothing.
 */
package common.image;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class LoadThread extends Thread {

	final ImageLoader loader;

	private final String url;
	private final Handler handler;

	LoadThread(ImageLoader loader, String url, Handler handler) {
		this.loader = loader;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public final void run() {

		loader.memoryCache.put(url, null);

		Drawable drawable = loader.getDrawable(url);
		if (drawable != null) {
			loader.memoryCache.put(url, new SoftReference(drawable));
			Message message = handler.obtainMessage(0, drawable);
			handler.sendMessage(message);
		}

	}

}
