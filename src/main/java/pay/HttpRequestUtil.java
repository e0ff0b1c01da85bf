/*
 * Sends a map as an urlencoded form POST and returns the response body as text. Both directions
 * use the charset the caller names.
 */
package pay;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpRequestUtil {

    /**
     * 以表单(application/x-www-form-urlencoded)发送POST请求
     * @return 响应内容
     */
    public static String sendPost(String url, Map<?, ?> params, String charset) throws IOException {
        StringBuilder body = new StringBuilder();
        // Entries are joined with & in the map's own iteration order. Keys and values go through
        // String.valueOf, so a null becomes the text null.
        for (Map.Entry<?, ?> e : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            // URLEncoder turns a space into +. A charset name it does not know throws
            // UnsupportedEncodingException, which is an IOException.
            body.append(URLEncoder.encode(String.valueOf(e.getKey()), charset)).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), charset));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        // The charset is stated in the header so the receiver decodes the body as it was encoded.
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=" + charset);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.toString().getBytes(charset));
        }
        // HttpURLConnection throws IOException here for an error status. The body is decoded with
        // the request's charset, not the one in the response header.
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), charset);
        } finally {
            conn.disconnect();
        }
    }
}
