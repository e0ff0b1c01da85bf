/*
 * Posts JSON parameters to a named logic endpoint picked by type and returns the parsed JSON
 * reply, or null after logging when the call or the parsing fails.
 */
package meter;

import com.af.plugins.RestTools;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class FixAccptionUtil {
    private static final Logger LOGGER = Logger.getLogger(FixAccptionUtil.class);

    private static final String TEST_URL = "http://localhost:8087/rs/logic/";
    private static final String STANDARD_URL = "http://localhost:8087/rs/logic/";

    public static JSONObject getFixAccptionItem(String type, String logicName, JSONObject params) {
        String url;
        // Only the exact string STANDARD selects STANDARD_URL; any other value uses TEST_URL, and
        // a null type throws NullPointerException.
        if (type.equals("STANDARD")) {
            url = STANDARD_URL + logicName;
        } else {
            url = TEST_URL + logicName;
        }
        JSONObject result = null;
        try {
             result = new JSONObject(RestTools.post(url, params)) ;
        } catch (Exception e) {
            // The log line names the record by the f_userinfo_id read from params.
            LOGGER.error("批量收费: " + params.get("f_userinfo_id") + "收费失败! ", e);
        }
        return result;
    }
    }
