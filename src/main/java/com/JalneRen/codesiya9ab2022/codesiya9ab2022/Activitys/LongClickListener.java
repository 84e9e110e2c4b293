package com.JalneRen.codesiya9ab2022.codesiya9ab2022.Activitys;

import android.view.View;

/** Swallows long presses on the lesson reader, so no text-selection or link menu opens. */
public class LongClickListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
