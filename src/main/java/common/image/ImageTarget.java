/*
 * Callback that receives a loaded Drawable together with its source URL.
 */
package common.image;

import android.graphics.drawable.Drawable;

public interface ImageTarget 
{
	public abstract void onLoaded(String url, Drawable drawable);
}
