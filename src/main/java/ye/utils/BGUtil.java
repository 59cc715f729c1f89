/*
 * Keeps the list of enabled wallpaper backgrounds, loads one of them scaled to the given size, and
 * draws it with a fade-in. setBitmapsId must run first to fill the list. setScaleBitmap then picks
 * an entry by index, from 0 to getNumber(), and resets the alpha, and drawBGBitmap raises the
 * alpha on each draw.
 */
package ye.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.beike.aimengbizhi.LiveWallpaperService;
import com.beike.aimengbizhi.R;
import com.beike.info.PictureInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BGUtil {

	private int mAlpha;
	private int maxAlpha = 255;
	private Paint mPaint;
	private Bitmap bitmap;

	private SharedPreferences sp;
	private Context mContext;

	private List<PictureInfo> list;
	private String[] bgStrings;

	public BGUtil(Context context) {
		this.mContext = context;
		mPaint = new Paint();
		sp = context.getSharedPreferences("ye.girllivewallpaper",
				Context.MODE_PRIVATE);

	}

	/**
	 * Collects built-in names from the bg_img array, then files in the image directory. Any entry
	 * whose SharedPreferences boolean, keyed by name, is false is skipped; a missing key counts as
	 * enabled.
	 */
	public void setBitmapsId() {
		bgStrings = mContext.getResources().getStringArray(R.array.bg_img);
		list = new ArrayList<PictureInfo>();
		for (int i = 0; i < bgStrings.length; i++) {
			if (sp.getBoolean(bgStrings[i], true)) {
				PictureInfo info = new PictureInfo();
				info.setName(bgStrings[i]);
				list.add(info);//将内置图片名加入到list
			}
		}

		File file = new File(LiveWallpaperService.IMAGE_DIR);
		if (file.exists()) {
			File files[] = file.listFiles();
			for (File f : files) {
				if (sp.getBoolean(f.getName(), true)) {//判断是否选择了此图片
					PictureInfo info = new PictureInfo();
					info.setPath(f.getPath());
					list.add(info);//将图片的SD路径加入到list
				}
			}
		}
		// If nothing is enabled, one "empty" entry is added so the list never ends up empty.
		if (list.size() < 1) {
			PictureInfo info = new PictureInfo();
			info.setName("empty");
			list.add(info);
		}

	}

	public void setScaleBitmap(int number, int width, int height) {
		PictureInfo info = list.get(number);
		// An entry with a name is a built-in drawable looked up by identifier; otherwise the entry
		// holds a file path.
		if (info.getName() != null) {
			Resources res = mContext.getResources();
			int resId = res.getIdentifier(info.getName(), "drawable",
					mContext.getPackageName());
			InputStream is = mContext.getResources().openRawResource(resId);
			bitmap = BitmapFactory.decodeStream(is);
		} else {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(info.getPath());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			bitmap = fis != null ? BitmapFactory.decodeStream(fis) : null;
			if (bitmap == null) {// 图片无法读取时显示 empty
				bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.empty);
			}
		}
		// Scales to exactly width by height, ignoring the aspect ratio.
		bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
		// Alpha restarts at 30 and rises by 15 per draw, so it reaches 255 after 15 draws and then
		// stays clamped there.
		mAlpha = 30;
	}

	public void drawBGBitmap(Canvas canvas) {
		if (mAlpha < maxAlpha) {
			mAlpha = mAlpha + 15;
		} else {
			mAlpha = maxAlpha;
		}
		mPaint.setAlpha(mAlpha);
		canvas.drawBitmap(bitmap, 0, 0, mPaint);
	}

	public int getNumber() {
		// Returns the highest valid index, not the count. After setBitmapsId it is at least 0,
		// since the list is never empty.
		return list.size() - 1;
	}

}
