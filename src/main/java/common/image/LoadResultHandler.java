/*
 * Handler that passes the Drawable in message.obj, along with the URL fixed at construction, to an
 * ImageTarget, running on the Looper thread where it was created.
 */
package common.image;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class LoadResultHandler extends Handler {

	private final String url;
	private final ImageTarget listener;

	LoadResultHandler(ImageTarget listener, String url) {
		this.listener = listener;
		this.url = url;
	}

	@Override
	public final void handleMessage(Message message) {
		Drawable drawable = (Drawable) message.obj;
		this.listener.onLoaded(this.url, drawable);
	}
}
