/*
 * Hashes a file with a named MessageDigest algorithm and returns the digest as a lowercase hex
 * string.
 */
package common.file;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 生成文件摘要
 */
public final class FileDigest {

    public static char[] HEX_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f',};

    /**
     * 计算指定类型 digest
     *
     * @param path      文件路径
     * @param algorithm digest 类型：[ MD2 | MD5 |
     *                  SHA-1 | SHA-256 | SHA-384 | SHA-512 ]
     * @return digest
     */
    public static String computeDigest(String path, String algorithm) {
        // Stays null if the file can't be opened or read, or if the algorithm name is unknown,
        // since every exception is caught.
        String digest = null;
        try {
            InputStream input = new FileInputStream(path);
            byte[] buffer = new byte[1024];

            MessageDigest dis = MessageDigest.getInstance(algorithm);
            int len;
            // Feeds the digest in 1024-byte chunks until read reports the end of the stream.
            while ((len = input.read(buffer)) > 0) {
                dis.update(buffer, 0, len);
            }
            input.close();

            digest = toHex(dis.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return digest;
    }

    /**
     * 十六进制转换
     *
     * @param bytes bytes
     * @return string
     */
    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xf0 before the shift drops the sign extension of negative bytes. For
            // 0xA7 (-89) this gives index 10, 'a', then 7, so the byte becomes "a7".
            sb.append(HEX_CHARS[(bytes[i] & 0xf0) >>> 4]);
            sb.append(HEX_CHARS[bytes[i] & 0x0f]);
        }
        return sb.toString();
    }
}
