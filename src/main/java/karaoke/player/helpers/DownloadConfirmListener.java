/*
 * "Tải về" in the download dialog: shows the progress circle, then the interstitial when the user
 * is not premium (its DownloadAdCallback starts the download), otherwise downloads at once.
 */
package karaoke.player.helpers;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welneza.hatvoinhaukaraoke.MainActivity;

import java.util.List;

public class DownloadConfirmListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final RadioGroup options;
    public final List<RadioButton> qualityButtons;
    public final EditText nameInput;
    public final List mediaInfoList;
    public final long audioSize;

    public DownloadConfirmListener(MainActivity activity, RadioGroup options, List<RadioButton> qualityButtons, EditText nameInput, List mediaInfoList, long audioSize) {
        this.activity = activity;
        this.options = options;
        this.qualityButtons = qualityButtons;
        this.nameInput = nameInput;
        this.mediaInfoList = mediaInfoList;
        this.audioSize = audioSize;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.downloadProgressLayout.setVisibility(View.VISIBLE);
        activity.videoTitleView.setVisibility(View.GONE);
        activity.progressView.setValue(0);
        activity.downloading = true;
        // When interstitialAd is null, even a user who is not premium goes straight to
        // downloadMedia, so a missing ad never holds up the download.
        if (!MainActivity.isPremium && activity.interstitialAd != null) {
            activity.interstitialAd.c(activity);
        } else {
            // getCheckedRadioButtonId passes the view id of the chosen quality button, not its
            // index, and it is -1 when no button is checked; the file name comes from nameInput as
            // it reads at the moment of the click.
            MainActivity.downloadMedia(activity, activity.songInfo.videoId, nameInput.getText().toString(), mediaInfoList, options.getCheckedRadioButtonId(), audioSize);
        }
    }
}
