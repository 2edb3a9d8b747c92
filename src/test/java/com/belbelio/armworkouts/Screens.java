/*
 * Drives the app under Robolectric as a user would. launch resolves the launcher from the
 * manifest, build starts whatever activity an intent names, and home chains them through the
 * privacy dialog. await and settle pump the main looper, where the app's results arrive, and texts
 * collects what a screen shows so tests can compare it.
 */
package com.belbelio.armworkouts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.belbelio.armworkouts.activities.MainHome_Activity;

import leanserver.LeanCloudServer;

/** Test helpers: starts the app as the manifest does, and reads what its screens show. */
public final class Screens {

    private Screens() {
    }

    /** Starts the LeanCloud stand-in on the port of the app's server setting. */
    public static LeanCloudServer startServer(Path store) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // The port comes from the server URL string, so the app and the server agree without a
        // second setting; a URL with no port gives -1.
        int port = Uri.parse(app.getString(R.string.leancloud_server_url)).getPort();
        return new LeanCloudServer(store, port);
    }

    public static Path defaultStore() {
        // A relative path, resolved against the working directory.
        return Paths.get("stubs/leanserver/store.json");
    }

    /** Creates, starts and resumes the activity that an intent of the app names. */
    public static <T extends Activity> ActivityController<T> build(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<T> activity = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start, postCreate and resume, and then makes the activity visible.
        return Robolectric.buildActivity(activity, intent).setup();
    }

    /** Creates, starts and resumes the activity that the manifest names as the launcher. */
    public static ActivityController<Activity> launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // Uses the manifest's launcher entry, so a change there changes what every test starts.
        return build(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // T comes from the call site through an unchecked cast, so a wrong type fails with
        // ClassCastException in the caller.
        return Screens.<T>build(intent).get();
    }

    /** Goes from the launcher, with no remote switch, through the privacy dialog's 同意 to home. */
    public static ActivityController<MainHome_Activity> home() throws Exception {
        Activity startUp = launch().get();
        // The dialog appears only after the launcher's remote check ends with no switch, so the
        // helper waits for it.
        await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        // Tapping 同意 makes the launcher start home, and that intent is built into a new
        // controller.
        return build(shadowOf(startUp).getNextStartedActivity());
    }

    /** Clicks the first shown view under root whose text is the given one. */
    public static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Views are found in traversal order, and no match throws IndexOutOfBoundsException.
        found.get(0).performClick();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds with a 50 ms sleep make the ten seconds; the sleep gives background threads
        // time to post their results.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Checked once more after the last round, so a result that arrives on the final idle still
        // counts.
        return condition.getAsBoolean();
    }

    /** Lets the main looper and the app's background work settle. */
    public static void settle() throws InterruptedException {
        // Five rounds of 20 ms each, about 100 ms in all, with no condition to stop early.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that isn't visible is skipped together with its children; only the view's own
        // visibility is checked.
        if (view.getVisibility() != View.VISIBLE) return texts;
        // TextViews with empty text add nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
