package com.common.adwall;

import android.os.Handler;
import android.os.Message;

import common.ui.ConfirmDialog;
import common.ui.MessageUtil;

final class WallMessageHandler extends Handler {
	
	final AdWallBridge bridge;
	
	WallMessageHandler(AdWallBridge bridge) {
		this.bridge = bridge;
	}

	@Override
    public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			MessageUtil.showToast(bridge.context, "下载中断");
			break;
		case 2:
			MessageUtil.showToast(bridge.context, "下载完成");
			break;
		case 3:
			MessageUtil.showToast(bridge.context, "已在下载队列");
			break;
		case 4:
			int coins = bridge.prefs.getInt("coins", 0);
			
				new ConfirmDialog(bridge.context).showDialog(
					"现仅需" + bridge.maxCoins + 
					"积分即可永久去除侧边栏广告！\n"+
					"免费体验精品安全应用即可获得积分！\n" +
					"您的当前积分：" + coins, 
					new CoinsDialogListener(this, coins));
			break;
		default:
			break;
		}
	}
	
}
