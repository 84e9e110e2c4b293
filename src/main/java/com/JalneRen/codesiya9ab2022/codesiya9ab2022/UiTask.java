package com.JalneRen.codesiya9ab2022.codesiya9ab2022;

import alerts.AlertHelper;

/**
 * MainActivity's setup steps run on the UI thread: 1 refreshes the remote config (as version B's
 * home does with AlertHelper(13)); 0 and 2 (the ad set-up steps in version B) do nothing here.
 */
public class UiTask implements Runnable {
    public final MainActivity host;
    public final int step;

    public UiTask(MainActivity host, int step) {
        this.host = host;
        this.step = step;
    }

    @Override
    public void run() {
        // Only step 1 does work; every other step returns at once.
        if (step == 1) {
            AlertHelper helper = new AlertHelper(host, 13);
            // prepare runs before start.
            helper.prepare();
            helper.start();
        }
    }
}
