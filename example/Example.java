import java.util.Date;

/**
 * The start: does the host server's part, calling each job of the plug-ins on real input
 * and printing what comes back.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // Test.java: 日期、Base64、AES
        Test.main(args);
        System.out.println(Test.compareFormatDate("2026-01-01", "2026-06-30", "yyyy-MM-dd"));
        System.out.println(Test.compareFormatDate("2026-06-30", "2026-01-01", "yyyy-MM-dd"));
        System.out.println(Test.dateDisp(new Date(0), new Date(90_000)));
        System.out.println(Test.getDelayDate("2026-01-31 08:00:00", "YEAR", "1"));
        System.out.println(Test.getDelayDate("2026-01-31 08:00:00", "MONTH", "1"));
        System.out.println(Test.getDelayDate("2026-01-31 08:00:00", "day", "-31"));
        try {
            Test.getDelayDate("2026-01-31 08:00:00", "HOUR", "1");
        } catch (RuntimeException e) {
            System.out.println(e.getMessage());
        }
        System.out.println(Test.decodeData("5rCU6LS5IGdhcyBiaWxs"));
        System.out.println(Test.decodeData(null));
        Test.jiami();
    }
}
