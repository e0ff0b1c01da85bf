/*
 * Encrypts ten price fields for upload. getPriceData packs the fields into a hex string.
 * getEncryptPriceData appends a CRC32 and the first 8 characters of random, then encrypts the
 * result under a key derived from random's characters 8 to 16 and the price.key property. The
 * output is wrapped in type and those same random characters. random needs at least 16 characters.
 */
package util.price;

import java.util.zip.CRC32;

import util.price.util.AES;
import util.price.util.Arith;
import util.price.util.CodeFormat;

public class PriceData {

	private final static String TAG = "Test_PriceData";
	private final static boolean D = false;
	/**
	 * Read once when the class loads; if the price.key property is unset, this is null.
	 */
	private final static String KEY = System.getProperty("price.key");

	/*
	 * return : 密文上送 功能： 生成密文
	 */
	public static String getEncryptPriceData(String random, String type, String[] priceData) throws Exception {
		// 按协议对数据进行拼接，并且返回
		String pData = getPriceData(priceData);
		// The checksum covers the bytes that the hex text decodes to, not the characters of the
		// text.
		CRC32 crc32 = new CRC32();

		crc32.update(CodeFormat.hexStr2ByteArr(pData));
		// CRC32校验码补零后交换高低位
		String pCrc32 = CodeFormat.hexHigh2Low(CodeFormat.addZeroString(Long.toHexString(crc32.getValue()), 4));

		// DataString = 明文 + crc + random(0,8)
		String data = pData + pCrc32 + random.substring(0, 8);

		// 向量Factor = random(8,16) + 0102030405060708090A0B0C
		String factor = random.substring(8, 16) + "0102030405060708090A0B0C";

		// 用KEY加密向量Factor得到新密钥
		String newKey = AES.encrypt(factor, KEY);

		// 分两段用新密钥进行AES加密
		String pEptData = AES.encrypt(data.substring(0, 32), newKey) + AES.encrypt(data.substring(32, 64), newKey);

		// type + 密文 + random(8,16)
		String eptPriceData = type + pEptData + random.substring(8, 16);

		return eptPriceData;
	}

	/*
	 * 拼接密文结构，传入需上送的数据 return : 明文上送
	 */
	private static String getPriceData(String[] priceData) {
		// Fields are appended in index order 0 to 9, so priceData needs at least ten entries.
		StringBuilder sBuilder = new StringBuilder();

		// 数值乘以100后转为十六进制，并交换高低位
		sBuilder.append(CodeFormat.hexHigh2Low(CodeFormat.addZeroString(
				Integer.toHexString((int) Arith.mul(Double.parseDouble(priceData[0]), 100)), 2)));

		// 取小数点前的整数部分转为十六进制，并交换高低位
		sBuilder.append(CodeFormat.hexHigh2Low(CodeFormat.addZeroString(Integer
				.toHexString(Integer.parseInt(priceData[1].substring(0, priceData[1].indexOf(".")))), 4)));

		// Amounts are scaled to hundredths and truncated by the int cast, so "12.34" becomes 1234,
		// which is hex "4d2".
		sBuilder.append(CodeFormat.hexHigh2Low(CodeFormat.addZeroString(
				Integer.toHexString((int) Arith.mul(Double.parseDouble(priceData[2]), 100)), 2)));

		// Only the text before the first dot is used, so "56.78" gives 56, which is hex "38". A
		// value with no dot throws StringIndexOutOfBoundsException.
		sBuilder.append(CodeFormat.hexHigh2Low(CodeFormat.addZeroString(Integer
				.toHexString(Integer.parseInt(priceData[3].substring(0, priceData[3].indexOf(".")))), 4)));

		sBuilder.append(CodeFormat.hexHigh2Low(CodeFormat.addZeroString(
				Integer.toHexString((int) Arith.mul(Double.parseDouble(priceData[4]), 100)), 2)));

		// 日期转为十六进制
		sBuilder.append(CodeFormat.dateStr2HexStr(CodeFormat.checkDate(priceData[5])));

		sBuilder.append(CodeFormat.addZeroString(CodeFormat.Integer2HexStr(Integer.parseInt(priceData[6])), 1));

		sBuilder.append(CodeFormat.addZeroString(CodeFormat.Integer2HexStr(Integer.parseInt(priceData[7])), 1));

		sBuilder.append(CodeFormat.checkDateWithHour(priceData[8]));

		// The last field is appended as given, with no hex conversion.
		sBuilder.append(CodeFormat.addZeroString(priceData[9], 1));

		return sBuilder.toString();
	}
}
