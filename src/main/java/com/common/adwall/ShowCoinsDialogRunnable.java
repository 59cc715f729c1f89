package com.common.adwall;

import android.os.Message;

final class ShowCoinsDialogRunnable implements Runnable {
	
	  final AdWallBridge owner;
	
	  ShowCoinsDialogRunnable(AdWallBridge owner) {
		this.owner = owner;
	}



	@Override
	public void run() {
		Message msg = Message.obtain(owner.uiHandler, 4);
		msg.sendToTarget();
	}

}
