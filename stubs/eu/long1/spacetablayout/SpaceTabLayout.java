// Stand-in for the SpaceTabLayout library, which no registry serves: written from the app's calls.
// Its child views, given in the layout, are the tabs; they and the ViewPager follow each other.
package eu.long1.spacetablayout;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class SpaceTabLayout extends LinearLayout {

    private ViewPager viewPager;
    private OnClickListener tabOneListener;

    public SpaceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(ViewPager viewPager, FragmentManager fragmentManager, final List<Fragment> fragments,
                           Bundle savedInstanceState) {
        this.viewPager = viewPager;
        viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == 0 && tabOneListener != null) tabOneListener.onClick(v);
                    SpaceTabLayout.this.viewPager.setCurrentItem(position);
                }
            });
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    public void setTabOneOnClickListener(OnClickListener listener) {
        tabOneListener = listener;
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
