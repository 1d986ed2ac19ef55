/*
 * Runs the karaoke player screen, which shows what a bound PlayerService is playing and lets the
 * user control it. onStart starts and binds the service, and onResume copies the service's
 * songInfo into the screen; updateSongInfo and updateOverlayVisibility then refresh the texts, the
 * blurred thumbnail backdrop and the QR code. The static connectHub opens a hub connection,
 * announces deviceId and registers handlers for the hub's rqp, rsp and rsr messages.
 * showDownloadDialog collects the formats of the playing item and offers one choice per available
 * height; downloadMedia then writes the chosen stream into the cache directory. Popups, ads,
 * billing, picture-in-picture and exit handling share state through public fields such as
 * songInfo, settings, downloading, bannerVisible and the static isPremium.
 */
package com.welneza.hatvoinhaukaraoke;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import at.grabner.circleprogress.CircleProgressView;

import com.google.android.exoplayer2.ui.PlayerView;

import d.c.a.a.b1;
import d.c.a.a.c2;
import d.c.a.b.a.f;
import d.c.a.b.f.a.br;
import d.c.a.b.f.a.dv;
import d.c.a.b.f.a.e50;
import d.c.a.b.f.a.i50;
import d.c.a.b.f.a.pt;
import d.c.a.b.f.a.qt;
import d.c.a.b.f.a.rt;
import d.c.a.b.f.a.st;
import d.c.a.b.f.a.ue0;
import d.c.a.b.f.a.uu;
import karaoke.player.helpers.ActivityReceiver;
import karaoke.player.helpers.AdsInitListener;
import karaoke.player.helpers.AudioDownloadListener;
import karaoke.player.helpers.AudioFileFilter;
import karaoke.player.helpers.BroadcastWatcher;
import karaoke.player.helpers.DownloadAdCallback;
import karaoke.player.helpers.DownloadButtonClickListener;
import karaoke.player.helpers.DownloadConfirmListener;
import karaoke.player.helpers.FileSizeTask;
import karaoke.player.helpers.HideVolumeRunnable;
import karaoke.player.helpers.HubClosedCallback;
import karaoke.player.helpers.HubDoneAction;
import karaoke.player.helpers.HubErrorCallback;
import karaoke.player.helpers.NextSongClickListener;
import karaoke.player.helpers.PlayerServiceConnection;
import karaoke.player.helpers.PurchaseListener;
import karaoke.player.helpers.PurchaseManager;
import karaoke.player.helpers.QrClickListener;
import karaoke.player.helpers.QualitySettingsClickListener;
import karaoke.player.helpers.QualityTextClickListener;
import karaoke.player.helpers.RemoveAdsClickListener;
import karaoke.player.helpers.RqpHubHandler;
import karaoke.player.helpers.RspHubHandler;
import karaoke.player.helpers.RsrHubHandler;
import karaoke.player.helpers.SecondAdCallback;
import karaoke.player.helpers.SettingsStore;
import karaoke.player.helpers.TextDecoder;
import karaoke.player.helpers.VideoDownloadListener;
import karaoke.player.helpers.VideoFileFilter;
import karaoke.player.helpers.VideoInfo;
import karaoke.player.helpers.VolumeSeekBarListener;
import karaoke.player.helpers.VolumeToggleClickListener;
import karaoke.player.helpers.WatcherListener;
import karaoke.player.helpers.WebAppInterface;

import java.io.File;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;

import com.github.signalr4j.client.SignalRFuture;
import com.github.signalr4j.client.hubs.HubConnection;
import com.github.signalr4j.client.hubs.HubProxy;
import com.github.signalr4j.client.transport.ServerSentEventsTransport;

import net.hatvoinhau.player.R;

/**
 * Fields are public, and the helper listeners, callbacks and tasks are built with this activity as
 * an argument, so state such as songInfo, downloading, bannerVisible and the popups is shared with
 * them.
 */
public class MainActivity extends b.b.c.l {
    /**
     * Static, so every instance shares one value; onCreate copies it into appOpenManager once, so
     * later changes reach the overlay and download dialog but not that manager.
     */
    public static boolean isPremium = false;
    public Context appContext;
    public PlayerService playerService;
    /**
     * onStop unbinds only while this is true and then clears it, so the connection is released at
     * most once per bind.
     */
    public boolean serviceBound = false;
    public PlayerView playerView;
    public c2 exoPlayer;
    public TextView videoTitleView;
    public LinearLayout downloadProgressLayout;
    public TextView downloadProgressText;
    public TextView qualityText;
    public CircleProgressView progressView;
    public Handler uiHandler;
    public ImageView qrImageView;
    public PopupWindow playlistPopup;
    public View playlistView;
    public BroadcastReceiver activityReceiver;
    public BroadcastWatcher broadcastWatcher;
    public SettingsStore settings;
    public VideoInfo songInfo;
    public String deviceId;
    public ServiceConnection serviceConnection;
    public View volumeView;
    /**
     * Set after the playlist WebView has been configured and loaded, so later showPlaylist calls
     * only resize and show the popup.
     */
    public boolean webLoaded = false;
    public PopupWindow volumePopup;
    public TextView volumeText;
    public SeekBar volumeSeekBar;
    public HubProxy hubProxy;
    /**
     * Set by connectHub; onActivityResult checks isDone on it before calling through hubProxy.
     */
    public SignalRFuture<Void> hubStartFuture;
    public d.c.a.b.a.z.a_2 interstitialAd;
    public d.c.a.b.a.z.a_2 interstitialAd2;
    /**
     * While true, showDownloadDialog shows a busy toast instead of a new dialog; hideLoadingState
     * clears it.
     */
    public boolean downloading = false;
    public long lastActionTime = 0L;
    /**
     * When true the banner layout is shown and the QR layout hidden, outside picture-in-picture.
     */
    public boolean bannerVisible = false;
    public AppOpenManager appOpenManager;
    /**
     * Posted by showVolumePopup with a 5 s delay; the same instance is removed before each repost,
     * so at most one hide is pending.
     */
    public final Runnable hideControlsRunnable = new HideVolumeRunnable(this);
    /**
     * True for 2 s after a back press; a second back press inside that window exits.
     */
    public boolean exitPending = false;
    public PurchaseManager purchaseManager;

    /**
     * Reads setting_exit_app, default "background", and chooses picture-in-picture, moving the
     * task behind others, or a full exit. Any other stored value does nothing.
     */
    public static void handleExitSetting(MainActivity activity) {
        String exitAction = activity.settings.prefs.getString("setting_exit_app", "background");
        switch (exitAction) {
            case "pip":
                activity.enterPictureInPicture();
                return;
            case "background":
                activity.moveTaskToBack(true);
                return;
            case "exit":
                activity.exitApp();
                return;
        }
    }

    /**
     * Opens the hub connection with reconnect on error turned off and a closed callback that
     * receives both the activity and the connection. get() blocks the calling thread until the
     * start finishes or fails, so this should run off the main thread. If the start fails or is
     * interrupted, the stack trace is printed and no message handlers are registered.
     */
    public static void connectHub(final MainActivity activity) {
        HubConnection connection = new HubConnection("http://karaoke-host.example/ytplayer");
        activity.hubProxy = connection.createHubProxy("youTubePlayerDevicesHubs");
        connection.setReconnectOnError(false);
        connection.closed(new HubClosedCallback(activity, connection));
        activity.hubStartFuture = connection.start(new ServerSentEventsTransport(connection.getLogger()));
        try {
            activity.hubStartFuture.get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            return;
        }
        // After a successful get the future is done, so the device announces itself by sending ccn
        // with its deviceId; success and failure go to the shared done and error singletons.
        if (activity.hubStartFuture.isDone()) {
            activity.hubProxy.invoke("ccn", activity.deviceId).done(HubDoneAction.INSTANCE).onError(HubErrorCallback.INSTANCE);
        }
        // Handlers are attached only after ccn has been sent. Each registration lists the types
        // the hub arguments are decoded into: three strings for rqp and rsr, and three strings
        // plus a Boolean for rsp.
        activity.hubProxy.on("rqp", new RqpHubHandler(activity), String.class, String.class, String.class);
        activity.hubProxy.on("rsp", new RspHubHandler(activity), String.class, String.class, String.class, Boolean.class);
        activity.hubProxy.on("rsr", new RsrHubHandler(activity), String.class, String.class, String.class);
    }

