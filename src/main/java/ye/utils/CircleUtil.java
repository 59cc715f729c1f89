/*
 * Manages sprite bitmaps that bounce around a scene. setBitmapsId picks a style set (0 bubble, 1
 * flower, 2 star), resolves its drawable ids and clears the sprites. setBitmapInfo then adds up to
 * 50 sprites with a random style, speed and position, and on each frame moveBitmaps advances them
 * and drawBitmaps paints them. Only setBitmapsId clears the list, so calling setBitmapInfo again
 * adds to the sprites already there.
 */
package ye.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.beike.aimengbizhi.R;
import com.beike.info.CircleInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CircleUtil {
	private Context mContext;
	List<CircleInfo> list = new ArrayList<CircleInfo>();
	private int[] styleIds;
	private String[] styleStrs;
	private Random random = new Random();

	public CircleUtil(Context context) {
		this.mContext = context;
	}

	public void setBitmapsId(int type) {
		list.clear();
		Resources res = mContext.getResources();
		// Any other type value leaves styleStrs as it was.
		switch (type) {
		case 0:
			styleStrs = res.getStringArray(R.array.bubble_img);
			break;
		case 1:
			styleStrs = res.getStringArray(R.array.flower_img);
			break;
		case 2:
			styleStrs = res.getStringArray(R.array.star_img);
			break;
		}

		styleIds = new int[styleStrs.length];

		for (int i = 0; i < styleStrs.length; i++) {
			styleIds[i] = res.getIdentifier(styleStrs[i], "drawable",
					mContext.getPackageName());
		}
	}

	public void setBitmapInfo(int sceneWidth, int sceneHeight,int number, float circleSize) {
		if(number>50) number=50;
		for (int i = 0; i < number; i++) {
			CircleInfo circleInfo = new CircleInfo();
			int styleNumber = random.nextInt(styleIds.length);
			// Each starting speed is rounded from [2, 12), so it is 2 to 12 pixels per move and
			// always positive at the start.
			circleInfo.setXspeed(Math.round(Math.random() * 10 + 2));
			circleInfo.setYspeed(Math.round(Math.random() * 10 + 2));

			circleInfo.setStyle(styleNumber);
			// The decoded image is scaled by circleSize, so 0.5 turns an 80x80 image into a 40x40
			// sprite.
			InputStream is = mContext.getResources().openRawResource(
					styleIds[styleNumber]);
			// 获得资源图片
			Bitmap bmpTem = BitmapFactory.decodeStream(is);
			// 对资源图片进行尺寸修改

			Bitmap bitmap = Bitmap.createScaledBitmap(bmpTem,
					(int) (bmpTem.getWidth() * circleSize),
					(int) (bmpTem.getHeight() * circleSize), false);

			circleInfo.setBitmap(bitmap);
			// Keeps one sprite width of margin on each side. For example, a 720-wide scene with a
			// 40-wide sprite gives x from 40 to 680.
			long xPoint = Math.round(Math.random()
					* (sceneWidth - bitmap.getWidth() * 2)
					+ bitmap.getWidth());
			long yPoint = Math.round(Math.random()
					* (sceneHeight - bitmap.getHeight() * 2)
					+ bitmap.getHeight());

			circleInfo.setX(xPoint);
			circleInfo.setY(yPoint);
			list.add(circleInfo);
		}
	}

	public void drawBitmaps(Canvas canvas) {
		for (int i = 0; i < list.size(); i++) {
			CircleInfo circleInfo = list.get(i);
			long xPoint = circleInfo.getX();
			long yPoint = circleInfo.getY();
			canvas.drawBitmap(circleInfo.getBitmap(), xPoint, yPoint,
					new Paint());
		}
	}

	public void moveBitmaps(int sceneWidth, int sceneHeight) {
		for (int i = 0; i < list.size(); i++) {
			CircleInfo circleInfo = list.get(i);
			long xPoint = circleInfo.getX();
			long yPoint = circleInfo.getY();
			long xSpeed = circleInfo.getXspeed();
			long ySpeed = circleInfo.getYspeed();

			// Reverses the x speed when the next step would put the right edge at or past
			// sceneWidth, or the left edge below 0. The reversed step is then applied in the same
			// call.
			if (xPoint + xSpeed + circleInfo.getBitmap().getWidth() >= sceneWidth
					|| xPoint + xSpeed < 0) {
				xSpeed = 0 - xSpeed;
				circleInfo.setXspeed(xSpeed);
			}
			// The upper bound is half the sprite height, not 0. For example, a 40-pixel-tall
			// sprite turns when y would fall below 20.
			if (yPoint + ySpeed + circleInfo.getBitmap().getHeight() >= sceneHeight
					|| yPoint + ySpeed - circleInfo.getBitmap().getHeight() / 2 < 0) {
				ySpeed = 0 - ySpeed;
				circleInfo.setYspeed(ySpeed);
			}

			circleInfo.setX(xPoint + xSpeed);
			circleInfo.setY(yPoint + ySpeed);
			list.set(i, circleInfo);
		}
	}
}
