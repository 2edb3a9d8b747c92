/*
 * Gson target for the exercise asset: its Array key holds the ArrayBean entries that
 * Exercises_Fragment splits by difficulty, and it stays null if the key is missing.
 */
package com.belbelio.armworkouts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExerciseList {
    @SerializedName("Array")
    @Expose
    private List<ArrayBean> array = null;

    public List<ArrayBean> getArray() {
        return array;
    }

    public void setArray(List<ArrayBean> array) {
        this.array = array;
    }

}
