package common.image;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class LoadResultHandler extends Handler {

	final ImageLoader loader;

	private final String url;
	private final ImageTarget listener;

	LoadResultHandler(ImageLoader loader,ImageTarget listener, String url) {
		this.loader = loader;
		this.listener = listener;
		this.url = url;
	}

	@Override
	public final void handleMessage(Message message) {
		Drawable drawable = (Drawable) message.obj;
		this.listener.onLoaded(this.url, drawable);
	}
}
