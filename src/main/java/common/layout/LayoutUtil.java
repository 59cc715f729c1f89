/*
 * Creates LinearLayout parameters where each flag picks FILL_PARENT for its dimension when true
 * and WRAP_CONTENT when false.
 */
package common.layout;

import android.widget.LinearLayout.LayoutParams;

/**
 *布局辅助类
 */
public final class LayoutUtil {

	public static LayoutParams createLayoutParams(boolean fillWidth,
			boolean fillHeight) {
		return new LayoutParams(fillWidth ? LayoutParams.FILL_PARENT
				: LayoutParams.WRAP_CONTENT, fillHeight ? LayoutParams.FILL_PARENT
				: LayoutParams.WRAP_CONTENT);
	}
}
