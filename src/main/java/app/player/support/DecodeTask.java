/*
 * Builds the playlink `data` for a song: params[0] is the song id, params[1] the decode data.
 * When the decode data holds five strings, the id is set between each two; otherwise the result
 * is "" and the service runs its fallback request.
 */
package app.player.support;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;

public class DecodeTask extends AsyncTask<String, Void, String> {
    public Context context;

    public DecodeTask(Context context) {
        this.context = context;
    }

    @Override
    public String doInBackground(String... params) {
        String id = params[0];
        try {
            JSONArray parts = new JSONArray(JsonDecoder.decode(params[1]));
            if (parts.length() != 5) {
                return "";
            }

            StringBuilder data = new StringBuilder();
            for (int i = 0; i < 5; i++) {
                if (!(parts.get(i) instanceof String)) {
                    return "";
                }
                if (i > 0) {
                    data.append(id);
                }
                data.append(parts.getString(i));
            }
            return data.toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
