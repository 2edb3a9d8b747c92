/*
 * Shows a 30-day progress list for either the beginner or the advanced track, chosen by the header
 * string passed in the intent. onCreate only finds the views and reads that extra. onResume loads
 * the track's day list as JSON from the "MyPref" preferences under a track-specific key. When that
 * key is missing, it seeds 30 entries at progress 0 and stores them. It then styles the header and
 * binds the list to a Recycler_Adapter, which also gets the header string.
 */
package com.belbelio.armworkouts.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbelio.armworkouts.R;
import com.belbelio.armworkouts.adapters.Recycler_Adapter;
import com.belbelio.armworkouts.bean.DayProgressBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class BeginAdvanced_Activity extends AppCompatActivity {
    RecyclerView recyclerView;

    List<DayProgressBean> beginDays;

    RelativeLayout headerLayout;
    TextView headerText;
    ImageView imageBegin;

    String headerString;
    SharedPreferences shref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_begins);
        recyclerView = findViewById(R.id.recyclerView);
        headerLayout = findViewById(R.id.headerLayout);
        headerText = findViewById(R.id.headerText);
        imageBegin = findViewById(R.id.imageBegin);

        // The extra is looked up by a string-resource key, and its value picks the track at every
        // later check. It must be non-null before onResume runs, because equalsIgnoreCase is
        // called on it.
        headerString = getIntent().getStringExtra(getString(R.string.header_string));


    }

    @Override
    protected void onResume() {

        // Preferences are read here rather than in onCreate, so progress saved by other screens
        // shows each time this screen comes back to the front.
        shref = BeginAdvanced_Activity.this.getSharedPreferences("MyPref", MODE_PRIVATE);

        String key = null;
        String arrayListString;

        // Any value other than the beginner label, compared ignoring case, falls through to the
        // advanced key.
        if (headerString.equalsIgnoreCase(getString(R.string.beginner))) {
            key = getString(R.string.day_data);
            arrayListString = shref.getString(key, null); // getting String
        } else {
            key = getString(R.string.adv_day_data);
            arrayListString = shref.getString(key, null); // getting String
        }


        if (arrayListString != null) {

            Gson gson = new Gson();
            // The TypeToken keeps the generic element type, so Gson builds DayProgressBean objects
            // instead of generic maps.
            beginDays = gson.fromJson(arrayListString, new TypeToken<List<DayProgressBean>>() {
            }.getType());


        } else {

            // First run for this track: beginner gets days 1 to 30 and advanced gets 31 to 60. For
            // example, i = 31 gives the name "Day 31" with progress 0.
            if (headerString.equalsIgnoreCase(getString(R.string.beginner))) {
                beginDays = new ArrayList<>();
                for (int i = 1; i <= 30; i++) {
                    beginDays.add(new DayProgressBean("Day " + i, 0, i + "天 "));
                }

            } else {
                beginDays = new ArrayList<>();
                for (int i = 31; i <= 60; i++) {
                    beginDays.add(new DayProgressBean("Day " + i, 0, i + "天 "));
                }

            }


            Gson gson = new Gson();
            String json = gson.toJson(beginDays);

            SharedPreferences.Editor editor = shref.edit();
            if (headerString.equalsIgnoreCase(getString(R.string.beginner))) {
                // The removal is committed on its own first; the put is only written by the final
                // commit after the branch.
                editor.remove(getString(R.string.day_data)).commit();
                editor.putString(getString(R.string.day_data), json);
            } else {
                editor.remove(getString(R.string.adv_day_data)).commit();
                editor.putString(getString(R.string.adv_day_data), json);
            }

            editor.commit();

        }

        if (headerString.equalsIgnoreCase(getString(R.string.beginner))) {

            // Each resume builds a fresh layout manager and adapter, so the list always shows the
            // beans just loaded.
            headerLayout.setBackground(getResources().getDrawable(R.drawable.bg_image));
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            recyclerView.setAdapter(new Recycler_Adapter(BeginAdvanced_Activity.this, beginDays, headerString));
            imageBegin.setVisibility(View.GONE);
            headerText.setText(getString(R.string.beginner));
        } else {
            imageBegin.setVisibility(View.VISIBLE);
            headerText.setText(getString(R.string.advanced));
            headerLayout.setBackground(getResources().getDrawable(R.drawable.adv_image));
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            recyclerView.setAdapter(new Recycler_Adapter(BeginAdvanced_Activity.this, beginDays, headerString));
        }


        // The base onResume runs last, after the list has been bound.
        super.onResume();
    }
}
