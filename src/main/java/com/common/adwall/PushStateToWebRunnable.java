package com.common.adwall;

final class PushStateToWebRunnable implements Runnable {
	
	final AdWallBridge owner;
	
	private final String url;
	private final String packName;
	private final int state;
	
	PushStateToWebRunnable(AdWallBridge owner, final String url,
		final String packName, final int state) {
		this.owner = owner;
		this.url = url;
		this.packName = packName;
		this.state = state;
	}

	@Override
	public void run() {
		owner.webView.loadUrl("javascript:change('" + url + "','" + packName
				+ "'," + state + ")");
	}

}
