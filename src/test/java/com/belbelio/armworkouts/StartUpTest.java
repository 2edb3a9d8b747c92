/*
 * Tests the launcher's two outcomes. With the server running, each startWith rewrites the store
 * and launches again, and the switch record decides between opening its URL in a view intent and
 * showing the privacy dialog. With no server, the test checks the dialog's links and buttons, and
 * that agreeing leads to home.
 */
package com.belbelio.armworkouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belbelio.armworkouts.activities.MainHome_Activity;
import com.dialog.PrivacyActivity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import leanserver.LeanCloudServer;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Launches with the store holding the switch, and returns the intent it opened, or null after a new dialog. */
    private Intent startWith(Path store, String userBeans) throws Exception {
        // The store holds UserBean records keyed by object id, and the file is overwritten before
        // each launch.
        Files.writeString(store, "{\"UserBean\":{" + userBeans + "}}");
        // ShadowDialog keeps earlier dialogs, so the count is taken first and only a newer dialog
        // counts.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Activity activity = Screens.launch().get();
        assertTrue(Screens.await(() -> ShadowDialog.getShownDialogs().size() > dialogs
                || shadowOf(activity).peekNextStartedActivity() != null));
        // Null when the launch ended with a dialog, since nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Builds "HH:MM-HH:MM" from minute offsets around now, wrapped into a day by adding 1440 and
     * taking the remainder. At 23:30 (1410), +60 gives (1410 + 60 + 1440) % 1440 = 30, which is
     * "00:30".
     */
    private static String window(int fromMinutes, int toMinutes) {
        Calendar now = Calendar.getInstance();
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int from = (minutes + fromMinutes + 1440) % 1440;
        int to = (minutes + toMinutes + 1440) % 1440;
        return String.format("%02d:%02d-%02d:%02d", from / 60, from % 60, to / 60, to % 60);
    }

    @Test
    public void remoteSwitchOpensUrlOrShowsDialog() throws Exception {
        Path store = folder.newFile().toPath();
        LeanCloudServer server = Screens.startServer(store);
        try {
            // Only a record under this key is acted on; the last case puts the same switch under
            // another key and gets the dialog.
            String id = "\"637dcaa68d766d5be93ded52\":";
            // isshow 1 opens the URL with no time check.
            Intent opened = startWith(store, id + "{\"isshow\":1,\"url\":\"https://example.com/a\"}");
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("https://example.com/a", opened.getDataString());

            // isshow 2 opens only inside its time window, and window(-60, 60) spans now.
            String inWindow = "{\"isshow\":2,\"url\":\"https://example.com/b\",\"time\":\"" + window(-60, 60) + "\"}";
            assertEquals("https://example.com/b", startWith(store, id + inWindow).getDataString());
            // window(-60, -120) wraps past midnight: at 10:00 it gives "09:00-08:00", which must
            // still count as open.
            String overnight = "{\"isshow\":2,\"url\":\"https://example.com/c\",\"time\":\"" + window(-60, -120) + "\"}";
            assertEquals("https://example.com/c", startWith(store, id + overnight).getDataString());

            // A window that starts in an hour, isshow 2 with no time, and isshow 0 all fall back
            // to the dialog.
            assertNull(startWith(store, id + "{\"isshow\":2,\"url\":\"https://example.com/d\",\"time\":\"" + window(60, 120) + "\"}"));
            assertNull(startWith(store, id + "{\"isshow\":2,\"url\":\"https://example.com/e\"}"));
            assertNull(startWith(store, id + "{\"isshow\":0,\"url\":\"https://example.com/f\"}"));
            assertNull(startWith(store, "\"another\":{\"isshow\":1,\"url\":\"https://example.com/g\"}"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void privacyDialogButtonsWhenNoServerAnswers() throws Exception {
        // No server is listening on the port here, so the remote check fails and the launcher
        // shows the dialog.
        Activity activity = Screens.launch().get();
        // The launcher doesn't consume the back key, so onKeyDown returns false.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(Screens.await(() -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_privacy_policy).performClick();
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), policy.getComponent().getClassName());
        PrivacyActivity page = Screens.open(policy);
        // The content root's first child is the WebView that PrivacyActivity set, and its shadow
        // records the last URL loaded.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/privacy_treaty.html", shadowOf(web).getLastLoadedUrl());
        dialog.findViewById(R.id.tv_privacy_policy3).performClick();
        assertEquals("file:///android_asset/user_agreement.html", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        // Declining shows the toast, dismisses the dialog and finishes the launcher.
        dialog.findViewById(R.id.tv_no_used).performClick();
        assertEquals("不同意隐私政策，无法正常使用App，请退出App，重新进入", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());

        Activity again = Screens.launch().get();
        // A fresh launch shows a new dialog, so the wait is for a latest dialog that isn't the
        // dismissed one.
        assertTrue(Screens.await(() -> ShadowDialog.getLatestDialog() != dialog));
        // Agreeing starts MainHome_Activity and finishes the launcher.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        assertEquals(MainHome_Activity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
