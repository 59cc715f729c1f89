package com.beike.info;

import android.graphics.Bitmap;

/**
 * 飘动的图标：位置、速度、样式与图片
 */
public class CircleInfo {
	private long x;
	private long y;
	private long xspeed;
	private long yspeed;
	private int style;
	private Bitmap bitmap;

	public long getX() {
		return x;
	}

	public void setX(long x) {
		this.x = x;
	}

	public long getY() {
		return y;
	}

	public void setY(long y) {
		this.y = y;
	}

	public long getXspeed() {
		return xspeed;
	}

	public void setXspeed(long xspeed) {
		this.xspeed = xspeed;
	}

	public long getYspeed() {
		return yspeed;
	}

	public void setYspeed(long yspeed) {
		this.yspeed = yspeed;
	}

	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
