/*
 * Pairs a day label with a flag that Guides_Fragment sets when the label appears among the saved
 * ticked days, before passing the list to the grid adapter.
 */
package com.belbelio.armworkouts.bean;

public class TipModel {

    private String day;
    private boolean isTrue;

    public TipModel(String day, boolean isTrue){
        this.day = day;
        this.isTrue = isTrue;
    }
    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public boolean isTrue() {
        return isTrue;
    }

    public void setTrue(boolean aTrue) {
        isTrue = aTrue;
    }
}
