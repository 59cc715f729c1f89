/*
 * Sets a loaded Drawable on whichever ImageView under the root view currently carries the URL as
 * its tag; it does nothing when no view matches or the drawable is null.
 */
package common.image;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

final class TaggedViewUpdater implements ImageTarget {
	private final View view;

	TaggedViewUpdater(View view) {
		this.view = view;
	}

	@Override
	public final void onLoaded(String url, Drawable drawable) 
	{
		ImageView imageview = (ImageView) this.view.findViewWithTag(url);
		if (imageview != null && drawable != null) {
			imageview.setImageDrawable(drawable);
		}
	}
}
