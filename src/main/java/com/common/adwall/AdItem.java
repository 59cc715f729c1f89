package com.common.adwall;

import java.io.Serializable;

/**
 * 广告墙广告，按安装状态排序
 */
public final class AdItem implements Serializable, Comparable {
	/** 最近一次解析的广告列表时间 */
	public static long dateline;

	public int apkId;
	public String appName;
	public String packName;
	public String url;
	public String md5;
	public int versionCode;
	public int coin;
	public int type;
	public int minSdk;
	public String imageUrl;
	public String title;
	public String description;
	public int installState;
	public int downloadState;
	public int state;
	public int from;

	@Override
	public int compareTo(Object another) {
		return installState - ((AdItem) another).installState;
	}
}
