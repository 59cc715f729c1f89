package common.app;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * 应用信息工具类
 */
public final class AppUtil {

    /**
     * @return 已安装应用的包信息，未安装时为 null
     */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @return [0] 产品标识
     */
    public static String[] getProductInfo(Context context) {
        return new String[]{context.getPackageName()};
    }
}
