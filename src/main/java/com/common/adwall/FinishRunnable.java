package com.common.adwall;

import android.app.Activity;

final class FinishRunnable implements Runnable {

	final AdWallBridge owner;

	FinishRunnable(AdWallBridge owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		((Activity) owner.context).finish();
	}

}
