package com.common.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.ad.AdManager;

import common.layout.LayoutUtil;

import java.util.ArrayList;
import java.util.Timer;

/**
 * 悬浮横幅广告：在本应用界面之上轮换显示推荐广告
 */
public class BWS extends Service {
	static int startCount;

	ArrayList adList = new ArrayList();
	int currentIndex;
	boolean visible;
	boolean timerStarted;
	boolean checking;
	View adView;
	ImageView imageView;
	TextView titleView;
	TextView descView;
	WindowManager.LayoutParams layoutParams;
	final Handler handler = new FloatingAdHandler(this);
	final Handler timerHandler = new Handler();
	final Runnable rotateRunnable = new IndexAdvanceTask(this);
	final Runnable stopRunnable = new ServiceStopTask(this);
	private final Timer timer = new Timer();
	private WindowManager windowManager;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		LinearLayout banner = new LinearLayout(this);
		LinearLayout detail = new LinearLayout(this);
		LinearLayout texts = new LinearLayout(this);
		texts.setOrientation(LinearLayout.VERTICAL);
		imageView = new ImageView(this);
		titleView = new TextView(this);
		descView = new TextView(this);
		TextView more = new TextView(this);
		more.setText("更多");
		texts.addView(titleView, LayoutUtil.createLayoutParams(true, false));
		texts.addView(descView, LayoutUtil.createLayoutParams(true, false));
		detail.addView(imageView, LayoutUtil.createLayoutParams(false, false));
		detail.addView(texts, LayoutUtil.createLayoutParams(true, false));
		banner.addView(detail, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		banner.addView(more, LayoutUtil.createLayoutParams(false, true));
		detail.setOnClickListener(new AdDetailClickListener(this));
		more.setOnClickListener(new OpenMainClickListener(this));
		banner.setVisibility(View.INVISIBLE);
		adView = banner;

		layoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		layoutParams.gravity = Gravity.BOTTOM;
		windowManager.addView(adView, layoutParams);

		new AdManager(this).fetchAdWall(new DataLoadListener(this));
	}

	/** 更新推荐广告，从第一条开始轮换；有广告后才检查前台、显示横幅 */
	void updateAdList(ArrayList ads) {
		adList = AdManager.selectTopAds(ads);
		currentIndex = -1;
		if (adList.size() > 0 && !checking) {
			checking = true;
			ForegroundCheckTask check = new ForegroundCheckTask(this);
			check.run();
			timer.schedule(check, 1000, 1000);
		}
		handler.sendEmptyMessage(1);
	}

	void rotateAd() {
		handler.removeMessages(4);
		handler.removeCallbacks(rotateRunnable);
		if (adList.size() > 0) {
			rotateRunnable.run();
		}
	}

	/** 移除窗口，以便以新的窗口动画重新显示 */
	void removeAdView() {
		windowManager.removeView(adView);
	}

	void addAdView() {
		windowManager.addView(adView, layoutParams);
	}

	@Override
	public void onDestroy() {
		timer.cancel();
		handler.removeCallbacksAndMessages(null);
		timerHandler.removeCallbacks(stopRunnable);
		windowManager.removeView(adView);
		super.onDestroy();
	}
}
