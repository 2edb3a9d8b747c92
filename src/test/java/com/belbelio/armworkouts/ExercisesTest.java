/*
 * Robolectric tests of the exercise tab and the detail screen it opens. List rows are bound by
 * hand through the adapter, which gives a row for any position whether or not it is on screen.
 * Clicking row 4 must open ExerciseDetail_Activity with position 0. That screen pages through the
 * level's exercises, and its VideoView follows the page.
 */
package com.belbelio.armworkouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belbelio.armworkouts.activities.ExerciseDetail_Activity;
import com.belbelio.armworkouts.activities.MainHome_Activity;
import com.bumptech.glide.Glide;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExercisesTest {

    /** Glide keeps its engine in a static field, bound to an earlier test's application. */
    @Before
    public void forgetGlide() throws Exception {
        // tearDown is not public, so it is called through reflection before every test; Glide then
        // starts again against the current test's application.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    private static RecyclerView.ViewHolder bind(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // The item's view type is passed so that level headers and exercise rows each get their
        // own kind of holder.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private static Intent openDetail() throws Exception {
        MainHome_Activity home = Screens.home().get();
        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(1);
        RecyclerView list = home.findViewById(R.id.exerciseList);
        // Row 4 is "哑铃推举", the first exercise of the level "中等", which is why the extra checked
        // below is 0.
        bind(list, 4).itemView.performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void catalogueShowsLevelsInOrderWithThumbnails() throws Exception {
        MainHome_Activity home = Screens.home().get();
        RecyclerView list = home.findViewById(R.id.exerciseList);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            shown.add(Screens.texts(bind(list, i).itemView).get(0));
        }
        // Each level header is followed by its two exercises, which gives nine rows in this order.
        assertEquals(Arrays.asList("简单", "手臂画圈", "哑铃弯举", "中等", "哑铃推举", "俯身臂屈伸", "困难", "椅子臂屈伸", "窄距俯卧撑"), shown);

        // Reads an on-screen row rather than a hand-bound one, because Glide loads into the shown
        // view; await pumps the main looper until the image arrives.
        ImageView thumb = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.thumb_image);
        assertTrue(Screens.await(() -> thumb.getDrawable() != null));

        Intent detail = openDetail();
        assertEquals(ExerciseDetail_Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals(0, detail.getIntExtra(home.getString(R.string.position), -1));
    }

    @Test
    public void detailPagesThroughTheLevelWithLoopingVideos() throws Exception {
        ExerciseDetail_Activity detail = Screens.open(openDetail());
        TextView header = detail.findViewById(R.id.header);
        assertEquals("中等", header.getText().toString());
        assertTrue(header instanceof AppCompatTextView);
        ViewPager pager = detail.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(Screens.texts(pager).contains("哑铃推举"));
        VideoView video = detail.findViewById(R.id.videoView);
        String base = "android.resource://" + detail.getPackageName() + "/";
        assertEquals(base + detail.getResources().getIdentifier("v_press", "raw", detail.getPackageName()),
                shadowOf(video).getVideoURIString());
        MediaPlayer player = new MediaPlayer();
        // Calls the listener the app set on the VideoView with a fresh player; the player must
        // come out set to loop.
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping());

        // Turning to the second page must switch the video to v_kickback; settle lets the
        // page-change callbacks run first.
        pager.setCurrentItem(1);
        Screens.settle();
        assertEquals(base + detail.getResources().getIdentifier("v_kickback", "raw", detail.getPackageName()),
                shadowOf(video).getVideoURIString());
    }
}
