/*
 * Serves the default store, launches the app and prints the first screen's texts. It then waits up
 * to ten seconds for a dialog or a started activity and prints whichever came. The server is
 * stopped in finally, so a failed launch still releases the port.
 */
package com.belbelio.armworkouts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import leanserver.LeanCloudServer;

/**
 * Starts the app under Robolectric, with the LeanCloud stand-in serving stubs/leanserver/store.json,
 * and prints what the first screen shows. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        LeanCloudServer server = Screens.startServer(Screens.defaultStore());
        try {
            Activity activity = Screens.launch().get();
            System.out.println("Started " + activity.getClass().getName() + ": " + Screens.texts(activity.getWindow().getDecorView()));
            // peek leaves the intent queued, so getNextStartedActivity below can still take it.
            Screens.await(() -> ShadowDialog.getLatestDialog() != null || shadowOf(activity).peekNextStartedActivity() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            Intent started = shadowOf(activity).getNextStartedActivity();
            // A showing dialog is reported before a started activity, and isShowing skips a dialog
            // that was already dismissed.
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog: " + Screens.texts(dialog.getWindow().getDecorView()));
            } else if (started != null) {
                System.out.println("Opened " + started.getAction() + " " + started.getData());
            } else {
                System.out.println("Nothing else is shown.");
            }
        } finally {
            server.stop();
        }
    }
}
