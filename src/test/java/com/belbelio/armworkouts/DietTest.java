/*
 * Robolectric tests of the diet tab. Each test reaches home through Screens.home, turns the pager
 * to the third page and reads its 30-day grid. Ticked days are written to the "MyPref" preferences
 * under the tick_day key before home is built. Rows are read by asking the adapter for a fresh
 * view per index, which gives a row for any position whether or not it is on screen.
 */
package com.belbelio.armworkouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.belbelio.armworkouts.activities.Diets_Activity;
import com.belbelio.armworkouts.activities.MainHome_Activity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DietTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is MODE_PRIVATE.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("MyPref", 0);

    private static GridView dietTab(MainHome_Activity home) {
        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(2);
        return home.findViewById(R.id.grid_view);
    }

    private static View day(GridView grid, int index) {
        // A null convertView makes the adapter build and bind a new row on each call, so marks and
        // clicks are checked through its own binding.
        return grid.getAdapter().getView(index, null, grid);
    }

    private static boolean ticked(GridView grid, int index) {
        return day(grid, index).findViewById(R.id.mark).getVisibility() == View.VISIBLE;
    }

    private static String text(Diets_Activity meals, int id) {
        return ((TextView) meals.findViewById(id)).getText().toString();
    }

    private void tick(String... days) {
        // Uses commit rather than apply, so the set is on disk before the activity that reads it
        // is created.
        prefs.edit().putStringSet(app.getString(R.string.tick_day), new HashSet<>(Arrays.asList(days))).commit();
    }

    @Test
    public void gridShowsThirtyDaysWithTicksAndOpensADay() throws Exception {
        // Day labels count from 1 and grid positions from 0, so "3天 " ticks position 2 and not
        // position 3.
        tick("3天 ");
        MainHome_Activity home = Screens.home().get();
        GridView grid = dietTab(home);
        assertEquals(30, grid.getAdapter().getCount());
        assertEquals("30天 ", ((TextView) day(grid, 29).findViewById(R.id.title)).getText().toString());
        assertTrue(ticked(grid, 2));
        assertTrue(!ticked(grid, 3));
        // The extra carries the grid position, 3, not the day number 4.
        day(grid, 3).performClick();
        Intent meals = shadowOf(home).getNextStartedActivity();
        assertEquals(Diets_Activity.class.getName(), meals.getComponent().getClassName());
        assertEquals(3, meals.getIntExtra(app.getString(R.string.position), -1));
    }

    @Test
    public void storedDayMatchesWithOrWithoutTrailingSpace() throws Exception {
        // "2天" has no trailing space and "7天 " has one; both must tick their day, at positions 1
        // and 6.
        tick("2天", "7天 ");
        GridView grid = dietTab(Screens.home().get());
        assertTrue(ticked(grid, 1));
        assertTrue(ticked(grid, 6));
        assertTrue(!ticked(grid, 19));
    }

    @Test
    public void mealsSwitchPlansAndTickingMarksTheDayOnce() throws Exception {
        ActivityController<MainHome_Activity> home = Screens.home();
        GridView grid = dietTab(home.get());
        day(grid, 3).performClick();
        Diets_Activity meals = Screens.open(shadowOf(home.get()).getNextStartedActivity());
        assertEquals("4天 ", text(meals, R.id.header));
        // AppCompat's view inflater turns a layout TextView into an AppCompatTextView, so this
        // checks that the screen is inflated through AppCompat.
        assertTrue(meals.findViewById(R.id.header) instanceof AppCompatTextView);
        assertEquals("燕麦粥", text(meals, R.id.bfDesc));
        assertEquals("南瓜小米粥", text(meals, R.id.dinnerDesc));
        // The non-veg button switches both meals shown, and the veg button switches them back.
        meals.findViewById(R.id.nonVegButton).performClick();
        assertEquals("鸡蛋全麦面包", text(meals, R.id.bfDesc));
        assertEquals("鸡肉沙拉", text(meals, R.id.dinnerDesc));
        meals.findViewById(R.id.vegButton).performClick();
        assertEquals("燕麦粥", text(meals, R.id.bfDesc));

        // "完成" finishes the screen and stores the day. Doing it a second time for the same day
        // must leave a single "4天 " entry in the set.
        Screens.click(meals.getWindow().getDecorView(), "完成");
        assertTrue(meals.isFinishing());
        day(grid, 3).performClick();
        Diets_Activity again = Screens.open(shadowOf(home.get()).getNextStartedActivity());
        Screens.click(again.getWindow().getDecorView(), "完成");
        Set<String> ticked = prefs.getStringSet(app.getString(R.string.tick_day), null);
        assertEquals(new HashSet<>(Arrays.asList("4天 ")), ticked);

        // After pause and resume, the grid is looked up again and must show the stored tick at
        // position 3.
        home.pause().resume();
        assertTrue(ticked(home.get().findViewById(R.id.grid_view), 3));
    }
}
