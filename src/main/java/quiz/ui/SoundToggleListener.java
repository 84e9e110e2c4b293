package quiz.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Switch;
import android.widget.Toast;

/**
 * Click listener of one of the sound switches in the settings dialog.
 * <ul>
 *   <li>mode 0 - toggles and persists the {@code "Sonquiz_Numb"} flag.</li>
 *   <li>other - toggles and persists the {@code "Sonquiz"} flag.</li>
 * </ul>
 * Both show a toast with the new state.
 */
public final class SoundToggleListener implements View.OnClickListener {

    private final DialogFieldHolder owner;
    private boolean soundOn;
    private final Switch toggle;

    private final int mode;

    public SoundToggleListener(DialogFieldHolder owner, boolean soundOn, Switch toggle, int mode) {
        this.owner = owner;
        this.soundOn = soundOn;
        this.toggle = toggle;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        // soundOn holds the state before this click and is flipped with it, so repeated clicks on
        // the same listener toggle back and forth.
        switch(this.mode) {
            case 0:
                Activity numbActivity = owner.activity;
                boolean numbSoundOn = this.soundOn;
                this.soundOn = !numbSoundOn;
                SharedPreferences.Editor numbEditor =
                        owner.editor;
                if (numbSoundOn) {
                    toggle.setChecked(false);
                    // apply() writes asynchronously; the switch is updated immediately, before the
                    // write finishes.
                    numbEditor.putBoolean("Sonquiz_Numb", false).apply();
                    Toast.makeText(numbActivity, "تم الغاء الصوت في السلاسل ", Toast.LENGTH_LONG).show();
                } else {
                    toggle.setChecked(true);
                    numbEditor.putBoolean("Sonquiz_Numb", true).apply();
                    Toast.makeText(numbActivity, "تم  تشغيل الصوت في السلاسل ", Toast.LENGTH_LONG).show();
                }
                return;
            default:
                Activity activity = owner.activity;
                boolean isSoundOn = this.soundOn;
                this.soundOn = !isSoundOn;
                SharedPreferences.Editor editor =
                        owner.editor;
                if (isSoundOn) {
                    toggle.setChecked(false);
                    editor.putBoolean("Sonquiz", false).apply();
                    // This branch shows the same two messages as mode 0 although it writes the
                    // "Sonquiz" flag instead.
                    Toast.makeText(activity, "تم الغاء الصوت في السلاسل ", Toast.LENGTH_LONG).show();
                } else {
                    toggle.setChecked(true);
                    editor.putBoolean("Sonquiz", true).apply();
                    Toast.makeText(activity, "تم  تشغيل الصوت في السلاسل ", Toast.LENGTH_LONG).show();
                }
        }
    }
}
