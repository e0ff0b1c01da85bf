/*
 * Multiplies doubles through their shortest decimal text, so a price times 100 comes out as a
 * whole number.
 */
package util.price.util;

import java.math.BigDecimal;

public class Arith {

	/*
	 * 精确乘法：按两个数的十进制文本相乘，避免 3.3 * 100 得 329.99999999999994
	 */
	public static double mul(double v1, double v2) {
		return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
	}
}
