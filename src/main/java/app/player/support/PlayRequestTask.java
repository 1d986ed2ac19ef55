/*
 * Posts a song request: params[0] is the address, params[1] the form query. Returns the response
 * body, or the error status on failure so the service falls back or retries.
 */
package app.player.support;

import android.content.Context;
import android.os.AsyncTask;

public class PlayRequestTask extends AsyncTask<String, Void, String> {
    public Context context;

    public PlayRequestTask(Context context) {
        this.context = context;
    }

    @Override
    public String doInBackground(String... params) {
        return SessionInfoTask.fetch(params[0], params[1]);
    }
}
