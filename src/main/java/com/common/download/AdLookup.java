package com.common.download;

import com.common.adwall.AdItem;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载队列：正在下载的广告
 */
public final class AdLookup {
	static final Map queue = Collections.synchronizedMap(new HashMap());

	/**
	 * @return 队列中该 url 的广告，不在队列中时为 null
	 */
	public static AdItem findByUrl(String url) {
		return (AdItem) queue.get(url);
	}
}
