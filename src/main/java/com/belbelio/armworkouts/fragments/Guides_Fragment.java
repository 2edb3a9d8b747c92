/*
 * Shows a grid of thirty day cells and marks the ones the user has ticked. onCreateView finds the
 * grid. On every return to the screen, onResume rebuilds the cells from a string set stored in the
 * MyPref SharedPreferences under the tick_day resource key. Ticks saved elsewhere therefore appear
 * without recreating the fragment.
 */
package com.belbelio.armworkouts.fragments;

import static android.content.Context.MODE_PRIVATE;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.belbelio.armworkouts.R;
import com.belbelio.armworkouts.adapters.Custom_Adapter;
import com.belbelio.armworkouts.bean.TipModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class Guides_Fragment extends Fragment {

    View view;
    GridView gridView;
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {

        view = layoutInflater.inflate(R.layout.fragment_guides, container, false);
        gridView = view.findViewById(R.id.grid_view);

        return view;
    }
    @Override
    public void onResume() {
        SharedPreferences pref = getActivity().getSharedPreferences("MyPref", MODE_PRIVATE);

        Set<String> set = pref.getStringSet(getString(R.string.tick_day),null);

        List<TipModel> tipModel = new ArrayList<>();
        // Labels are built as the number followed by the day suffix and a trailing space, for 1
        // through 30.
        for (int i=1; i<=30; i++){
             tipModel.add(new TipModel(i+"天 ",false));
        }

        // Each label is compared with every saved string after trimming both and ignoring case, so
        // a stored "5天" matches the label "5天 ". With no saved set, every cell stays unticked.
        for (int i=0; i<tipModel.size(); i++){
            if (set!=null && set.size()>0) {
                for (String s : set) {
                    if (s.trim().equalsIgnoreCase(tipModel.get(i).getDay().trim())) {
                        TipModel model = tipModel.get(i);
                        model.setTrue(true);
                        tipModel.set(i,model);
                    }
                }
            }
        }

        gridView.setAdapter(new Custom_Adapter(getActivity(),tipModel));
        super.onResume();
    }
}
