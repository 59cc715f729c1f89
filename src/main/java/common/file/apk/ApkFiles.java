package common.file.apk;

import common.file.FileUtil;
import common.net.HttpUtil;

/**
 * 下载的 APK 文件位置
 */
public final class ApkFiles {

    public static String getApkPath(String url) {
        return FileUtil.SD_DIR + "Cache/ApkCache/" + HttpUtil.toFileName(url) + ".apk";
    }
}
