/* Stand-in for the shrunk ExoPlayer MediaSourceEventListener (d.c.a.a.r2.g0): told the format of the media the source loads. */
package d.c.a.a.r2;

public interface g0 {
    void o(int windowIndex, e0.a_2 mediaPeriodId, a0 mediaLoadData);
}
