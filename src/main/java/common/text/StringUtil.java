/*
 * Text helpers: a random alphanumeric string, a human-readable byte size, and a Base64 encoder
 * that walks the input six bits at a time.
 */
package common.text;

import java.util.Random;

/**
 * String 工具类
 */
public final class StringUtil {
    /**
     * 产生随机字符串
     */
    public static String randomString(int length) {
        String randomStr = "";

        // There are 62 symbols, so each character comes from a non-negative random int taken
        // modulo 62. A length of 0 or less returns an empty string.
        char[] charactors = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789abcdefghijklmnopqrstuvwxyz".toCharArray();
        int range = charactors.length;
        Random random = new Random();
        for (int size = 0; size < length; size++) {
            int idx = (Math.abs(random.nextInt())) % range;
            randomStr += charactors[idx];
        }
        return randomStr;
    }

    /**
     * 单位转换：B，KB，M, G
     */
    public static String formatFileSize(long size) {
        String filesize = null;
        if (size >= (1024 * 1024 * 1024)) {
            float val = (float) size / (1024 * 1024 * 1024);
            String str = String.valueOf(val);

            int point = str.indexOf(".");
            int len = point;
            // Two decimals are kept only when the size isn't an exact multiple of the unit, and
            // the digits are cut, not rounded.
            if (size % (1024 * 1024 * 1024) > 0) {
                len += 3;
            }

            filesize = str + "000";
            filesize = filesize.substring(0, len);
            filesize += "G";
        } else if (size >= (1024 * 1024)) {
            float val = (float) size / (1024 * 1024);
            String str = String.valueOf(val);

            int point = str.indexOf(".");
            int len = point;
            if (size % (1024 * 1024) > 0) {
                len += 3;
            }

            filesize = str + "000";
            filesize = filesize.substring(0, len);
            filesize += "M";
        } else if (size >= 1024) {
            float val = (float) size / 1024f;
            String str = String.valueOf(val);

            int point = str.indexOf(".");
            int len = point;
            if (size % 1024 > 0) {
                len += 3;
            }

            // Padding with zeros keeps substring in range. 1536 gives "1.5", len 4, so "1.50KB";
            // 2048 gives "2.0", len 1, so "2KB"; 1025 gives "1.0009766", cut to "1.00KB".
            filesize = str + "000";
            filesize = filesize.substring(0, len);
            filesize += "KB";
        } else if (size < 1024) {
            // Negative sizes also land here, giving for example "-5B".
            filesize = Long.toString(size) + "B";
        }

        return filesize;
    }

    // base64
    public static String base64Encode(byte[] bytes) {
        String b64map = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

        StringBuilder sb = new StringBuilder();
        int sum = bytes.length * 8; // 总位数
        byte data = 0;    // 保存本次编码的 6 位
        int readBits = 0; // 已编码的位数
        int bytePos = 0;  // 当前字节位置
        int need = 6;     // 需要从下一个字节读取的位数
        int remain = 0;   // 当前字节剩余未编码的位数
        int left;         // 剩余未编码的总位数

        // The body runs before any length check and reads bytes[0], so the input must hold at
        // least one byte. Every three input bytes take the branches in the order top six bits,
        // straddling, straddling, then low six bits. For "Man" (0x4D 0x61 0x6E) they yield 19, 22,
        // 5 and 46, which map to "TWFu".
        do {
            if (remain > 0 && need > 0) {    // 跨两个字节
                data = (byte) (((bytes[bytePos] & 0xff) << need | (bytes[bytePos + 1] & 0xff) >> (8 - need)) & 0X3F);
                remain = 8 - need;
                need = 6 - remain;
            } else if (remain == 0) {        // 字节的高 6 位
                data = (byte) ((bytes[bytePos] & 0xff) >> (8 - need));
                remain = 2;
                need = 4;
            } else if (need == 0) {          // 字节的低 6 位
                data = (byte) (bytes[bytePos] & 0X3F);
                need = 6;
                remain = 0;
            }
            sb.append(b64map.charAt(data));

            readBits += 6;
            bytePos = readBits / 8;
            left = sum - readBits;
        } while (left >= 6);

        if (left > 0) {
            // The 2 or 4 leftover bits are shifted up and zero-filled to six. A single byte 0x4D
            // leaves 2 bits and gives 'Q', so the output is "TQ==".
            sb.append(b64map.charAt((byte) (bytes[bytes.length - 1] << (6 - left) & 0X3F)));
        }

        // sum counts bits, and 8n mod 3 equals 2n mod 3. One leftover byte therefore adds two '='
        // and two leftover bytes add one.
        for (int i = 0; i < sum % 3; i++) {
            sb.append("=");
        }

        return sb.toString();
    }
}
