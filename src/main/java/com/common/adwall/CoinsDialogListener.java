package com.common.adwall;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.common.ad.AdManager;
import com.common.service.BWS;

import common.ui.MessageUtil;

final class CoinsDialogListener implements DialogInterface.OnClickListener {
	
	private final int coins;
	
	final WallMessageHandler owner;
	
	CoinsDialogListener(WallMessageHandler owner, int coins) {
		this.owner = owner;
		this.coins = coins;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (coins < owner.bridge.maxCoins) {
			MessageUtil.showToast(owner.bridge.context, "您的积分不足");
		}
		else {
			AdManager.markAdsRemoved(owner.bridge.context);
			((Activity) owner.bridge.context).finish();
			owner.bridge.context.stopService(new Intent(owner.bridge.context, 
					BWS.class));
		}
	}
	
}
