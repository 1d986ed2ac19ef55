/* Stand-in for the shrunk ExoPlayer TrackSelectionDialogBuilder (d.c.a.a.u2.x): fills the dialog's RadioGroup with one renderer's tracks and applies the choice. */
package d.c.a.a.u2;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import d.c.a.a.b1;
import d.c.a.a.t2.f;

public class x {
    public final Context a;
    public boolean e;
    public boolean f;
    final f trackSelector;
    final int renderer;

    /**
     * This stub drops the title, which ExoPlayer's builder keeps for the dialog.
     */
    public x(Context context, CharSequence title, f trackSelector, int rendererIndex) {
        this.a = context;
        this.trackSelector = trackSelector;
        this.renderer = rendererIndex;
    }

    // Fills the dialog view (exo_track_selection_dialog, a RadioGroup); returns the OK listener
    public DialogInterface.OnClickListener a(View dialogView) {
        // Unlike ExoPlayer, which finds a TrackSelectionView inside, this stub casts the view
        // itself.
        RadioGroup group = (RadioGroup) dialogView;
        b1[] tracks = this.trackSelector.c == null ? new b1[0] : this.trackSelector.c.d[this.renderer];
        for (int i = 0; i < tracks.length; i++) {
            RadioButton button = new RadioButton(group.getContext());
            button.setId(i + 1);
            button.setText((tracks[i].u > 0 ? tracks[i].u + "p" : tracks[i].h / 1000 + " kbps") + " (" + tracks[i].n + ")");
            group.addView(button);
        }
        int selected = this.trackSelector.selectedIndex(this.renderer);
        if (selected >= 0) {
            group.check(selected + 1);
        }
        return (dialog, which) -> {
            int checked = group.getCheckedRadioButtonId();
            if (checked > 0) {
                this.trackSelector.choose(this.renderer, checked - 1);
            }
        };
    }
}
