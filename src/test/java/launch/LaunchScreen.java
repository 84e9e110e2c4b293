package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubs.server.ContentServer;

/**
 * The start command (README): starts the content server and one screen under Robolectric,
 * writes what a person would see to target/screen-<name>.png and prints the visible texts.
 * -Dscreen=<activity class> names another screen (default: the launcher Splas25h);
 * -Dextras=key=value,... hands the screen its intent extras (whole numbers as int, others as String);
 * -Dwait=<ms> lets the screen run that long before the picture is taken;
 * -Ddatabases=name.db,... copies served sample databases (stubs/server/content/db) into the app first.
 * It also prints the state of the screen's public sound players.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchScreen {

    @Test
    public void start() throws Exception {
        ContentServer.start();
        String name = System.getProperty("screen", "com.JalneRen.codesiya9ab2022.Splas25h");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(name);
        android.content.Intent intent = new android.content.Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), screen);
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips the empty entry that splitting an unset property yields, and pairs with
            // no key; only the first '=' splits, so values may contain more.
            if (eq > 0) {
                String key = pair.substring(0, eq);
                String value = pair.substring(eq + 1);
                // Digits beyond int range still match here and make parseInt throw.
                if (value.matches("-?\\d+")) {
                    intent.putExtra(key, Integer.parseInt(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
        }
        for (String db : System.getProperty("databases", "").split(",")) {
            if (!db.isEmpty()) {
                stubs.server.TestContent.install(org.robolectric.RuntimeEnvironment.getApplication(), "db/" + db, db);
            }
        }
        // The host decodes no audio: every clip lasts two seconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Each pass advances the paused main looper 100 ms but sleeps only 50 ms, so scheduled
        // time runs ahead of the clock: a 1500 ms wait gives up to 30 passes, about 3000 ms on the
        // looper.
        long until = System.currentTimeMillis() + Long.getLong("wait", 1500L);
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // The real sleep lets background threads such as the content server make progress.
            Thread.sleep(50);
        }
        Activity shown = activity;
        // Reading the next started activity consumes it; the picture still shows the original
        // screen.
        android.content.Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            System.out.println("started next: " + next.getComponent());
        }
        View root = shown.getWindow().getDecorView();
        // An unmeasured decor view reports zero size; 1080x1920 is used then.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target", "screen-" + screen.getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
        // getFields sees only public fields, inherited ones included; null players are skipped.
        for (java.lang.reflect.Field field : screen.getFields()) {
            if (field.getType() == MediaPlayer.class && field.get(shown) != null) {
                ShadowMediaPlayer player = shadowOf((MediaPlayer) field.get(shown));
                System.out.println("sound: " + field.getName() + " " + player.getState());
            }
        }
        printTexts(root);
    }

    private static void printTexts(View view) {
        // A hidden or gone view hides its whole subtree, so none of its texts print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
