package com.common.adwall;

import java.io.Serializable;

/**
 * 通知广告
 */
public final class DownloadSettings implements Serializable {
	public int id;
	public Detail detail = new Detail();

	public static final class Detail implements Serializable {
		public String title;
		public String content;
		public int ticker;
		public String iconUrl;
		public String packageName;
		public String downloadUrl;
		public int versionCode;
		public int minSdk;
		public int installMode;
		public String md5;
	}
}
