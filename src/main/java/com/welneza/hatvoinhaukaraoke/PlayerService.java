/*
 * Runs one media player as a foreground Android service, with a notification and a media session
 * built around it, and feeds it content fetched from a remote API. Unless a stored flag tells it
 * to stop, onCreate builds the player stack on the main thread. A background thread then gets a
 * session, announces it to the activity by local broadcast, connects a SignalR hub whose server
 * calls drive playback, and stores a decode table. requestPlayback, requestPlayLink and
 * requestFallback post form queries built from videoInfo, write successful responses back into it
 * and pass the returned content to playContent, which picks a DASH manifest, DASH URL or
 * progressive URL source. onDestroy releases the player step by step, stops the hub and may ask a
 * receiver to start the service again.
 */
package com.welneza.hatvoinhaukaraoke;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;
import android.view.Surface;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import app.player.support.ClearListHandler;
import app.player.support.ConnectDoneHandler;
import app.player.support.ConnectErrorHandler;
import app.player.support.DecodeKeyTask;
import app.player.support.DecodeTask;
import app.player.support.DelayedStarter;
import app.player.support.GetVolumeHandler;
import app.player.support.JsonDecoder;
import app.player.support.LoadErrorPolicy;
import app.player.support.NewVideoHandler;
import app.player.support.NextVideoHandler;
import app.player.support.PauseVideoHandler;
import app.player.support.PlayRequestTask;
import app.player.support.PlayVideoHandler;
import app.player.support.PlayerAnalyticsListener;
import app.player.support.PlayerStateListener;
import app.player.support.PrePlaybackTask;
import app.player.support.ReconnectTask;
import app.player.support.SearchLocalHandler;
import app.player.support.SessionInfoTask;
import app.player.support.SessionQueueNavigator;
import app.player.support.SettingsStore;
import app.player.support.ToggleShowListHandler;
import app.player.support.UpdateListHandler;
import app.player.support.UpdateNumberVideoHandler;
import app.player.support.UpdateVolumeHandler;
import app.player.support.VideoInfo;

import com.google.android.exoplayer2.source.dash.DashMediaSource;

import d.c.a.a.b1;
import d.c.a.a.c2;
import d.c.a.a.d2;
import d.c.a.a.f1;
import d.c.a.a.f2;
import d.c.a.a.g2;
import d.c.a.a.h2.i1;
import d.c.a.a.h2.j1;
import d.c.a.a.h2.v;
import d.c.a.a.i0;
import d.c.a.a.l2.t;
import d.c.a.a.o1;
import d.c.a.a.q1;
import d.c.a.a.r2.a0;
import d.c.a.a.r2.e0;
import d.c.a.a.r2.g0;
import d.c.a.a.r2.k;
import d.c.a.a.r2.k0;
import d.c.a.a.r2.m;
import d.c.a.a.r2.x0.m.c_2;
import d.c.a.a.r2.x0.m.d_2;
import d.c.a.a.u2.q;
import d.c.a.a.w0;
import d.c.a.a.w2.j0;
import d.c.a.a.w2.p;
import d.c.a.a.w2.r;
import d.c.a.a.w2.s;
import d.c.a.a.w2.y;
import d.c.a.a.y0;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.github.signalr4j.client.SignalRFuture;
import com.github.signalr4j.client.hubs.HubConnection;
import com.github.signalr4j.client.hubs.HubProxy;
import com.github.signalr4j.client.transport.ServerSentEventsTransport;

import net.hatvoinhau.player.R;

