/*
 * Robolectric tests drive the arm workout app screen by screen: the home totals, the beginner and
 * advanced 30-day tracks, a day's exercise list, the timed workout with its sound cues, the
 * summary with its share picture, and pausing. The helpers chain together. track clicks a home
 * card, day clicks a track row, and workout presses the day's "开始" button. Each step takes the
 * intent the shadow recorded and opens it with Screens.open. Progress and totals are checked in
 * the "MyPref" preferences, whose keys come from string resources. Workout time passes only
 * through advance, which moves the paused main looper's clock.
 */
package com.belbelio.armworkouts.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.belbelio.armworkouts.R;
import com.belbelio.armworkouts.Screens;
import com.belbelio.armworkouts.bean.DayProgressBean;
import com.belbelio.armworkouts.utils.SeekCircle;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class TrainingTest {

    /**
     * Robolectric sets up a fresh application for each test, so these preferences start empty
     * every time; first-run counts such as days == 1 rely on that.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("MyPref", 0);

    @Before
    public void describeMedia() {
        // Every media source reports 3,600,000 ms of length and no preparation delay. The shadow
        // player needs such info for a source it is given. Because no clip can finish within the
        // at most 150 s a test advances, each player's source stays the one last set.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
    }

    private static void advance(long seconds) {
        // One-second steps run every task due by each whole second on the main looper; advance(30)
        // moves the clock 30 s.
        for (long i = 0; i < seconds; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int progress(int keyId, int day) {
        // If the key was never written, getString gives null, Gson turns that into a null list and
        // get throws. Callers must first open a track that stores its day list. The index is
        // zero-based, so day 29 is the 30th day.
        List<DayProgressBean> days = new Gson().fromJson(prefs.getString(app.getString(keyId), null),
                new TypeToken<List<DayProgressBean>>() { }.getType());
        return days.get(day).getProgress();
    }

    private int raw(String name) {
        // getIdentifier gives 0 when no raw resource has that name; the result is compared with a
        // shadow player's source id.
        return app.getResources().getIdentifier(name, "raw", app.getPackageName());
    }

    /**
     * The card click only records the started intent; getNextStartedActivity takes it off the
     * shadow's queue, and Screens.open gives the screen the tests go on with.
     */
    private static BeginAdvanced_Activity track(int card) throws Exception {
        MainHome_Activity home = Screens.home().get();
        home.findViewById(card).performClick();
        return Screens.open(shadowOf(home).getNextStartedActivity());
    }

    private static Daily_Activity day(BeginAdvanced_Activity track, int index) throws Exception {
        ((RecyclerView) track.findViewById(R.id.recyclerView)).getChildAt(index).performClick();
        return Screens.open(shadowOf(track).getNextStartedActivity());
    }

    private static ExerciseDemo_Activity workout(int card, int index) throws Exception {
        Daily_Activity day = day(track(card), index);
        // The start button is found by its text anywhere under the day's window.
        Screens.click(day.getWindow().getDecorView(), "开始");
        return Screens.open(shadowOf(day).getNextStartedActivity());
    }

    @Test
    public void programsTabShowsTotalsAndOpensTracks() throws Exception {
        // commit writes the values at once, so the home screen built next reads 4 exercises, 2
        // days and 3827 kcal.
        prefs.edit().putInt(app.getString(R.string.exercise), 4).putInt(app.getString(R.string.days), 2)
                .putInt(app.getString(R.string.kcal), 3827).commit();
        MainHome_Activity home = Screens.home().get();
        assertEquals("4", text(home, R.id.totExercise));
        assertEquals("2", text(home, R.id.totDays));
        assertEquals("3827", text(home, R.id.totCal));
        assertEquals(49, ((SeekCircle) home.findViewById(R.id.seekCircle)).getProgress());

        home.findViewById(R.id.begin_card_view).performClick();
        // The two cards differ in the header_string extra: "初级" for the beginner card and "高级" for
        // the advanced one.
        assertEquals("初级", shadowOf(home).getNextStartedActivity().getStringExtra(app.getString(R.string.header_string)));
        home.findViewById(R.id.advanced_card_view).performClick();
        assertEquals("高级", shadowOf(home).getNextStartedActivity().getStringExtra(app.getString(R.string.header_string)));
    }

    @Test
    public void tracksStoreThirtyDaysAndOpenOne() throws Exception {
        BeginAdvanced_Activity beginner = track(R.id.begin_card_view);
        assertEquals(30, ((RecyclerView) beginner.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // Opening the beginner track has already stored all 30 days under day_data, each at 0.
        assertEquals(0, progress(R.string.day_data, 29));
        ((RecyclerView) beginner.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        Intent opened = shadowOf(beginner).getNextStartedActivity();
        assertEquals("Day 2", opened.getStringExtra("day"));
        // The title extra keeps its trailing space.
        assertEquals("2天 ", opened.getStringExtra(app.getString(R.string.head_title)));
        assertEquals("初级", opened.getStringExtra(app.getString(R.string.head_day)));

        BeginAdvanced_Activity advanced = track(R.id.advanced_card_view);
        assertEquals("高级", text(advanced, R.id.headerText));
        assertTrue(advanced.findViewById(R.id.headerText) instanceof AppCompatTextView);
        ((RecyclerView) advanced.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // The advanced track's first row carries "Day 31", so its numbering follows on from the
        // beginner's 30 days.
        assertEquals("Day 31", shadowOf(advanced).getNextStartedActivity().getStringExtra("day"));
        // Advanced progress lives under its own key, adv_day_data.
        assertEquals(0, progress(R.string.adv_day_data, 0));
    }

    @Test
    public void dayListsItsExercisesAndStartsTheWorkout() throws Exception {
        Daily_Activity day = day(track(R.id.begin_card_view), 0);
        assertEquals("3 练习", text(day, R.id.totalExercises));
        assertTrue(day.findViewById(R.id.totalExercises) instanceof AppCompatTextView);
        assertEquals(3, ((RecyclerView) day.findViewById(R.id.dailyRecyclerview)).getAdapter().getItemCount());
        Screens.click(day.getWindow().getDecorView(), "开始");
        Intent start = shadowOf(day).getNextStartedActivity();
        assertEquals(ExerciseDemo_Activity.class.getName(), start.getComponent().getClassName());
        assertEquals(Arrays.asList("v_circle", "v_curl", "v_press"), start.getStringArrayListExtra(app.getString(R.string.video_list)));
        // 60 kcal for the day's three exercises; the first exercise alone adds 20 to the stored
        // kcal below.
        assertEquals(60, start.getIntExtra(app.getString(R.string.total_cal), 0));
    }

    @Test
    public void beginnerWorkoutRunsToTheSummaryAndTotals() throws Exception {
        ExerciseDemo_Activity demo = workout(R.id.begin_card_view, 0);
        // Opening the workout already counts the day, before any exercise runs.
        assertEquals(1, prefs.getInt(app.getString(R.string.days), 0));
        assertEquals("准备好了 30 秒", demo.tickButton.getText().toString());
        assertTrue(demo.findViewById(R.id.toolTitle) instanceof AppCompatTextView);
        // The ready phase plays a cue every 10 s: next_round at 30 s left, next_round_20 at 20 s
        // and next_round_10 at 10 s.
        assertEquals(raw("next_round"), shadowOf(demo.demoMediaPlayer).getSourceResId());
        advance(10);
        assertEquals(raw("next_round_20"), shadowOf(demo.demoMediaPlayer).getSourceResId());
        advance(10);
        assertEquals(raw("next_round_10"), shadowOf(demo.demoMediaPlayer).getSourceResId());
        advance(10);
        assertEquals("30 秒", demo.tickButton.getText().toString());
        // The voice player is not made until a cue is due in the exercise phase.
        assertNull(demo.voiceMediaPlayer);
        advance(10);
        // The exercise cues come at 20, 10 and 5 s left, that is after 10, 20 and 25 s of the 30 s
        // phase.
        assertEquals(raw("s20"), shadowOf(demo.voiceMediaPlayer).getSourceResId());
        advance(10);
        assertEquals(raw("s10"), shadowOf(demo.voiceMediaPlayer).getSourceResId());
        advance(5);
        assertEquals(raw("s5"), shadowOf(demo.voiceMediaPlayer).getSourceResId());
        advance(5);
        // One of three exercises done stores 33, so a third of 100 is kept as a whole number.
        assertEquals(33, progress(R.string.day_data, 0));
        assertEquals("33 %", demo.centerText.getText().toString());
        assertEquals(20, prefs.getInt(app.getString(R.string.kcal), 0));
        assertEquals(1, prefs.getInt(app.getString(R.string.exercise), 0));

        // The two remaining exercises each take 30 s ready and 30 s work: 2 × 60 = 120 s brings
        // progress to 100.
        advance(120);
        assertEquals(100, progress(R.string.day_data, 0));
        Intent summary = shadowOf(demo).getNextStartedActivity();
        assertEquals(Completed_Activity.class.getName(), summary.getComponent().getClassName());
        assertEquals(3, summary.getIntExtra(app.getString(R.string.total_exercise), 0));
        assertTrue(demo.isFinishing());

        BeginAdvanced_Activity again = track(R.id.begin_card_view);
        RecyclerView days = again.findViewById(R.id.recyclerView);
        // The reopened track reads the stored 100 into day 1's circle.
        assertEquals(100, ((SeekCircle) days.getChildAt(0).findViewById(R.id.seekCircle)).getProgress());
        MainHome_Activity home = Screens.home().get();
        assertEquals("3", text(home, R.id.totExercise));
        // Home totals now show 3 exercises and 3 × 20 = 60 kcal.
        assertEquals("60", text(home, R.id.totCal));
    }

    @Test
    public void summaryShowsTheDayAndSharesItsPicture() throws Exception {
        ExerciseDemo_Activity demo = workout(R.id.begin_card_view, 2);
        // Each click skips one phase: 3 exercises × (ready + exercise) = 6 clicks reach the
        // summary without waiting.
        for (int phase = 0; phase < 6; phase++) demo.nextButton.performClick();
        Completed_Activity done = Screens.open(shadowOf(demo).getNextStartedActivity());
        assertEquals("3天  Completed", text(done, R.id.dayTitle));
        assertTrue(done.findViewById(R.id.dayTitle) instanceof AppCompatTextView);
        assertEquals("64", text(done, R.id.cal));
        assertEquals("3", text(done, R.id.exercise));

        Screens.click(done.getWindow().getDecorView(), "分享");
        Intent chooser = shadowOf(done).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Without the read grant, the app picked in the chooser could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", picture.getScheme());
        // The shared stream must decode, through the content resolver, into a bitmap with a real
        // width.
        assertTrue(BitmapFactory.decodeStream(app.getContentResolver().openInputStream(picture)).getWidth() > 0);
    }

    @Test
    public void advancedDayRunsFortyFiveSecondsUnderItsOwnKey() throws Exception {
        ExerciseDemo_Activity demo = workout(R.id.advanced_card_view, 0);
        // One click skips the ready phase, so the exercise phase's 45 s shows at once.
        demo.nextButton.performClick();
        assertEquals("45 秒", demo.tickButton.getText().toString());
        advance(45);
        assertEquals(33, progress(R.string.adv_day_data, 0));
        // An advanced-only run never writes the beginner key.
        assertNull(prefs.getString(app.getString(R.string.day_data), null));
    }

    @Test
    public void pauseHoldsTheTimeAndResumeGoesOn() throws Exception {
        ExerciseDemo_Activity demo = workout(R.id.begin_card_view, 0);
        // Ticks begin with the full 30 s, so after 3 s the label reads 27.
        advance(3);
        demo.pauseButton.performClick();
        assertEquals("继续", demo.pauseButton.getText().toString());
        advance(20);
        // 20 s of pause leave the label at 27.
        assertEquals("准备好了 27 秒", demo.tickButton.getText().toString());
        demo.pauseButton.performClick();
        assertEquals("暂停", demo.pauseButton.getText().toString());
        advance(1);
        // After resuming, one more second gives 26, so the paused time was not counted.
        assertEquals("准备好了 26 秒", demo.tickButton.getText().toString());
    }
}
