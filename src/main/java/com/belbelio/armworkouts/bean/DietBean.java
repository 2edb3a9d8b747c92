/*
 * Holds one meal plan entry as five string lists, one per meal slot, filled by Gson from the keys
 * breakfast, second_breakfast, lunch, afternoon_snack and dinner. DietModel carries a list of
 * these, and each setter replaces the list reference it is given.
 */
package com.belbelio.armworkouts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DietBean {

    /**
     * Each field starts null and stays null when Gson finds no matching key, so callers must check
     * before iterating. A key present with an empty array gives an empty list instead.
     */
    @SerializedName("breakfast")
    @Expose
    private List<String> breakfast = null;
    /**
     * Only this annotation ties the snake_case JSON key to the camelCase field; a mismatched key
     * string leaves the field null without any error.
     */
    @SerializedName("second_breakfast")
    @Expose
    private List<String> secondBreakfast = null;
    @SerializedName("lunch")
    @Expose
    private List<String> lunch = null;
    @SerializedName("afternoon_snack")
    @Expose
    private List<String> afternoonSnack = null;
    @SerializedName("dinner")
    @Expose
    private List<String> dinner = null;

    public List<String> getBreakfast() {
        return breakfast;
    }

    public void setBreakfast(List<String> breakfast) {
        this.breakfast = breakfast;
    }

    public List<String> getSecondBreakfast() {
        return secondBreakfast;
    }

    public void setSecondBreakfast(List<String> secondBreakfast) {
        this.secondBreakfast = secondBreakfast;
    }

    public List<String> getLunch() {
        return lunch;
    }

    public void setLunch(List<String> lunch) {
        this.lunch = lunch;
    }

    public List<String> getAfternoonSnack() {
        return afternoonSnack;
    }

    public void setAfternoonSnack(List<String> afternoonSnack) {
        this.afternoonSnack = afternoonSnack;
    }

    public List<String> getDinner() {
        return dinner;
    }

    public void setDinner(List<String> dinner) {
        this.dinner = dinner;
    }

}
