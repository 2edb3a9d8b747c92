/*
 * Lists one day's exercises read from a bundled JSON asset, and starts the exercise player.
 * onCreate reads the extras, then getAllValues looks up the object named by the "day" extra. From
 * it, it takes the KCal total and a same-named array of exercises, filling the bean list for the
 * adapter and a parallel list of video names. loadJSONFromAsset chooses between two asset files
 * based on headDay. onStart forwards the title, calories, day, position and video list to
 * ExerciseDemo_Activity.
 */
package com.belbelio.armworkouts.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbelio.armworkouts.R;
import com.belbelio.armworkouts.adapters.RecyclerDaily_Adapter;
import com.belbelio.armworkouts.bean.ArrayBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Daily_Activity extends AppCompatActivity {
    RecyclerView dailyRecycler;
    List<ArrayBean> dayList;
    int position;
    String headTitle;
    String headDay;
    String day;
    TextView dayTitle;
    TextView toolTitle;
    TextView totalExercises;
    RecyclerDaily_Adapter recyclerDailyAdapter;

    List<String> videoList;
    int totalCal = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_exercises);
        position = getIntent().getIntExtra(getString(R.string.position), 0);
        dailyRecycler = findViewById(R.id.dailyRecyclerview);
        headTitle = getIntent().getStringExtra(getString(R.string.head_title));
        day = getIntent().getStringExtra("day");
        headDay = getIntent().getStringExtra(getString(R.string.head_day));
        dayTitle = findViewById(R.id.dayTitle);
        toolTitle = findViewById(R.id.toolTitle);

        totalExercises = findViewById(R.id.totalExercises);
        toolTitle.setText(headTitle);
        dayTitle.setText(headDay);
        dailyRecycler.setLayoutManager(new LinearLayoutManager(this.getApplicationContext(), RecyclerView.VERTICAL, false));
        // The list must exist before getAllValues appends to it.
        dayList = new ArrayList<>();
        getAllValues(day);
    }


    private void getAllValues(String day) {
        try {
            // Any failure here is caught, including missing asset text, a missing key or a bad
            // field. The list then stays empty and no adapter is set.
            JSONObject object = new JSONObject(loadJSONFromAsset());
            videoList = new ArrayList<>();
            JSONObject jsonObject = object.getJSONObject(day);
            totalCal = jsonObject.getInt("KCal");
            // The exercise array sits under the same key as its parent. For day "X", the shape is
            // {"X": {"KCal": 120, "X": [ ... ]}}.
            JSONArray jsonArray = jsonObject.getJSONArray(day);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject exerciseObject = (JSONObject) jsonArray.get(i);
                ArrayBean bean = new ArrayBean();
                bean.setNAME(exerciseObject.getString("NAME"));
                bean.setDESC(exerciseObject.getString("DESC"));
                bean.setTime(exerciseObject.getString("TIME"));
                bean.setVIDEO(exerciseObject.getString("VIDEO"));
                // videoList stays index-aligned with dayList: one video name per exercise, in file
                // order.
                videoList.add(exerciseObject.getString("VIDEO"));
                dayList.add(bean);
            }

            // The label is the exercise count followed by a fixed suffix, for example 8 exercises
            // give "8" plus that suffix.
            totalExercises.setText(dayList.size() + " 练习");
            recyclerDailyAdapter = new RecyclerDaily_Adapter(Daily_Activity.this, dayList);
            dailyRecycler.setAdapter(recyclerDailyAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String loadJSONFromAsset() {
        String json = null;
        try {
            Log.e("--->", headDay);
            InputStream is;
            // The beginner label, compared ignoring case, selects the beginner asset; any other
            // headDay selects the other file.
            if (headDay.equalsIgnoreCase(getString(R.string.beginner))) {
                is = getAssets().open("bodybuilding_begin_daytp.json");
            } else {
                is = getAssets().open("bodybuilding_daytp.json");
            }
            // The buffer is sized from available() and filled by a single read(), then decoded as
            // UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // On an I/O error it returns null, and getAllValues then fails inside its own catch.
            return null;
        }
        return json;
    }

    /**
     * Because it takes a View, this is an overload and not the lifecycle onStart(); it only runs
     * when invoked as a click handler.
     */
    public void onStart(View view) {
        Intent intent = new Intent(Daily_Activity.this, ExerciseDemo_Activity.class);
        intent.putExtra(getString(R.string.head_title), headTitle);
        intent.putExtra(getString(R.string.total_cal), totalCal);
        intent.putExtra(getString(R.string.head_day), headDay);
        intent.putExtra(getString(R.string.position), position);
        // The cast holds because getAllValues creates videoList as an ArrayList. It is null only
        // if getAllValues failed before creating it.
        intent.putStringArrayListExtra(getString(R.string.video_list), (ArrayList<String>) videoList);
        startActivity(intent);
    }
}
