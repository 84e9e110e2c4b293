/*
 * Shows a list of courses parsed from a JSON array cached as cours.json in the app's files
 * directory. onCreate builds the screen, then either parses the cached file with loadCoursFromFile
 * or, when it is missing, calls downloadCours to fetch it from the URL stored under
 * "jsonUrl_Cours". Parsed Cours objects go into the cours list that is also handed to
 * CoursAdapter, and the list changes are followed by notifyDataSetChanged when the adapter exists.
 * Per-course downloads go through startDownload, which sets isDownloading, and onDownloadComplete
 * clears it and refreshes the row.
 */
package com.JalneRen.codesiya9ab2022.codesiya9ab2022.Activitys;

import static android.content.ContentValues.TAG;

import com.google.gson.annotations.SerializedName;

import helpers.AdBanner;
import helpers.RefreshListener;

import com.google.gson.JsonParseException;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.JalneRen.codesiya9ab2022.codesiya9ab2022.MainActivity;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.NoNetworkClickListener;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Activity_listCours extends AppCompatActivity implements download.DownloadCallback {

    /**
     * Allows one file download at a time: startDownload sets it just before starting a
     * DownloadTask and onDownloadComplete clears it, so a tap in between only shows a toast.
     */
    public boolean isDownloading = false;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public CoursAdapter coursAdapter;
    public hooks.ActivityHooks windowHelper;
    public SharedPreferences preferences;
    /**
     * Set to this activity in onCreate; onBackPressed, startDownload and loadCoursFromFile read
     * it, so it is null before onCreate.
     */
    public Activity_listCours activity;
    public storage.ExamDatabase fileStorage;
    public ads.BannerController bannerController;
    public remote.FileDownloader downloader;
    public AdBanner textAnimator;

    public static final int INITIAL_INDEX = 0;
    /**
     * Final list passed to CoursAdapter; reloads clear and refill this same object instead of
     * replacing it.
     */
    public final ArrayList<Cours> cours = new ArrayList<>();

    public static class Cours {
        @SerializedName("id")
        private int coursId;

        @SerializedName("title")
        private String title;
        @SerializedName("description")
        private String description;
        @SerializedName("url")
        private String url;
        @SerializedName("imageBase")
        private String imageBase;

        public final int getCoursId() {
            return coursId;
        }

        public final String getTitle() {
            return title;
        }

        public final String getDescription() {
            return description;
        }

        public final String getUrl() {
            return url;
        }

        public final String getImageBase() {
            return imageBase;
        }
    }

    /**
     * Lit le contenu complet d'un fichier texte UTF-8, ligne par ligne.
     */
    public static String readFile(Activity_listCours owner, File file) throws IOException {
        // Each line is appended followed by the platform line separator, so a file with lines "a"
        // and "b" comes back as "a", separator, "b", separator, with a trailing separator after
        // the last line. The reader is closed by try-with-resources and an IOException reaches the
        // caller.
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file),
                StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
                builder.append(System.lineSeparator());
            }
        }
        return builder.toString();
    }

    @Override
    public final void onDownloadComplete(int courseIndex, String fileName, boolean success) {
        // The flag set by startDownload is cleared whatever the value of success, so the next tap
        // can start another download.
        isDownloading = false;
        // The callback reports a 1-based index and the adapter is given a 0-based one. For
        // example, courseIndex 3 is passed on as 2.
        coursAdapter.refreshItem(courseIndex - 1);
    }

    @Override
    public final void onBackPressed() {
        // super.onBackPressed() is not called; leaving the screen is handed to ActivityNavigator
        // with an Intent for MainActivity.
        navigation.ActivityNavigator.navigate(this, new Intent(activity, MainActivity.class));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // beforeCreate runs before super.onCreate, and applyAfterContent is called only once
        // setContentView has inflated the layout.
        this.windowHelper = new hooks.ActivityHooks(7);
        hooks.ActivityHooks.beforeCreate(this);
        super.onCreate(savedInstanceState);
        androidx.activity.EdgeToEdge.enable(this);
        setContentView(R.layout.activity_cours);
        // The layout is shared with version B's lesson list: its part stays hidden here.
        findViewById(R.id.coursBlockB).setVisibility(android.view.View.GONE);
        this.windowHelper.applyAfterContent(this);

        // Vérification de l'identité de l'application
        String packageName = getApplication().getPackageName();
        // With a different package name an uninstall request is started and, when that
        // startActivity does not throw, the store page for the package is opened and finish() is
        // called. finish() does not return from onCreate, so the setup below still runs; if the
        // request throws, the exception is swallowed and nothing else happens here.
        if (!packageName.equals("com.JalneRen.codesiya9ab2022")) {
            boolean uninstallRequested;
            try {
                Intent uninstallIntent = new Intent(Intent.ACTION_DELETE);
                uninstallIntent.setData(Uri.parse(packageName));
                startActivity(uninstallIntent);
                uninstallRequested = true;
            } catch (Exception e) {
                uninstallRequested = false;
            }
            if (uninstallRequested) {
                // Ouvre la page de l'application sur le Google Play Store
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + packageName)));
                finish();
            }
        }
        // Vérification de la connexion Internet
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = null;
        if (connectivityManager != null) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork != null) {
                capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            }
        }
        // Only Wi-Fi, cellular and Ethernet transports count; with no ConnectivityManager, no
        // active network or no capabilities the result is false.
        boolean isConnected = capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));

        // The offline dialog cannot be dismissed by back or an outside touch, so its GoBack button
        // with NoNetworkClickListener is the way out; the rest of onCreate still runs beneath it.
        if (!isConnected) {
            // Affichage de la boîte de dialogue si l'appareil n'est pas connecté
            Dialog noNetworkDialog = new Dialog(this);
            noNetworkDialog.setCancelable(false);
            noNetworkDialog.setCanceledOnTouchOutside(false);
            noNetworkDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            noNetworkDialog.setContentView(R.layout.activity_no_internet);

            // Configuration de l'interface utilisateur de la boîte de dialogue
            noNetworkDialog.setCanceledOnTouchOutside(false);
            noNetworkDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            noNetworkDialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));


            noNetworkDialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;

            noNetworkDialog.findViewById(R.id.GoBack).setOnClickListener(
                    new NoNetworkClickListener(this, noNetworkDialog));
            noNetworkDialog.show();

        }

        // Initialisation des références
        activity = this;
        // "preferencesJson" is the same store Activity_panneaux opens; downloadCours reads its
        // "jsonUrl_Cours" key.
        preferences = getSharedPreferences("preferencesJson", Context.MODE_MULTI_PROCESS);
        fileStorage = new storage.ExamDatabase(activity);
        textAnimator = new AdBanner(activity);
        bannerController = new ads.BannerController(this, preferences, true,null,false);
        com.bumptech.glide.UiHelpers.showToast(activity, "المرجوا الانتظار");

        recyclerView = findViewById(R.id.recyclerViewCours);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        // Initialisation de l'adaptateur et association au RecyclerView
        coursAdapter = new CoursAdapter(this, cours, this);
        recyclerView.setAdapter(coursAdapter);

        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(new RefreshListener(this, 20));

        // downloader must exist before the file check below, because downloadCours submits work to
        // downloader.executor.
        downloader = new remote.FileDownloader(this);

        File baseFilesDir = activity.getFilesDir();
        File targetJsonFile = new File(baseFilesDir, "cours.json");

        // A cached cours.json is parsed without any network request, and the download runs only
        // when it is missing; a file that fails to parse is deleted by loadCoursFromFile, so the
        // next start downloads it again.
        if (targetJsonFile.exists()) {
            Log.d(TAG, "Le fichier JSON existe (cours.json). Chargement des données depuis le fichier.");
            loadCoursFromFile();
        } else {
            Log.d(TAG, "Le fichier JSON (cours.json) n'existe pas ou nom de fichier invalide. Lancement du téléchargement.");
            downloadCours();
        }

        // Configuration du bouton de retour
        TextView goBackTextView = findViewById(R.id.goBack);
        goBackTextView.setOnClickListener(new listeners.ButtonClickListener(this,goBackTextView, 1));

        textAnimator.animateText(findViewById(R.id.UserAd), true);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        bannerController.destroy();
        textAnimator.stop();
    }

    @Override
    public final void onPause() {
        super.onPause();
        textAnimator.pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        textAnimator.resume();
    }

    /**
     * Démarre le téléchargement d'un fichier.
     * @param downloadUrl URL de téléchargement.
     * @param courseIndex Index de l'examen (ou du cours).
     * @param localFile Fichier de destination local.
     */
    public final void startDownload(String downloadUrl, int courseIndex, File localFile) {
        // During a download only a toast is shown. A null, empty or "0" URL is ignored with no
        // message and leaves isDownloading false. Otherwise the flag is set before start, and only
        // the target file's name and absolute path are handed to DownloadTask, along with 0L, the
        // index and 2.
        if (!isDownloading) {
            if (downloadUrl != null && !downloadUrl.isEmpty() && !downloadUrl.equals("0")) {
                download.DownloadTask downloadTask = new download.DownloadTask(activity, this);
                isDownloading = true;
                downloadTask.start(fileStorage, bannerController, downloadUrl, localFile.getName(), localFile.getAbsolutePath(), 0L, courseIndex, 2);
            }
        } else {
            Toast.makeText(activity, "المرجوا الانتظار ", Toast.LENGTH_SHORT).show();
        }
    }

    public final void downloadCours() {
        // The spinner is switched on here and this method switches it off only on the missing-URL
        // path, so on the download path it is still on when this returns.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        String jsonUrl = preferences.getString("jsonUrl_Cours", "");
        if (jsonUrl == null || jsonUrl.isEmpty()) {
            Log.e(TAG, "URL JSON ou nom de fichier invalide. URL: "+jsonUrl+", NomFichier: cours.json");
            Toast.makeText(activity, "Erreur de configuration du téléchargement.", Toast.LENGTH_SHORT).show();
            if (refreshLayout != null) refreshLayout.setRefreshing(false);
            return;
        }
        Log.i(TAG, "Tentative de téléchargement JSON depuis : " + jsonUrl + " vers cours.json");
        callbacks.JsonDownloadCallback callback = new callbacks.JsonDownloadCallback(this, 18);
        // The work is submitted to downloader.executor with a JsonDownloadCallback built on this
        // activity, and this method returns right after submitting it.
        downloader.executor.execute(new helpers.DownloadRunnable(downloader, jsonUrl, callback, 1));
    }

    /**
     * Reads cours.json into one string and parses it. A missing file or read error gives null and
     * a 0-byte file gives ""; both clear the list with a toast and return. A Gson parse error
     * deletes the file and clears the list, and a valid array replaces the list content.
     */
    public final void loadCoursFromFile() {
        String jsonString = null;
        File fileToRead;
        Context context = activity;

        {
            File file = new File(context.getFilesDir(), "cours.json");
            fileToRead = file;
            String fileName = "cours.json";
            if (!file.exists()) {
                Log.w(TAG, "Fichier JSON non trouvé pour getJsonStringFromFile: " + file.getAbsolutePath());
                // jsonString reste null
            } else {
                long fileSize = file.length();
                if (fileSize == 0) {
                    Log.w(TAG, "Le fichier JSON est vide (0 octet): " + file.getAbsolutePath());
                    jsonString = ""; // Traiter comme une chaîne vide
                } else {
                    Log.d(TAG, "Lecture JSON depuis: " + file.getAbsolutePath() + ", Taille: " + fileSize + " octets");

                    // Lines are appended without separators, which only drops line breaks between
                    // JSON tokens; the byte length is a capacity hint that is at least the char
                    // count for UTF-8.
                    StringBuilder stringBuilder = new StringBuilder((int) fileSize); // Initial capacity hint
                    try (FileInputStream fis = new FileInputStream(file);
                         InputStreamReader isr = new InputStreamReader(fis, StandardCharsets.UTF_8);
                         BufferedReader br = new BufferedReader(isr)) {
                        String line;
                        while ((line = br.readLine()) != null) {
                            stringBuilder.append(line);
                        }
                        // Only a log: a file made of blank lines reads as "" here and then takes
                        // the empty branch below.
                        if (stringBuilder.length() == 0 && fileSize > 0) {
                            Log.w(TAG, "La lecture du fichier a produit une chaîne vide, mais le fichier a une taille > 0. Fichier: " + fileName);
                        }
                        jsonString = stringBuilder.toString();
                    } catch (IOException e) {
                        Log.e(TAG, "Erreur de lecture du fichier JSON: " + fileName, e);
                        // jsonString reste null
                    }
                }
            }
            if (jsonString == null) { // jsonString n'est null que si le fichier n'existe pas ou s'il y a une erreur IO
                Log.e(TAG, "loadDataFromFile: Échec de la lecture de la chaîne JSON depuis le fichier (" + fileName + "). (null retourné)");
                Toast.makeText(activity, "Échec de lecture du fichier de données local.", Toast.LENGTH_SHORT).show();
                clearCoursList();
                return;
            }else if (jsonString.isEmpty()) { // Géré aussi le cas fileSize == 0
                Log.w(TAG, "loadDataFromFile: La chaîne JSON du fichier (" + fileName + ") est vide.");
                Toast.makeText(activity, "Le fichier de données local est vide.", Toast.LENGTH_SHORT).show();
                clearCoursList();
                return;
            } else {
                Log.i(TAG, "loadDataFromFile: Tentative d'analyse de la chaîne JSON de longueur : " + jsonString.length() + " pour le fichier : " + fileName);
                // Logguer une partie de la chaîne (éviter de logger s'il est énorme)
                int maxLogLength = Math.min(jsonString.length(), 2000); // Log les 2000 premiers caractères
                Log.v(TAG, "loadDataFromFile: Chaîne JSON à analyser (premiers " + maxLogLength + " caractères):\n" + jsonString.substring(0, maxLogLength));
                if (jsonString.length() > maxLogLength) {
                    Log.v(TAG, "loadDataFromFile: (...chaîne JSON tronquée dans ce log...)");
                }


                com.google.gson.Gson gson = new com.google.gson.Gson();
                Type type = new CoursListTypeToken().type; // Correct Type for List<Cours>
                // Emptied before parsing, so a parse that yields null or [] leaves the list empty
                // instead of keeping old courses.
                cours.clear(); // Effacer l'ancienne liste

                try {
                    // The Type from CoursListTypeToken makes Gson build a List<Cours>; JSON of
                    // another shape throws JsonParseException or its subclass JsonSyntaxException,
                    // caught below.
                    List<Cours> parsedList = gson.fromJson(jsonString, type);
                    if (parsedList != null && !parsedList.isEmpty()) {
                        cours.addAll(parsedList); // Ajouter à la liste existante (déjà vidée)
                        Log.i(TAG, parsedList.size() + " cours chargés avec succès depuis JSON.");
                    } else {
                        Log.w(TAG, "La liste de cours analysée depuis JSON est nulle ou vide (mais l'analyse a réussi).");
                        // La liste est déjà vide
                    }
                } catch (JsonParseException e) {
                    Log.e(TAG, "!!! ERREUR CRITIQUE d'analyse de la chaîne JSON. Fichier: " + fileName + ". Longueur de la chaîne: " + jsonString.length() + ". Est-ce que cette longueur correspond à la TAILLE SUR DISQUE journalisée après le téléchargement ?", e);

                    Toast.makeText(activity, "Échec de l'analyse des données des cours (fichier corrompu ou incomplet).", Toast.LENGTH_LONG).show();
                    // Supprimer le fichier si l'analyse échoue
                    if (fileToRead != null && fileToRead.exists()) {
                        if (fileToRead.delete()) {
                            Log.i(TAG, "Fichier JSON potentiellement corrompu/incomplet supprimé : " + fileName);
                        }
                    }
                    clearCoursList();
                } catch (Exception e) {
                    Log.e(TAG, "Erreur inattendue pendant le traitement JSON. Fichier: " + fileName, e);
                    clearCoursList();
                }
            }
        }

        // S'assurer que l'adaptateur est notifié après l'analyse (la liste pourrait être vide)
        if (coursAdapter != null) {
            coursAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Empties the list and notifies the adapter; the adapter check lets this run before onCreate
     * has created it.
     */
    public final void clearCoursList() {
        if (cours != null) {
            cours.clear();
        }
        if (coursAdapter != null) {
            coursAdapter.notifyDataSetChanged();
        }
    }

}
