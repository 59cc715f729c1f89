package com.common.download;

public interface DownloadListener {
	void onInterrupted();

	void onComplete();
}
