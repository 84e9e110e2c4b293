/*
 * Fields that a constructor does not set stay null, so each role's methods need the matching
 * constructor. startActivityWithAd relies on the activity set by the first constructor. The audio
 * methods cast host to Quiz_MainActivity, which only the second constructor sets. In the audio
 * role, playQuestion chains clips through play, which writes the bytes to a cache file, swaps the
 * activity's shared player field mp and runs the next step on completion or on failure, ending
 * with the activity's countdown.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.JalneRen.codesiya9ab2022.codesiya9ab2022.Quiz_MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

/**
 * Version A's banner controller. The code
 * gives this one name three jobs, kept apart by constructor:
 * (Activity, prefs, bool, container, bool) - the ad banner and interstitial through AdManager;
 * (Quiz_MainActivity, 16) - the quiz's question audio player (host.mp);
 * (int, boolean) - an unused holder.
 */
public class BannerController {
    public Object host;
    public AdManager adManager;
    public Activity activity;
    public final int kind;

    public BannerController(Activity activity, SharedPreferences prefs, boolean interstitialOnly, View container, boolean extra) {
        this.kind = 0;
        this.activity = activity;
        this.host = activity;
        this.adManager = new AdManager();
        // A container that is not a LinearLayout is passed to AdManager as null.
        adManager.start(activity, container instanceof LinearLayout ? (LinearLayout) container : null);
    }

    public BannerController(Quiz_MainActivity host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    public BannerController(int kind, boolean unused) {
        this.kind = kind;
    }

    // ---- ad role ----
    public final void destroy() {
        if (adManager != null) {
            adManager.destroyBanner();
        }
    }

    /** Shows an interstitial when one is ready, then opens the screen. */
    public final void startActivityWithAd(Intent intent, boolean withAd) {
        if (withAd && adManager != null) {
            adManager.showInterstitial();
        }
        // The screen opens in every case, including when withAd is false or no AdManager exists.
        activity.startActivity(intent);
    }

    // ---- quiz audio role ----
    public static byte[] readAsset(Context context, String name) {
        // Reads the whole asset in 8 KB chunks. Any failure, such as a missing asset, yields null
        // instead of an exception.
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    public static void releasePlayer(BannerController player) {
        Quiz_MainActivity quiz = (Quiz_MainActivity) player.host;
        if (quiz.mp != null) {
            quiz.mp.release();
            quiz.mp = null;
        }
    }

    /**
     * Stops the current player if it is playing and releases it. mp is cleared even when stop or
     * release throws, so the next play starts from a null field.
     */
    public final void stopPlayback(boolean keepTimer) {
        Quiz_MainActivity quiz = (Quiz_MainActivity) host;
        try {
            if (quiz.mp != null) {
                if (quiz.mp.isPlaying()) quiz.mp.stop();
                quiz.mp.release();
            }
        } catch (Exception e) {
            Log.e("BannerController", "stop: " + e);
        }
        quiz.mp = null;
    }

    /**
     * Plays the question audio (mode 1: the question number clip first; mode 2: the question
     * only), then starts the countdown. Without audio the countdown starts at once.
     */
    public final void playQuestion(byte[] audio, int mode, byte[] numberClip) {
        Quiz_MainActivity quiz = (Quiz_MainActivity) host;
        if (audio == null) {
            quiz.startCountdown(quiz.timerDurationMillis);
            return;
        }
        // The AudioFocusRequest overload of requestAudioFocus exists only from Android 8.0 (API
        // 26), so older devices play without asking for focus.
        if (quiz.audioManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && quiz.afr != null) {
            quiz.audioManager.requestAudioFocus(quiz.afr);
        }
        if (mode == 1 && numberClip != null) {
            // Mode 1 nests the callbacks: the number clip, then on its completion the question,
            // then the countdown. A null number clip falls back to the question alone.
            play(quiz, numberClip, "number.mp3", () -> play(quiz, audio, "question.mp3", () -> quiz.startCountdown(quiz.timerDurationMillis)));
        } else {
            play(quiz, audio, "question.mp3", () -> quiz.startCountdown(quiz.timerDurationMillis));
        }
    }

    private void play(Quiz_MainActivity quiz, byte[] data, String name, Runnable then) {
        try {
            File file = new File(quiz.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Each clip is written to its own fixed cache file name, overwritten on every
                // call, because the player is given a file path.
                out.write(data);
            }
            stopPlayback(false);
            MediaPlayer mp = new MediaPlayer();
            quiz.mp = mp;
            mp.setDataSource(file.getPath());
            mp.setOnCompletionListener(p -> {
                // Only the player still held in mp may continue the chain, so a player that has
                // since been replaced does not start a second countdown.
                if (quiz.mp == p) then.run();
            });
            mp.prepare();
            mp.start();
        } catch (Exception e) {
            Log.e("BannerController", "play " + name + ": " + e);
            // On any failure the next step still runs, so the countdown starts even when a clip
            // cannot be played.
            then.run();
        }
    }
}
