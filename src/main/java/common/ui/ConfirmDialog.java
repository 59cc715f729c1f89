/*
 * Shows a two-button alert dialog in the stored Context. The given listener handles only the
 * positive button; the negative button has no listener and just closes the dialog.
 */
package common.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class ConfirmDialog {
	private Context context;

	public ConfirmDialog(Context context) {
		this.context = context;
	}

	public final void showDialog(String message, DialogInterface.OnClickListener listener){
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setMessage(message).setPositiveButton("\u786e\u5b9a", listener)
				.setNegativeButton("\u53d6\u6d88", null).create();
		// 显示对话框
		dialog.show();
	}
}
