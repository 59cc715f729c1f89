package com.common.event;

import android.content.Intent;

public interface IntentCallback {
	void onReceive(Intent intent);
}
