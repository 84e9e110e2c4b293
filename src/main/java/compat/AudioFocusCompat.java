/*
 * Small helpers for transient audio focus: a request builder that asks for
 * AUDIOFOCUS_GAIN_TRANSIENT, a configure step that returns the builder unchanged, and a guarded
 * abandon.
 */
package compat;

import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

/** Audio-focus request helpers (API 26+). */
public final class AudioFocusCompat {
    private AudioFocusCompat() {
    }

    public static AudioFocusRequest.Builder newRequestBuilder() {
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    public static AudioFocusRequest.Builder configure(AudioFocusRequest.Builder builder) {
        return builder;
    }

    public static void abandonFocus(AudioManager manager, AudioFocusRequest request) {
        // abandonAudioFocusRequest exists only from API 26, so older devices skip the call; a null
        // manager or request is also skipped instead of failing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null && request != null) {
            manager.abandonAudioFocusRequest(request);
        }
    }
}
