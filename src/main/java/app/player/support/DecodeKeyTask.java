/* Fetches the decode data (GET of the getdecode address given); the error status on failure. */
package app.player.support;

import android.content.Context;
import android.os.AsyncTask;

public class DecodeKeyTask extends AsyncTask<String, Void, String> {
    public Context context;

    public DecodeKeyTask(Context context) {
        this.context = context;
    }

    @Override
    public String doInBackground(String... params) {
        return SessionInfoTask.fetch(params[0], null);
    }
}
