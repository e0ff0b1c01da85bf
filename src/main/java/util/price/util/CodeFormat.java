/*
 * Hex and date helpers that build the byte fields of a price plan. Dates become one byte each for
 * year mod 100, month, day and optionally hour, as two uppercase hex chars.
 */
package util.price.util;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HexFormat;

public class CodeFormat {

	/*
	 * 左补零到 bytes 个字节（bytes * 2 个字符）
	 */
	public static String addZeroString(String hex, int bytes) {
		StringBuilder sBuilder = new StringBuilder(hex);
		// A string already longer than bytes * 2 is returned unchanged, not cut.
		while (sBuilder.length() < bytes * 2) {
			sBuilder.insert(0, '0');
		}
		return sBuilder.toString();
	}

	/*
	 * 按字节交换高低位："12345678" -> "78563412"
	 */
	public static String hexHigh2Low(String hex) {
		StringBuilder sBuilder = new StringBuilder();
		// Walks two-char pairs from the end, so the input should have an even length.
		for (int i = hex.length() - 2; i >= 0; i -= 2) {
			sBuilder.append(hex, i, i + 2);
		}
		return sBuilder.toString();
	}

	public static byte[] hexStr2ByteArr(String hex) {
		// Accepts upper or lower case. Odd length or a non-hex char throws
		// IllegalArgumentException.
		return HexFormat.of().parseHex(hex);
	}

	public static String Integer2HexStr(int value) {
		// Gives lowercase hex without leading zeros, e.g. 15 -> "f". A negative value gives eight
		// chars of two's complement.
		return Integer.toHexString(value);
	}

	/*
	 * 校验日期，"yyyy-MM-dd" 或更长的 "yyyy-MM-dd HH:mm:ss"，return : "yyyy-MM-dd"
	 */
	public static String checkDate(String date) {
		// Input shorter than 10 chars throws StringIndexOutOfBoundsException. An impossible date
		// such as month 13 throws DateTimeParseException.
		return LocalDate.parse(date.substring(0, 10)).toString();
	}

	/*
	 * "yyyy-MM-dd" 转为 年(两位)、月、日 各一个字节："2026-12-15" -> "1A0C0F"
	 */
	public static String dateStr2HexStr(String date) {
		LocalDate d = LocalDate.parse(date);
		// Each part is one byte: day 31 -> "1F", and year 2099 -> 99 -> "63".
		return byteHex(d.getYear() % 100) + byteHex(d.getMonthValue()) + byteHex(d.getDayOfMonth());
	}

	/*
	 * 校验 "yyyy-MM-dd HH"（或更长），return : 年(两位)、月、日、时 各一个字节
	 */
	public static String checkDateWithHour(String date) {
		// Needs at least 13 chars; minutes and seconds are never read. Hour 23 becomes "17".
		LocalDateTime t = LocalDateTime.parse(date.substring(0, 13), DateTimeFormatter.ofPattern("yyyy-MM-dd HH"));
		return dateStr2HexStr(t.toLocalDate().toString()) + byteHex(t.getHour());
	}

	private static String byteHex(int value) {
		// Pads "f" to "0f", then uppercases it to "0F".
		return addZeroString(Integer2HexStr(value), 1).toUpperCase();
	}
}
