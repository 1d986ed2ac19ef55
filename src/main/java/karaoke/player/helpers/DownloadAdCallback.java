/*
 * First interstitial's callback for a download: when the ad is dismissed (or cannot show) the
 * chosen download starts and the next interstitial is loaded.
 */
package karaoke.player.helpers;

import android.widget.EditText;
import android.widget.RadioGroup;

import com.welneza.hatvoinhaukaraoke.MainActivity;

import d.c.a.b.a.a_2;
import d.c.a.b.a.l;

import java.util.List;

public class DownloadAdCallback extends l {
    public final MainActivity activity;
    public final RadioGroup options;
    public final EditText nameInput;
    public final List mediaInfoList;
    public final long audioSize;

    public DownloadAdCallback(MainActivity activity, RadioGroup options, EditText nameInput, List mediaInfoList, long audioSize) {
        this.activity = activity;
        this.options = options;
        this.nameInput = nameInput;
        this.mediaInfoList = mediaInfoList;
        this.audioSize = audioSize;
    }

    @Override
    public void a() {
        startDownload();
    }

    @Override
    public void b(a_2 adError) {
        startDownload();
    }

    public void startDownload() {
        MainActivity.downloadMedia(activity, activity.songInfo.videoId, nameInput.getText().toString(), mediaInfoList, options.getCheckedRadioButtonId(), audioSize);
        activity.loadInterstitialAd();
    }
}
