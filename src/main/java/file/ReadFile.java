/*
 * Resolves classpath resources to file paths and reads a UTF-8 file whole as one JSON object.
 */
package file;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;

public class ReadFile {

    /**
     * classpath 资源所在的路径
     */
    public String GetResourceURL(String name) {
        // A missing resource makes getResource return null, so this throws NullPointerException.
        return ReadFile.class.getResource(name).getPath();
    }

    /**
     * 读取文件中的 JSON
     */
    public JSONObject Read(String path) {
        try {
            // Text that is not a JSON object fails with JSONException; I/O errors are rethrown
            // unchecked.
            return new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
