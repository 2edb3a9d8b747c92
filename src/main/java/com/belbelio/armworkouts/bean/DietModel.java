/*
 * Gson target for a JSON object whose diet key holds an array of DietBean entries; the list stays
 * null when that key is absent.
 */
package com.belbelio.armworkouts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DietModel {

    @SerializedName("diet")
    @Expose
    private List<DietBean> diet = null;

    public List<DietBean> getDiet() {
        return diet;
    }

    public void setDiet(List<DietBean> diet) {
        this.diet = diet;
    }

}
