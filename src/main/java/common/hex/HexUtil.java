/*
 * Turns a string of hex digit pairs into bytes, one byte per two characters. For example, "0aFF"
 * gives 0x0A and then 0xFF, which is stored as -1.
 */
package common.hex;

/**
 *16进制处理工具类
 */
public final class HexUtil {
	private static String label = "national";

	public static byte[] hexStringToBytes(String hexCode) {
		byte[] code = hexCode.getBytes();
		int length = code.length;
		byte[] bytes = new byte[length / 2];
		for (int i = 0; i < length; i += 2) {
			String s = new String(code, i, 2);
			bytes[i / 2] = (byte) Integer.parseInt(s, 16);
		}
		return bytes;
	}
	 
}
