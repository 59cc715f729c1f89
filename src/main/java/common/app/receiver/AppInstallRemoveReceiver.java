/*
 * Reacts to package broadcasts by finding the affected package name, looking up its PackageInfo,
 * and dispatching on the intent action to the matching listener field. The name comes from the
 * intent data, or from the uid extra when there is no data. The scheme prefix is stripped before
 * the lookup. An added package reaches its listener as PackageInfo, while a removed package is
 * passed on as a plain name.
 */
package common.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.common.adwall.InstallReceiver;

import common.app.receiver.listener.PackageAddedListener;
import common.app.receiver.listener.PackageRemovedListener;
import common.app.receiver.listener.PackageReplacedListener;

/**
 * app 安装/卸载监听
 */
public class AppInstallRemoveReceiver extends BroadcastReceiver {
    /**
     * Created with each receiver instance, so the added branch has a listener unless the field is
     * reassigned.
     */
    private PackageAddedListener addedListener = new InstallReceiver();
    private PackageReplacedListener replacedListener;
    private PackageRemovedListener removedListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }

        String packageName = intent.getDataString();
        PackageManager packageMananger = context.getPackageManager();
        if (packageName == null) {
            int uid = intent.getExtras().getInt(Intent.EXTRA_UID);
            packageName = packageMananger.getNameForUid(uid);
        }

        // Data strings look like package:com.example.app, and removing the prefix leaves the bare
        // name that PackageManager expects.
        packageName = packageName.replace("package:", "");
        PackageInfo packageInfo = null;
        try {
            // A failed lookup leaves packageInfo null, and that null is what the added listener
            // receives.
            packageInfo = packageMananger.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            /* nothing to do */
        }

        if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
            // ACTION_PACKAGE_ADDED
            if (addedListener != null) {
                addedListener.onPackageAdded(context, packageInfo);
            }
        } else if (action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
            // ACTION_PACKAGE_REPLACED
            if (replacedListener != null) {
                // PackageReplacedListener 没有回调方法
            }
        } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
            // ACTION_PACKAGE_REMOVED
            if (removedListener != null) {
                removedListener.onPackageRemoved(context, packageName);
            }
        }
    }
}