    /**
     * Starts the download picked in the dialog. checkedId maps to a height: heights above 200 take
     * the video path, and the rest take the audio-only path, that is 128 for audio and 0 for an
     * unknown id. Both paths write into getCacheDirectory under a temporary name built from
     * videoId. The final name given to the listener is the decoded title followed by the current
     * song's videoId in parentheses. If a needed format is missing, nothing starts and no message
     * is shown.
     */
    public static void downloadMedia(MainActivity activity, String videoId, String videoTitle, List mediaInfoList, int checkedId, long audioSize) {
        // Map the checked radio button to a target video height; 128 means audio only
        int targetHeight;
        switch (checkedId) {
            case R.id.quality_1080:
                targetHeight = 1080;
                break;
            case R.id.quality_128:
                targetHeight = 128;
                break;
            case R.id.quality_240:
                targetHeight = 240;
                break;
            case R.id.quality_2k:
                targetHeight = 1440;
                break;
            case R.id.quality_360:
                targetHeight = 360;
                break;
            case R.id.quality_480:
                targetHeight = 480;
                break;
            case R.id.quality_4k:
                targetHeight = 2160;
                break;
            case R.id.quality_720:
                targetHeight = 720;
                break;
            default:
                targetHeight = 0;
                break;
        }
        String title = TextDecoder.decode(videoTitle);
        String fullTitle = title + " (" + activity.songInfo.videoId + ")";
        // Example: quality_2k gives 1440 and takes this branch, while quality_128 gives 128 and
        // takes the audio-only branch. The video path needs both an mp4 entry at exactly that
        // height and the audio entry found with -1.
        if (targetHeight > 200) {
            // Download video + audio
            String videoUrl = null;
            String audioUrl = null;
            d.c.a.a.r2.x0.m.j videoFormat = activity.findMp4Format(mediaInfoList, targetHeight);
            d.c.a.a.r2.x0.m.j audioFormat = activity.findMp4Format(mediaInfoList, -1);
            if (videoFormat != null && audioFormat != null) {
                File outputDir = activity.getCacheDirectory(activity.getApplicationContext());
                String videoFilename = fullTitle + ".mp4";
                // The first entry of b supplies the URL string in a. The audio URL and audioSize
                // are not fetched here; they are handed to VideoDownloadListener.
                videoUrl = videoFormat.b.get(0).a;
                audioUrl = audioFormat.b.get(0).a;
                // The temporary file is videoId_video.mp4 in the cache directory, and the listener
                // passed to i holds the final .mp4 name, audio size, audio URL, output directory
                // and videoId.
                new d.d.a.c_2(videoUrl, Uri.fromFile(outputDir), 0, 4096, 16384, 65536, 2000, true, 64, null, videoId + "_video.mp4", false, false, null, null, null)
                    .i(new VideoDownloadListener(activity, videoFilename, audioSize, audioUrl, outputDir, videoId));
            }
        } else {
            // Audio only
            String audioUrl = null;
            d.c.a.a.r2.x0.m.j audioFormat = activity.findMp4Format(mediaInfoList, -1);
            if (audioFormat != null) {
                File outputDir = activity.getCacheDirectory(activity.getApplicationContext());
                String audioFilename = fullTitle + ".m4a";
                audioUrl = audioFormat.b.get(0).a;
                // Same call as on the video path, but with the audio URL, a videoId.m4a temporary
                // name and a listener that holds the .m4a final name.
                new d.d.a.c_2(audioUrl, Uri.fromFile(outputDir), 0, 4096, 16384, 65536, 2000, true, 64, null, videoId + ".m4a", false, false, null, null, null)
                    .i(new AudioDownloadListener(activity, audioFilename, videoId));
            }
        }
    }

    /**
     * Deletes the top-level entries of the cache directory, and only when its absolute path
     * contains "hatvoinhau.player"; any other directory is left as it is. A null list() result
     * skips the loop. File.delete does not remove non-empty subdirectories, so those stay.
     */
    public static void clearDownloadFolder(MainActivity activity) {
        File tempDir = activity.getCacheDirectory(activity.getApplicationContext());
        if (tempDir.isDirectory() && tempDir.getAbsolutePath().contains("hatvoinhau.player")) {
            String[] files = tempDir.list();
            if (files != null) {
                for (String filename : files) {
                    new File(tempDir, filename).delete();
                }
            }
        }
    }

