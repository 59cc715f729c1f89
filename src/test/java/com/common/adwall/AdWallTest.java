package com.common.adwall;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import adserver.AdServer;

import com.common.activity.MainActivity;
import com.common.ad.AdManager;
import com.common.ad.AdWallListener;
import com.common.download.AdLookup;
import com.common.service.BWS;

import common.file.FileUtil;
import common.file.apk.ApkFiles;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import support.RecordingWebView;
import support.Robo;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class AdWallTest {
	private static final String MD5 = "92dd2ea6921a2d9cc3de8d619e268a05";
	private final Application app = RuntimeEnvironment.getApplication();
	private final ArrayList<String> urls = (ArrayList<String>) RecordingWebView.urls;
	private AdServer server;
	private ActivityController<MainActivity> wall;
	private AdWallBridge bridge;

	@Before
	public void setUp() throws Exception {
		server = Robo.startServer();
		app.getSharedPreferences("ad", 0).edit().putInt("coins", 40).putInt("maxcoins", 50).commit();
		wall = Robolectric.buildActivity(MainActivity.class).setup();
		WebView webView = (WebView) ((ViewGroup) wall.get().findViewById(android.R.id.content)).getChildAt(0);
		bridge = (AdWallBridge) shadowOf(webView).getJavascriptInterface("adwall");
		urls.clear();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}


	private void clickOk() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void sendMarksInstalledAndOlderAppsThenShowsCoins() {
		Robo.install(app, "com.example.petcamera", 2, null);
		Robo.install(app, "com.example.weather", 5, null);
		bridge.send("com.example.petcamera,com.example.weather,com.example.ledger", "3,5,2");
		idle();
		assertEquals(Arrays.asList("javascript:change('','com.example.petcamera',3)",
				"javascript:change('','com.example.weather',2)", "javascript:coin('40')"), urls);
		urls.clear();
		bridge.send("com.example.petcamera,com.example.ledger", "3,");// 末尾空版本号被 split 去掉
		idle();
		assertEquals(Arrays.asList("javascript:change('','com.example.petcamera',3)", "javascript:coin('40')"), urls);
	}

	@Test
	public void downloadApkAsksDownloadsRecordsAndTellsThePage() throws Exception {
		String url = server.url + "app.apk?201";
		bridge.downloadApk(url, "com.example.petcamera", MD5, "萌宠相机", "3", "201", "20");
		idle();
		clickOk();
		Robo.await(() -> ShadowToast.showedToast("下载完成"));
		Robo.await(() -> urls.contains("javascript:change('" + url + "','com.example.petcamera',1)"));
		assertArrayEquals(Files.readAllBytes(new File("stubs/data/app.apk").toPath()),
				Files.readAllBytes(new File(ApkFiles.getApkPath(url)).toPath()));
		AdItem record = new DownloadDao(app).getByPackage("com.example.petcamera", 3);
		assertEquals(2, record.from);
		assertEquals(3, record.state);

		Field queue = AdLookup.class.getDeclaredField("queue");
		queue.setAccessible(true);
		((Map) queue.get(null)).put(url, record);
		bridge.downloadApk(url, "com.example.petcamera", MD5, "萌宠相机", "3", "201", "20");
		idle();
		assertEquals("已在下载队列", ShadowToast.getTextOfLatestToast());

		bridge.downloadApk(server.url + "missing.apk", "com.example.x", MD5, "x", "1", "9", "0");
		idle();
		clickOk();
		Robo.await(() -> ShadowToast.showedToast("下载中断"));
	}

	@Test
	public void installOpenUninstallChangeAndFinish() {
		bridge.installApk(server.url + "app.apk?201", "com.example.petcamera");
		idle();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(ApkFiles.getApkPath(server.url + "app.apk?201"), intent.getData().getPath());

		Robo.install(app, "com.example.weather", 5, null);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = "com.example.weather";
		launcher.activityInfo.name = "com.example.weather.Main";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.weather"), launcher);
		bridge.openApk("", "com.example.weather");
		idle();
		assertEquals("com.example.weather.Main", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		bridge.openApk("", "com.example.none");
		idle();
		assertEquals("此应用程序没有界面", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		bridge.uninstallApk("", "com.example.weather");
		idle();
		intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, intent.getAction());
		assertEquals("package:com.example.weather", intent.getDataString());

		bridge.change("u", "com.example.weather", 1);
		bridge.finish();
		idle();
		assertEquals("javascript:change('u','com.example.weather',1)", urls.get(0));
		assertTrue(wall.get().isFinishing());
		wall.destroy();
		assertTrue(shadowOf(app).getReceiversForIntent(new Intent(app.getPackageName() + "action_ad_state_changed")).isEmpty());
	}

	@Test
	public void removeNeedsEnoughCoinsThenClosesWallAndBanner() {
		bridge.remove();
		idle();
		clickOk();
		assertEquals("您的积分不足", ShadowToast.getTextOfLatestToast());
		assertFalse(wall.get().isFinishing());

		bridge.maxCoins = 40;
		bridge.remove();
		idle();
		clickOk();
		assertTrue(app.getSharedPreferences("ad", 0).getBoolean("remove", false));
		assertTrue(wall.get().isFinishing());
		assertEquals(BWS.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	private void added(String packageName) {
		Intent intent = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName));
		// Robolectric drops the manifest filter's data scheme: hand the intent to the manifest's receiver
		shadowOf(app).getReceiversForIntent(intent).get(0).onReceive(app, intent);
		idle();
	}

	@Test
	public void installedWallAppIsMarkedOnThePageAddsCoinsAndIsReported() throws Exception {
		new DownloadDao(app).insertRecord(MD5, "com.example.petcamera", 3, 201, 2, 20, server.url + "app.apk?201");
		Robo.install(app, "com.example.petcamera", 3, "stubs/data/app.apk");
		added("com.example.petcamera");
		idle();
		assertEquals(Arrays.asList("javascript:change('','com.example.petcamera',2)", "javascript:coin('60')"), urls);
		assertEquals(4, new DownloadDao(app).getState(server.url + "app.apk?201"));
		Robo.await(() -> server.reports.size() == 1);
		assertTrue(server.reports.get(0).matches("aer_install.php\\?userid=\\d+&product=com.beike.aimengbizhi&ad=201"));
	}

	@Test
	public void installReceiverMatchesByPackageWhenMd5DiffersAndReportsByOrigin() throws Exception {
		DownloadDao dao = new DownloadDao(app);
		dao.insertRecord("other", "com.example.weather", 5, 102, 1, 0, "u1");
		dao.insertRecord("other2", "com.example.ledger", 2, 203, 0, 10, "u2");
		Robo.install(app, "com.example.weather", 5, "stubs/data/icon.png");
		added("com.example.weather");
		Robo.await(() -> server.reports.size() == 1);
		assertTrue(server.reports.get(0).startsWith("announce_install.php?") && server.reports.get(0).endsWith("&ad=102"));
		Robo.install(app, "com.example.ledger", 2, "stubs/data/wall.html");
		added("com.example.ledger");
		Robo.await(() -> server.reports.size() == 2);
		assertTrue(server.reports.get(1).startsWith("aer_install.php?") && server.reports.get(1).endsWith("&ad=203"));
		assertEquals(4, dao.getState("u1"));
		assertNull(dao.getByMd5("none"));
		assertEquals(40, app.getSharedPreferences("ad", 0).getInt("coins", 0));// 非广告墙安装不加积分
	}

	@Test
	public void fetchAdWallServesCacheThenNewerServerListSorted() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new File(FileUtil.SD_DIR + "Cache/FileCache/adwallcache").delete();
		Robo.install(app, "com.example.weather", 5, null);
		ArrayList[] lists = new ArrayList[2];
		AdWallListener listener = new AdWallListener() {
			public void onAdWallLoaded(ArrayList adList) {
				lists[0] = adList;
			}

			public void onAdWallUpdated(ArrayList adList) {
				lists[1] = adList;
			}
		};
		new AdManager(app).fetchAdWall(listener);
		Robo.await(() -> lists[1] != null);
		assertTrue(lists[0].isEmpty());
		assertEquals(Arrays.asList(0, 0, 3), Arrays.asList(((AdItem) lists[1].get(0)).installState,
				((AdItem) lists[1].get(1)).installState, ((AdItem) lists[1].get(2)).installState));
		ArrayList top = AdManager.selectTopAds(lists[1]);
		assertEquals(1, top.size());// type 1，未安装
		assertEquals("com.example.petcamera", ((AdItem) top.get(0)).packName);

		lists[0] = lists[1] = null;
		new AdManager(app).fetchAdWall(listener);
		Robo.await(() -> lists[0] != null);
		assertEquals(3, lists[0].size());
		Thread.sleep(1000);
		assertNull(lists[1]);// 服务器列表不比缓存新
	}
}
