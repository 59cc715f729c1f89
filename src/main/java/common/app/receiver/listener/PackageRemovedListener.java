/*
 * Callback that receives the context and name of a removed package.
 */
package common.app.receiver.listener;

import android.content.Context;

public interface PackageRemovedListener {
    public void onPackageRemoved(Context context, String packageName);
}
