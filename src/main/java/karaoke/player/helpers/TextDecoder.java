/*
 * Turns a title the backend sends with HTML entities or escapes into plain text.
 */
package karaoke.player.helpers;

import android.text.Html;

public class TextDecoder {
    public static String decode(String text) {
        if (text == null) {
            return "";
        }
        return Html.fromHtml(text).toString();
    }
}
