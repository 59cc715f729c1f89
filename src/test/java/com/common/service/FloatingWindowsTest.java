package com.common.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import adserver.AdServer;

import com.beike.aimengbizhi.StartActivity;
import com.common.ad.AdManager;
import com.common.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Arrays;

import support.Robo;

@RunWith(RobolectricTestRunner.class)
public class FloatingWindowsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private AdServer server;

	@Before
	public void setUp() throws Exception {
		server = Robo.startServer();
		Robo.onTop(app, app.getPackageName(), StartActivity.class.getName());
	}

	@After
	public void tearDown() {
		server.stop();
	}


	private static void idleFor(Duration duration) {
		shadowOf(Looper.getMainLooper()).idleFor(duration);
	}

	private <T> T startedByLauncher(Class<T> type) {
		Robolectric.buildActivity(StartActivity.class).setup();
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
			if (intent.getComponent().getClassName().equals(type.getName())) {
				return (T) Robolectric.buildService((Class) type, intent).create().startCommand(0, 1).get();
			}
		}
		throw new AssertionError(type + " not started");
	}

	private boolean windowShows(View view) {
		return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE)))
				.getViews().contains(view);
	}

	@Test
	public void bannerShowsTopAdsOneAfterAnother() throws Exception {
		BWS bws = startedByLauncher(BWS.class);
		Robo.await(() -> bws.titleView.getText().length() > 0 && bws.imageView.getDrawable() != null);
		assertEquals("萌宠相机", bws.titleView.getText().toString());
		assertEquals("给你的宠物拍出萌照", bws.descView.getText().toString());
		assertTrue(bws.visible && bws.adView.isShown() && windowShows(bws.adView));
		idleFor(Duration.ofSeconds(15));
		assertEquals("天气小助手", bws.titleView.getText().toString());
		assertTrue(windowShows(bws.adView));
	}

	@Test
	public void bannerWaitsForTheFirstAds() throws Exception {
		server.stop();// 首次启动，无网络也无缓存
		BWS bws = startedByLauncher(BWS.class);
		Thread.sleep(1500);
		idleFor(Duration.ZERO);
		assertFalse(bws.visible);
		assertEquals(View.INVISIBLE, bws.adView.getVisibility());

		server = Robo.startServer();// 网络恢复后列表到来
		new AdManager(bws).fetchAdWall(new DataLoadListener(bws));
		Robo.await(() -> bws.visible && bws.titleView.getText().length() > 0);
		assertEquals("萌宠相机", bws.titleView.getText().toString());
	}

	@Test
	public void foregroundCheckShowsOverTheAppOnlyAndStopsAfterTenMinutesAway() {
		BWS bws = Robolectric.buildService(BWS.class).create().get();
		ForegroundCheckTask check = new ForegroundCheckTask(bws);
		check.run();
		idleFor(Duration.ZERO);
		assertTrue(bws.visible);

		Robo.onTop(app, app.getPackageName(), MainActivity.class.getName());
		check.run();
		idleFor(Duration.ZERO);
		assertFalse(bws.visible);
		assertEquals(View.INVISIBLE, bws.adView.getVisibility());

		Robo.onTop(app, "com.other", "com.other.Main");
		check.run();
		idleFor(Duration.ofMinutes(9));
		Robo.onTop(app, app.getPackageName(), StartActivity.class.getName());
		check.run();
		idleFor(Duration.ofMinutes(2));
		assertFalse(shadowOf(bws).isStoppedBySelf());// 回到本应用，取消停止

		Robo.onTop(app, "com.other", "com.other.Main");
		check.run();
		idleFor(Duration.ofMinutes(10));
		assertTrue(shadowOf(bws).isStoppedBySelf());
	}

	private static void touch(View view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private static Bitmap bitmapOf(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void iconMovesSnapsToTheRightEdgeAndOpensTheWallOnTap() {
		WS ws = startedByLauncher(WS.class);
		assertTrue(windowShows(ws.container));
		touch(ws.container, MotionEvent.ACTION_DOWN, 10, 10);
		touch(ws.container, MotionEvent.ACTION_MOVE, 110, 210);
		assertEquals(Arrays.asList(100, 200), Arrays.asList(ws.layoutParams.x, ws.layoutParams.y));
		touch(ws.container, MotionEvent.ACTION_MOVE, ws.screenWidth + 10, 210);
		touch(ws.container, MotionEvent.ACTION_UP, ws.screenWidth + 10, 210);
		assertTrue(ws.atEdge && !ws.leftSide);
		assertEquals(ws.screenWidth - ws.adWall.getWidth(), ws.layoutParams.x);
		assertSame(ws.adWall, bitmapOf(ws.iconView));
		assertNull(shadowOf(app).getNextStartedActivity());// 拖动不是点击

		touch(ws.container, MotionEvent.ACTION_DOWN, 50, 50);
		touch(ws.container, MotionEvent.ACTION_UP, 52, 53);
		Intent wall = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), wall.getComponent().getClassName());
		assertEquals("fromFloating", wall.getStringExtra("from"));
		assertEquals(View.INVISIBLE, ws.container.getVisibility());

		Robo.onTop(app, "com.other", "com.other.Main");
		new StopWhenBackgroundTask(ws).run();
		assertTrue(shadowOf(ws).isStoppedBySelf());
	}

	@Test
	public void iconReleasedAtLeftEdgeOrInsideTheScreen() {
		WS ws = Robolectric.buildService(WS.class).create().get();
		touch(ws.container, MotionEvent.ACTION_DOWN, 10, 10);
		touch(ws.container, MotionEvent.ACTION_MOVE, 5, 300);
		touch(ws.container, MotionEvent.ACTION_UP, 5, 300);
		assertTrue(ws.atEdge && ws.leftSide);
		assertSame(ws.exitPressed, bitmapOf(ws.iconView));
		assertSame(ws.pressed, bitmapOf(ws.dotView));

		touch(ws.container, MotionEvent.ACTION_DOWN, 10, 10);
		touch(ws.container, MotionEvent.ACTION_MOVE, 200, 300);
		touch(ws.container, MotionEvent.ACTION_UP, 200, 300);
		assertFalse(ws.atEdge);
		assertEquals(190, ws.layoutParams.x);
		assertSame(ws.floating, bitmapOf(ws.iconView));
	}
}
