/*
 * Standalone static helpers for date comparison, date arithmetic and formatting, Base64 decoding,
 * and two AESUtil encrypt/decrypt calls that print their output, plus a main that prints one
 * string search. The methods share no state and each builds its own SimpleDateFormat, so none
 * depends on another or on call order.
 */
import com.af.plugins.AESUtil;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Test {
    private static final Logger LOG = LoggerFactory.getLogger(Test.class);
    /**
     * Charset name used both to encode the input and to decode the Base64 result in decodeData.
     */
    private static final String UTF_8 = "UTF-8";

    public static void main(String[] args) throws Exception {
        String str = "123@345";
        // Prints -1, since the string holds '@' but no '&'.
        System.out.println(str.indexOf("&"));
    }

    /**
     * 比较两个日期的大小
     *
     * @param beforeTime 时间1
     * @param afterTime  时间2
     * @param formatStr  时间的格式
     * @return 结果
     * @throws ParseException
     */
    public static boolean compareFormatDate(String beforeTime, String afterTime, String formatStr) throws ParseException {
        // 设置时间格式
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);

        // Both strings must match formatStr or parse throws ParseException; one SimpleDateFormat
        // serves both parses.
        Date parse1 = sdf.parse(beforeTime);
        Date parse2 = sdf.parse(afterTime);
        // Result is true unless beforeTime is strictly earlier: with format HH:mm, '10:00' against
        // '09:30' gives true, '09:30' against '10:00' gives false, and equal times also give true.
        if(parse1.before(parse2)){
            return false;
        }else if(parse1.after(parse2)){
            return true;
        }else {
            return true;
        }
    }
    /**
     * 求两个时间之间的差值
     */
    public static String dateDisp(Date begin, Date end) {
        // Difference in milliseconds, negative when end precedes begin; two times 90 seconds apart
        // give 90000.
        long between = end.getTime() - begin.getTime();
        String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // End is printed before begin, followed by the raw millisecond count.
        return sdf.format(end) + "-" + sdf.format(begin) + " 时间差:" + between;
    }
    public static String getDelayDate(String date, String unit, String delay) throws ParseException {
        String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // date must be in yyyy-MM-dd HH:mm:ss form, and the result uses the same pattern.
        Date parse = sdf.parse(date);
        Calendar instance = Calendar.getInstance();
        instance.setTime(parse);
        // unit is matched case-insensitively, so 'day' and 'Day' both add days; delay must parse
        // as an int and may be negative to move backwards.
        switch (unit.toUpperCase()) {
            case "YEAR":
                instance.add(Calendar.YEAR, Integer.parseInt(delay));
                break;
            case "MONTH":
                // Calendar.add clamps the day of month when the target month is shorter, so day 31
                // plus one month into a 30-day month gives day 30.
                instance.add(Calendar.MONTH, Integer.parseInt(delay));
                break;
            case "DAY":
                instance.add(Calendar.DATE, Integer.parseInt(delay));
                break;
            default:
                throw new RuntimeException("不支持的日期类型！可选值(YEAR,MONTH,DATE)");
        }
        return sdf.format(instance.getTime());
    }
    /**
     * base64 解码
     */
    public static String decodeData(String inputData) {
        try {
            // Null input short-circuits to null before any decoding.
            if (null == inputData) {
                return null;
            }
            // Bytes are decoded from Base64 and the decoded bytes are read back as UTF-8 text.
            return new String(Base64.decodeBase64(inputData.getBytes(UTF_8)), UTF_8);
        } catch (UnsupportedEncodingException e) {
            LOG.error(inputData, e);
            return null;
        }
    }
    public static void jiami(){
        String str="ji阿斯蒂芬as！@#……##@@撒对对对1234123【】、‘、、、。，";
        // Encrypts the fixed mixed-script sample with AESUtil and prints the returned string.
        String result=AESUtil.encrypt(str,"YOUR_AES_KEY");
        System.out.println(result);
    }
    public static void jiemi(){
        String temp="qAuvk0STzEMu98/pX93vaIx8CXoVqz99tBJUwLuiCuk+xeDYu9rIWCBIxs/PJ78X";
        // Passes the fixed ciphertext and key to AESUtil.decrypt and prints the result.
        String res=AESUtil.decrypt(temp, "YOUR_AES_KEY");
        System.out.println(res);
    }
}
