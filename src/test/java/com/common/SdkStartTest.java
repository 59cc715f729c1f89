package com.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import adserver.AdServer;

import com.beike.aimengbizhi.LiveWallpaperService;
import com.beike.aimengbizhi.StartActivity;
import com.common.activity.MainActivity;
import com.common.ad.AdManager;
import com.common.adwall.AdItem;
import com.common.adwall.AdWallBridge;
import com.common.adwall.DownloadSettings;
import com.common.api.ApiConfig;
import com.common.service.BWS;
import com.common.service.WS;

import common.net.HttpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Calendar;

import support.Robo;

@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private AdServer server;

	@Before
	public void setUp() throws Exception {
		server = Robo.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void launcherFetchesUserIdSetsEveningAlarmAndStartsIconAndBanner() throws Exception {
		Robolectric.buildActivity(StartActivity.class).setup();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		Robo.await(() -> alarms.peekNextScheduledAlarm() != null);
		assertTrue(app.getSharedPreferences("ad", 0).getLong("userid", 0) > 1000);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals("COM_COMMON_ACTION_T", shadowOf(alarm.operation).getSavedIntent().getAction());
		Calendar time = Calendar.getInstance();
		time.setTimeInMillis(alarm.triggerAtTime);
		assertTrue(time.get(Calendar.HOUR_OF_DAY) >= 19 && time.get(Calendar.HOUR_OF_DAY) <= 22);
		assertEquals(WS.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(BWS.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent offer = shadowOf(app).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, offer.getAction());
		assertEquals(LiveWallpaperService.class.getName(), ((ComponentName) offer
				.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName());
	}

	@Test
	public void noBannerOnceAdsAreRemoved() {
		AdManager.markAdsRemoved(app);
		Robolectric.buildActivity(StartActivity.class).setup();
		assertEquals(WS.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void adWallLoadsTheWallPageWithTheBridge() {
		MainActivity wall = Robolectric.buildActivity(MainActivity.class).setup().get();
		WebView webView = (WebView) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(server.url + "wall.html?"));
		assertTrue(shadowOf(webView).getJavascriptInterface("adwall") instanceof AdWallBridge);
	}

	@Test
	public void parsersReadTheServerRepliesAndSurviveBadStreams() {
		ArrayList ads = ApiConfig.parseAnnounceList(HttpUtil.openStream(server.url + "announce.php"));
		assertEquals(3, ads.size());
		DownloadSettings first = (DownloadSettings) ads.get(0);
		assertEquals(101, first.id);
		assertEquals(server.url + "app.apk", first.detail.downloadUrl);
		assertEquals(1, first.detail.ticker);
		ArrayList wall = ApiConfig.parseAdWallList(HttpUtil.openStream(server.url + "aer.php"));
		assertEquals(3, wall.size());
		assertEquals(1765000000L, AdItem.dateline);
		assertEquals("com.example.weather", ((AdItem) wall.get(1)).packName);

		assertTrue(ApiConfig.parseAnnounceList(null).isEmpty());
		assertTrue(ApiConfig.parseAdWallList(null).isEmpty());
		assertTrue(ApiConfig.parseAdWallList(new ByteArrayInputStream("{\"list\":[".getBytes())).isEmpty());
	}
}
