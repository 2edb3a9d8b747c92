/*
 * Pages an exercise list in a ViewPager. Each page is inflated only when the pager asks for it,
 * filled from the bean at its position, and added to the container, then removed when the pager
 * drops it. The list is held by reference, so a change to it needs notifyDataSetChanged on this
 * adapter.
 */
package com.belbelio.armworkouts.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.belbelio.armworkouts.R;
import com.belbelio.armworkouts.bean.ArrayBean;

import java.util.ArrayList;

/**
 * One page per exercise, with its name, time and description.
 */
public class ViewPage_Adapter extends PagerAdapter {

    private Context context;
    private ArrayList<ArrayBean> arrayList;

    public ViewPage_Adapter(Context context, ArrayList<ArrayBean> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key object that instantiateItem returns is the page view itself, so a plain identity
        // check matches page to key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with attachToRoot false so that the addView call below attaches it exactly
        // once.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_view_page, container, false);
        ((TextView) view.findViewById(R.id.pageName)).setText(arrayList.get(position).getNAME());
        ((TextView) view.findViewById(R.id.pageTime)).setText(arrayList.get(position).getTime());
        ((TextView) view.findViewById(R.id.pageDesc)).setText(arrayList.get(position).getDESC());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view that instantiateItem returned for this position.
        container.removeView((View) object);
    }
}
