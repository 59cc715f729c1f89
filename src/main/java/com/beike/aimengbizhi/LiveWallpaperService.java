package com.beike.aimengbizhi;

import android.graphics.Canvas;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import common.file.FileUtil;
import ye.utils.BGUtil;
import ye.utils.CircleUtil;

/**
 * 动态壁纸：背景图片轮换，图标在其上飘动
 */
public class LiveWallpaperService extends WallpaperService {
	/** 用户自选图片的SD目录 */
	public static final String IMAGE_DIR = FileUtil.SD_DIR + "aimengbizhi/";

	static final int CIRCLE_STYLE = 0;// 0:泡泡 1:花 2:星星
	static final int CIRCLE_NUMBER = 15;
	static final float CIRCLE_SIZE = 1.0f;
	static final int FRAME_DELAY = 40;
	static final int PICTURE_FRAMES = 250;// 每250帧(10秒)换下一张图片

	@Override
	public Engine onCreateEngine() {
		return new LiveEngine();
	}

	class LiveEngine extends Engine {
		private final Handler handler = new Handler();
		private final Runnable drawRunnable = new Runnable() {
			@Override
			public void run() {
				drawFrame();
			}
		};
		BGUtil bgUtil;
		CircleUtil circleUtil;
		int width;
		int height;
		int number;
		private int frames;
		private boolean visible;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			bgUtil = new BGUtil(LiveWallpaperService.this);
			bgUtil.setBitmapsId();
			circleUtil = new CircleUtil(LiveWallpaperService.this);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			this.width = width;
			this.height = height;
			bgUtil.setScaleBitmap(number, width, height);
			circleUtil.setBitmapsId(CIRCLE_STYLE);
			circleUtil.setBitmapInfo(width, height, CIRCLE_NUMBER, CIRCLE_SIZE);
			drawFrame();
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			if (visible) {
				drawFrame();
			} else {
				handler.removeCallbacks(drawRunnable);
			}
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			visible = false;
			handler.removeCallbacks(drawRunnable);
		}

		void drawFrame() {
			handler.removeCallbacks(drawRunnable);
			if (!visible || width == 0) {
				return;
			}
			if (++frames % PICTURE_FRAMES == 0) {// 下一张图片
				number = number < bgUtil.getNumber() ? number + 1 : 0;
				bgUtil.setScaleBitmap(number, width, height);
			}
			circleUtil.moveBitmaps(width, height);
			SurfaceHolder holder = getSurfaceHolder();
			Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
				bgUtil.drawBGBitmap(canvas);
				circleUtil.drawBitmaps(canvas);
				holder.unlockCanvasAndPost(canvas);
			}
			handler.postDelayed(drawRunnable, FRAME_DELAY);
		}
	}
}
