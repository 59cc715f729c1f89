package com.beike.aimengbizhi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static support.Robo.field;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.beike.info.CircleInfo;
import com.dialog.ImgDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import ye.utils.BGUtil;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void engineScalesPictureMovesSpritesAndTurnsToTheNextPicture() throws Exception {
		LiveWallpaperService service = Robolectric.buildService(LiveWallpaperService.class).create().get();
		LiveWallpaperService.LiveEngine engine = (LiveWallpaperService.LiveEngine) service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 320, 480);
		engine.onVisibilityChanged(true);

		Bitmap picture = (Bitmap) field(engine.bgUtil, "bitmap");
		assertEquals(320, picture.getWidth());
		assertEquals(480, picture.getHeight());
		List<CircleInfo> sprites = (List<CircleInfo>) field(engine.circleUtil, "list");
		assertEquals(LiveWallpaperService.CIRCLE_NUMBER, sprites.size());
		CircleInfo sprite = sprites.get(0);
		long x = sprite.getX();
		assertTrue(x >= 0 && x + sprite.getBitmap().getWidth() <= 320);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNotEquals(x, sprite.getX());
		assertEquals(0, engine.number);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(1, engine.number);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(0, engine.number);// 循环回第一张
	}

	@Test
	public void pictureListTakesSelectedBuiltInsAndSdPicturesElseEmpty() throws Exception {
		File dir = new File(LiveWallpaperService.IMAGE_DIR);
		dir.mkdirs();
		File own = new File(dir, "own.png");
		FileOutputStream out = new FileOutputStream(own);
		Bitmap.createBitmap(5, 7, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		context.getSharedPreferences("ye.girllivewallpaper", 0).edit().putBoolean("bg1", false).commit();
		BGUtil bgUtil = new BGUtil(context);
		bgUtil.setBitmapsId();
		assertEquals(1, bgUtil.getNumber());// bg2, own.png
		bgUtil.setScaleBitmap(1, 10, 10);
		own.delete();
		bgUtil.setScaleBitmap(1, 10, 10);// 图片已不在
		assertNotNull(field(bgUtil, "bitmap"));

		context.getSharedPreferences("ye.girllivewallpaper", 0).edit().putBoolean("bg2", false)
				.putBoolean("own.png", false).commit();
		bgUtil.setBitmapsId();
		assertEquals(0, bgUtil.getNumber());
		bgUtil.setScaleBitmap(0, 10, 10);// "empty"
		assertNotNull(field(bgUtil, "bitmap"));
	}

	@Test
	public void imgDialogShowsTitleAndImageByIdAndByPath() throws Exception {
		new ImgDialog(context, R.drawable.bg1, "内置").show();
		ImageView view = ShadowDialog.getLatestDialog().findViewById(R.id.img_iv);
		assertEquals("内置", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
		assertEquals(R.drawable.bg1, shadowOf(view.getDrawable()).getCreatedFromResId());

		File file = new File(context.getCacheDir(), "p.png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(5, 7, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		new ImgDialog(context, file.getPath(), "相册").show();
		view = ShadowDialog.getLatestDialog().findViewById(R.id.img_iv);
		assertEquals("相册", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
		assertEquals(7, ((BitmapDrawable) view.getDrawable()).getBitmap().getHeight());
	}
}
