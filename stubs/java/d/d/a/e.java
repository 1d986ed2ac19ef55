/* Listener of the downloader stand-in (d.d.a.c_2); every call comes on the main looper. */
package d.d.a;

import java.io.File;

public interface e {
    void onProgress(int percent);

    void onComplete(File file);

    void onError(Exception error);
}
