package com.common.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import adserver.AdServer;

import com.common.adwall.DownloadDao;
import com.common.adwall.DownloadSettings;
import com.common.api.ApiConfig;
import com.common.service.ANHS;
import com.common.service.ANS;

import common.download.http.HttpDownloader;
import common.file.apk.ApkFiles;
import common.net.HttpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import support.Robo;

@RunWith(RobolectricTestRunner.class)
public class NotificationAdTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowNotificationManager notifications = shadowOf(
			(NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	private AdServer server;
	private byte[] apk;

	@Before
	public void setUp() throws Exception {
		server = Robo.startServer();
		apk = Files.readAllBytes(new File("stubs/data/app.apk").toPath());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private ANS fireAlarm() throws Exception {
		new AdManager(app).scheduleNextNotify();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(ANS.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildService(ANS.class, intent).create().startCommand(0, 1).get();
	}

	private DownloadSettings ad(int index) {
		return (DownloadSettings) ApiConfig.parseAnnounceList(HttpUtil.openStream(server.url + "announce.php")).get(index);
	}

	@Test
	public void firedAlarmPostsAnAdNotificationAndReportsTheVisit() throws Exception {
		fireAlarm();
		Robo.await(() -> notifications.size() == 1 && server.reports.size() == 1);
		Notification notification = notifications.getAllNotifications().get(0);
		String title = notification.extras.getString(Notification.EXTRA_TITLE);
		assertTrue(Arrays.asList("萌宠相机", "天气小助手").contains(title));
		assertTrue(server.reports.get(0).startsWith("announce_visit.php?userid=1001&product=com.beike.aimengbizhi&ad=10"));
		assertTrue(app.getSharedPreferences("ad", 0).getLong("lasttime", 0) > 0);
	}

	@Test
	public void tapDownloadsTheApkThenInstallsRecordsAndReports() throws Exception {
		Robolectric.buildService(ANS.class).create();// 注册点击广播
		DownloadSettings settings = ad(0);
		app.sendBroadcast(new Intent(app.getPackageName() + "COM_AIXIU_ACTION_AD_NOTIFICATION_CLICK")
				.putExtra("adinfo", settings));
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(ANHS.class.getName(), intent.getComponent().getClassName());
		Robolectric.buildService(ANHS.class, intent).create().startCommand(0, 1);

		Robo.await(() -> server.reports.size() == 1);
		assertTrue(server.reports.get(0).startsWith("announce_download.php?userid=1001&product=com.beike.aimengbizhi&ad=101"));
		String path = ApkFiles.getApkPath(settings.detail.downloadUrl);
		assertArrayEquals(apk, Files.readAllBytes(new File(path).toPath()));
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(path, install.getData().getPath());
		assertEquals(3, new DownloadDao(app).getState(settings.detail.downloadUrl));
		assertFalse(new DownloadDao(app).lacksMd5(settings.detail.md5));
		assertEquals(0, notifications.size());
	}

	@Test
	public void filterInstallableLeavesOutTooNewSdkInstalledAndSameMd5() throws Exception {
		AdManager adManager = new AdManager(app);
		ArrayList list = ApiConfig.parseAnnounceList(HttpUtil.openStream(server.url + "announce.php"));
		assertEquals(2, adManager.filterInstallable(list).size());// minSdk 99 不显示

		Robo.install(app, "com.example.weather", 6, null);// installMode 1，已安装更新版本
		Robo.install(app, "com.example.petcamera", 3, "stubs/data/app.apk");// 同版本同 md5
		assertTrue(adManager.filterInstallable(list).isEmpty());
		Robo.await(() -> server.reports.size() == 1);
		assertTrue(server.reports.get(0).startsWith("announce_install.php?") && server.reports.get(0).endsWith("&ad=101"));
	}


	@Test
	public void notifiedTodayStopsTheServiceWithoutNotification() throws Exception {
		new AdManager(app).cache.putLong("lasttime", System.currentTimeMillis());
		ANS ans = fireAlarm();
		Robo.await(() -> shadowOf(ans).isStoppedBySelf());
		assertEquals(0, notifications.size());
	}

	@Test
	public void brokenDownloadResumesFromStoredPosition() throws Exception {
		String url = server.url + "app.apk";
		File file = new File(app.getCacheDir(), "part.apk");
		FileOutputStream out = new FileOutputStream(file);
		out.write(apk, 0, 10000);
		out.close();
		common.file.download.DownloadDao dao = new common.file.download.DownloadDao(app);
		dao.insertFileDownload(url, null, apk.length, 1);
		HashMap pos = new HashMap();
		pos.put(0, 10000);
		dao.insertThreadDownload(url, 0, pos);

		int[] last = new int[2];
		assertTrue(new HttpDownloader(app, url, file.getPath(), (current, total, speed, fail) -> {
			last[0] = current;
			last[1] = total;
		}).download());
		assertEquals(Arrays.asList("app.apk?null bytes=10000-"), server.ranges);
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
		assertEquals(apk.length, last[0]);
		assertEquals(apk.length, last[1]);
		assertEquals(3, dao.getDownloadState(url));
	}

	@Test
	public void failedDownloadRemovesProgressAndStopsTheService() throws Exception {
		DownloadSettings settings = ad(0);
		settings.detail.downloadUrl = server.url + "missing.apk";
		ServiceController<ANHS> anhs = Robolectric.buildService(ANHS.class,
				new Intent(app, ANHS.class).putExtra("adinfo", settings)).create().startCommand(0, 1);
		Robo.await(() -> shadowOf(anhs.get()).isStoppedBySelf());
		assertEquals(0, notifications.size());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
