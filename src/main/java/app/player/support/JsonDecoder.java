/*
 * Unwraps the getdecode response: a JSON string literal whose text is the decode data (a JSON
 * array of five strings). Anything that is not such a literal is returned as it is.
 */
package app.player.support;

import org.json.JSONException;
import org.json.JSONTokener;

public class JsonDecoder {
    public static String decode(String response) {
        String text = response.trim();
        if (!text.startsWith("\"")) {
            return response;
        }

        try {
            Object value = new JSONTokener(text).nextValue();
            return value instanceof String ? (String) value : response;
        } catch (JSONException e) {
            return response;
        }
    }
}
