/*
 * Dialog that shows one image, titled with the given name, taken either from a drawable resource
 * or from a file path.
 */
package com.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.ye.girlwallpaper.R;

public class ImgDialog extends Dialog{
	private String imgName;
	private int imgId;
	private String imgPath;

	public ImgDialog(Context context,  int id, String name) {
		super(context);
		this.imgName = name;
		this.imgId = id;
	}
	public ImgDialog(Context context,  String path, String name) {
		super(context);
		this.imgName = name;
		this.imgPath = path;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置窗口标题
		this.setTitle(imgName);
		this.setContentView(R.layout.img_dialog);
		ImageView imgView = (ImageView) findViewById(com.beike.aimengbizhi.R.id.img_iv);
		// A non-zero resource id wins. The path constructor leaves imgId at 0, so its file is
		// decoded instead.
		if(imgId!=0){
			imgView.setImageResource(imgId);
		}else{
			imgView.setImageBitmap(BitmapFactory.decodeFile(imgPath));
		}
		
	}
}
