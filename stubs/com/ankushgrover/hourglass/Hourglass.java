// Stand-in for the Hourglass countdown library, which no registry serves: written from the app's
// calls. Ticks run on the main looper and report the exact time left, starting with the full time.
package com.ankushgrover.hourglass;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public abstract class Hourglass {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long interval;
    private long remaining;
    private long nextTickAt;
    private long delayLeft;
    private boolean running;
    private boolean paused;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (remaining <= 0) {
                running = false;
                onTimerFinish();
                return;
            }
            onTimerTick(remaining);
            long step = Math.min(interval, remaining);
            remaining -= step;
            schedule(nextTickAt + step);
        }
    };

    public Hourglass(long millisInFuture, long countDownInterval) {
        remaining = millisInFuture;
        interval = countDownInterval;
    }

    public abstract void onTimerTick(long millisUntilFinished);

    public abstract void onTimerFinish();

    public void startTimer() {
        running = true;
        paused = false;
        nextTickAt = SystemClock.uptimeMillis();
        tick.run();
    }

    public void pauseTimer() {
        if (!running) return;
        handler.removeCallbacks(tick);
        delayLeft = nextTickAt - SystemClock.uptimeMillis();
        running = false;
        paused = true;
    }

    public void resumeTimer() {
        if (!paused) return;
        paused = false;
        running = true;
        schedule(SystemClock.uptimeMillis() + Math.max(0, delayLeft));
    }

    /** Ends the countdown now, through onTimerFinish, if it is running or paused. */
    public void stopTimer() {
        if (!running && !paused) return;
        handler.removeCallbacks(tick);
        running = false;
        paused = false;
        remaining = 0;
        onTimerFinish();
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isPaused() {
        return paused;
    }

    /** Ticks are due at fixed steps from the start, so late ticks don't shift the later ones. */
    private void schedule(long at) {
        nextTickAt = at;
        handler.postAtTime(tick, at);
    }
}
