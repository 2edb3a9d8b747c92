/*
 * Shows one day's meal plan. The zero-based position extra picks the day, and the toolbar shows
 * position + 1. getAllValues parses a diet JSON asset into a DietModel with Gson and writes the
 * first item of each of the five meal lists for that day into the text views. The radio group
 * switches between two asset files, with veg as the default. onFab adds this day's label to a
 * string set in "MyPref" and closes the screen.
 */
package com.belbelio.armworkouts.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belbelio.armworkouts.R;
import com.belbelio.armworkouts.bean.DietBean;
import com.belbelio.armworkouts.bean.DietModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class Diets_Activity extends AppCompatActivity {
    int position;
    TextView bfText;
    TextView secBfText;
    TextView lunchText;
    TextView snackText;
    TextView dinnerText;

    RadioGroup radioGroup;
    RadioButton vegButton;
    RadioButton nonVegButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_days_detail);
        Toolbar toolbar = findViewById(R.id.toolBar);
        TextView headerTitle = toolbar.findViewById(R.id.header);
        position = getIntent().getIntExtra(getString(R.string.position), 0);
        // Position is zero-based, so 0 shows day 1 followed by the fixed suffix.
        headerTitle.setText((position + 1) + "天 ");

        bfText = findViewById(R.id.bfDesc);
        secBfText = findViewById(R.id.secDesc);
        lunchText = findViewById(R.id.lunchDesc);
        snackText = findViewById(R.id.snackDesc);
        dinnerText = findViewById(R.id.dinnerDesc);
        radioGroup = findViewById(R.id.radioGroup);
        vegButton = findViewById(R.id.vegButton);
        nonVegButton = findViewById(R.id.nonVegButton);
        // Veg is checked before the listener is attached, so no change callback fires; the default
        // file is loaded directly on the next line.
        vegButton.setChecked(true);
        getAllValues("diet_foods.json");
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                RadioButton radioButton = group.findViewById(checkedId);
                // The file is chosen by the button's visible text matching the non-veg label,
                // ignoring case. Any other button reloads the default file.
                if (radioButton.getText().toString().equalsIgnoreCase(getString(R.string.non_veg))) {
                    getAllValues("bodybuilding_diet.json");
                } else {
                    getAllValues("diet_foods.json");
                }

            }
        });
    }


    private void getAllValues(String fileName) {
        try {
            JSONObject object = new JSONObject(loadJSONFromAsset(fileName));
            Gson gson = new Gson();
            // The JSONObject is turned back into text for Gson, and the TypeToken names DietModel
            // as the target type.
            DietModel dietModel = gson.fromJson(object.toString(), new TypeToken<DietModel>() {
            }.getType());
            List<DietBean> dietBeans = dietModel.getDiet();
            // Only the first item of each meal list is shown. A position past the end of the diet
            // list, or an empty meal list, throws and is caught; views set before the failure keep
            // their new text.
            bfText.setText(dietBeans.get(position).getBreakfast().get(0));
            secBfText.setText(dietBeans.get(position).getSecondBreakfast().get(0));
            lunchText.setText(dietBeans.get(position).getLunch().get(0));
            snackText.setText(dietBeans.get(position).getAfternoonSnack().get(0));
            dinnerText.setText(dietBeans.get(position).getDinner().get(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public String loadJSONFromAsset(String fileName) {
        String json = null;
        try {
            InputStream is = getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception while reading returns null, and getAllValues then fails inside its own
            // catch.
            return null;
        }
        return json;
    }


    public void onFab(View view) {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        Set<String> mySet = sharedPreferences.getStringSet(getString(R.string.tick_day), null);

        if (mySet != null) {
            // The label has the same format as the toolbar title; for example, position 4 stores
            // "5" followed by the suffix.
            mySet.add((position + 1) + "天 ");

        } else {
            mySet = new HashSet<>();
            mySet.add((position + 1) + "天 ");

        }


        // Removing the key and applying it, then putting the set and applying again, leaves only
        // the updated set stored.
        editor.remove(getString(R.string.tick_day));
        editor.apply();
        editor.putStringSet(getString(R.string.tick_day), mySet);
        editor.apply();
        // The screen closes right after the tick is saved.
        finish();
    }
}
