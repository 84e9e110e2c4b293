/*
 * Plays raw audio bytes by writing them to a cache file and giving that file to a MediaPlayer.
 * Only one player is kept alive, through the host's mediaPlayer field, which all three player
 * methods read and reset.
 */
package audio;

import android.media.MediaPlayer;
import android.util.Log;

import com.JalneRen.codesiya9ab2022.codesiya9ab2022.Quiz_Review_question;

import java.io.File;
import java.io.FileOutputStream;

/** Plays and stops a corrected question's audio in Quiz_Review_question.mediaPlayer. */
public class AudioPlayerHelper {
    public final Quiz_Review_question host;
    public final int kind;

    public AudioPlayerHelper(Quiz_Review_question host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    /** Plays the bytes; returns false when there is nothing to play or it cannot be played. */
    public final boolean play(byte[] audio) {
        // The previous player is freed before anything else, so even a null argument stops what
        // was playing.
        releasePlayer();
        if (audio == null) return false;
        try {
            // The name is fixed, so each call overwrites the file from the previous call.
            File file = new File(host.getCacheDir(), "review.mp3");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(audio);
            }
            MediaPlayer player = new MediaPlayer();
            // The player is stored before setDataSource and prepare, so if either throws, the next
            // releasePlayer still frees it.
            host.mediaPlayer = player;
            player.setDataSource(file.getPath());
            player.prepare();
            player.start();
            return true;
        } catch (Exception e) {
            logMessage("play: " + e);
            return false;
        }
    }

    public final void stopAudio() {
        try {
            if (host.mediaPlayer != null && host.mediaPlayer.isPlaying()) {
                host.mediaPlayer.stop();
            }
        } catch (Exception e) {
            logMessage("stop: " + e);
        }
    }

    public final void releasePlayer() {
        if (host.mediaPlayer != null) {
            try {
                host.mediaPlayer.release();
            } catch (Exception e) {
                logMessage("release: " + e);
            }
            // The field is cleared even when release threw.
            host.mediaPlayer = null;
        }
    }

    public final void logMessage(String message) {
        Log.d("AudioPlayerHelper", message);
    }
}
