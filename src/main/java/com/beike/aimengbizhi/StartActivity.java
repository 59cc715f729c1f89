package com.beike.aimengbizhi;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.common.ad.AdManager;
import com.common.service.BWS;
import com.common.service.WS;

import common.ui.ConfirmDialog;

/**
 * 启动页：启动广告SDK、悬浮图标与横幅，并提示设置动态壁纸
 */
public class StartActivity extends Activity implements DialogInterface.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdManager.startAdThread(this);
		startService(new Intent(this, WS.class));
		if (!getSharedPreferences("ad", MODE_PRIVATE).getBoolean("remove", false)) {
			startService(new Intent(this, BWS.class));
		}
		new ConfirmDialog(this).showDialog("设置爱萌壁纸为动态壁纸？", this);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
		intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
				new ComponentName(this, LiveWallpaperService.class));
		startActivity(intent);
	}
}
