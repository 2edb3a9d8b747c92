/*
 * Robolectric tests of the home screen reached through the privacy dialog. The first test walks
 * the three tabs, both by tapping a tab and by turning the pager, and checks that the page, the
 * selected tab, the toolbar and its title agree. The second fires each drawer item and checks the
 * activity it starts.
 */
package com.belbelio.armworkouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belbelio.armworkouts.activities.MainHome_Activity;
import com.belbelio.armworkouts.activities.StartUp_Activity;
import com.dialog.PrivacyActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void tabsShowFragmentsAndToolbarTitles() throws Exception {
        MainHome_Activity home = Screens.home().get();
        View toolbar = home.findViewById(R.id.toolBar);
        ViewGroup tabs = home.findViewById(R.id.spaceBaseTabLayout);
        ViewPager pager = home.findViewById(R.id.viewPager);
        TextView title = home.findViewById(R.id.toolTitle);
        assertEquals(View.GONE, toolbar.getVisibility());
        assertNotNull(home.findViewById(R.id.totCal));

        // settle lets the pager's scroll and listeners finish before the checks.
        tabs.getChildAt(1).performClick();
        Screens.settle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals("练习", title.getText().toString());
        assertNotNull(home.findViewById(R.id.exerciseList));

        // Turning the pager in code must also select the matching tab, so the link holds both
        // ways.
        pager.setCurrentItem(2);
        Screens.settle();
        assertTrue(tabs.getChildAt(2).isSelected());
        assertEquals("饮食", title.getText().toString());
        assertNotNull(home.findViewById(R.id.grid_view));

        tabs.getChildAt(0).performClick();
        Screens.settle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.GONE, toolbar.getVisibility());
        assertTrue(Screens.texts(home.getWindow().getDecorView()).contains("Welcome to SpaceTabLayout"));
    }

    @Test
    public void drawerItems() throws Exception {
        MainHome_Activity home = Screens.home().get();
        Menu menu = ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu();

        // performIdentifierAction runs the item's handler as a tap would, with flags 0.
        menu.performIdentifierAction(R.id.share, 0);
        Intent privacy = shadowOf(home).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        // The share item opens the privacy_treaty.html asset, and the like item opens
        // user_agreement.html.
        assertEquals("file:///android_asset/privacy_treaty.html", privacy.getStringExtra("url"));

        menu.performIdentifierAction(R.id.like, 0);
        Intent agreement = shadowOf(home).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("file:///android_asset/user_agreement.html", agreement.getStringExtra("url"));

        // share2 goes back to StartUp_Activity and finishes home.
        menu.performIdentifierAction(R.id.share2, 0);
        assertEquals(StartUp_Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
