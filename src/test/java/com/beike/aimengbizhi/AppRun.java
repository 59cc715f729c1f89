package com.beike.aimengbizhi;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import adserver.AdServer;

import com.common.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Date;

import support.Robo;

/**
 * The README's start command: the app in its host, Robolectric, against the ad-server stand-in.
 * Launches the launcher as Android's launcher does, runs the main looper for some seconds and
 * prints what the app did and shows. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AdServer server = Robo.startServer();
		Robo.onTop(app, app.getPackageName(), StartActivity.class.getName());

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Robolectric.buildActivity(StartActivity.class, launch).setup();
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
			System.out.println("service started: " + intent.getComponent().getClassName());
			Class<Service> type = (Class<Service>) Class.forName(intent.getComponent().getClassName());
			Robolectric.buildService(type, intent).create().startCommand(0, 1);
		}
		for (int i = 0; i < 200; i++) {// 20 s of the app's time
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		System.out.println("user id: " + app.getSharedPreferences("ad", 0).getLong("userid", 0));
		System.out.println("next notification alarm: " + new Date(shadowOf((AlarmManager) app
				.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm().triggerAtTime));
		View icon = null;
		for (View window : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
			System.out.println("window: " + describe(window));
			icon = window.getTouchables().isEmpty() ? window : icon;
		}
		long now = SystemClock.uptimeMillis();
		icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
		Intent wall = shadowOf(app).getNextStartedActivity();
		System.out.println("floating icon tapped: " + wall);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, wall).setup().get();
		WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		System.out.println("ad wall page: " + shadowOf(webView).getLastLoadedUrl());
		server.stop();
	}

	private static String describe(View view) {
		String text = view.getClass().getSimpleName() + (view.isShown() ? "" : " (hidden)");
		if (view instanceof TextView) {
			text += " \"" + ((TextView) view).getText() + "\"";
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				text += (i == 0 ? " [" : ", ") + describe(((ViewGroup) view).getChildAt(i));
			}
			text += "]";
		}
		return text;
	}
}