import org.chromium.net.CronetEngine;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerService extends Service {
    /**
     * Set to the service itself in onCreate so inner classes, lambdas and the helper tasks can
     * reach a Context without qualifying PlayerService.this.
     */
    public Context context;
    public SettingsStore settings;

    /**
     * Null until onCreate builds it, and it stays null when the should_stop_service flag is set.
     * onDestroy sets it back to null, and MediaSessionCallback.J and the posted playback call in
     * onCreate both test for that null.
     */
    public c2 player;
    public Handler handler;
    /**
     * Shared request state: session and appKey come from the session call, and each successful
     * play response overwrites title, id, channel, video, tracking and relate, which the next
     * query reads again.
     */
    public VideoInfo videoInfo;
    public q notificationManager;
    /**
     * Each callback reads videoInfo when it is invoked, so it reflects the latest response rather
     * than the values at construction. The bitmap callback returns whatever ThumbnailLoader last
     * stored, which is null before the first thumbnail arrives.
     */
    public q.d_2 mediaDescriptionAdapter = new q.d_2() {
        @Override
        public CharSequence c(q1 player) {
            return videoInfo.channel;
        }

        @Override
        public CharSequence d(q1 player) {
            return videoInfo.playerCode;
        }

        @Override
        public PendingIntent b(q1 player) {
            // Request code 0 with FLAG_UPDATE_CURRENT means repeated calls reuse one PendingIntent
            // that opens MainActivity and update its extras, instead of creating new ones.
            Intent contentIntent = new Intent(context, MainActivity.class);
            return PendingIntent.getActivity(context, 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        @Override
        public Bitmap a(q1 player, q.b_2 callback) {
            return videoInfo.thumbnail;
        }

        @Override
        public CharSequence e(q1 player) {
            return videoInfo.title;
        }
    };

    /**
     * The same id goes to startForeground for the early notification and to the
     * notificationManager constructor, so both refer to one notification slot.
     */
    public int notificationId = 0xBEEF;
    /**
     * Static, so there is one per process: every onCreate that builds the player replaces it, and
     * onDestroy deactivates and releases it without clearing the reference.
     */
    public static MediaSessionCompat mediaSession;
    public d.c.a.a.m2.b.a_2 mediaSessionConnector;
    public HubProxy hubProxy;
    public SignalRFuture<Void> connectFuture;
    public HubConnection hubConnection;
    public CronetEngine cronetEngine;
    public d.c.a.a.m2.a.b_2.b_3 dataSourceFactory;
    public d.c.a.a.t2.f trackSelector;
    public Equalizer equalizer;
    /**
     * Read only through getTrackId, which treats a missing array or a null slot as track 0.
     */
    public Integer[] trackIds;
    /**
     * When non-null, playContent copies the current video id and the decoded title into it after
     * each load.
     */
    public karaoke.player.helpers.VideoInfo songInfo;

    @Override
    public void onCreate() {
        super.onCreate();

        this.context = this;

        this.settings = new SettingsStore(this);
        // When the stored flag is true nothing is built, no network thread starts, and the service
        // stops itself straight away in the final else branch.
        boolean onDemandStart = this.settings.preferences.getBoolean("should_stop_service", false);
        this.videoInfo = new VideoInfo();

        if (!onDemandStart) {
            // On a fresh service instance the field is always null, so this guard only skips setup
            // if onCreate somehow runs again on the same object.
            if (this.player == null) {
                String NOTIFICATION_CHANNEL = "hvn_channel";

                // Called with the channel id, name and description before any notification on that
                // channel is built, because both the early notification and the
                // notificationManager below use this id.
                y.a(this.context, NOTIFICATION_CHANNEL,
                        R.string.channel_name,
                        R.string.channel_description,
                        NotificationManager.IMPORTANCE_DEFAULT);

                // On Android O and later, a service started with startForegroundService, as
                // RestartServiceBroadcastReceiver and MediaSessionCallback.J do, must enter the
                // foreground promptly. The notification built from empty strings lets that happen
                // before the full notification setup below finishes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    b.i.c.i notifBuilder = new b.i.c.i(this,
                            NOTIFICATION_CHANNEL);
                    notifBuilder.e("");
                    notifBuilder.d("");

                    Notification notification = notifBuilder.a();
                    startForeground(notificationId, notification);
                }

                d.c.a.a.n2.k.b(this.notificationId > 0);

                NotificationListenerImpl notificationListener = new NotificationListenerImpl();
                CustomActionReceiverImpl customActionReceiver = new CustomActionReceiverImpl();

                this.notificationManager = new q(
                        this.context,
                        NOTIFICATION_CHANNEL,
                        this.notificationId,
                        this.mediaDescriptionAdapter,
                        notificationListener,
                        customActionReceiver,
                        R.drawable.exo_notification_small_icon,
                        R.drawable.exo_notification_play,
                        R.drawable.exo_notification_pause,
                        R.drawable.exo_notification_stop,
                        R.drawable.exo_notification_rewind,
                        R.drawable.exo_notification_fastforward,
                        R.drawable.exo_notification_previous,
                        R.drawable.exo_notification_next,
                        null
                );

                // Switches off four notification options, refreshing the notification on each change
                if (this.notificationManager.z) {
                    this.notificationManager.z = false;
                    this.notificationManager.b();
                }
                if (this.notificationManager.B) {
                    this.notificationManager.B = false;
                    this.notificationManager.b();
                }
                if (this.notificationManager.y_2) {
                    this.notificationManager.y_2 = false;
                    this.notificationManager.b();
                }
                if (this.notificationManager.A) {
                    this.notificationManager.A = false;
                    this.notificationManager.b();
                }

                // One Cronet engine with QUIC enabled and one single-thread executor go into
                // dataSourceFactory, which every media source built by playContent uses to load
                // data.
                this.cronetEngine = new CronetEngine.Builder(this.context)
                        .enableQuic(true).build();
                ExecutorService executor = Executors
                        .newSingleThreadExecutor();

                this.dataSourceFactory = new d.c.a.a.m2.a.b_2.b_3(cronetEngine, executor);

                // Kept in a field as well as handed to the builder, so the same instance stays
                // reachable after the player is built.
                this.trackSelector = new d.c.a.a.t2.f(this.context);

                // Builds the player around the shared track selector
                c2.b_2 playerBuilder = new c2.b_2(this.context);
                d.c.a.a.n2.k.q(!playerBuilder.s);
                playerBuilder.d_4 = this.trackSelector;
                d.c.a.a.n2.k.q(!playerBuilder.s);
                playerBuilder.s = true;
                this.player = new c2(playerBuilder);
                this.player.f(true);

                // PlayerStateListener gets the service itself, so it can reach the player,
                // videoInfo and the request methods.
                this.player.j(new PlayerStateListener(this));

                // Registers the analytics listener with the player's collector
                PlayerAnalyticsListener analyticsListener = new PlayerAnalyticsListener(this);
                i1 analyticsCollector = this.player.m;
                Objects.requireNonNull(analyticsCollector);
                r analyticsListeners = analyticsCollector.i;
                if (!analyticsListeners.g) {
                    analyticsListeners.d.add(new r.c_2<>(analyticsListener));
                }

                // Replaces the player's audio session with a newly generated one
                c2 sessionPlayer = this.player;
                sessionPlayer.t0();
                if (sessionPlayer.D != 0) {
                    int audioSessionId;
                    // Below 21 the id comes from i0(0). From 21 on it comes from
                    // AudioManager.generateAudioSessionId, and -1 is used when no AudioManager
                    // service is returned.
                    if (j0.a < 21) {
                        audioSessionId = sessionPlayer.i0(0);
                    } else {
                        Context playerContext = sessionPlayer.d_4;
                        AudioManager audioManager = (AudioManager) playerContext.getSystemService(Context.AUDIO_SERVICE);
                        if (audioManager == null) {
                            audioSessionId = -1;
                        } else {
                            audioSessionId = audioManager.generateAudioSessionId();
                        }
                    }
                    // The new id is stored, sent with message code 102 to targets 1 and 2, and
                    // then pushed to the analytics collector and every registered audio listener,
                    // so all of them hold the same value.
                    sessionPlayer.D = audioSessionId;
                    sessionPlayer.m0(1, 102, audioSessionId);
                    sessionPlayer.m0(2, 102, audioSessionId);
                    sessionPlayer.m.H(audioSessionId);
                    for (d.c.a.a.i2.q audioListener : sessionPlayer.i) {
                        audioListener.H(audioSessionId);
                    }
                }

                // Changed and followed by b() only when it differs, matching the pattern used for
                // the four options above.
                if (this.notificationManager.F != R.drawable.ic_notification_icon) {
                    this.notificationManager.F = R.drawable.ic_notification_icon;
                    this.notificationManager.b();
                }
                // Attaches this player; onDestroy passes null to the same call to detach it before
                // releasing the player.
                this.notificationManager.d(this.player);

                mediaSession = new MediaSessionCompat(this, "PlayerService");
                mediaSession.a.l(3);

                mediaSession.a.j(null);
                // MediaSessionCallback is handed to the session here, so session commands reach
                // the player and the service's request methods.
                mediaSession.d(new MediaSessionCallback(), null);
                mediaSession.c(true);

                this.mediaSessionConnector = new d.c.a.a.m2.b.a_2(mediaSession);
                SessionQueueNavigator queueNavigator = new SessionQueueNavigator(this, mediaSession);
                // Swaps in the service's navigator: the old one is taken out of the d_4 list, and
                // the new one is added only if the list lacks it, so it never appears twice.
                d.c.a.a.m2.b.a_2.g currentNavigator = this.mediaSessionConnector.k_2;
                if (currentNavigator != queueNavigator) {
                    if (currentNavigator != null) {
                        this.mediaSessionConnector.d_4.remove(currentNavigator);
                    }
                    this.mediaSessionConnector.k_2 = queueNavigator;
                    if (!this.mediaSessionConnector.d_4.contains(queueNavigator)) {
                        this.mediaSessionConnector.d_4.add(queueNavigator);
                    }
                }
                this.mediaSessionConnector.e(this.player);

                // The session token reaches notificationManager, with a refresh via b(), only when
                // it differs from the one already stored.
                MediaSessionCompat.Token token = mediaSession.a.d();
                if (!j0.a(this.notificationManager.v, token)) {
                    this.notificationManager.v = token;
                    this.notificationManager.b();
                }
            }

            // Main-looper handler shared by the playback post, DelayedStarter, hub reconnects and
            // retries; onDestroy removes all its pending callbacks.
            this.handler = new Handler(this.context.getMainLooper());
            // The session tries, the hub and the decode key wait on the network and sleep between tries: off the main thread
            new Thread(() -> {
                String session = "";
                String appKey = "";
                String player = "";
                int id = 0;

                int retries = 0;
                try {
                    // At most five tries, with a 3000 ms sleep after each failed one; for example,
                    // success on the fourth try follows three sleeps, 9 s in all. A success status
                    // with id 0, or malformed JSON, counts as a failed try. An ExecutionException
                    // or interruption ends the loop at once.
                    while (id == 0 && retries < 5) {
                        try {
                            String serverQuery = "http://service.example/server";

                            // The result of this first call is ignored; get() only makes the
                            // session query below wait until it has finished.
                            new SessionInfoTask(this.context).execute(serverQuery).get();

                            String query = "http://service.example/api/youtubeplayer/sessioninfo";
                            String result = new SessionInfoTask(this.context).execute(query).get();

                            JSONObject jObj = new JSONObject(result);

                            if (jObj.getString("status").equals("success")) {
                                session = this.videoInfo.session = jObj.getString("session");
                                appKey = this.videoInfo.appKey = jObj.getString("appkey");
                                id = jObj.getInt("id");

                                if (id > 0) {
                                    // Zero-padded to six digits in US locale: id 42 becomes
                                    // "000042", while an id above 999999 keeps all its digits.
                                    player = this.videoInfo.playerCode = String.format(Locale.US, "%06d", id);

                                    // Tells the activity's local receiver that setup is done and
                                    // hands it the session, app key and player code in one
                                    // broadcast.
                                    Intent intent = new Intent("com.hvn.player.receiver.activity");
                                    intent.putExtra("message", "initComplete");
                                    intent.putExtra("session", session);
                                    intent.putExtra("appkey", appKey);
                                    intent.putExtra("player", player);
                                    LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);

                                    // Blocks this background thread until the hub start completes
                                    // or fails, so the playback post below only happens
                                    // afterwards.
                                    this.connectHub();
                                    // Playback runs on the main thread, unless the service was destroyed meanwhile
                                    this.handler.post(() -> {
                                        if (this.player != null) this.requestPlayback();
                                    });
                                    break;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        retries++;
                        Thread.sleep(3000);
                    }
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Reached however the loop ended, whether by success, five failures or an
                // exception, so DelayedStarter runs even without a session.
                this.handler.postDelayed(new DelayedStarter(this), 0);

                try {
                    // Fetched after the session loop whatever its outcome; the raw response, not
                    // the decoded JSON, is what gets stored.
                    String result = new DecodeKeyTask(this.context)
                            .execute("http://service.example/api/youtubeplayer/getdecode").get();
                    String json = JsonDecoder.decode(result);

                    JSONArray jsonArr = new JSONArray(json);

                    // Saved only when the decoded text is a JSON array of exactly five elements.
                    // Otherwise the stored value stays as it was, and decodeData falls back to its
                    // built-in default if nothing was ever stored.
                    if (jsonArr.length() == 5) {
                        this.settings.preferences
                                .edit()
                                .putString("decode_data", result)
                                .commit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        }
        else stopSelf();
    }

    /**
     * Empty: every callback of this interface keeps its default body.
     */
    public class NotificationListenerImpl implements q.f {
    }

    /**
     * Empty: every callback of this interface keeps its default body.
     */
    public class CustomActionReceiverImpl implements q.c_2 {
    }

    /**
     * Turns session commands into calls on the player or the service. J and Y are the only ones
     * that handle a destroyed service or need the main thread.
     */
    public class MediaSessionCallback extends MediaSessionCompat.a_2 {
        @Override
        public boolean n(Intent mediaIntent) {
            return super.n(mediaIntent);
        }

        @Override
        public void o() {
            player.f(false);
        }

        @Override
        public void p() {
            player.f(true);
        }

        @Override
        public void d0() {
            stopSelf();
        }

        @Override
        public void j(String action, Bundle extras) {

        }

        @Override
        public void i(String action, Bundle extras, ResultReceiver cb) {

        }

        @Override
        public void a0() {
            player.n0(0L);
        }

        @Override
        public void J(long pos) {
            // After onDestroy the player field is null, so instead of seeking the callback starts
            // the service again, using startForegroundService on O and later to match the
            // foreground setup in onCreate.
            c2 currentPlayer = player;
            if (currentPlayer == null) {
                Intent startIntent = new Intent(getApplicationContext(), PlayerService.class);
                Context ctx = getApplicationContext();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ctx.startForegroundService(startIntent);
                } else {
                    ctx.startService(startIntent);
                }
            } else currentPlayer.l(currentPlayer.P(), pos);
        }

        @Override
        public void Y() {
            // Posts to the main looper instead of calling requestPlayback directly, so the request
            // always runs on the main thread whichever thread delivered the command.
            Handler mainHandler = new Handler(context.getMainLooper());
            mainHandler.post(() -> {
                requestPlayback();
            });
        }
    }

    /**
     * Runs DecodeTask with the given data and the stored decode_data, or the built-in default when
     * none is stored, and blocks until it finishes. Interruption or a task failure returns an
     * empty string, which requestPlayLink treats as the signal to call requestFallback.
     */
    public final String decodeData(String data) {
        try {
            String result = new DecodeTask(this.context)
                    .execute(new String[]{data,
                            this.settings.preferences
                                    .getString("decode_data",
                            "zSG6MbQkdgaBtTO8Kaa5M2zHl1FRkVErRkt9zDR0MXuGmsb41T5mcf16Bvmeght9kQR9NyH2GjN7BPxsAjZLXMMz076xD3T1j5YLxyHmsmodWgmz9YEMBBFOIAhh7PbuTqgRRhLAFvZGXg5fvjhCuobm+R95w5uQ8Qn3oQrKFfppuHHK0qLk8sv3b+AzAKlS38bwYgXYoynK1w66uHnKPWb9D/b94RUPVmMchUP4ooC+sYgk27Am8dydnDv2b/3KLJt+g9Zm1kb0ZjkI2j7HBA==")}
                            ).get();

            return result;
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Builds a form query from videoInfo and asks the request endpoint for the next content. With
     * setting_play_relate off, the relate value is sent empty. info=true is what separates this
     * query from the one in requestFallback.
     */
    public void requestPlayback() {
        boolean relate = this.settings.preferences.getBoolean("setting_play_relate", true);

        String relateQuery = !relate ? "" : this.videoInfo.relate;

        String query = "session=" + this.videoInfo.session
                + "&appkey=" + this.videoInfo.appKey
                + "&video=" + this.videoInfo.video+"&relate="+relateQuery+"&tracking="+this.videoInfo.tracking
                +"&info=true&hq=true&qt=1";

        // new Handler() binds to the calling thread's looper, so this needs a looper thread.
        // Because the rest of the method blocks that thread, PrePlaybackTask runs only after this
        // method returns.
        new Handler().post(new PrePlaybackTask(this));

        try {
            // The equalizer is switched off and the setting saved unless the user is premium and
            // setting_keep_equalizer, true by default, is on.
            if (this.equalizer != null) {
                if (!MainActivity.isPremium || !this.settings.preferences.getBoolean("setting_keep_equalizer", true)) {
                    this.equalizer.setEnabled(false);
                    this.settings.setEqualizerEnabled(false);
                }
            }

            String result = new PlayRequestTask(this.context)
                    .execute("http://service.example/api/youtubeplayer/request", query).get();

            JSONObject jObj = new JSONObject(result);

            // On success an empty content field means a link must be obtained: requestPlayLink
            // gets the id, the video and the decoded id. On failure a toast is shown and the whole
            // request is retried after 5 s on the main looper. Exceptions are only logged and are
            // not retried.
            if (jObj.getString("status").equals("success")) {
                String id = jObj.getString("id");
                String data = jObj.getString("content");
                String video = jObj.getString("video");

                // videoInfo is not updated in this branch; requestPlayLink writes it only if its
                // own response succeeds.
                if (data.equals("")) {
                    this.requestPlayLink(id, video, this.decodeData(id));
                } else {
                    String title = jObj.getString("title");

                    // A title that arrives as the text "null" is stored as an empty string so it
                    // never shows up as the word.
                    if (title.equals("null")) title = "";

                    this.videoInfo.title = title;
                    this.videoInfo.id = id;
                    this.videoInfo.channel = jObj.getString("channel");

                    this.videoInfo.video = video;
                    this.videoInfo.tracking = jObj.getBoolean("tracking");
                    this.videoInfo.relate = jObj.optString("relate");

                    playContent(data);
                }

            } else {
                Toast.makeText(this.context, "Đã có lỗi xảy ra", Toast.LENGTH_SHORT).show();

                new Handler(this.context.getMainLooper()).postDelayed(this::requestPlayback, 5 * 1000);
            }

        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same query as requestPlayback without the info flag. On a failed status it
     * schedules requestPlayback, not itself, after 5 s, so the next try starts again at the first
     * endpoint.
     */
    public final void requestFallback() {
        boolean relate = this.settings.preferences.getBoolean("setting_play_relate", true);
        String relateQuery = relate ? this.videoInfo.relate : "";

        String query = "session=" + this.videoInfo.session
                + "&appkey=" + this.videoInfo.appKey
                + "&video=" + this.videoInfo.video+"&relate="+relateQuery+"&tracking="+this.videoInfo.tracking
                +"&hq=true&qt=1";

        try {
            String result = new PlayRequestTask(this.context)
                    .execute("http://service.example/api/youtubeplayer/request", query).get();

            JSONObject jObj = new JSONObject(result);

            if (jObj.getString("status").equals("success")) {
                String title = jObj.getString("title");

                if (title.equals("null")) title = "";

                String content = jObj.getString("content");
                this.videoInfo.title = title;
                this.videoInfo.id = jObj.getString("id");
                this.videoInfo.channel = jObj.getString("channel");
                this.videoInfo.video = jObj.getString("video");
                this.videoInfo.tracking = jObj.getBoolean("tracking");
                this.videoInfo.relate = jObj.optString("relate");

                playContent(content);
            } else {
                Toast.makeText(this.context, "Đã có lỗi xảy ra", Toast.LENGTH_SHORT).show();

                new Handler(this.context.getMainLooper()).postDelayed(this::requestPlayback, 5 * 1000);
            }

        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets volume, turns the content into a media source and starts it, then broadcasts the new
     * song and starts a thumbnail fetch. The volume is 0 while videoInfo.tracking is true and
     * otherwise the stored player_volume, 1 by default.
     */
    public final void playContent(String result) {
        try {
            if (this.videoInfo.tracking) {
                this.player.r0(0f);
            } else {
                this.player.r0(this.settings.preferences.getFloat("player_volume", 1f));
            }

            m mediaSource;

            // The XML declaration is rewritten to utf-8 because getBytes() below encodes with the
            // platform default charset, UTF-8 on Android, so the declared and actual encodings
            // agree. A leading byte-order mark is dropped so the startsWith checks see the real
            // first character.
            String json = result.replace("utf-16", "utf-8");
            if (json.startsWith("\uFEFF")) {
                json = json.substring(1);

            }

            // Content that starts with an XML declaration is parsed directly as a DASH manifest;
            // anything else must be a JSON array whose first object holds src and type.
            if (json.startsWith("<?xml")) {
                InputStream is = new ByteArrayInputStream(json.getBytes());
                c_2 manifest = new d_2().a(Uri.EMPTY, is);

                DashMediaSource.Factory factory = new DashMediaSource.Factory(this.dataSourceFactory);
                factory.e = new LoadErrorPolicy();
                mediaSource = factory.b(manifest);

                // For each load event whose format's n contains "video/", sends updateQuality with
                // that format's u value as height, so the activity can show the current quality.
                // The events arrive on the main looper.
                mediaSource.k(new Handler(this.context.getMainLooper()), new g0() {
                    @Override
                    public void o(int windowIndex, e0.a_2 mediaPeriodId, a0 mediaLoadData) {
                        b1 format = mediaLoadData.c;

                        if (format != null) {
                            if (format.n != null && format.n.contains("video/")) {
                                Intent intent = new Intent("com.hvn.player.receiver.activity");
                                intent.putExtra("message", "updateQuality");
                                intent.putExtra("height", format.u);
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            }
                        }
                    }
                });

                player.f(true);
                player.o0(mediaSource);
                player.M();
            } else {
                JSONArray jArr = new JSONArray(json);
                // An empty array makes getJSONObject throw a JSONException here; it is caught
                // below and logged, and no source, broadcast or thumbnail request follows.
                JSONObject jObj = jArr.getJSONObject(0);

                if (jArr.getJSONObject(0) != null) {
                    String src = jObj.getString("src");

                    // A type containing "dash" loads a manifest from src; any other type is played
                    // as a single progressive stream.
                    if (jObj.getString("type").contains("dash")) {
                        DashMediaSource.Factory factory = new DashMediaSource.Factory(this.dataSourceFactory);
                        factory.e = new LoadErrorPolicy();
                        mediaSource = factory.a(f1.b(src));
                    } else {
                        d.c.a.a.m2.a.b_2.b_3 dataSourceFactory = this.dataSourceFactory;
                        k progressiveExtractor = new k(new d.c.a.a.n2.f());
                        t drmProvider = new t();
                        LoadErrorPolicy loadErrorPolicy = new LoadErrorPolicy();
                        // 1048576 bytes is 1 MiB (1024 × 1024), passed as the interval at which
                        // the progressive source checks whether to keep loading.
                        int continueLoadingCheckIntervalBytes = 1048576;

                        f1 mediaItem = f1.b(src);
                        Objects.requireNonNull(mediaItem.b);

                        mediaSource = new k0(
                                mediaItem,
                                dataSourceFactory,
                                progressiveExtractor,
                                drmProvider.b(mediaItem),
                                loadErrorPolicy,
                                continueLoadingCheckIntervalBytes,
                                null);
                    }

                    mediaSource.k(new Handler(this.context.getMainLooper()), new g0() {
                        @Override
                        public void o(int windowIndex, e0.a_2 mediaPeriodId, a0 mediaLoadData) {
                            b1 format = mediaLoadData.c;

                            if (format != null) {
                                if (format.n != null && format.n.contains("video/")) {
                                    Intent intent = new Intent("com.hvn.player.receiver.activity");
                                    intent.putExtra("message", "updateQuality");
                                    intent.putExtra("height", format.u);
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                }
                            }
                        }
                    });

                    player.f(true);
                    player.o0(mediaSource);
                    player.M();
                } else {
                    new Handler(this.context.getMainLooper()).postDelayed(this::requestPlayback, 5 * 1000);
                }
            }

            // Runs after the source is set, so the song info, broadcast and thumbnail all use the
            // videoInfo values the caller stored just before this call.
            if (this.songInfo != null) {
                this.songInfo.videoId = this.videoInfo.id;
                this.songInfo.title = karaoke.player.helpers.TextDecoder.decode(this.videoInfo.title);
            }
            // nextSong gives the activity the same fields the notification callbacks read from
            // videoInfo.
            Intent intent = new Intent("com.hvn.player.receiver.activity");
            intent.putExtra("message", "nextSong");
            intent.putExtra("id", this.videoInfo.id);
            intent.putExtra("title", this.videoInfo.title);
            intent.putExtra("channel", this.videoInfo.channel);
            intent.putExtra("video", this.videoInfo.video);
            intent.putExtra("tracking", this.videoInfo.tracking);
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);

            // Fetched by video id in the background; until it arrives the notification keeps
            // returning the previous song's bitmap, or null.
            new ThumbnailLoader().execute("https://img.youtube.com/vi/"+this.videoInfo.id+"/mqdefault.jpg");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * doInBackground runs off the main thread and returns null on any failure; onPostExecute runs
     * on the main thread and stores the result, null included, so a failed fetch clears the old
     * thumbnail.
     */
    public class ThumbnailLoader extends AsyncTask<String, Void, Bitmap> {
        @Override
        public Bitmap doInBackground(String... urls) {
            String imageURL = urls[0];
            Bitmap bitmap = null;

            try {
                URL url = new URL(imageURL);
                try (InputStream in = url.openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } catch (Exception e) {
                // Log exception
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }

            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            videoInfo.thumbnail = bitmap;
        }
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Every bind gets a new LocalBinder, and getService returns this same instance, so clients
        // in the same process share one player.
        return new LocalBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Keeps the framework default, START_STICKY for a started service, so the system may
        // recreate the service after killing it.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Teardown order: detach the player from the notification and the session connector,
        // deactivate and release the session, release the player, settle the restart flag, stop
        // the hub, and finally drop pending handler callbacks.
        if (this.notificationManager != null) {
            this.notificationManager.d(null);
        }

        if (mediaSession != null) {
            mediaSession.c(false);
            mediaSession.a.a();
        }

        if (mediaSessionConnector != null) {
            mediaSessionConnector.e(null);
        }

        if (this.notificationManager != null) {
            this.notificationManager.d(null);
        }

        // After this block the player field is null, which the posted playback call in onCreate
        // and MediaSessionCallback.J check for.
        if (this.player != null) {
            this.player.r(false);

            // Releases the player and its internal components
            c2 releasingPlayer = this.player;
            releasingPlayer.t0();
            if (j0.a < 21) {
                AudioTrack keepSessionIdAudioTrack = releasingPlayer.t;
                if (keepSessionIdAudioTrack != null) {
                    keepSessionIdAudioTrack.release();
                    releasingPlayer.t = null;
                }
            }
            // Each helper is switched off before its a() call: the stream volume receiver is
            // unregistered with failures only logged, both lock managers get d = false, and audio
            // focus loses its listener.
            releasingPlayer.n.a(false);
            d2 streamVolumeManager = releasingPlayer.p;
            d2.c_2 volumeReceiver = streamVolumeManager.e;
            if (volumeReceiver != null) {
                try {
                    streamVolumeManager.a.unregisterReceiver(volumeReceiver);
                } catch (RuntimeException e) {
                    s.a("Error unregistering stream volume receiver", e);
                }
                streamVolumeManager.e = null;
            }
            f2 wakeLockManager = releasingPlayer.q_2;
            wakeLockManager.d = false;
            wakeLockManager.a();
            g2 wifiLockManager = releasingPlayer.r;
            wifiLockManager.d = false;
            wifiLockManager.a();
            i0 audioFocusManager = releasingPlayer.o_2;
            audioFocusManager.c = null;
            audioFocusManager.a();

            w0 playerImpl = releasingPlayer.e;
            Objects.requireNonNull(playerImpl);
            // Asks the playback thread to stop and waits for it within its release timeout
            y0 internalPlayer = playerImpl.h;
            boolean released;
            synchronized (internalPlayer) {
                if (!internalPlayer.B && internalPlayer.k_2.isAlive()) {
                    internalPlayer.j.d(7);
                    long remaining = internalPlayer.x_2;
                    synchronized (internalPlayer) {
                        long deadline = internalPlayer.s_2.a() + remaining;
                        boolean interrupted = false;
                        // Waits only for the time left: remaining is recomputed from the fixed
                        // deadline after every wake-up, so early wake-ups do not extend the total.
                        // For example, with 500 ms left and a wake-up after 200 ms, the next wait
                        // is 300 ms.
                        while (!internalPlayer.B && remaining > 0L) {
                            try {
                                internalPlayer.s_2.d();
                                internalPlayer.wait(remaining);
                            } catch (InterruptedException e) {
                                interrupted = true;
                            }
                            remaining = deadline - internalPlayer.s_2.a();
                        }
                        // An interrupt caught while waiting is set again on the thread once
                        // waiting ends, so callers can still see it.
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                    }
                    released = internalPlayer.B;
                } else {
                    released = true;
                }
            }
            // When the playback thread did not confirm within the time allowed, listeners receive
            // event 11 before the listener set is released.
            if (!released) {
                r playerListeners = playerImpl.i;
                playerListeners.b(11, d.c.a.a.s.a);
                playerListeners.a();
            }
            playerImpl.i.c();
            playerImpl.f.i(null);
            i1 implCollector = playerImpl.o;
            if (implCollector != null) {
                playerImpl.q.b(implCollector);
            }
            // Playback info is rebuilt from g(1) and copied with its b value, and the two
            // positions are then aligned with r_2 zeroed, leaving the reset state in D.
            o1 playbackInfo = playerImpl.D.g(1);
            playerImpl.D = playbackInfo;
            o1 resetInfo = playbackInfo.a(playbackInfo.b);
            playerImpl.D = resetInfo;
            resetInfo.q = resetInfo.s;
            playerImpl.D.r_2 = 0L;

            // Records event 1036 with the current event time, notifies the collector's listeners,
            // and then posts the collector's own cleanup onto its handler.
            i1 collector = releasingPlayer.m;
            j1.a_2 eventTime = collector.l0();
            collector.h.put(1036, eventTime);
            d.c.a.a.h2.y releaseEvent = new d.c.a.a.h2.y(eventTime);
            r collectorListeners = collector.i;
            collectorListeners.b(1036, releaseEvent);
            collectorListeners.a();
            p collectorHandler = collector.k_2;
            d.c.a.a.n2.k.t(collectorHandler);
            collectorHandler.j(new v(collector));

            releasingPlayer.l0();
            Surface surface = releasingPlayer.v;
            if (surface != null) {
                surface.release();
                releasingPlayer.v = null;
            }
            if (releasingPlayer.K) {
                throw null;
            }
            releasingPlayer.H = Collections.emptyList();
            this.player = null;
        }

        // With restart_service set, the broadcast makes RestartServiceBroadcastReceiver start a
        // new instance. Otherwise the service is recorded as not running.
        // StopServiceBroadcastReceiver clears this flag before stopping the service.
        if (this.settings.preferences.getBoolean("restart_service", false)) {
            Intent intent = new Intent(this, RestartServiceBroadcastReceiver.class);
            this.sendBroadcast(intent);
        } else this.settings.setServiceRunning(false);

        if (this.hubConnection != null) {
            // Stopped with the service: no reconnect when it closes
            this.hubConnection.closed(null);
            this.hubConnection.stop();
        }

        // Drops pending work such as scheduled ReconnectTask runs, retries after 5 s and
        // DelayedStarter.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }

        this.stopSelf();

        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

        // When the app's task is removed, the service stops unless a player exists and its o()
        // returns true.
        if (this.player == null || !this.player.o()) {
            this.settings.setServiceRunning(false);
            this.stopSelf();
        }
    }

    /**
     * Opens the hub connection and blocks until it has started, then asks the server to link this
     * connection to the session and app key and registers one handler per server method. It is
     * called from the background thread in onCreate.
     */
    public final void connectHub() {
        final HubConnection connection = this.hubConnection = new HubConnection("http://service.example/ytplayer");
        this.hubProxy = connection.createHubProxy("youTubePlayerHubs");
        // Automatic reconnection is off; recovery runs only through the closed callback below.
        connection.setReconnectOnError(false);
        connection.closed(new Runnable() {
            @Override
            public void run() {
                // Through the service's handler, whose callbacks onDestroy removes
                handler.postDelayed(new ReconnectTask(PlayerService.this, connection), 15 * 1000);
            }
        });
        // The transport is server-sent events.
        this.connectFuture = connection.start(new ServerSentEventsTransport(connection.getLogger()));

        try {
            // If the start fails or is interrupted, the method returns early, and neither
            // createConnect nor any handler registration happens for this connection.
            this.connectFuture.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            return;
        } catch (ExecutionException e) {
            e.printStackTrace();

            return;
        }

        if (this.connectFuture.isDone()) {
            this.hubProxy.invoke("createConnect", this.videoInfo.session, this.videoInfo.appKey)
                    .done(ConnectDoneHandler.INSTANCE).onError(ConnectErrorHandler.INSTANCE);
        }

        // The Class arguments set how each call's arguments are read: updateNumberVideo takes an
        // Integer, updateVolume a float, updateList and getVolume one String, searchLocal and
        // newVideo two Strings, and the rest none.
        this.hubProxy.on("playVideo", new PlayVideoHandler(this));
        this.hubProxy.on("pauseVideo", new PauseVideoHandler(this));
        this.hubProxy.on("nextVideo", new NextVideoHandler(this));
        this.hubProxy.on("toggleShowList", new ToggleShowListHandler(this));
        this.hubProxy.on("updateNumberVideo", new UpdateNumberVideoHandler(this), Integer.class);
        this.hubProxy.on("updateList", new UpdateListHandler(this), String.class);
        this.hubProxy.on("clearList", ClearListHandler.INSTANCE);
        this.hubProxy.on("updateVolume", new UpdateVolumeHandler(this), float.class);
        this.hubProxy.on("getVolume", new GetVolumeHandler(this), String.class);
        this.hubProxy.on("searchLocal", SearchLocalHandler.INSTANCE, String.class, String.class);
        this.hubProxy.on("newVideo", NewVideoHandler.INSTANCE, String.class, String.class);
    }

    public class LocalBinder extends Binder {
        public PlayerService getService() {
            return PlayerService.this;
        }
    }

    /**
     * Asks the playlink endpoint for content, sending the decoded data URL-encoded, with tracking
     * and info both false. An empty decode result, or a failed status, falls back to
     * requestFallback; exceptions are only logged.
     */
    public final void requestPlayLink(String id, String video, String decodeData) {
        if (decodeData.equals("")) {
            this.requestFallback();
            return;
        }

        String encoded;
        try {
            // URL-encoded as UTF-8 because the decoded text may contain characters that would
            // break the form query.
            encoded = URLEncoder.encode(decodeData, "utf-8");
        } catch (UnsupportedEncodingException e) {
            encoded = URLEncoder.encode(decodeData);
            e.printStackTrace();
        }

        String query = "session=" + this.videoInfo.session
                + "&appkey=" + this.videoInfo.appKey
                + "&video=" + video
                + "&id=" + id+"&tracking=false"
                +"&info=false&hq=true&qt=1"
                +"&data=" + encoded;

        try {
            String response = new PlayRequestTask(this.context)
                    .execute("http://service.example/api/youtubeplayer/playlink", query).get();

            JSONObject jObj = new JSONObject(response);

            if (jObj.getString("status").equals("success")) {
                String title = jObj.getString("title");

                if (title.equals("null")) title = "";

                String content = jObj.getString("content");
                this.videoInfo.title = title;
                this.videoInfo.id = jObj.getString("id");
                this.videoInfo.channel = jObj.getString("channel");
                this.videoInfo.video = jObj.getString("video");
                this.videoInfo.tracking = jObj.getBoolean("tracking");
                this.videoInfo.relate = jObj.optString("relate");

                this.playContent(content);
            } else {
                this.requestFallback();
            }
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored id for the slot, or 0 when the array is missing or the slot is null; for
     * example, with trackIds {5, null}, index 0 gives 5 and index 1 gives 0. An index outside the
     * array throws ArrayIndexOutOfBoundsException.
     */
    public int getTrackId(int languageIndex) {
        if (this.trackIds != null && this.trackIds[languageIndex] != null) {
            return this.trackIds[languageIndex];
        } else return 0;
    }

    /**
     * Target of the broadcast sent from onDestroy when restart_service is set. On O and later it
     * uses startForegroundService, which the early startForeground call in onCreate satisfies.
     */
    public static class RestartServiceBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            Intent playerServiceIntent = new Intent(context, PlayerService.class);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(playerServiceIntent);
            } else {
                context.startService(playerServiceIntent);
            }
        }
    }

    /**
     * Clears restart_service in the default shared preferences with commit(), which finishes the
     * write before returning, and only then asks the system to stop the service.
     */
    public static class StopServiceBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            PreferenceManager
                    .getDefaultSharedPreferences(context)
                    .edit()
                    .putBoolean("restart_service", false)
                    .commit();

            Intent svcIntent = new Intent(context, PlayerService.class);
            context.stopService(svcIntent);
        }
    }
}