    /**
     * Without both storage permissions, it requests them with code 102 and returns, so the dialog
     * can appear only on a later call. Otherwise it flattens the formats of the current manifest,
     * adds one radio button per available mp4 height plus one for audio, and shows a dialog whose
     * positive button hands the choice to DownloadConfirmListener. A null player does nothing. A
     * manifest that is not a c_2, or one with no matching format, shows a "cannot download" toast.
     */
    public final void showDownloadDialog() {
        int permissionRead = b.i.d.a_2.a(this, "android.permission.READ_EXTERNAL_STORAGE");
        int permissionWrite = b.i.d.a_2.a(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        boolean hasPermission = permissionRead == PackageManager.PERMISSION_GRANTED && permissionWrite == PackageManager.PERMISSION_GRANTED;
        if (!hasPermission) {
            b.i.c.a_2.d(this, new String[]{
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"
            }, 102);
            return;
        }

        if (downloading) {
            Toast.makeText(appContext, "Đang tải...", Toast.LENGTH_SHORT).show();
            return;
        }
        c2 player = this.exoPlayer;
        if (player != null) {
            d.c.a.a.e2 timeline = player.J();
            // An empty timeline (q() true) gives a null manifest, which falls to the toast branch.
            // Otherwise the manifest is read from the window at index P.
            Object manifest = timeline.q() ? null : timeline.n(player.P(), player.a).d_4;
            ArrayList<d.c.a.a.r2.x0.m.j> mediaInfoList = new ArrayList<>();

            if (manifest instanceof d.c.a.a.r2.x0.m.c_2) {
                d.c.a.a.r2.x0.m.c_2 dashManifest = (d.c.a.a.r2.x0.m.c_2) manifest;
                int numPeriods = dashManifest.d();

                // Periods, then adaptation sets, then representations are appended in manifest
                // order, so findMp4Format returns the earliest match in that order.
                for (int i = 0; i < numPeriods; i++) {
                    for (d.c.a.a.r2.x0.m.a_2 adaptationSet : dashManifest.c(i).c) {
                        for (d.c.a.a.r2.x0.m.j representation : adaptationSet.c) {
                            mediaInfoList.add(representation);
                        }
                    }
                }
                // Setup dialog
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogLayout = inflater.inflate(R.layout.download_option_dialog, null);
                EditText filenameInput = dialogLayout.findViewById(R.id.et_download_name);
                String defaultTitle = TextDecoder.decode(this.songInfo.title);
                filenameInput.setText(defaultTitle);
                // Hidden for premium users. The null check allows a layout without this view.
                View notPremiumText = dialogLayout.findViewById(R.id.text_download_not_premium);
                if (notPremiumText != null) {
                    notPremiumText.setVisibility(isPremium ? View.GONE : View.VISIBLE);
                }

                RadioGroup downloadOptions = dialogLayout.findViewById(R.id.radiogroup_download);
                ArrayList<RadioButton> qualityButtons = new ArrayList<>();
                int selectedButtonId = 0;
                // Preferred quality from settings, default "720"; a button whose height matches it
                // becomes the initial choice.
                String qualityPref = settings.prefs.getString("setting_quality_limit", "720");
                long audioSize = 0L;
                String formattedSize = "0";

                // The audio entry is found before any video button because each video button's
                // size task needs its size. This FileSizeTask has no button and is waited on with
                // get(), so building the dialog pauses until it returns. On failure audioSize
                // stays 0 and formattedSize stays "0".
                d.c.a.a.r2.x0.m.j audioFormat = findMp4Format(mediaInfoList, -1);
                if (audioFormat != null) {
                    try {
                        audioSize = new FileSizeTask(null).execute(audioFormat.b.get(0).a).get();
                        formattedSize = String.valueOf(audioSize);
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Buttons are added from the highest height to the lowest, so child 0 is always
                // the best available quality. Each video FileSizeTask receives its format URL and
                // the audio size string and is not waited on; the audio button's task receives
                // "0".
                d.c.a.a.r2.x0.m.j format4k = findMp4Format(mediaInfoList, 2160);
                if (format4k != null) {
                    RadioButton rb4k = new RadioButton(this);
                    rb4k.setId(R.id.quality_4k);
                    rb4k.setText("Xuất sắc 4k");
                    rb4k.setTextSize(16.0f);
                    downloadOptions.addView(rb4k);
                    new FileSizeTask(rb4k).execute(format4k.b.get(0).a, formattedSize);
                    qualityButtons.add(rb4k);
                    if (qualityPref.equals("2160")) {
                        selectedButtonId = R.id.quality_4k;
                    }
                }

                d.c.a.a.r2.x0.m.j format2k = findMp4Format(mediaInfoList, 1440);
                if (format2k != null) {
                    RadioButton rb2k = new RadioButton(this);
                    rb2k.setId(R.id.quality_2k);
                    rb2k.setText("Tuyệt vời 2k");
                    rb2k.setTextSize(16.0f);
                    downloadOptions.addView(rb2k);
                    new FileSizeTask(rb2k).execute(format2k.b.get(0).a, formattedSize);
                    qualityButtons.add(rb2k);
                    if (qualityPref.equals("1440")) {
                        selectedButtonId = R.id.quality_2k;
                    }
                }
                d.c.a.a.r2.x0.m.j format1080 = findMp4Format(mediaInfoList, 1080);
                if (format1080 != null) {
                    RadioButton rb1080 = new RadioButton(this);
                    rb1080.setId(R.id.quality_1080);
                    rb1080.setText("Rất cao 1080p");
                    rb1080.setTextSize(16.0f);
                    downloadOptions.addView(rb1080);
                    new FileSizeTask(rb1080).execute(format1080.b.get(0).a, formattedSize);
                    qualityButtons.add(rb1080);
                    if (qualityPref.equals("1080")) {
                        selectedButtonId = R.id.quality_1080;
                    }
                }
                d.c.a.a.r2.x0.m.j format720 = findMp4Format(mediaInfoList, 720);
                if (format720 != null) {
                    RadioButton rb720 = new RadioButton(this);
                    rb720.setId(R.id.quality_720);
                    rb720.setText("Cao 720p");
                    rb720.setTextSize(16.0f);
                    downloadOptions.addView(rb720);
                    new FileSizeTask(rb720).execute(format720.b.get(0).a, formattedSize);
                    qualityButtons.add(rb720);
                    if (qualityPref.equals("720")) {
                        selectedButtonId = R.id.quality_720;
                    }
                }
                d.c.a.a.r2.x0.m.j format480 = findMp4Format(mediaInfoList, 480);
                if (format480 != null) {
                    RadioButton rb480 = new RadioButton(this);
                    rb480.setId(R.id.quality_480);
                    rb480.setText("Trung bình 480p");
                    rb480.setTextSize(16.0f);
                    downloadOptions.addView(rb480);
                    new FileSizeTask(rb480).execute(format480.b.get(0).a, formattedSize);
                    qualityButtons.add(rb480);
                    if (qualityPref.equals("480")) {
                        selectedButtonId = R.id.quality_480;
                    }
                }
                d.c.a.a.r2.x0.m.j format360 = findMp4Format(mediaInfoList, 360);
                if (format360 != null) {
                    RadioButton rb360 = new RadioButton(this);
                    rb360.setId(R.id.quality_360);
                    rb360.setText("Thấp 360p");
                    rb360.setTextSize(16.0f);
                    downloadOptions.addView(rb360);
                    new FileSizeTask(rb360).execute(format360.b.get(0).a, formattedSize);
                    qualityButtons.add(rb360);
                    if (qualityPref.equals("360")) {
                        selectedButtonId = R.id.quality_360;
                    }
                }
                d.c.a.a.r2.x0.m.j format240 = findMp4Format(mediaInfoList, 240);
                if (format240 != null) {
                    RadioButton rb240 = new RadioButton(this);
                    rb240.setId(R.id.quality_240);
                    rb240.setText("Rất thấp 240p");
                    rb240.setTextSize(16.0f);
                    downloadOptions.addView(rb240);
                    new FileSizeTask(rb240).execute(format240.b.get(0).a, formattedSize);
                    qualityButtons.add(rb240);
                    if (qualityPref.equals("240")) {
                        selectedButtonId = R.id.quality_240;
                    }
                }
                if (audioFormat != null) {
                    RadioButton rb128 = new RadioButton(this);
                    rb128.setId(R.id.quality_128);
                    rb128.setText("Nhạc 128kbps");
                    rb128.setTextSize(16.0f);
                    downloadOptions.addView(rb128);
                    new FileSizeTask(rb128).execute(audioFormat.b.get(0).a, "0");
                    qualityButtons.add(rb128);
                    if (qualityPref.equals("128")) {
                        selectedButtonId = R.id.quality_128;
                    }
                }
                // No children means that no listed height and no audio entry were found.
                if (downloadOptions.getChildCount() == 0) {
                    Toast.makeText(appContext, "Không thể tải video này", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Falls back to child 0 when no button matched the preference. Example: preference
                // "720" with only 1080 and 480 available checks 1080.
                downloadOptions.check(selectedButtonId != 0 ? selectedButtonId : downloadOptions.getChildAt(0).getId());
                // Only when the first interstitial has loaded, it receives a callback holding the
                // same group, name field, format list and audio size that the dialog uses.
                if (interstitialAd != null) {
                    interstitialAd.b(new DownloadAdCallback(this, downloadOptions, filenameInput, mediaInfoList, audioSize));
                }
                // Show dialog
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(appContext);
                dialogBuilder.setTitle("Chọn chất lượng tải về");
                dialogBuilder.setView(dialogLayout);
                dialogBuilder.setCancelable(true);
                // The remove-ads button is offered only to non-premium users.
                if (!isPremium) {
                    dialogBuilder.setNegativeButton("Gỡ quảng cáo", new RemoveAdsClickListener(this));
                }
                // The listener keeps references to the group, the added buttons and the name
                // field, so it reads the user's final choice and edited name when the button is
                // pressed.
                dialogBuilder.setPositiveButton("Tải về", new DownloadConfirmListener(this, downloadOptions, qualityButtons, filenameInput, mediaInfoList, audioSize));
                dialogBuilder.show();
            } else {
                Toast.makeText(appContext, "Không thể tải video này", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Linear scan that returns the first representation whose b1 format has u equal to height and
     * an n string containing "mp4"; entries with a null n are skipped. Callers pass -1 to get the
     * audio entry. Returns null when nothing matches or the list is empty.
     */
    public final d.c.a.a.r2.x0.m.j findMp4Format(List<d.c.a.a.r2.x0.m.j> formats, int height) {
        Iterator<d.c.a.a.r2.x0.m.j> it = formats.iterator();
        while (it.hasNext()) {
            d.c.a.a.r2.x0.m.j representation = it.next();
            b1 format = representation.a;
            if (format.u == height && format.n != null && format.n.contains("mp4")) {
                return representation;
            }
        }
        return null;
    }

    /**
     * Recomputes the visibility of the player number, song count, QR, banner and playlist text
     * from settings, bannerVisible, isPremium and picture-in-picture. The player number is hidden
     * in picture-in-picture, or when a premium user has turned setting_show_player off and
     * songInfo.forceShowPlayer is false. Any exception, such as a view missing from the layout or
     * a null songInfo, is swallowed, and the views not yet updated keep their previous state.
     */
    public final void updateOverlayVisibility() {
        try {
            boolean pipMode = isInPictureInPicture();
            if (pipMode||(!songInfo.forceShowPlayer && isPremium && !settings.prefs.getBoolean("setting_show_player", true))) {
                findViewById(R.id.text_player_number).setVisibility(View.GONE);
            } else {
                findViewById(R.id.text_player_number).setVisibility(View.VISIBLE);
            }
            if (settings.prefs.getBoolean("setting_show_num_song", true)&&!pipMode) {
                findViewById(R.id.text_number_songs).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.text_number_songs).setVisibility(View.GONE);
            }
            LinearLayout qrLayout = findViewById(R.id.layout_qr);
            // QR and banner never show together: the QR needs bannerVisible false, the banner
            // needs it true, and neither shows in picture-in-picture.
            if (settings.prefs.getBoolean("setting_show_qr", true)&&!bannerVisible&&!isInPictureInPicture()) {
                qrLayout.setVisibility(View.VISIBLE);
            } else {
                qrLayout.setVisibility(View.GONE);
            }
            if (bannerVisible&&!isInPictureInPicture()) {
                findViewById(R.id.layout_banner).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.layout_banner).setVisibility(View.GONE);
            }
            TextView playlistText = findViewById(R.id.text_playlist);
            if (settings.isPlaylistShown()&&!pipMode) {
                playlistText.setVisibility(View.VISIBLE);
            } else {
                playlistText.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Does nothing until trackSelector.c is non-null. Builds a track-selection dialog titled "Chọn
     * chất lượng" for renderer index 0 of the service's trackSelector, with OK and cancel buttons.
     */
    public final void showQualityDialog() {
        Dialog dialog;
        d.c.a.a.t2.j.a_2 mappedTrackInfo = playerService.trackSelector.c;
        if (mappedTrackInfo != null) {
            int videoRendererType = mappedTrackInfo.b[0];
            if (videoRendererType != 2 && videoRendererType == 1) {
                int maxAudioSupport = 0;
                for (int i = 0; i < mappedTrackInfo.a; i++) {
                    if (mappedTrackInfo.b[i] == 2) {
                        int audioSupport = 0;
                        supportLoop:
                        for (int[] trackRendererSupport : mappedTrackInfo.e[i]) {
                            for (int trackSupport : trackRendererSupport) {
                                int maskedSupport = trackSupport & 7;
                                if (maskedSupport == 0 || maskedSupport == 1 || maskedSupport == 2) {
                                    audioSupport = Math.max(audioSupport, 1);
                                } else if (maskedSupport == 3) {
                                    audioSupport = Math.max(audioSupport, 2);
                                } else if (maskedSupport == 4) {
                                    audioSupport = 3;
                                    break supportLoop;
                                } else {
                                    throw new IllegalStateException();
                                }
                            }
                        }
                        maxAudioSupport = Math.max(maxAudioSupport, audioSupport);
                    }
                }
            }

            // f is set to true and e to false before a(dialogView) is called on either path below;
            // the x instance's a field supplies the Context for both builders.
            d.c.a.a.u2.x trackDialog = new d.c.a.a.u2.x(this, "Chọn chất lượng", playerService.trackSelector, 0);
            trackDialog.f = true;
            trackDialog.e = false;
            Dialog createdDialog = null;
            // Reflection looks up the (Context, int) constructor and each setter by exact
            // signature. A missing class leaves createdDialog null and selects the platform
            // AlertDialog below. Any other reflection failure is rethrown as
            // IllegalStateException.
            try {
                // Prefers the AppCompat dialog builder when it is available
                Class<?> builderClass = Class.forName("b.b.c.i$a");
                Object builder = builderClass.getConstructor(Context.class, Integer.TYPE).newInstance(trackDialog.a, 0);
                View dialogView = LayoutInflater.from((Context) builderClass.getMethod("getContext").invoke(builder)).inflate(R.layout.exo_track_selection_dialog, null);
                DialogInterface.OnClickListener okListener = trackDialog.a(dialogView);
                builderClass.getMethod("setTitle", CharSequence.class).invoke(builder, "Chọn chất lượng");
                builderClass.getMethod("setView", View.class).invoke(builder, dialogView);
                builderClass.getMethod("setPositiveButton", Integer.TYPE, DialogInterface.OnClickListener.class).invoke(builder, android.R.string.ok, okListener);
                builderClass.getMethod("setNegativeButton", Integer.TYPE, DialogInterface.OnClickListener.class).invoke(builder, android.R.string.cancel, null);
                createdDialog = (Dialog) builderClass.getMethod("create").invoke(builder);
            } catch (ClassNotFoundException ignored) {
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            if (createdDialog == null) {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(trackDialog.a, 0);
                View dialogView = LayoutInflater.from(alertBuilder.getContext()).inflate(R.layout.exo_track_selection_dialog, null);
                DialogInterface.OnClickListener okListener = trackDialog.a(dialogView);
                dialog = alertBuilder.setTitle("Chọn chất lượng").setView(dialogView).setPositiveButton(android.R.string.ok, okListener).setNegativeButton(android.R.string.cancel, null).create();
            } else {
                dialog = createdDialog;
            }
            dialog.show();
        }
    }

    /**
     * Marks the player inactive in this activity's settings and in the service's own settings,
     * then stops the service if one is bound. The stop broadcast is sent whether or not
     * playerService is set, so it also goes out on the offline exit from onCreate, which runs
     * before any binding.
     */
    public final void exitApp() {
        settings.setPlayerActive(false);
        PlayerService service = playerService;
        if (service != null) {
            service.settings.setPlayerActive(false);
            service.stopSelf();
        }
        sendBroadcast(new Intent(this, PlayerService.StopServiceBroadcastReceiver.class));
        finish();
    }

    /**
     * Acts only on request 1001 with RESULT_OK. A pending unpair (setting_should_rm_pair) sends
     * rmp with deviceId and the stored paired id once the hub has started. The flag is cleared
     * only in the done callback, so if the hub is not ready or the call throws, the flag stays set
     * and the unpair is tried again on the next such result. The overlay is refreshed whenever
     * this branch runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (settings.prefs.getBoolean("setting_should_rm_pair", false)) {
                String pairedId = settings.prefs.getString("setting_paired_id", "");
                if (hubStartFuture.isDone()) {
                    try {
                        hubProxy.invoke("rmp", deviceId, pairedId).done(result -> settings.prefs.edit().putBoolean("setting_should_rm_pair", false).commit());
                    } catch (Exception ignored) { }
                }
            }
            updateOverlayVisibility();
        }
    }

    /**
     * The network check comes first: when offline, the activity opens NoConnectActivity and
     * finishes before any content view, ad, popup, receiver or billing setup. The service itself
     * is started and bound later, in onStart.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.appContext = this;
        final View decorView = getWindow().getDecorView();
        // Hides the navigation bar at start; the listener reapplies 5894 whenever the new
        // visibility has the FULLSCREEN bit clear.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(5894);
                }
            }
        });
        // Created before the network check because exitApp, called on the offline path, reads
        // settings.
        this.settings = new SettingsStore(appContext);
        if (!isNetworkAvailable()) {
            Intent noConnectIntent = new Intent(appContext, NoConnectActivity.class);
            noConnectIntent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            startActivity(noConnectIntent);
            exitApp();
            return;
        }
        setContentView(R.layout.activity_main);
        // Paired with onDestroy, which sets the flag back to true; commit writes synchronously.
        this.settings.prefs.edit().putBoolean("should_stop_service", false).commit();
        // Installs a process-wide default CookieManager for java.net connections.
        CookieHandler.setDefault(new CookieManager());
        AdsInitListener initListener = new AdsInitListener(this);
        // Mobile ads initialization
        st adsSettings = st.a();
        // Under the lock on adsSettings.b there are three cases. If d_4 is already set, the
        // listener is only queued. If e is set, c() is called and the listener is not queued.
        // Otherwise d_4 is set, the listener is queued and the setup calls run. A RemoteException
        // during setup is logged, and the listener stays queued.
        synchronized (adsSettings.b) {
            if (adsSettings.d_4) {
                st.a().a.add(initListener);
            } else if (adsSettings.e) {
                adsSettings.c();
            } else {
                adsSettings.d_4 = true;
                st.a().a.add(initListener);
                try {
                    if (e50.b == null) {
                        e50.b = new e50();
                    }
                    e50.b.a(this, null);
                    adsSettings.d(this);
                    adsSettings.c.h3(new rt(adsSettings));
                    adsSettings.c.P4(new i50());
                    adsSettings.c.b();
                    adsSettings.c.Q2(null, new d.c.a.b.d.b_2<>(null));
                    dv.a(this);
                    uu<Boolean> initFlag = dv.j3;
                    // When the j3 flag reads false and b() does not end with "0", a message is
                    // logged, g is replaced with a qt, and a pt carrying the listener is posted.
                    if (!br.d.c.a(initFlag).booleanValue() && !adsSettings.b().endsWith("0")) {
                        d.c.a.b.b.a_2.S2("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        adsSettings.g = new qt(adsSettings);
                        ue0.b.post(new pt(adsSettings, initListener));
                    }
                } catch (RemoteException e) {
                    d.c.a.b.b.a_2.j3("MobileAdsSettingManager initialization failed", e);
                }
            }
        }
        this.appOpenManager = new AppOpenManager(this, getResources().getString(R.string.openads_app_id));
        // Copies the premium state at this moment; the manager does not see later changes to the
        // static field.
        this.appOpenManager.isPremium = isPremium;
        AppOpenManager.isShowingAd = false;
        this.appOpenManager.loadAd();
        // Both interstitials start loading here, and each field stays null until its load callback
        // arrives.
        loadInterstitialAd();
        loadInterstitialAd2();
        songInfo = new VideoInfo();
        uiHandler = new Handler(appContext.getMainLooper());
        videoTitleView = findViewById(R.id.video_title);
        videoTitleView.setSelected(true);
        downloadProgressLayout = findViewById(R.id.layout_download_progress);
        progressView = findViewById(R.id.progres_download_view);
        downloadProgressText = findViewById(R.id.download_progress_text);
        progressView.setSeekModeEnabled(false);
        playerView = findViewById(R.id.player_view);
        playerView.setUseController(true);
        // The controller is on here; onPictureInPictureModeChanged turns it off while in
        // picture-in-picture and back on afterwards.
        playerView.requestFocus();
        qualityText = findViewById(R.id.text_video_quality);
        qualityText.setOnClickListener(new QualityTextClickListener(this));
        qrImageView = findViewById(R.id.image_qr);
        qrImageView.setOnClickListener(new QrClickListener(this));

        findViewById(R.id.next_song).setOnClickListener(new NextSongClickListener(this));
        ImageButton volumeButton = findViewById(R.id.volume_button);
        volumeButton.setOnClickListener(this::showVolumePopup);
        findViewById(R.id.quality_settings).setOnClickListener(new QualitySettingsClickListener(this));
        findViewById(R.id.choose_song).setOnClickListener(this::showPlaylist);
        findViewById(R.id.button_download).setOnClickListener(new DownloadButtonClickListener(this));

        Rect visibleFrame = getVisibleFrame();
        playlistView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.choose_song_view, null);
        // 90% of the visible width and 60% of its height; for example, a 1920×1080 frame gives a
        // 1728×648 popup. showPlaylist recomputes the size on every show.
        int width = Math.round(visibleFrame.width() * 0.9f);
        int height = Math.round(visibleFrame.height() * 0.6f);
        playlistPopup = new PopupWindow(playlistView, width, height, true);
        playlistPopup.setBackgroundDrawable(new ColorDrawable());
        playlistPopup.setOutsideTouchable(true);
        playlistPopup.setAnimationStyle(R.style.popup_window_animation);

        volumeView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.volume_view, null);
        // Wrap-content size, so the popup takes the size of volume_view; showVolumePopup places it
        // 100 px below the top.
        volumePopup = new PopupWindow(volumeView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        volumePopup.setBackgroundDrawable(new ColorDrawable());
        volumePopup.setAnimationStyle(R.style.popup_window_animation);

        volumeText = volumeView.findViewById(R.id.volume_text);
        volumeSeekBar = volumeView.findViewById(R.id.volume_seekbar);
        ImageButton volumeToggle = volumeView.findViewById(R.id.volume_on_off);
        volumeToggle.setColorFilter(getResources().getColor(R.color.colorAccent));
        volumeToggle.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_up));
        volumeToggle.setOnClickListener(new VolumeToggleClickListener(this));
        volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this, volumeButton, volumeToggle));
        // The service connection and the local activity receiver are created here; onStart binds
        // the connection and onResume registers the receiver.
        serviceConnection = new PlayerServiceConnection(this);
        activityReceiver = new ActivityReceiver(this);
        this.broadcastWatcher = new BroadcastWatcher(this);
        this.broadcastWatcher.listener = new WatcherListener(this);
        // The WatchReceiver is an inner instance of this watcher and is registered against the
        // watcher's filter; onPause unregisters it and onResume registers it again.
        this.broadcastWatcher.receiver = this.broadcastWatcher.new WatchReceiver();
        BroadcastWatcher.WatchReceiver receiver = this.broadcastWatcher.receiver;
        if (receiver != null) {
            this.broadcastWatcher.context.registerReceiver(receiver, this.broadcastWatcher.filter);
        }
        // The listener and billing client are assigned before startConnection is called.
        this.purchaseManager = new PurchaseManager(this, getResources().getString(R.string.purchase_id), true);
        this.purchaseManager.listener = new PurchaseListener(this);
        this.purchaseManager.billingClient = new d.a.a.a.c_2(null, this, this.purchaseManager);
        this.purchaseManager.startConnection();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.settings.prefs.edit().putBoolean("should_stop_service", true).commit();
    }

    /**
     * Media play and pause return true even with no player, so those keys are consumed either way.
     * Play-pause toggles from o(): false leads to f(true), true leads to f(false). Media next,
     * page up and channel up call requestPlayback when a service is bound. Menu opens the playlist
     * anchored to the decor view. Other keys go to super.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                if (this.exoPlayer != null) {
                    this.exoPlayer.f(true);
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                if (this.exoPlayer != null) {
                    this.exoPlayer.f(false);
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                c2 player = this.exoPlayer;
                if (player != null) {
                    if (!player.o()) {
                        this.exoPlayer.f(true);
                        break;
                    }
                    this.exoPlayer.f(false);
                    break;
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
            case KeyEvent.KEYCODE_PAGE_UP:
            case KeyEvent.KEYCODE_CHANNEL_UP:
                PlayerService service = this.playerService;
                if (service != null) {
                    service.requestPlayback();
                    break;
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                showPlaylist(getWindow().getDecorView());
                break;
            default:
                return super.onKeyUp(keyCode, event);
        }
        return true;
    }

    /**
     * Takes both receivers off while the activity is paused; onResume registers them again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (this.broadcastWatcher != null) {
            BroadcastWatcher.WatchReceiver receiver = this.broadcastWatcher.receiver;
            if (receiver != null) {
                this.broadcastWatcher.context.unregisterReceiver(receiver);
            }
        }
        // Unregister the activity receiver from the local broadcast manager
        b.p.a.a_2 localBroadcastManager = b.p.a.a_2.a(appContext);
        BroadcastReceiver localReceiver = activityReceiver;
        HashMap<BroadcastReceiver, ArrayList<b.p.a.a_2.c_2>> receiverMap = localBroadcastManager.b;
        synchronized (receiverMap) {
            ArrayList<b.p.a.a_2.c_2> records = localBroadcastManager.b.remove(localReceiver);
            if (records != null) {
                for (int i = records.size() - 1; i >= 0; i--) {
                    b.p.a.a_2.c_2 record = records.get(i);
                    record.d = true;
                    for (int j = 0; j < record.a.countActions(); j++) {
                        String action = record.a.getAction(j);
                        ArrayList<b.p.a.a_2.c_2> actionRecords = localBroadcastManager.c.get(action);
                        if (actionRecords != null) {
                            for (int k = actionRecords.size() - 1; k >= 0; k--) {
                                b.p.a.a_2.c_2 actionRecord = actionRecords.get(k);
                                if (actionRecord.b == localReceiver) {
                                    actionRecord.d = true;
                                    actionRecords.remove(k);
                                }
                            }
                            if (actionRecords.size() <= 0) {
                                localBroadcastManager.c.remove(action);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        // Passes the new mode to k.a.g.u, then refreshes the overlays, which hide their
        // picture-in-picture-dependent views while the mode is on.
        k.a.g.u(isInPictureInPictureMode);
        updateOverlayVisibility();
        if (isInPictureInPictureMode) {
            playerView.setUseController(false);
        } else {
            playerView.setUseController(true);
        }
    }

    /**
     * The watcher receiver is registered again, and the activity receiver gets one record for
     * action com.hvn.player.receiver.activity in both map b and map c, with lists of capacity 1
     * created when missing. If the service is already connected, its songInfo replaces the local
     * one and the screen is refreshed; otherwise songInfo is left as it is.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.broadcastWatcher != null) {
            BroadcastWatcher.WatchReceiver receiver = this.broadcastWatcher.receiver;
            if (receiver != null) {
                this.broadcastWatcher.context.registerReceiver(receiver, this.broadcastWatcher.filter);
            }
        }
        // Register the activity receiver with the local broadcast manager
        b.p.a.a_2 localBroadcastManager = b.p.a.a_2.a(appContext);
        BroadcastReceiver localReceiver = activityReceiver;
        IntentFilter filter = new IntentFilter("com.hvn.player.receiver.activity");
        synchronized (localBroadcastManager.b) {
            b.p.a.a_2.c_2 record = new b.p.a.a_2.c_2(filter, localReceiver);
            ArrayList<b.p.a.a_2.c_2> records = localBroadcastManager.b.get(localReceiver);
            if (records == null) {
                records = new ArrayList<>(1);
                localBroadcastManager.b.put(localReceiver, records);
            }
            records.add(record);
            for (int i = 0; i < filter.countActions(); i++) {
                String action = filter.getAction(i);
                ArrayList<b.p.a.a_2.c_2> actionRecords = localBroadcastManager.c.get(action);
                if (actionRecords == null) {
                    actionRecords = new ArrayList<>(1);
                    localBroadcastManager.c.put(action, actionRecords);
                }
                actionRecords.add(record);
            }
        }
        PlayerService service = this.playerService;
        if (service != null) {
            songInfo = service.songInfo;
            updateSongInfo();
        }
    }

    /**
     * Requests an interstitial for the first ad unit. On load, callback b stores it in
     * interstitialAd. On failure, callback a does nothing and leaves the field as it was, so users
     * of the field check it for null.
     */
    public final void loadInterstitialAd() {
        String adUnitId = getResources().getString(R.string.interstitial_app_id);
        d.c.a.b.a.z.a_2.a(appContext, adUnitId, new f(new f.a_2()), new d.c.a.b.a.z.b_2() {
            @Override
            public void b(Object ad) {
                interstitialAd = (d.c.a.b.a.z.a_2) ad;
            }

            @Override
            public void a(d.c.a.b.a.m error) {
            }
        });
    }

    /**
     * Same as loadInterstitialAd but for the second unit; the loaded ad is given a
     * SecondAdCallback bound to this activity right away.
     */
    public final void loadInterstitialAd2() {
        String adUnitId = getResources().getString(R.string.interstitial_app_id2);
        d.c.a.b.a.z.a_2.a(appContext, adUnitId, new f(new f.a_2()), new d.c.a.b.a.z.b_2() {
            @Override
            public void b(Object ad) {
                interstitialAd2 = (d.c.a.b.a.z.a_2) ad;
                interstitialAd2.b(new SecondAdCallback(MainActivity.this));
            }

            @Override
            public void a(d.c.a.b.a.m error) {
            }
        });
    }

    /**
     * The WebView is set up once, and only when the session id is not empty; until then each call
     * shows the popup without loading a page. The size is recomputed from the current visible
     * frame on every call, so window changes since onCreate are taken into account.
     */
    public final void showPlaylist(View parentView) {
        if (!webLoaded&&!songInfo.sessionId.equals("")) {
            WebView webView = playlistView.findViewById(R.id.webViewChooseSong);
            webView.setWebViewClient(new WebViewClient() {
                // Returning true cancels the navigation, so links to any host other than the
                // karaoke host are not followed inside the popup.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // The appJSB bridge is for the karaoke host's pages: the popup goes to no other site
                    return !"karaoke-host.example".equals(Uri.parse(url).getHost());
                }
            });
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebChromeClient(new WebChromeClient() {
                // Below API 21 the request is neither granted nor denied. From 21 on, requests
                // from any other origin are denied. For the karaoke host, a missing RECORD_AUDIO
                // permission is requested with code 101, and all requested resources are then
                // granted in the same call.
                @Override
                public void onPermissionRequest(PermissionRequest request) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        if (!"karaoke-host.example".equals(request.getOrigin().getHost())) {
                            request.deny();
                            return;
                        }
                        for (String permission : request.getResources()) {
                            if (permission.equals("android.webkit.resource.AUDIO_CAPTURE") && b.i.d.a_2.a(MainActivity.this, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                                b.i.c.a_2.d(MainActivity.this, new String[]{"android.permission.RECORD_AUDIO"}, 101);
                            }
                        }
                        request.grant(request.getResources());
                    }
                }
            });
            // Pages get the WebAppInterface as the appJSB object, and the loaded page's query
            // carries the player number.
            webView.addJavascriptInterface(new WebAppInterface(this, webView), "appJSB");
            webView.loadUrl("http://karaoke-host.example/quicklist?id=" + songInfo.playerNumber);
            webLoaded = true;
        }
        Rect r = getVisibleFrame();
        playlistPopup.setWidth(Math.round(r.width() * 0.9f));
        playlistPopup.setHeight(Math.round(r.height() * 0.6f));
        playlistPopup.showAtLocation(parentView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 50);
    }

    /**
     * Removing the pending hide before posting it again restarts the 5 s countdown on each tap, so
     * an earlier tap cannot close the popup early.
     */
    public final void showVolumePopup(View parentView) {
        volumePopup.showAtLocation(parentView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
        uiHandler.removeCallbacks(hideControlsRunnable);
        uiHandler.postDelayed(hideControlsRunnable, 5000L);
    }

    /**
     * Copies songInfo into the player number, title, song count and playlist views, starts the
     * blurred thumbnail task and regenerates the QR. The song count reads "label count", for
     * example "label 5", and the playlist text is parsed as HTML. Any exception, for example a
     * null field in songInfo, silently stops the rest of the refresh.
     */
    public final void updateSongInfo() {
        try {
            ((TextView)findViewById(R.id.text_player_number)).setText(songInfo.playerNumber);
            videoTitleView.setText(songInfo.title);
            ((TextView)findViewById(R.id.text_number_songs)).setText(String.format("%s %s", getResources().getString(R.string.num_song_text), songInfo.songCount));
            ((TextView)findViewById(R.id.text_playlist)).setText(Html.fromHtml(songInfo.playlistHtml));
            if (playerView != null) {
                new ThumbnailBlurTask(playerView).execute(songInfo.videoId);
            }
            loadQrCode();
        } catch (Exception ignored) {}
    }

    /**
     * Any active network counts as available; reachability is not tested. A missing
     * ConnectivityManager counts as offline.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null && cm.getActiveNetworkInfo() != null;
    }

    /**
     * Does nothing below API 24 (N) or on devices without the picture-in-picture feature.
     */
    public final void enterPictureInPicture() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            enterPictureInPictureMode();
        }
    }

    /**
     * Uses the external cache when the platform provides one and falls back to internal cache
     * storage when getExternalCacheDir returns null.
     */
    public File getCacheDirectory(Context context) {
        File outputDir = context.getExternalCacheDir();
        if (outputDir == null) {
            outputDir = context.getCacheDir();
        }
        return outputDir;
    }

    /**
     * On a background thread, looks in the video folder and then the audio folder for a filtered
     * file name containing the current videoId, and returns true on the first hit. onPostExecute
     * then shows the check icon for a saved song and the download icon otherwise; with a null
     * button nothing changes.
     */
    public class DownloadStateTask extends AsyncTask<String, Integer, Boolean> {
        public ImageButton button;

        public DownloadStateTask(ImageButton imageButton) {
            button = imageButton;
        }

        @Override
        public Boolean doInBackground(String... params) {
            String[] videoFiles = MainActivity.this.getVideoDirectory().list(new VideoFileFilter(this));
            if (videoFiles != null) {
                for (String s : videoFiles) {
                    // videoId is read while the task runs, so it reflects songInfo at that time,
                    // not when the task was created.
                    if (s.contains(MainActivity.this.songInfo.videoId)) {
                        return true;
                    }
                }
            }
            String[] audioFiles = MainActivity.this.getAudioDirectory().list(new AudioFileFilter(this));
            if (audioFiles != null) {
                for (String s : audioFiles) {
                    if (s.contains(MainActivity.this.songInfo.videoId)) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public void onPostExecute(Boolean saved) {
            if (button != null) {
                button.setImageDrawable(saved ? getResources().getDrawable(R.drawable.ic_check_circle) : getResources().getDrawable(R.drawable.ic_file_download));
            }
        }
    }

    public final Rect getVisibleFrame() {
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect;
    }

    /**
     * On API 30 (R) and later the folder lives under the public Downloads directory; earlier
     * versions put it directly under the external storage root. If the folder is missing and
     * mkdirs fails, the method falls back to the root path, creating HatVoiNhau and then Audio one
     * level at a time. That fallback is returned even if mkdir also failed, so the returned folder
     * may not exist.
     */
    public File getAudioDirectory() {
        File audioDir;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            audioDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/HatVoiNhau/Audio");
        } else {
            audioDir = new File(Environment.getExternalStorageDirectory() + "/HatVoiNhau/Audio");
        }
        if (!audioDir.exists() && !audioDir.mkdirs()) {
            File rootDir = Environment.getExternalStorageDirectory();
            File hatVoiNhauDir = new File(rootDir, "HatVoiNhau");
            if (!hatVoiNhauDir.exists()) {
                hatVoiNhauDir.mkdir();
            }
            File audioDirFallback = new File(hatVoiNhauDir, "Audio");
            if (!audioDirFallback.exists()) {
                audioDirFallback.mkdir();
            }
            audioDir = audioDirFallback;
        }
        return audioDir;
    }

    /**
     * Same layout and fallback as getAudioDirectory, with Video in place of Audio.
     */
    public File getVideoDirectory() {
        File videoDir;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            videoDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/HatVoiNhau/Video");
        } else {
            videoDir = new File(Environment.getExternalStorageDirectory() + "/HatVoiNhau/Video");
        }
        if (!videoDir.exists() && !videoDir.mkdirs()) {
            File rootDir = Environment.getExternalStorageDirectory();
            File hatVoiNhauDir = new File(rootDir, "HatVoiNhau");
            if (!hatVoiNhauDir.exists()) {
                hatVoiNhauDir.mkdir();
            }
            File videoDirFallback = new File(hatVoiNhauDir, "Video");
            if (!videoDirFallback.exists()) {
                videoDirFallback.mkdir();
            }
            videoDir = videoDirFallback;
        }
        return videoDir;
    }

    public class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

        public ImageView imageView;

        public ImageLoadTask(ImageView imageView) {
            this.imageView = imageView;
        }

        /**
         * Decodes the image at the given URL; any failure returns null, and onPostExecute then
         * clears the ImageView.
         */
        @Override
        public Bitmap doInBackground(String... params) {
            try (InputStream in = new URL(params[0]).openStream()) {
                return BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(Bitmap result) {
            imageView.setImageBitmap(result);
        }
    }

    /**
     * Restores the title in place of the progress layout, calls m() on the progress view and
     * clears downloading, which lets showDownloadDialog open again.
     */
    public final void hideLoadingState() {
        downloadProgressLayout.setVisibility(View.GONE);
        videoTitleView.setVisibility(View.VISIBLE);
        progressView.m();
        downloading = false;
    }

    public final boolean isInPictureInPicture() {
        // Below API 24 this is always false, so the same overlay rules run on older devices
        // without the platform call.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPictureInPictureMode();
    }

    /**
     * The first press sets exitPending for 2 s, shows a toast and opens a dialog offering exit,
     * background and, where supported, picture-in-picture. A second back press while exitPending
     * is still true exits at once, either here or through the dialog's key listener.
     */
    @Override
    public void onBackPressed() {
        if (exitPending) {
            exitApp();
            return;
        }
        exitPending = true;
        Toast.makeText(this, "Nhấn lần nữa để thoát...", Toast.LENGTH_SHORT).show();
        // A new main-looper Handler clears the flag after 2000 ms; after that, exiting takes two
        // presses again.
        new Handler(appContext.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                exitPending = false;
            }
        }, 2000L);
        AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
        builder.setMessage("Thoát ứng dụng?");
        builder.setCancelable(true);
        builder.setNeutralButton("Thoát", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                exitApp();
            }
        });
        builder.setPositiveButton("Chạy nền", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                moveTaskToBack(true);
            }
        });
        boolean hasPip = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
        if (hasPip) {
            builder.setNegativeButton("Hình trong hình", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    enterPictureInPicture();
                }
            });
        }
        // On a completed back key release that was not cancelled, the dialog is cancelled. If the
        // 2 s window is still open the app exits and the key is consumed; otherwise false lets
        // normal key handling continue.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                    dialog.cancel();
                    if (exitPending) {
                        exitApp();
                        return true;
                    }
                }
                return false;
            }
        });
        builder.show();
    }

    /**
     * Binds with flags 0, which does not create the service, then starts it, as a foreground
     * service on O and later, so the connection arrives once the service is running. When offline,
     * nothing is bound or started.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (isNetworkAvailable()) {
            Intent serviceIntent = new Intent(this, PlayerService.class);
            bindService(serviceIntent, serviceConnection, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(serviceIntent);
            } else {
                startService(serviceIntent);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            View decorView = getWindow().getDecorView();
            // Reapplies 5894 each time the window regains focus, as the listener in onCreate does
            // when the status bar returns.
            decorView.setSystemUiVisibility(5894);
        }
    }

    public class ThumbnailBlurTask extends AsyncTask<String, Void, Bitmap> {
        public PlayerView playerView;

        public ThumbnailBlurTask(PlayerView playerView) {
            this.playerView = playerView;
        }

        @Override
        public Bitmap doInBackground(String... params) {
            // Fetches the video's medium-size thumbnail from the public YouTube image service; any
            // failure returns null.
            try (InputStream in = new URL("https://img.youtube.com/vi/" + params[0] + "/mqdefault.jpg").openStream()) {
                return BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // Stored before drawing, so a failed fetch leaves a null thumbnail in songInfo while
            // the previous artwork stays, because the null bitmap throws below and is caught.
            songInfo.thumbnail = bitmap;

            try {
                DisplayMetrics metrics = new DisplayMetrics();
                Display display = getWindowManager().getDefaultDisplay();
                display.getRealMetrics(metrics);
                // The canvas is twice the thumbnail width with the screen's aspect ratio. Example:
                // a 320×180 thumbnail on a 1920×1080 screen gives scale 1920/640 = 3, a 640-px
                // width and a 360-px height.
                float scale = metrics.widthPixels / (bitmap.getWidth() * 2f);
                int scaledWidth = (int) (metrics.widthPixels / scale);
                int scaledHeight = (int) (metrics.heightPixels / scale);
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
                // Blurs at full scale with radius 50; blur returns a new mutable bitmap, so the
                // canvas can draw into it.
                Bitmap backgroundBitmap = blur(scaledBitmap, 1.0f, 50);
                Canvas canvas = new Canvas(backgroundBitmap);
                canvas.drawBitmap(backgroundBitmap, new Matrix(), null);
                // Centres the sharp thumbnail on the blurred background. In the example the
                // top-left corner is at (640/2 - 160, 360/2 - 90) = (160, 90).
                canvas.drawBitmap(bitmap, scaledWidth / 2 - bitmap.getWidth() / 2, scaledHeight / 2 - bitmap.getHeight() / 2, null);
                playerView.setDefaultArtwork(new BitmapDrawable(Resources.getSystem(), backgroundBitmap));
            } catch (Exception ignored) {
            }
        }

        // Stack blur: a horizontal pass into the r/g/b channels, then a vertical pass back into the pixels
        public final Bitmap blur(Bitmap bitmap, float scale, int radius) {
            // Resized by scale with filtering off, then copied as mutable so setPixels can write
            // the result; the input bitmap is not changed.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), false);
            Bitmap resultBitmap = scaledBitmap.copy(scaledBitmap.getConfig(), true);
            // A radius below 1 is raised to 1, so the window always holds at least 3 pixels.
            if (radius < 1) radius = 1;
            int w = resultBitmap.getWidth();
            int h = resultBitmap.getHeight();
            int wh = w * h;
            int[] pixels = new int[wh];
            resultBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            int wm = w - 1;
            int hm = h - 1;
            // divisor is the window length 2r+1, and divSq = (r+1)² is the total of the triangle
            // weights r+1-|j|. Example: r = 50 gives divisor 101, divSum 51 and divSq 2601.
            int divisor = radius + radius + 1;
            int[] r = new int[wh];
            int[] g = new int[wh];
            int[] b = new int[wh];
            // vmin holds the clamped index of the entering pixel. The horizontal pass fills it on
            // row 0 for x, and the vertical pass refills it on column 0 for y, so the shared array
            // of max(w, h) entries is always rewritten before it is read.
            int[] vmin = new int[Math.max(w, h)];
            int divSum = (divisor + 1) >> 1;
            int divSq = divSum * divSum;
            // Lookup table that turns a weighted channel sum into its average. The largest sum,
            // 255 × divSq, stays below 256 × divSq, so every index is in range; for r = 50 the
            // table has 665,856 entries.
            int[] divideTable = new int[256 * divSq];
            for (int i = 0; i < 256 * divSq; i++) {
                divideTable[i] = i / divSq;
            }
            // Ring buffer of the divisor pixels currently in the window; stackPointer marks the
            // centre entry.
            int[][] stack = new int[divisor][3];
            int radiusPlusOne = radius + 1;
            int yi = 0;
            int yw = 0;
            for (int y = 0; y < h; y++) {
                int sumR = 0, sumG = 0, sumB = 0;
                int sumOutR = 0, sumOutG = 0, sumOutB = 0;
                int sumInR = 0, sumInG = 0, sumInB = 0;
                // Seeds the window for each row, repeating the row's first pixel for positions
                // left of the edge. The centre and left entries go to sumOut and the right entries
                // to sumIn.
                for (int j = -radius; j <= radius; j++) {
                    int p = pixels[yi + Math.min(wm, Math.max(j, 0))];
                    int[] stackEntry = stack[j + radius];
                    stackEntry[0] = (p & 0xFF0000) >> 16;
                    stackEntry[1] = (p & 0xFF00) >> 8;
                    stackEntry[2] = p & 0xFF;
                    int rbs = radiusPlusOne - Math.abs(j);
                    sumR += stackEntry[0] * rbs;
                    sumG += stackEntry[1] * rbs;
                    sumB += stackEntry[2] * rbs;
                    if (j > 0) {
                        sumInR += stackEntry[0];
                        sumInG += stackEntry[1];
                        sumInB += stackEntry[2];
                    } else {
                        sumOutR += stackEntry[0];
                        sumOutG += stackEntry[1];
                        sumOutB += stackEntry[2];
                    }
                }
                int stackPointer = radius;
                // Each step writes the averaged pixel, takes the outgoing side off the total,
                // replaces the oldest entry with the pixel radius+1 to the right (clamped to the
                // last column), adds it to sumIn and moves the new centre entry from sumIn to
                // sumOut.
                for (int x = 0; x < w; x++) {
                    r[yi] = divideTable[sumR];
                    g[yi] = divideTable[sumG];
                    b[yi] = divideTable[sumB];
                    sumR -= sumOutR;
                    sumG -= sumOutG;
                    sumB -= sumOutB;
                    int[] stackEntry = stack[(stackPointer - radius + divisor) % divisor];
                    sumOutR -= stackEntry[0];
                    sumOutG -= stackEntry[1];
                    sumOutB -= stackEntry[2];
                    if (y == 0) {
                        vmin[x] = Math.min(x + radius + 1, wm);
                    }
                    int p = pixels[yw + vmin[x]];
                    stackEntry[0] = (p & 0xFF0000) >> 16;
                    stackEntry[1] = (p & 0xFF00) >> 8;
                    stackEntry[2] = p & 0xFF;
                    sumInR += stackEntry[0];
                    sumInG += stackEntry[1];
                    sumInB += stackEntry[2];
                    sumR += sumInR;
                    sumG += sumInG;
                    sumB += sumInB;
                    stackPointer = (stackPointer + 1) % divisor;
                    stackEntry = stack[stackPointer];
                    sumOutR += stackEntry[0];
                    sumOutG += stackEntry[1];
                    sumOutB += stackEntry[2];
                    sumInR -= stackEntry[0];
                    sumInG -= stackEntry[1];
                    sumInB -= stackEntry[2];
                    yi++;
                }
                yw += w;
            }
            // The same sliding window runs down each column over the r, g and b arrays from the
            // horizontal pass, writing the final colours back into pixels.
            for (int x = 0; x < w; x++) {
                int sumR = 0, sumG = 0, sumB = 0;
                int sumOutR = 0, sumOutG = 0, sumOutB = 0;
                int sumInR = 0, sumInG = 0, sumInB = 0;
                int yp = -radius * w;
                for (int j = -radius; j <= radius; j++) {
                    // Rows above the top edge clamp to row 0.
                    yi = Math.max(0, yp) + x;
                    int[] stackEntry = stack[j + radius];
                    stackEntry[0] = r[yi];
                    stackEntry[1] = g[yi];
                    stackEntry[2] = b[yi];
                    int rbs = radiusPlusOne - Math.abs(j);
                    sumR += r[yi] * rbs;
                    sumG += g[yi] * rbs;
                    sumB += b[yi] * rbs;
                    if (j > 0) {
                        sumInR += stackEntry[0];
                        sumInG += stackEntry[1];
                        sumInB += stackEntry[2];
                    } else {
                        sumOutR += stackEntry[0];
                        sumOutG += stackEntry[1];
                        sumOutB += stackEntry[2];
                    }
                    // yp stops advancing once j reaches hm, so a very short bitmap keeps reading
                    // its last row.
                    if (j < hm) {
                        yp += w;
                    }
                }
                yi = x;
                int stackPointer = radius;
                for (int y = 0; y < h; y++) {
                    // The original alpha byte is kept and only the colour channels are replaced.
                    pixels[yi] = (pixels[yi] & 0xFF000000) | (divideTable[sumR] << 16) | (divideTable[sumG] << 8) | divideTable[sumB];
                    sumR -= sumOutR;
                    sumG -= sumOutG;
                    sumB -= sumOutB;
                    int[] stackEntry = stack[(stackPointer - radius + divisor) % divisor];
                    sumOutR -= stackEntry[0];
                    sumOutG -= stackEntry[1];
                    sumOutB -= stackEntry[2];
                    if (x == 0) {
                        // vmin stores the entering row's offset already multiplied by w, clamped
                        // to the last row.
                        vmin[y] = Math.min(y + radiusPlusOne, hm) * w;
                    }
                    int p = x + vmin[y];
                    stackEntry[0] = r[p];
                    stackEntry[1] = g[p];
                    stackEntry[2] = b[p];
                    sumInR += stackEntry[0];
                    sumInG += stackEntry[1];
                    sumInB += stackEntry[2];
                    sumR += sumInR;
                    sumG += sumInG;
                    sumB += sumInB;
                    stackPointer = (stackPointer + 1) % divisor;
                    stackEntry = stack[stackPointer];
                    sumOutR += stackEntry[0];
                    sumOutG += stackEntry[1];
                    sumOutB += stackEntry[2];
                    sumInR -= stackEntry[0];
                    sumInG -= stackEntry[1];
                    sumInB -= stackEntry[2];
                    yi += w;
                }
            }
            Log.e("pix", w + " " + h + " " + wh);
            resultBitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return resultBitmap;
        }
    }

    /**
     * The QR side is 80 dp converted to pixels; for example, density 2.0 gives 160 px.
     */
    public final void loadQrCode() {
        float dpRatio = getResources().getDisplayMetrics().density;
        new QrCodeTask(qrImageView).execute((int) (dpRatio * 80.0f));
    }

    /**
     * Encodes the list page URL for the current player number as a QR code on a background thread
     * and shows it with the same visibility rule as updateOverlayVisibility.
     */
    public class QrCodeTask extends AsyncTask<Integer, Void, Bitmap> {
        public ImageView imageView;

        public QrCodeTask(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public Bitmap doInBackground(Integer... params) {
            int size = params[0];
            com.google.zxing.qrcode.QRCodeWriter qrWriter = new com.google.zxing.qrcode.QRCodeWriter();
            String listUrl="http://karaoke-host.example/list?id="+songInfo.playerNumber;
            Bitmap bitmap = null;

            try {
                // Low error correction and zero margin; the requested size is passed to encode for
                // both width and height.
                Hashtable<com.google.zxing.EncodeHintType, Object> hints = new Hashtable<>();
                hints.put(com.google.zxing.EncodeHintType.ERROR_CORRECTION, com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.L);
                hints.put(com.google.zxing.EncodeHintType.MARGIN, 0);
                com.google.zxing.common.BitMatrix matrix = qrWriter.encode(listUrl, com.google.zxing.BarcodeFormat.QR_CODE, size, size, hints);
                int width = matrix.getWidth();
                int height = matrix.getHeight();
                // Each module pixel is set to black or white one at a time on an RGB_565 bitmap. A
                // WriterException leaves bitmap null, and onPostExecute then clears the image.
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

                for (int x = 0; x < width; x++) {
                    for (int y = 0; y < height; y++) {
                        bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                    }
                }
            } catch (com.google.zxing.WriterException e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            imageView.setImageBitmap(bitmap);
            LinearLayout qrLayout = findViewById(R.id.layout_qr);
            // Repeats the QR rule from updateOverlayVisibility, since bannerVisible or
            // picture-in-picture may have changed while the code was being generated.
            int visibility = (settings.prefs.getBoolean("setting_show_qr", true)&&!bannerVisible&&!isInPictureInPicture()) ? View.VISIBLE : View.GONE;
            qrLayout.setVisibility(visibility);
        }
    }
}
