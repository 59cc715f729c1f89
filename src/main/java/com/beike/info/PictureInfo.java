package com.beike.info;

/**
 * 壁纸图片：内置图片名或SD卡路径
 */
public class PictureInfo {
	private String name;
	private String path;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
