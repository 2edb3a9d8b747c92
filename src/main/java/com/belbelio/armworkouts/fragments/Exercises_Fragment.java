/*
 * Shows the exercises from a bundled JSON asset in one vertical list, split into easy, medium and
 * hard sections. onCreateView inflates the layout and finds the RecyclerView. getAllValues then
 * reads the asset through loadJSONFromAsset and parses it with Gson into ExerciseList. It sorts
 * the entries by TEMP into three list fields, and setAdapter wraps each list in a Simple_Adapter
 * section. The RecyclerView must be found before getAllValues runs, because setAdapter attaches to
 * it.
 */
package com.belbelio.armworkouts.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbelio.armworkouts.R;
import com.belbelio.armworkouts.adapters.Simple_Adapter;
import com.belbelio.armworkouts.bean.ArrayBean;
import com.belbelio.armworkouts.bean.ExerciseList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Exercises_Fragment extends Fragment {

    View view;
    private SectionedRecyclerViewAdapter sectionAdapter;
    Simple_Adapter easySection,mediumSection,hardSection;
    private RecyclerView mRecyclerView;
    ArrayList<ArrayBean> easyList, mediumList, hardList;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_exercise, container, false);

        mRecyclerView = view.findViewById(R.id.exerciseList);
        getAllValues();

        return view;
    }
    public String loadJSONFromAsset() {
        String json = null;
        try {
            // Reads the whole asset in one call into a buffer sized by available(), then decodes
            // the bytes as UTF-8. On IOException it prints the trace and returns null.
            InputStream is = getActivity().getAssets().open("bodybuilding_samp.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
    private void getAllValues() {
        try {
            // JSONObject checks the text and throws the JSONException caught below if it is
            // malformed; Gson then maps the re-serialized text onto ExerciseList.
            JSONObject obj = new JSONObject(loadJSONFromAsset());
            ExerciseList exerciseList = new Gson().fromJson(obj.toString(), new TypeToken<ExerciseList>() {
            }.getType());
            List<ArrayBean> exercisesList = exerciseList.getArray();

                easyList = new ArrayList<>();
                mediumList = new ArrayList<>();
                hardList = new ArrayList<>();
                // Three passes over the same list, one per difficulty, each keep entries whose
                // TEMP equals that section's string ignoring case, so order within a section
                // follows the asset. Example: TEMP values Easy, hard, EASY give easyList two
                // entries in that order and hardList one.
                for (int i=0; i<exercisesList.size(); i++){
                    if (exercisesList.get(i).getTEMP().equalsIgnoreCase(getString(R.string.easy))){
                        easyList.add(exercisesList.get(i));
                    }
                }
                for (int i=0; i<exercisesList.size(); i++){
                    if (exercisesList.get(i).getTEMP().equalsIgnoreCase(getString(R.string.medium))){
                        mediumList.add(exercisesList.get(i));
                    }
                }
                for (int i=0; i<exercisesList.size(); i++){
                    if (exercisesList.get(i).getTEMP().equalsIgnoreCase(getString(R.string.hard))){
                        hardList.add(exercisesList.get(i));
                    }
                }
                // Reached only when parsing succeeds; after a JSONException no adapter is attached
                // and the list stays empty.
                setAdapter();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Section titles come from the same string resources that selected the lists, so each title
     * matches its rows' TEMP value up to letter case.
     */
    private void setAdapter(){
        sectionAdapter = new SectionedRecyclerViewAdapter();
        easySection = new Simple_Adapter(getActivity(),easyList,getResources().getString(R.string.easy));
        sectionAdapter.addSection(easySection);
        mediumSection = new Simple_Adapter(getActivity(),mediumList,getResources().getString(R.string.medium));
        sectionAdapter.addSection(mediumSection);
        hardSection = new Simple_Adapter(getActivity(),hardList,getResources().getString(R.string.hard));
        sectionAdapter.addSection(hardSection);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
        mRecyclerView.setAdapter(sectionAdapter);
    }
}
