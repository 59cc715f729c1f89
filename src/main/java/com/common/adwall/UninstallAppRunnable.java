package com.common.adwall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class UninstallAppRunnable implements Runnable {
        
    final AdWallBridge owner;
	
    private final String packName;
    
	UninstallAppRunnable(AdWallBridge owner, String packName) {
		this.owner = owner;
		this.packName = packName;
	}

    @Override
    public void run() {
        Context context = owner.context;
        try {
            Uri uri = Uri.parse("package:" + packName);
            Intent intent = new Intent(Intent.ACTION_DELETE, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
