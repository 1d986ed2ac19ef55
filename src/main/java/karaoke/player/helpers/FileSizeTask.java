/*
 * Size of a download: params[0] is the address (HEAD request). With a button, params[1] is a size in
 * bytes to add (the audio part), and the readable total goes into the button's text.
 */
package karaoke.player.helpers;

import android.os.AsyncTask;
import android.text.format.Formatter;
import android.widget.RadioButton;

import java.net.HttpURLConnection;
import java.net.URL;

public class FileSizeTask extends AsyncTask<String, Void, Long> {
    public final RadioButton button;
    public long addedSize = 0;

    public FileSizeTask(RadioButton button) {
        this.button = button;
    }

    @Override
    public Long doInBackground(String... params) {
        if (params.length > 1) addedSize = Long.parseLong(params[1]);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(params[0]).openConnection();
            connection.setRequestMethod("HEAD");
            long size = connection.getContentLengthLong();
            connection.disconnect();
            return Math.max(size, 0L);
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    @Override
    public void onPostExecute(Long size) {
        if (button != null) {
            String total = Formatter.formatFileSize(button.getContext(), size + addedSize);
            button.setText(button.getText() + " (" + total + ")");
        }
    }
}
