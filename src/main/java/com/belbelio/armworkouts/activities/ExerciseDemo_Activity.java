/*
 * Runs a workout session. Each clip in the passed-in video list loops in the VideoView while a
 * preparation countdown and then an exercise countdown run, with voice cues at fixed seconds and
 * looping background music. startVideo starts the demo timer. DemoTimer's finish starts MainTimer,
 * and MainTimer's finish records progress and calories in SharedPreferences and calls startVideo
 * with the next position, so the chain advances itself until the list is exhausted. The shared
 * countDownTimer field holds the most recently started timer, which the pause, next and lifecycle
 * handlers act on. After the last clip the day's progress is set to 100 and Completed_Activity is
 * opened.
 */
package com.belbelio.armworkouts.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.ankushgrover.hourglass.Hourglass;
import com.belbelio.armworkouts.R;
import com.belbelio.armworkouts.bean.DayProgressBean;
import com.belbelio.armworkouts.utils.SeekCircle;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class ExerciseDemo_Activity extends AppCompatActivity {

    VideoView videoView;
    /**
     * Calories credited per finished exercise: totalCal split evenly by integer division in
     * onCreate.
     */
    private int oneCal;
    /**
     * totalPercent is the progress step per exercise; position is the index of the current clip in
     * videoList and is advanced only by MainTimer's finish.
     */
    int totalPercent, position = 0;
    TextView toolTitle, pauseButton, centerText, tickButton, nextButton;

    /**
     * Holds whichever timer, demo or main, was started last; null until startVideo first runs.
     */
    Hourglass countDownTimer=null;
    /**
     * minMilliSec is the exercise duration and is reset in onCreate from the level; demoMilliSec
     * is the preparation countdown before each exercise.
     */
    long minMilliSec = 30 * 1000, demoMilliSec = 30 * 1000;
    SeekCircle seekCircle;

    int totalCal;
    String headerTitle, headDay;
    SharedPreferences shref;
    SharedPreferences.Editor editor;

    List<String> videoList;
    MediaPlayer voiceMediaPlayer, demoMediaPlayer, mainMediaPlayer;

    /**
     * stopPosition is the video offset in ms saved on pause and restored on resume; listPosition
     * indexes the day entry in the stored progress list.
     */
    int stopPosition = 0, listPosition;
    List<DayProgressBean> beginDays;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_demo);

        // listPosition selects which entry of the stored day list this session updates.
        listPosition = getIntent().getIntExtra(getString(R.string.position), 0);
        totalCal = getIntent().getIntExtra(getString(R.string.total_cal), 0);
        headDay = getIntent().getStringExtra(getString(R.string.head_day));

        // Beginner sessions run 30 s per exercise and any other level 45 s; headDay must be
        // present in the intent because it is dereferenced here.
        if (headDay.equalsIgnoreCase(getString(R.string.beginner))){
            minMilliSec=30*1000;
        }else{
            minMilliSec=45*1000;
        }

        shref = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Counts session starts: the stored days value is incremented once per creation of this
        // activity, before any exercise is done.
        int days = shref.getInt(getString(R.string.days), 0) + 1;
        editor = shref.edit();
        editor.putInt(getString(R.string.days), days);
        editor.commit();

        videoView = findViewById(R.id.videoView);
        toolTitle = findViewById(R.id.toolTitle);
        pauseButton = findViewById(R.id.pauseButton);
        pauseButton.setText(getString(R.string.pause));
        centerText = findViewById(R.id.centerText);
        tickButton = findViewById(R.id.tickButton);
        nextButton = findViewById(R.id.nextButton);
        seekCircle = findViewById(R.id.seekCircle);
        // The circle only displays progress, so touch input is disabled.
        seekCircle.setEnabled(false);

        videoList = getIntent().getStringArrayListExtra(getString(R.string.video_list));
        headerTitle = getIntent().getStringExtra(getString(R.string.head_title));
        toolTitle.setText(headerTitle);

        // Integer division: with totalCal 100 and 3 clips, each exercise adds 33 kcal and 33 %, so
        // the step sums reach 99 and the final 100 is set separately in startVideo. The list must
        // be non-empty because its size is the divisor.
        oneCal = totalCal / videoList.size();
        totalPercent = 100 / videoList.size();

        // Background music from the raw resource named workout loops for the whole session;
        // onPause and onResume pause and restart it.
        mainMediaPlayer = MediaPlayer.create(this, getResources().getIdentifier("workout", "raw", getPackageName()));
        mainMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                mp.setLooping(true);
            }
        });

        // Starts the chain with the first clip; later clips are started from
        // MainTimer.onTimerFinish.
        startVideo(position);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the current timer; no position change happens in this handler.
                if (countDownTimer!=null){
                    countDownTimer.stopTimer();
                }
            }
        });

        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's label doubles as its state: showing pause means playback is
                // running.
                if (pauseButton.getText().toString().equalsIgnoreCase(getString(R.string.pause))) {
                    pauseButton.setText(getString(R.string.resume));
                    if (countDownTimer!=null) if (countDownTimer.isRunning()) countDownTimer.pauseTimer();
                    // Saves the video offset so the resume branch can seek back to it.
                    stopPosition = videoView.getCurrentPosition();
                    videoView.pause();
                } else {
                    pauseButton.setText(getString(R.string.pause));
                    if (countDownTimer!=null) if (countDownTimer.isPaused()) countDownTimer.resumeTimer();
                    videoView.seekTo(stopPosition);
                    videoView.start();
                }
            }
        });
    }

    /**
     * Replaces countDownTimer with a new exercise timer that ticks every second.
     */
    private void startTimerMain(long time) {
        countDownTimer=new MainTimer(time, 1000);
        countDownTimer.startTimer();
    }

    /**
     * Replaces countDownTimer with a new preparation timer that ticks every second.
     */
    private void startTimerDemo(long time) {
        countDownTimer=new DemoTimer(time, 1000);
        countDownTimer.startTimer();
    }

    /**
     * Preparation countdown before each exercise; when it finishes it hands over to the exercise
     * countdown.
     */
    class DemoTimer extends Hourglass {
        DemoTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTimerTick(long millisUntilFinished) {
            // Cues play only when the remaining time equals exactly 30, 20 or 10 seconds. Each cue
            // creates a new player that releases itself when the clip ends, replacing the previous
            // demoMediaPlayer reference.
            if (millisUntilFinished == (30 * 1000)) {
                int soundId = getResources().getIdentifier("next_round", "raw", getPackageName());
                demoMediaPlayer = MediaPlayer.create(ExerciseDemo_Activity.this, soundId);
                demoMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        demoMediaPlayer.start();
                    }
                });
                demoMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        demoMediaPlayer.release();
                    }
                });
            } else if (millisUntilFinished == (20 * 1000)) {
                int soundId = getResources().getIdentifier("next_round_20", "raw", getPackageName());
                demoMediaPlayer = MediaPlayer.create(ExerciseDemo_Activity.this, soundId);
                demoMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        demoMediaPlayer.start();
                    }
                });
                demoMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        demoMediaPlayer.release();
                    }
                });
            } else if (millisUntilFinished == (10 * 1000)) {
                int soundId = getResources().getIdentifier("next_round_10", "raw", getPackageName());
                demoMediaPlayer = MediaPlayer.create(ExerciseDemo_Activity.this, soundId);
                demoMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        demoMediaPlayer.start();
                    }
                });
                demoMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        demoMediaPlayer.release();
                    }
                });
            }
            // Shows the remaining whole seconds; for example, 12400 ms displays as 12.
            tickButton.setText("准备好了 " + String.valueOf(millisUntilFinished / 1000) + " 秒");
        }

        @Override
        public void onTimerFinish() {
            // Chains into the exercise phase using the level-dependent duration.
            startTimerMain(minMilliSec);
        }
    }

    /**
     * Exercise countdown; its finish credits progress and calories and starts the next clip.
     */
    class MainTimer extends Hourglass {

        MainTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTimerTick(long millisUntilFinished) {
            // Voice cues play at exactly 20, 10 and 5 seconds remaining, each on a fresh
            // self-releasing player held in voiceMediaPlayer.
            if (millisUntilFinished == (20 * 1000)) {
                int soundId = getResources().getIdentifier("s20", "raw", getPackageName());
                voiceMediaPlayer = MediaPlayer.create(ExerciseDemo_Activity.this, soundId);
                voiceMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        voiceMediaPlayer.start();
                    }
                });
                voiceMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        voiceMediaPlayer.release();
                    }
                });
            } else if (millisUntilFinished == (10 * 1000)) {
                int soundId = getResources().getIdentifier("s10", "raw", getPackageName());
                voiceMediaPlayer = MediaPlayer.create(ExerciseDemo_Activity.this, soundId);
                voiceMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        voiceMediaPlayer.start();
                    }
                });
                voiceMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        voiceMediaPlayer.release();
                    }
                });
            } else if (millisUntilFinished == (5 * 1000)) {
                int soundId = getResources().getIdentifier("s5", "raw", getPackageName());
                voiceMediaPlayer = MediaPlayer.create(ExerciseDemo_Activity.this, soundId);
                voiceMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        voiceMediaPlayer.start();
                    }
                });
                voiceMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        voiceMediaPlayer.release();
                    }
                });
            }
            tickButton.setText(String.valueOf(millisUntilFinished / 1000) + " 秒");
        }

        @Override
        public void onTimerFinish() {
            // Progress after finishing exercise index position: with 4 clips totalPercent is 25,
            // so finishing index 1 shows 50 %.
            seekCircle.setProgress(totalPercent * (position + 1));
            centerText.setText((totalPercent * (position + 1)) + " %");

            shref = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            String json;
            // Beginner and other levels keep their day lists under separate preference keys.
            if (headDay.equalsIgnoreCase(getString(R.string.beginner))) {
                json = shref.getString(getString(R.string.day_data), null);
            } else {
                json = shref.getString(getString(R.string.adv_day_data), null);
            }
            Gson gson = new Gson();
            // Without stored day data, only the calorie and exercise counters below are updated.
            if (json != null) {
                Type type = new TypeToken<List<DayProgressBean>>() {
                }.getType();
                beginDays = gson.fromJson(json, type);
                // The list is parsed, the entry at listPosition gets the new percentage, and the
                // whole list is serialized back.
                DayProgressBean bean = beginDays.get(listPosition);
                bean.setProgress(totalPercent * (position + 1));
                beginDays.set(listPosition, bean);
                String updatedJson = gson.toJson(beginDays);
                editor = shref.edit();
                if (headDay.equalsIgnoreCase(getString(R.string.beginner))) {
                    // The old key is removed and committed first; the updated JSON is then written
                    // and committed by the later commit call.
                    editor.remove(getString(R.string.day_data)).commit();
                    editor.putString(getString(R.string.day_data), updatedJson);
                } else {
                    editor.remove(getString(R.string.adv_day_data)).commit();
                    editor.putString(getString(R.string.adv_day_data), updatedJson);
                }
                editor.commit();
            }

            // Running totals across sessions: calories grow by oneCal and the exercise count by
            // one per finished exercise.
            int kcals = shref.getInt(getString(R.string.kcal), 0) + oneCal;
            int exercise = shref.getInt(getString(R.string.exercise), 0) + 1;
            editor = shref.edit();
            editor.putInt(getString(R.string.kcal), kcals);
            editor.putInt(getString(R.string.exercise), exercise);
            editor.commit();

            // Pre-increments the field so the next clip starts; once this passes the last index,
            // startVideo takes its completion branch.
            startVideo(++position);
        }
    }

    /**
     * Either starts clip position with its preparation timer or, once position reaches the list
     * size, finishes the session.
     */
    private void startVideo(int position) {
        if (position < videoList.size()) {

            // Every clip, including the first, begins with the 30 s preparation countdown.
            startTimerDemo(demoMilliSec);

            // List entries are raw resource names, resolved to ids and played through an
            // android.resource URI.
            int videoId = getResources().getIdentifier(videoList.get(position), "raw", getPackageName());
            String videoPath = "android.resource://" + getPackageName() + "/" + videoId;
            videoView.setVideoURI(Uri.parse(videoPath));
            videoView.start();
            // Looping keeps the clip repeating for the whole countdown, whatever its length.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setLooping(true);
                }
            });
        } else {

            // The cue players are released here; mainMediaPlayer keeps playing until onDestroy.
            if (voiceMediaPlayer != null) voiceMediaPlayer.release();
            if (demoMediaPlayer != null) demoMediaPlayer.release();

            seekCircle.setProgress(100);
            centerText.setText("100 %");
            tickButton.setText(getString(R.string.completed));

            shref = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            String json;
            if (headDay.equalsIgnoreCase(getString(R.string.beginner))) {
                json = shref.getString(getString(R.string.day_data), null);
            } else {
                json = shref.getString(getString(R.string.adv_day_data), null);
            }
            Gson gson = new Gson();
            if (json != null) {
                Type type = new TypeToken<List<DayProgressBean>>() {
                }.getType();
                beginDays = gson.fromJson(json, type);
                DayProgressBean bean = beginDays.get(listPosition);
                // Completion stores 100, replacing the rounded-down sum of per-exercise steps.
                bean.setProgress(100);
                beginDays.set(listPosition, bean);
                String updatedJson = gson.toJson(beginDays);
                editor = shref.edit();
                if (headDay.equalsIgnoreCase(getString(R.string.beginner))) {
                    editor.remove(getString(R.string.day_data)).commit();
                    editor.putString(getString(R.string.day_data), updatedJson);
                } else {
                    editor.remove(getString(R.string.adv_day_data)).commit();
                    editor.putString(getString(R.string.adv_day_data), updatedJson);
                }
                editor.commit();
            }

            // Hands the session totals to the completion screen and finishes this activity so back
            // does not return to it.
            Intent intent = new Intent(ExerciseDemo_Activity.this, Completed_Activity.class);
            intent.putExtra(getString(R.string.total_cal), totalCal);
            intent.putExtra(getString(R.string.head_title), headerTitle);
            intent.putExtra(getString(R.string.total_exercise), videoList.size());
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Releases the cue players before leaving; the background player is released in onDestroy.
        if (voiceMediaPlayer != null) voiceMediaPlayer.release();
        if (demoMediaPlayer != null) demoMediaPlayer.release();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (voiceMediaPlayer != null) voiceMediaPlayer.release();
        if (demoMediaPlayer != null) demoMediaPlayer.release();
        if (mainMediaPlayer != null) mainMediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Leaving the screen behaves like pressing pause: the label, timer, video offset and music
        // are all paused.
        pauseButton.setText(getString(R.string.resume));
        if (countDownTimer!=null) if (countDownTimer.isRunning()) countDownTimer.pauseTimer();
        if (videoView!=null) {
            stopPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
        if (mainMediaPlayer!=null) mainMediaPlayer.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Mirrors onPause. It also runs right after onCreate, where the timer is not paused, so
        // only the video and music start calls take effect.
        pauseButton.setText(getString(R.string.pause));
        if (countDownTimer!=null) if (countDownTimer.isPaused()) countDownTimer.resumeTimer();
        if (videoView!=null) {
            videoView.seekTo(stopPosition);
            videoView.start();
        }
        if (mainMediaPlayer!=null) mainMediaPlayer.start();
        super.onResume();
    }
}
