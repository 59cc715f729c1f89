package common.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP 请求工具类
 */
public final class HttpUtil {

    /**
     * @return 响应流，失败时为 null
     */
    public static InputStream openStream(String url) {
        try {
            return open(url, "GET").getInputStream();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getString(String url) throws IOException {
        return read(open(url, "GET").getInputStream());
    }

    public static String post(String url) throws IOException {
        return read(open(url, "POST").getInputStream());
    }

    /**
     * 由 url 生成缓存文件名
     */
    public static String toFileName(String url) {
        return url.replaceAll("[^\\w.-]", "_");
    }

    public static HttpURLConnection open(String url, String method) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(method);
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        return conn;
    }

    public static String read(InputStream is) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = is.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        is.close();
        return bos.toString("UTF-8").trim();
    }
}
