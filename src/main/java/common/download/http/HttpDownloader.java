package common.download.http;

import android.content.Context;

import common.file.download.DownloadDao;
import common.net.HttpUtil;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 断点续传下载：文件大小、状态与线程下载位置保存在 DownloadDao 中
 */
public final class HttpDownloader {

    public interface ProgressListener {
        void onProgress(int currentProgress, int totalProgress, int speed, boolean fail);
    }

    private static final int THREAD_ID = 0;

    private final DownloadDao dao;
    private final String url;
    private final File file;
    private final ProgressListener listener;

    public HttpDownloader(Context context, String url, String path, ProgressListener listener) {
        this.dao = new DownloadDao(context);
        this.url = url;
        this.file = new File(path);
        this.listener = listener;
    }

    /**
     * @return true：下载完成 false：中断
     */
    public boolean download() {
        HashMap downpos = new HashMap();
        int position = 0;
        int size = 0;
        try {
            ArrayList entries = dao.listEntries(url);
            if (dao.isNew(url)) {// 新下载
                dao.insertFileDownload(url, null, 0, 0);
            }
            if (entries.isEmpty()) {
                downpos.put(THREAD_ID, 0);
                dao.insertThreadDownload(url, THREAD_ID, downpos);
            } else if (file.exists() && dao.getDownloadState(url) != 3) {// 续传
                position = (Integer) ((HashMap) entries.get(0)).get(THREAD_ID);
            }

            HttpURLConnection conn = HttpUtil.open(url, "GET");
            if (position > 0) {
                conn.setRequestProperty("Range", "bytes=" + position + "-");
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                position = 0;
            }
            size = position + conn.getContentLength();
            dao.updateFileDownload(url, null, size, 1);

            file.getParentFile().mkdirs();
            RandomAccessFile out = new RandomAccessFile(file, "rw");
            out.setLength(position);
            out.seek(position);
            InputStream is = conn.getInputStream();
            int start = position;
            long startTime = System.currentTimeMillis();
            long lastTime = startTime;
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                position += len;
                downpos.put(THREAD_ID, position);
                dao.updateThreadPosition(url, THREAD_ID, downpos);
                long now = System.currentTimeMillis();
                if (position < size && now - lastTime >= 500) {
                    lastTime = now;
                    listener.onProgress(position, size, speed(position - start, startTime), false);
                }
            }
            out.close();
            is.close();
            dao.updateDownloadState(url, 3);
            listener.onProgress(position, size, speed(position - start, startTime), false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            listener.onProgress(position, size, 0, true);
            return false;
        }
    }

    private static int speed(int bytes, long startTime) {
        return (int) (bytes * 1000L / Math.max(1, System.currentTimeMillis() - startTime));
    }
}
