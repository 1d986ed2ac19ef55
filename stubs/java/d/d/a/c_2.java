/* Stand-in for the shrunk downloader (d.d.a.c_2): a plain HTTP download of url into folder/fileName on a
   background thread, reporting progress, completion and failure to its listener (d.d.a.e) on the main looper. */
package d.d.a;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class c_2 {
    public final String url;
    public final File file;

    /** Only the url, the folder (a file: Uri) and the file name matter here; the other arguments tune the original. */
    public c_2(String url, Uri folder, int a3, int a4, int a5, int a6, int a7, boolean a8, int a9, Object a10,
               String fileName, boolean a12, boolean a13, Object a14, Object a15, Object a16) {
        this.url = url;
        this.file = new File(folder.getPath(), fileName);
    }

    /** Starts the download. */
    public void i(final e listener) {
        new Thread(() -> run(listener)).start();
    }

    private void run(final e listener) {
        Handler main = new Handler(Looper.getMainLooper());
        HttpURLConnection connection = null;
        try {
            // openConnection honours the JVM's proxy settings
            connection = (HttpURLConnection) new URL(url).openConnection();
            long length = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[16384];
                long done = 0;
                int shown = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    final int percent = length > 0 ? (int) (done * 100 / length) : 0;
                    if (percent != shown) {
                        shown = percent;
                        main.post(() -> listener.onProgress(percent));
                    }
                }
            }
            main.post(() -> listener.onComplete(file));
        } catch (final Exception error) {
            main.post(() -> listener.onError(error));
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
