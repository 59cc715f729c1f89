/*
 * Callback that receives the context and PackageInfo of a newly added package.
 */
package common.app.receiver.listener;

import android.content.Context;
import android.content.pm.PackageInfo;

public interface PackageAddedListener {
    public void onPackageAdded(Context context, PackageInfo packageInfo);
}
