package com.common.adwall;

import common.net.HttpUtil;
import common.ui.MessageUtil;

final class InstallReportThread extends Thread {
	
	private final String url;
	
	InstallReportThread(String url) {
		this.url = url;
	}

	@Override
	public void run() {
		try {
			int result = Integer.parseInt(HttpUtil.post(url));
			MessageUtil.logDebug(getClass(), "notify install post："
					+ (result == 1 ?
					"success" : "fail"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
