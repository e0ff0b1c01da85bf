/*
 * Checks that getFixAccptionItem returns the logic endpoint's JSON answer while LogicService
 * serves, and returns null once nothing listens.
 */
package meter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.aote.rs.LogicService;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class FixAccptionUtilTest {

    @Test
    void returnsTheLogicsAnswerAndNullWhenNothingListens() throws Exception {
        JSONObject params = new JSONObject().put("f_userinfo_id", 1001).put("f_money", 30.5);
        // Binds the fixed port 8087, so another test holding that port at the same time would make
        // this throw.
        HttpServer endpoint = new LogicService().start();
        try {
            JSONObject result = FixAccptionUtil.getFixAccptionItem("STANDARD", "chargeLogic", params);
            assertEquals("chargeLogic", result.getString("logic"));
            // similar compares JSON content regardless of key order, so the echoed data must match
            // the parameters sent.
            assertTrue(params.similar(result.getJSONObject("data")));
        } finally {
            endpoint.stop(0);
        }
        // Runs after stop(0), when nothing listens; a call in mode TEST then returns null instead
        // of throwing.
        assertNull(FixAccptionUtil.getFixAccptionItem("TEST", "chargeLogic", params));
    }
}
