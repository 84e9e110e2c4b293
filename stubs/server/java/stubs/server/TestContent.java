package stubs.server;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Iterator;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

/** Test-only helpers over the served sample content (stubs/server/content), for tests that skip the splash. */
public final class TestContent {
    private static final String[] CONFIG = {"jSon_Fil_1.json", "firebase/link_data.json", "firebase/Data_CMT_ads.json"};

    private TestContent() {
    }

    /**
     * What the splash leaves behind: {@code filesDir/jSon_Fil_1.json} (DatabaseSyncer's download) and every key of it
     * and of the two Firebase nodes put as a string into the {@code preferencesJson} prefs (JsonLoadTask, AlertHelper).
     */
    public static void seedConfig(Context context) {
        try {
            Files.copy(new File(ContentServer.contentRoot(), CONFIG[0]).toPath(),
                    new File(context.getFilesDir(), CONFIG[0]).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        seedConfig(context.getSharedPreferences("preferencesJson", Context.MODE_MULTI_PROCESS));
    }

    /** The same keys into other prefs (e.g. the default prefs that B's Activity_Cours reads). */
    public static void seedConfig(SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        try {
            for (String name : CONFIG) {
                JSONObject json = new JSONObject(new String(
                        Files.readAllBytes(new File(ContentServer.contentRoot(), name).toPath()), StandardCharsets.UTF_8));
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    editor.putString(key, json.getString(key));
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
        editor.commit();
    }

    /** Puts a served file (e.g. "db/Sign1.db") into the app's database folder under dbName, as a finished download. */
    public static File install(Context context, String servedPath, String dbName) {
        File target = context.getDatabasePath(dbName);
        try {
            target.getParentFile().mkdirs();
            Files.copy(new File(ContentServer.contentRoot(), servedPath).toPath(), target.toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return target;
    }

    /** Wi-Fi on (the default network gets Wi-Fi transport) or no network at all. */
    public static void online(Context context, boolean on) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!on) {
            shadowOf(cm).clearAllNetworks();
            return;
        }
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (background tasks and downloads), at most 15 s. */
    public static void waitFor(BooleanSupplier condition) {
        long until = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < until) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("condition not met in 15 s; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** The row view at position (lays the list out first, so the adapter has bound it). */
    public static View row(RecyclerView list, int position) {
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /**
     * A download that breaks off: a server on a free port of 127.0.0.1 that answers every request with the first
     * {@code sent} bytes of a chunked body, then closes before the body ends. Returns its URL.
     */
    public static String cutDownload(int sent) {
        try {
            ServerSocket server = new ServerSocket(0, 10, InetAddress.getByName(ContentServer.HOST));
            Thread serving = new Thread(() -> {
                while (true) {
                    Socket accepted;
                    try {
                        accepted = server.accept();
                    } catch (IOException e) {
                        return;
                    }
                    Thread answer = new Thread(() -> answerCut(accepted, sent), "cut-download");
                    answer.setDaemon(true);
                    answer.start();
                }
            }, "cut-download");
            serving.setDaemon(true);
            serving.start();
            return "http://" + ContentServer.HOST + ":" + server.getLocalPort() + "/cut.db";
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void answerCut(Socket accepted, int sent) {
        try (Socket socket = accepted) {
            InputStream in = socket.getInputStream();
            for (int last = 0, b; (b = in.read()) != -1 && (last = last << 8 | b) != 0x0d0a0d0a; ) {
                // reads the request up to its blank line
            }
            OutputStream out = socket.getOutputStream();
            out.write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n" + Integer.toHexString(sent) + "\r\n")
                    .getBytes(StandardCharsets.US_ASCII));
            out.write(new byte[sent]);
            out.write("\r\n".getBytes(StandardCharsets.US_ASCII));
        } catch (IOException e) {
            // the client went away
        }
    }

    /** The showing dialog that holds the view viewId (e.g. a no-network dialog's button). */
    public static Dialog shownDialogWith(int viewId) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(viewId) != null) {
                return d;
            }
        }
        fail("no showing dialog holds view " + viewId);
        return null;
    }
}
