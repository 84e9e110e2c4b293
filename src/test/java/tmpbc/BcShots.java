package tmpbc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.JalneRen.codesiya9ab2022.auther.darsss.lafitat.Activity_panneaux;
import com.JalneRen.codesiya9ab2022.auther.darsss.lafitat.Activity_panneaux_view;
import com.JalneRen.codesiya9ab2022.cours.Activity_Cours;
import com.JalneRen.codesiya9ab2022.cours.Activity_coursview;
import com.JalneRen.codesiya9ab2022.mokhalafat.Infraction_Activity;
import com.JalneRen.codesiya9ab2022.mokhalafat.ViewInfraction_Activity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ContentServer;
import stubs.server.TestContent;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BcShots {
    static void shot(View root, String name) throws Exception {
        int w = root.getWidth() > 0 ? root.getWidth() : 1080, h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(new File("/tmp/bcshot-" + name + ".png"))) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    static void idle() throws Exception { for (int i = 0; i < 10; i++) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(30);} }

    @Test
    public void shots() throws Exception {
        ContentServer.start();
        Context c = RuntimeEnvironment.getApplication();
        TestContent.seedConfig(c);
        TestContent.seedConfig(PreferenceManager.getDefaultSharedPreferences(c));
        TestContent.install(c, "db/cours1.db", "cours1.db");
        TestContent.install(c, "db/Sign1.db", "Sign1.db");
        TestContent.install(c, "db/InfrDatab1.db", "InfrDatab1.db");
        Activity a = Robolectric.buildActivity(Activity_Cours.class).setup().get(); idle();
        shot(a.getWindow().getDecorView(), "cours");
        a = Robolectric.buildActivity(Activity_coursview.class, new Intent(c, Activity_coursview.class).putExtra("idcours", 1)).setup().get(); idle();
        shot(a.getWindow().getDecorView(), "coursview");
        a = Robolectric.buildActivity(Activity_panneaux.class).setup().get(); idle();
        shot(a.getWindow().getDecorView(), "panneaux");
        Activity_panneaux_view pv = Robolectric.buildActivity(Activity_panneaux_view.class, new Intent(c, Activity_panneaux_view.class).putExtra("IDSigns", 1)).setup().get(); idle();
        shot(pv.getWindow().getDecorView(), "panneauxview");
        pv.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick(); idle();
        shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "signdetail");
        a = Robolectric.buildActivity(Infraction_Activity.class).setup().get(); idle();
        shot(a.getWindow().getDecorView(), "infraction");
        ViewInfraction_Activity vi = Robolectric.buildActivity(ViewInfraction_Activity.class, new Intent(c, ViewInfraction_Activity.class).putExtra("ID_infraction", 1)).setup().get(); idle();
        shot(vi.getWindow().getDecorView(), "viewinfraction");
        vi.infractionList.findViewHolderForAdapterPosition(0).itemView.performClick(); idle();
        shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "infrdetail");
    }
}
