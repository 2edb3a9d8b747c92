/*
 * Configures LeanCloud once per process, before any activity runs: first the cache folders, then
 * the scheduler that delivers callbacks, then initialize with the app id, key and server URL read
 * from string resources.
 */
package com.belbelio.armworkouts;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import cn.leancloud.core.AVOSCloud;
import cn.leancloud.core.AppConfiguration;

import io.reactivex.schedulers.Schedulers;

/**
 * Connects LeanCloud before the launcher asks it for the remote switch: calls run in the
 * background, results come back on the main looper, and the caches lie in the app's own folders.
 */
public class WorkoutApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The important and document stores go under the files folder, and the rest go under the
        // cache folder, which Android may clear.
        String files = getFilesDir().getAbsolutePath() + "/leancloud/";
        String cache = getCacheDir().getAbsolutePath() + "/leancloud/";
        AppConfiguration.configCacheSettings(files + "important/", files + "document/", cache + "file/",
                cache + "query/", cache + "command/", cache + "analytics/", null);
        Handler main = new Handler(Looper.getMainLooper());
        // Schedulers.from turns the Handler's post into an Executor, so results are delivered on
        // the main thread.
        AppConfiguration.config(true, () -> Schedulers.from(main::post));
        AVOSCloud.initialize(getString(R.string.leancloud_app_id), getString(R.string.leancloud_app_key),
                getString(R.string.leancloud_server_url));
    }
}
