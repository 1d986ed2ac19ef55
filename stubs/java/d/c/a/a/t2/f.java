/* Stand-in for the shrunk ExoPlayer DefaultTrackSelector (d.c.a.a.t2.f): maps a DASH manifest's tracks to the video and audio renderers and keeps the user's choice. */
package d.c.a.a.t2;

import android.content.Context;

import d.c.a.a.b1;
import d.c.a.a.r2.x0.m.c_2;

import java.util.ArrayList;
import java.util.List;

public class f extends j {
    final int[] chosen = {-1, -1};
    public Runnable selectionListener;

    public f(Context context) {
    }

    // Takes the tracks of the first period (null: none); an earlier choice no longer applies
    public void setTracks(c_2 manifest) {
        if (manifest == null || manifest.d() == 0) {
            this.c = null;
            return;
        }
        List<b1> video = new ArrayList<>();
        List<b1> audio = new ArrayList<>();
        for (d.c.a.a.r2.x0.m.a_2 set : manifest.c(0).c) {
            for (d.c.a.a.r2.x0.m.j representation : set.c) {
                if (set.b == 2) {
                    video.add(representation.a);
                } else if (set.b == 1) {
                    audio.add(representation.a);
                }
            }
        }
        this.c = new a_2(new b1[][]{video.toArray(new b1[0]), audio.toArray(new b1[0])});
        this.chosen[0] = this.chosen[1] = -1;
    }

    // The chosen track index, else the one of highest bitrate
    public int selectedIndex(int renderer) {
        if (this.c == null || this.c.d[renderer].length == 0) {
            return -1;
        }
        if (this.chosen[renderer] >= 0) {
            return this.chosen[renderer];
        }
        b1[] tracks = this.c.d[renderer];
        int best = 0;
        for (int i = 1; i < tracks.length; i++) {
            if (tracks[i].h > tracks[best].h) {
                best = i;
            }
        }
        return best;
    }

    public b1 selected(int renderer) {
        int index = selectedIndex(renderer);
        return index < 0 ? null : this.c.d[renderer][index];
    }

    public void choose(int renderer, int index) {
        this.chosen[renderer] = index;
        if (this.selectionListener != null) {
            this.selectionListener.run();
        }
    }
}
