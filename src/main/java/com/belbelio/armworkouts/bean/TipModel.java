package com.belbelio.armworkouts.bean;

/**
 * One grid cell: a day label and whether that day is ticked.
 */
public class TipModel {

    private String day;
    private boolean IsTrue;

    public TipModel(String day, boolean isTrue){
        this.day = day;
        this.IsTrue = isTrue;
    }
    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public boolean isTrue() {
        return IsTrue;
    }

    /**
     * Mutates this instance, so every list holding it sees the change.
     */
    public void setTrue(boolean aTrue) {
        IsTrue = aTrue;
    }
}
