/*
 * Encrypts a price plan and undoes it by hand to check its layout. It derives the session key from
 * the price.key root key and the random. Then it checks the 24 field bytes, their CRC32 and the
 * random's first half inside the plaintext.
 */
package util.price;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HexFormat;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import util.PriceSetData;

class PriceDataTest {

	private static final HexFormat HEX = HexFormat.of().withUpperCase();

	@Test
	void encryptedPlanDecryptsToItsFieldsCrcAndRandom() throws Exception {
		JSONObject plan = new JSONObject().put("f_price1", "3.3").put("f_limit1", "300.00").put("f_price2", "2.58")
				.put("f_limit2", "600.00").put("f_price3", "4.12").put("f_start_date", "2026-12-15 00:00:00")
				.put("f_value1", 2).put("f_value2", 12).put("f_time", "2026-12-31 23:59:59").put("f_flag", "1");
		PriceSetData setData = new PriceSetData();
		String[] priceData = setData.toStringArray(plan,
				"f_price1,f_limit1,f_price2,f_limit2,f_price3,f_start_date,f_value1,f_value2,f_time,f_flag");
		String random = setData.getRandom();

		String result = PriceData.getEncryptPriceData(random, "05", priceData);

		// Length is the 2-char mode, plus 32 ciphertext bytes as 64 hex chars, plus 8 hex chars
		// sent in clear.
		assertEquals(2 + 64 + 8, result.length());
		assertEquals("05", result.substring(0, 2));
		// The clear tail is chars 8–16 of the random.
		assertEquals(random.substring(8, 16), result.substring(66));
		Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(HEX.parseHex(System.getProperty("price.key")), "AES"));
		// The session key is the root key's encryption of 4 random bytes followed by 12 fixed
		// bytes, which together make one 16-byte block.
		byte[] key = cipher.doFinal(HEX.parseHex(random.substring(8, 16) + "0102030405060708090A0B0C"));
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
		byte[] plain = cipher.doFinal(HEX.parseHex(result.substring(2, 66)));
		// 3.3 元 -> 330 (0x014A)，而非 double 乘法的 329
		assertEquals("4A01" + "2C010000" + "0201" + "58020000" + "9C01" + "1A0C0F" + "02" + "0C" + "1A0C1F17" + "01",
				HEX.formatHex(plain, 0, 24));
		CRC32 crc32 = new CRC32();
		crc32.update(plain, 0, 24);
		// Bytes 24–28 hold the CRC32 of the first 24 bytes, little-endian. The mask turns the
		// signed int into the unsigned value that CRC32 returns.
		assertEquals(crc32.getValue(), ByteBuffer.wrap(plain, 24, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() & 0xFFFFFFFFL);
		// The last 4 bytes are the random's first 8 hex chars, the half that is not sent in clear.
		assertEquals(random.substring(0, 8), HEX.formatHex(plain, 28, 32));
	}
}
