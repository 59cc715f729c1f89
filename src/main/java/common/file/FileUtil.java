/*
 * Small file helpers: the external storage root path, a mount check, and reading a whole asset
 * into memory.
 */
package common.file;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

/**
 * 文件操作
 */
public final class FileUtil {
    /**
     * Computed once when the class loads; it ends with a separator so a file name can be appended
     * directly.
     */
    public static final String SD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;

    /**
     * @return true：sdcard被挂载 false：不可用
     */
    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 读取 asset 目录下的文件
     */
    public static byte[] readAsset(Context context, String filename) {
        // Returns null when the asset can't be opened or read, because the exception is only
        // printed.
        byte[] data = null;
        try {
            InputStream is = context.getAssets().open(filename);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            int len;
            while (true) {
                len = is.read(buff);
                // -1 marks the end of the stream, and only then is the collected buffer copied
                // out.
                if (len != -1) {
                    bos.write(buff, 0, len);
                } else {
                    data = bos.toByteArray();
                    bos.close();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
