/*
 * Holds one day's key, percent and label, and only the progress can change after construction.
 * Gson uses the field names as JSON keys, so renaming a field breaks lists already stored.
 */
package com.belbelio.armworkouts.bean;

/**
 * One day of a 30-day track: its asset key ("Day N"), its progress in percent and its label.
 * Lists of it are stored with Gson.
 */
public class DayProgressBean {

    private String day;
    private int progress;
    private String time;

    public DayProgressBean(String day, int progress, String time) {
        this.day = day;
        this.progress = progress;
        this.time = time;
    }

    public String getDay() {
        return day;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getTime() {
        return time;
    }
}
