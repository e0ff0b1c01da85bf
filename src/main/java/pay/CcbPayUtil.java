/*
 * Builds payment order numbers from a merchant id, the current time and a random suffix.
 */
package pay;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ThreadLocalRandom;

public class CcbPayUtil {

    /**
     * 生成订单号：商户代码 + 时间(到秒) + 4位随机数
     */
    public static String getOrderNum(String merchantId) {
        // Gives the merchant id plus 18 digits: 14 for the local time to the second and 4 for a
        // random 0–9999, zero-padded, so 7 becomes 0007.
        return merchantId + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + String.format("%04d", ThreadLocalRandom.current().nextInt(10000));
    }
}
