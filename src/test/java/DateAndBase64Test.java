/*
 * Checks the rules of Test's date comparison, date shifting and Base64 decoding on fixed inputs.
 */
import static org.junit.jupiter.api.Assertions.*;

/** The rules of the default-package class Test (its simple name hides JUnit's @Test here). */
class DateAndBase64Test {

    @org.junit.jupiter.api.Test
    void compareFormatDateIsTrueUnlessBeforeIsEarlier() throws Exception {
        assertFalse(Test.compareFormatDate("2026-01-01", "2026-01-02", "yyyy-MM-dd"));
        assertTrue(Test.compareFormatDate("2026-01-02", "2026-01-01", "yyyy-MM-dd"));
        // Equal dates also give true.
        assertTrue(Test.compareFormatDate("2026-01-01", "2026-01-01", "yyyy-MM-dd"));
    }

    @org.junit.jupiter.api.Test
    void getDelayDateAddsEachUnitAndRefusesOthers() throws Exception {
        // Adding a year to a leap day clamps to February 28.
        assertEquals("2029-02-28 08:00:00", Test.getDelayDate("2028-02-29 08:00:00", "YEAR", "1"));
        // A lowercase unit is accepted, and a month-end date clamps to the shorter month's last
        // day.
        assertEquals("2026-02-28 08:00:00", Test.getDelayDate("2026-01-31 08:00:00", "month", "1"));
        // A negative amount moves backwards across the year boundary.
        assertEquals("2025-12-31 08:00:00", Test.getDelayDate("2026-01-01 08:00:00", "DAY", "-1"));
        // An unsupported unit throws a RuntimeException with exactly this message.
        RuntimeException e = assertThrows(RuntimeException.class, () -> Test.getDelayDate("2026-01-01 08:00:00", "HOUR", "1"));
        assertEquals("不支持的日期类型！可选值(YEAR,MONTH,DATE)", e.getMessage());
    }

    @org.junit.jupiter.api.Test
    void decodeDataDecodesUtf8AndPassesNull() {
        // The Base64 bytes are decoded as UTF-8, so Chinese and ASCII text both come back intact.
        assertEquals("气费 gas bill", Test.decodeData("5rCU6LS5IGdhcyBiaWxs"));
        assertNull(Test.decodeData(null));
    }
}
