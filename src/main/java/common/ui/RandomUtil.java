/*
 * Returns a random int from the smaller bound (included) up to the larger bound (excluded), with
 * the bounds in either order. For example, (5, 2) yields 2, 3 or 4.
 */
package common.ui;

import java.util.Random;

/**
 *随机工具类
 */
public final class RandomUtil {

	public static int randomBetween(int from, int to) {
		if (from == to) {
			return from;
		}
		int floor, ceil;
		if (from > to) {
			floor = to;
			ceil = from;
		} else {
			floor = from;
			ceil = to;
		}
		return floor
				+ new Random(System.currentTimeMillis()).nextInt(ceil - floor);
	}

}
