package com.common.adwall;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.common.api.ApiConfig;
import com.common.ad.AdManager;
import com.common.receiver.StateChangeReceiver;

import common.app.AppUtil;
import common.app.receiver.listener.PackageAddedListener;
import common.file.FileDigest;
import common.ui.MessageUtil;
import common.ui.PrefsHelper;

public final class InstallReceiver implements PackageAddedListener {
	
	private void reportInstall(Context context, int id, boolean announce) {
		String[] ids = AppUtil.getProductInfo(context);
		String url = ApiConfig.serverUrl + (announce ? "announce" : "aer")
				+ "_install.php?userid=" + AdManager.getUserId(context)
		+ "&product=" + ids[0] + "&ad=" + id;		
		new InstallReportThread(url).start();
	}
	
	@Override
	public void onPackageAdded(Context context, PackageInfo packageInfo) {
		if(packageInfo != null) {
			String apkPath = packageInfo.applicationInfo.publicSourceDir;
			String packName = packageInfo.packageName;
			int versionCode = packageInfo.versionCode;			
			String md5 = FileDigest.computeDigest(apkPath, "MD5");	
			DownloadDao dao = new DownloadDao(context);
			if (dao.lacksMd5(md5)) {
				if (!dao.lacksPackage(packName, versionCode)) {
					dao.markFinishedByPackage(packName, versionCode);
					AdItem adItem = dao.getByPackage(packName, versionCode);
					adItem.state = 4;
					StateChangeReceiver.notifyStateChanged(context, adItem);
					if (adItem.from != 0 && adItem.from != 2) {
						reportInstall(context, adItem.apkId, true);
					}
					else {
						if (adItem.from == 2) {
							PrefsHelper prefsHelper = new PrefsHelper(context,
									"ad");
							int coins = prefsHelper.getInt("coins", 0);
							prefsHelper.putInt("coins", coins + adItem.coin);
						}
						reportInstall(context, adItem.apkId, false);
					}
					MessageUtil.logDebug(getClass(), "install by packName："
						+ packName);
				}
			}
			else {
				dao.markFinishedByMd5(md5);
				AdItem adItem = dao.getByMd5(md5);
				adItem.state = 4;
				StateChangeReceiver.notifyStateChanged(context, adItem);
				if (adItem.from != 0 && adItem.from != 2) {
					reportInstall(context, adItem.apkId, true);
				}
				else {
					if (adItem.from == 2) {
						PrefsHelper prefsHelper = new PrefsHelper(context,
								"ad");
						int coins = prefsHelper.getInt("coins", 0);
						prefsHelper.putInt("coins", coins + adItem.coin);
					}
					reportInstall(context, adItem.apkId, false);
				}
			    MessageUtil.logDebug(getClass(), "install by md5："
					+ packName);
			}	
		}		
	}

}
