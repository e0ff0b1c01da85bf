package ccb.pay.api.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;

/**
 * Stand-in for China Construction Bank's SDK, which is not here: signs the param text
 * with the key as the hex SHA-256 digest of both, a text that stands in a URL unescaped.
 */
public class CCBPayUtil {

    public String makeCCBParam(String param, String key) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        return HexFormat.of().formatHex(digest.digest((param + key).getBytes(StandardCharsets.UTF_8)));
    }
}
