/*
 * Video download: the video part, then the audio part, then both tracks joined by the framework's
 * MediaExtractor/MediaMuxer into the video folder under videoFilename (off the main thread). At the
 * end, saved or failed, the temp folder is cleared, the progress hidden and a toast shown.
 */
package karaoke.player.helpers;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;

import com.welneza.hatvoinhaukaraoke.MainActivity;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * One listener serves two downloads in turn, first the video part and then the audio part, and
 * videoFile being null or set tells onComplete which of the two has just finished.
 */
public class VideoDownloadListener implements d.d.a.e {
    public final MainActivity activity;
    public final String videoFilename;
    public final long audioSize;
    public final String audioUrl;
    public final File outputDir;
    public final String videoId;
    /** The finished video part; null while it downloads. */
    public File videoFile;

    public VideoDownloadListener(MainActivity activity, String videoFilename, long audioSize, String audioUrl, File outputDir, String videoId) {
        this.activity = activity;
        this.videoFilename = videoFilename;
        this.audioSize = audioSize;
        this.audioUrl = audioUrl;
        this.outputDir = outputDir;
        this.videoId = videoId;
    }

    @Override
    public void onProgress(int percent) {
        AudioDownloadListener.showProgress(activity, percent);
    }

    @Override
    public void onComplete(final File file) {
        // The first completion is always the video part: it is kept, and the audio download is
        // started with this same listener, so the next onComplete brings the audio file.
        if (videoFile == null) {
            videoFile = file;
            new d.d.a.c_2(audioUrl, Uri.fromFile(outputDir), 0, 4096, 16384, 65536, 2000, true, 64, null, videoId + "_audio.m4a", false, false, null, null, null)
                .i(this);
            return;
        }
        // Joining reads and writes both whole files, so it runs on a new thread; the result is
        // handed to finish on the UI thread.
        new Thread(() -> {
            boolean saved;
            try {
                join(videoFile, file, new File(activity.getVideoDirectory(), videoFilename));
                saved = true;
            } catch (Exception e) {
                e.printStackTrace();
                saved = false;
            }
            final boolean ok = saved;
            activity.runOnUiThread(() -> AudioDownloadListener.finish(activity, ok));
        }).start();
    }

    @Override
    public void onError(Exception error) {
        error.printStackTrace();
        // A failure in either part ends the whole download in the same way as a failed join.
        AudioDownloadListener.finish(activity, false);
    }

    /** Copies the video track of video and the audio track of audio into one MP4 at out. */
    public static void join(File video, File audio, File out) throws IOException {
        File[] inputs = {video, audio};
        String[] kinds = {"video/", "audio/"};
        MediaExtractor[] extractors = new MediaExtractor[2];
        // -1 means no track is chosen yet, and it also stops the inner loop at the first match, so
        // only one track is taken from each file.
        int[] tracks = {-1, -1};
        MediaMuxer muxer = new MediaMuxer(out.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        try {
            for (int p = 0; p < 2; p++) {
                extractors[p] = new MediaExtractor();
                extractors[p].setDataSource(inputs[p].getPath());
                for (int t = 0; t < extractors[p].getTrackCount() && tracks[p] < 0; t++) {
                    MediaFormat format = extractors[p].getTrackFormat(t);
                    // A MIME type such as video/avc matches video/; a file with no track of the
                    // wanted kind throws before the muxer is started.
                    if (format.getString(MediaFormat.KEY_MIME).startsWith(kinds[p])) {
                        extractors[p].selectTrack(t);
                        // Every addTrack call happens in this first loop because MediaMuxer
                        // accepts tracks only before start.
                        tracks[p] = muxer.addTrack(format);
                    }
                }
                if (tracks[p] < 0) throw new IOException("No " + kinds[p] + " track in " + inputs[p]);
            }
            muxer.start();
            // 2 << 20 is 2,097,152 bytes, and this one buffer is reused for every sample of both
            // tracks.
            ByteBuffer buffer = ByteBuffer.allocate(2 << 20);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // All video samples are written first and then all audio samples; each sample keeps
            // its own presentation time from its extractor.
            for (int p = 0; p < 2; p++) {
                int size;
                // readSampleData returns a negative size once the track has no more samples, which
                // ends this loop.
                while ((size = extractors[p].readSampleData(buffer, 0)) >= 0) {
                    info.set(0, size, extractors[p].getSampleTime(), extractors[p].getSampleFlags());
                    muxer.writeSampleData(tracks[p], buffer, info);
                    // The buffer is cleared so the next readSampleData fills it again from
                    // position 0, which matches the offset 0 given in info.set.
                    buffer.clear();
                    extractors[p].advance();
                }
            }
            // stop writes out the finished MP4 and is reached only when both tracks were copied
            // without an exception.
            muxer.stop();
        } finally {
            // An extractor that was never created is still null if an earlier step threw, hence
            // the check.
            for (MediaExtractor extractor : extractors) {
                if (extractor != null) extractor.release();
            }
            muxer.release();
        }
    }
}
