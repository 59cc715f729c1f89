package com.common.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.beike.aimengbizhi.R;

import java.util.Timer;

/**
 * 悬浮图标：可拖动、靠边吸附，点击打开广告墙
 */
public class WS extends Service {
	View container;
	ImageView iconView;
	ImageView dotView;
	boolean atEdge;
	boolean leftSide;
	int screenWidth;
	Bitmap floating;
	Bitmap dotLight;
	Bitmap dotDark;
	Bitmap pressed;
	Bitmap dotRight;
	Bitmap exitPressed;
	Bitmap adWall;
	WindowManager.LayoutParams layoutParams;
	final Handler handler = new FloatingIconHandler(this);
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
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		floating = BitmapFactory.decodeResource(getResources(), R.drawable.floating);
		dotLight = BitmapFactory.decodeResource(getResources(), R.drawable.dot_light);
		dotDark = BitmapFactory.decodeResource(getResources(), R.drawable.dot_dark);
		pressed = BitmapFactory.decodeResource(getResources(), R.drawable.pressed);
		dotRight = BitmapFactory.decodeResource(getResources(), R.drawable.dot_right);
		exitPressed = BitmapFactory.decodeResource(getResources(), R.drawable.exit_pressed);
		adWall = BitmapFactory.decodeResource(getResources(), R.drawable.ad_wall);

		FrameLayout frame = new FrameLayout(this);
		iconView = new ImageView(this);
		iconView.setImageBitmap(floating);
		dotView = new ImageView(this);
		dotView.setVisibility(View.INVISIBLE);
		TextView label = new TextView(this);
		label.setText("推荐");
		label.setTextColor(Color.WHITE);
		frame.addView(iconView);
		frame.addView(dotView);
		frame.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		frame.setOnTouchListener(new FloatingTouchListener(this));
		container = frame;

		layoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		windowManager.addView(container, layoutParams);

		timer.schedule(new IconBlinkTask(this), 5000, 5000);
		timer.schedule(new StopWhenBackgroundTask(this), 1000, 1000);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handler.sendEmptyMessage(4);// show
		return START_STICKY;
	}

	void updatePosition(int x, int y) {
		layoutParams.x = x;
		layoutParams.y = y;
		windowManager.updateViewLayout(container, layoutParams);
	}

	@Override
	public void onDestroy() {
		timer.cancel();
		handler.removeCallbacksAndMessages(null);
		windowManager.removeView(container);
		super.onDestroy();
	}
}
