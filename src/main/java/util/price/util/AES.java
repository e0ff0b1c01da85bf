/*
 * Encrypts hex-coded data with a hex-coded AES key, block by block without padding.
 */
package util.price.util;

import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AES {

	/*
	 * AES-128 ECB 无填充，数据和密钥均为十六进制字符串 return : 大写十六进制密文
	 */
	public static String encrypt(String hexData, String hexKey) throws Exception {
		// With NoPadding the data must be a whole number of 16-byte blocks (32 hex chars each), or
		// doFinal throws IllegalBlockSizeException.
		Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(CodeFormat.hexStr2ByteArr(hexKey), "AES"));
		// The output has the same length as the input, as uppercase hex.
		return HexFormat.of().withUpperCase().formatHex(cipher.doFinal(CodeFormat.hexStr2ByteArr(hexData)));
	}
}
