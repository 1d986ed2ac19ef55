/* Stand-in for the shrunk ExoPlayer MappingTrackSelector (d.c.a.a.t2.j): the mapped track info (c) of the current tracks. */
package d.c.a.a.t2;

import d.c.a.a.b1;

public class j {
    public a_2 c;

    // Mapped track info: a renderer count, b renderer types (0 video = 2, 1 audio = 1), d tracks, e support levels (4 handled)
    public static class a_2 {
        public final int a;
        public final int[] b = {2, 1};
        public final b1[][] d;
        public final int[][][] e;

        public a_2(b1[][] tracks) {
            this.a = tracks.length;
            this.d = tracks;
            this.e = new int[this.a][1][];
            for (int renderer = 0; renderer < this.a; renderer++) {
                this.e[renderer][0] = new int[tracks[renderer].length];
                java.util.Arrays.fill(this.e[renderer][0], 4);
            }
        }
    }
}
