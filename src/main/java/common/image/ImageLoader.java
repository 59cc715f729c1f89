/*
 * Loads network images into ImageViews asynchronously. display tags the view with its URL and uses
 * a soft-referenced Drawable from memoryCache if one is still alive. Otherwise it starts a
 * LoadThread, which calls getDrawable and posts the result through a LoadResultHandler to a
 * TaggedViewUpdater; that updater finds the view by its tag under the decor view. getDrawable uses
 * a cache file on external storage, downloads to that file when it is missing, or decodes straight
 * from the network when storage is not mounted. memoryCache is shared by the calling thread and
 * the load threads.
 */
package common.image;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import common.file.FileUtil;
import common.net.HttpUtil;
import common.ui.MessageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 网络图片异步加载类
 * 加载器获取Drawable对象顺序：
 * 内存引用->磁盘缓存目录->网络获取
 * 
 * ############ 使用示例：
 * 
 * ImageView imageView = ...;
 * ImageLoader.display(url,  imageView, getWindow().getDecorView());
 * 
 */
public final class ImageLoader {

	/**
	 * 内存引用对象
	 */
	HashMap memoryCache;

	private String cacheDir; // 磁盘缓存目录路径

	/**
	 * Created on the first display call, and every later call reuses it.
	 */
	private static volatile ImageLoader instance;

	private ImageLoader(String sdSubDir) {
		cacheDir = FileUtil.SD_DIR + sdSubDir;
		memoryCache = new HashMap();
	}

	public static void display(String url, ImageView imageView, View decorView) {

		if (url == null || url.length() <= 0) {
			return;
		}
		if (imageView == null || decorView == null) {
			return;
		}
		// The tag lets TaggedViewUpdater find this view when the load finishes; if the view is
		// re-tagged with another URL in the meantime, the old result matches no view.
		imageView.setTag(url);

		if (instance == null) {
			instance = new ImageLoader("Cache/ImageCache/");
		}
		ImageLoader loader = instance;

		ImageTarget listener = new TaggedViewUpdater(decorView);

		// A null entry means a load was already started; both that case and a cleared soft
		// reference fall through to a fresh load below.
		if (loader.memoryCache.containsKey(url)) {
			SoftReference softRef = (SoftReference) loader.memoryCache.get(url);
			if (softRef != null) {
				Drawable drawable = (Drawable) softRef.get();
				if (drawable != null) {
					MessageUtil.logDebug(loader.getClass(), "loadImage："
							+ "from soft reference" + " url：" + url);
					imageView.setImageDrawable(drawable);
					return;
				}
			}
		}

		// 异步加载, 完成后按tag更新对应的ImageView
		Handler midHandler = new LoadResultHandler(listener, url);
		Thread thread = new LoadThread(loader, url, midHandler);
		thread.start();
	}

	/**
	 * Blocking lookup that tries the cache file first and then the network; it returns null for an
	 * empty URL, a stream that fails to open, or an IOException.
	 */
	public Drawable getDrawable(String url) {
		Drawable drawable = null;

		if (url == null || url.length() <= 0) {
			return drawable;
		}

		if (FileUtil.isExternalStorageMounted()) {
			InputStream is = null;

			File fp = new File(cacheDir);
			if (!fp.exists()) {
				fp.mkdirs();
			}
			String file = cacheDir + HttpUtil.toFileName(url);

			if (new File(file).exists()) {
				drawable = Drawable.createFromPath(file);
				MessageUtil.logDebug(getClass(), "getImage："
						+ "from cache file" + " url：" + url);

			} else {
				try {

					is = HttpUtil.openStream(url);
					if (is != null) {
						FileOutputStream fos = new FileOutputStream(file);
						ByteArrayOutputStream outStream = new ByteArrayOutputStream();

						// The whole response is buffered in memory before it is written to the
						// cache file.
						byte[] buffer = new byte[1024];
						int len;
						while ((len = is.read(buffer)) != -1) {
							outStream.write(buffer, 0, len);
						}

						byte[] data = outStream.toByteArray();
						fos.write(data, 0, data.length);
						fos.close();
						outStream.close();

						drawable = Drawable.createFromPath(file);
						MessageUtil.logDebug(getClass(), "getImage："
								+ "from url and to sdcard" + " url：" + url);
					}
				} catch (IOException e) {
					e.printStackTrace();
					new File(file).delete();// 不留下不完整的缓存文件
				}
			}

		} else {
			// Without external storage the image is decoded directly from the stream, and nothing
			// is written to disk.
			InputStream is = HttpUtil.openStream(url);
			if (is != null) {
				drawable = Drawable.createFromStream(is, "src");
				MessageUtil.logDebug(getClass(), "getImage："
						+ "from url" + " url：" + url);
			}
		}

		return drawable;
	}
}
