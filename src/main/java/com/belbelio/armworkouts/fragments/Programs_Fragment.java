/*
 * Shows saved totals for exercises, days and kcal, and opens BeginAdvanced_Activity for either
 * program. onCreateView finds the views and wires both cards. Each time the screen returns,
 * onResume reads the three counters from the MyPref SharedPreferences, defaulting to zero, and
 * sets the progress circle from the kcal total.
 */
package com.belbelio.armworkouts.fragments;

import static android.content.Context.MODE_PRIVATE;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.belbelio.armworkouts.R;
import com.belbelio.armworkouts.activities.BeginAdvanced_Activity;
import com.belbelio.armworkouts.utils.SeekCircle;

public class Programs_Fragment extends Fragment {

    View view;
    TextView totExercise,totDays,totCal;
    SeekCircle seekCircle;
    CardView beginCard, advCard;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {

        view = layoutInflater.inflate(R.layout.fragment_programs, container, false);

        beginCard = view.findViewById(R.id.begin_card_view);
        advCard = view.findViewById(R.id.advanced_card_view);
        totCal = view.findViewById(R.id.totCal);
        totDays = view.findViewById(R.id.totDays);
        totExercise = view.findViewById(R.id.totExercise);
        seekCircle = view.findViewById(R.id.seekCircle);
        // Disabled so the circle serves as a display; its value is set only in onResume.
        seekCircle.setEnabled(false);
        advCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getActivity(), BeginAdvanced_Activity.class);
                // Both cards start the same activity and differ only in this extra under
                // header_string, which names the program to show.
                in.putExtra(getString(R.string.header_string),getString(R.string.advanced));
                getContext().startActivity(in);
            }
        });
        beginCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getActivity(), BeginAdvanced_Activity.class);
                in.putExtra(getString(R.string.header_string),getString(R.string.beginner));
                getContext().startActivity(in);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        SharedPreferences pref = getActivity().getSharedPreferences("MyPref", MODE_PRIVATE);

        totExercise.setText(String.valueOf(pref.getInt(getActivity().getString(R.string.exercise),0)));
        totDays.setText(String.valueOf(pref.getInt(getActivity().getString(R.string.days),0)));
        totCal.setText(String.valueOf(pref.getInt(getActivity().getString(R.string.kcal),0)));

        // Progress is the kcal total as a percentage of 7655 with integer division. Multiplying
        // first keeps small totals from rounding to zero: 3000 kcal gives 300000 / 7655 = 39, and
        // totals above 7655 give values past 100.
        seekCircle.setProgress(pref.getInt(getActivity().getString(R.string.kcal),0) * 100 / 7655);
        super.onResume();
    }
}
