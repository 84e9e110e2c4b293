/*
 * Builds the settings screen from activity_settings25, reading initial switch states from the
 * "preferencesJson" preferences and handing each control to a listener object with a kind number.
 * The activity only wires views and keeps context, preferences and editor in public fields for
 * those listeners to use.
 */
package com.JalneRen.codesiya9ab2022.settings25;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.JalneRen.codesiya9ab2022.R;

import app.dialog.ActionClickListener;
import app.dialog.SoundToggleListener;
import app.quiz.ui.NavigationClickListener;

/**
 * Settings screen, opened from the options menu. Two switches store "Sonquiz" and
 * "methode_stock"; two rows refresh the data and open the store page.
 */
public class Settings_Activity extends AppCompatActivity {
    /**
     * Set to this in onCreate so listeners can reach the activity through a field.
     */
    public Settings_Activity context;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings25);
        context = this;
        // Opens the same "preferencesJson" file, in the same mode, that DatabaseFiles reads.
        preferences = getSharedPreferences("preferencesJson", Context.MODE_MULTI_PROCESS);
        // One editor is created per onCreate and kept for the listeners.
        editor = preferences.edit();

        Switch soundSwitch = findViewById(R.id.switch_Sonquiz);
        // Both switches show as checked when their key has never been stored.
        soundSwitch.setChecked(preferences.getBoolean("Sonquiz", true));
        soundSwitch.setOnClickListener(new SoundToggleListener(this, soundSwitch, 0));
        Switch stockSwitch = findViewById(R.id.switch_methode_stock);
        stockSwitch.setChecked(preferences.getBoolean("methode_stock", true));
        stockSwitch.setOnClickListener(new SoundToggleListener(this, stockSwitch, 1));

        findViewById(R.id.btn_updateData_Settings).setOnClickListener(new ActionClickListener(this, 0));
        findViewById(R.id.btn_store_Settings).setOnClickListener(new ActionClickListener(this, 1));
        TextView optionView = findViewById(R.id.btnOption_Settings);
        // The option row passes itself as the view, with kind 7.
        optionView.setOnClickListener(new NavigationClickListener(this, 7, optionView));
    }
}
