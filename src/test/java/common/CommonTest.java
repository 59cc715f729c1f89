package common;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Environment;
import android.widget.FrameLayout;
import android.widget.ImageView;

import adserver.AdServer;

import com.sun.net.httpserver.HttpServer;

import common.file.FileDigest;
import common.file.FileUtil;
import common.file.download.DownloadDao;
import common.hex.HexUtil;
import common.image.ImageLoader;
import common.net.HttpUtil;
import common.text.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;

import support.Robo;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void downloadDaoKeepsFileAndThreadRows() {
		DownloadDao dao = new DownloadDao(context);
		String url = "http://host/a.apk";
		assertTrue(dao.isNew(url));// 未存储
		assertTrue(dao.insertFileDownload(url, "m1", 100, 0));
		assertFalse(dao.isNew(url));
		assertTrue(dao.updateFileDownload(url, "m2", 200, 1));
		assertEquals(200, dao.getSize(url));
		dao.updateDownloadState(url, 3);
		assertEquals(3, dao.getDownloadState(url));

		HashMap pos = new HashMap();
		pos.put(0, 10);
		dao.insertThreadDownload(url, 0, pos);
		pos.put(0, 60);
		dao.updateThreadPosition(url, 0, pos);
		ArrayList entries = dao.listEntries(url);
		assertEquals(1, entries.size());
		assertEquals(60, ((HashMap) entries.get(0)).get(0));

		dao.deleteThreadDownload(url);
		assertTrue(dao.listEntries(url).isEmpty());
		dao.remove(url);
		assertTrue(dao.isNew(url));
		assertEquals(0, dao.getDownloadState(url));
	}

	@Test
	public void imageLoaderFillsTaggedViewAndCachesOnSd() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AdServer server = Robo.startServer();
		try {
			FrameLayout decor = new FrameLayout(context);
			ImageView view = new ImageView(context);
			decor.addView(view);
			String url = server.url + "icon.png";
			ImageLoader.display(url, view, decor);
			Robo.await(() -> view.getDrawable() != null);
			assertEquals(48, view.getDrawable().getIntrinsicWidth());
			assertTrue(new File(FileUtil.SD_DIR + "Cache/ImageCache/" + HttpUtil.toFileName(url)).exists());

			HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			broken.createContext("/", ex -> {
				ex.sendResponseHeaders(200, 0);
				ex.getResponseBody().write(new byte[100]);
				ex.getResponseBody().flush();
				throw new IOException("连接中断");
			});
			broken.start();
			url = "http://127.0.0.1:" + broken.getAddress().getPort() + "/icon.png";
			Field instance = ImageLoader.class.getDeclaredField("instance");
			instance.setAccessible(true);
			assertNull(((ImageLoader) instance.get(null)).getDrawable(url));
			assertFalse(new File(FileUtil.SD_DIR + "Cache/ImageCache/" + HttpUtil.toFileName(url)).exists());
			broken.stop(0);
		} finally {
			server.stop();
		}
	}

	@Test
	public void textHexAndDigestRules() throws Exception {
		assertEquals("1023B", StringUtil.formatFileSize(1023));
		assertEquals("1KB", StringUtil.formatFileSize(1024));
		assertEquals("1.50KB", StringUtil.formatFileSize(1536));
		assertEquals("2M", StringUtil.formatFileSize(2 * 1024 * 1024));
		assertEquals("1.25G", StringUtil.formatFileSize(1342177280L));
		for (String s : new String[] {"a", "ab", "abc", "abcd"}) {
			assertEquals(Base64.getEncoder().encodeToString(s.getBytes()), StringUtil.base64Encode(s.getBytes()));
		}
		assertArrayEquals(new byte[] {10, -1, 0x7f}, HexUtil.hexStringToBytes("0aFF7f"));
		assertEquals("92dd2ea6921a2d9cc3de8d619e268a05", FileDigest.computeDigest("stubs/data/app.apk", "MD5"));
		assertNull(FileDigest.computeDigest("stubs/data/none", "MD5"));
	}
}
