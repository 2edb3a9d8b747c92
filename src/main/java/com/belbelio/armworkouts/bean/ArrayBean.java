/*
 * Holds one exercise entry that Gson reads from an asset JSON array. It maps the upper-case keys
 * TIME, DESC, NAME, THUMB, TEMP and VIDEO onto string fields. Implementing Serializable lets Java
 * serialization write an instance, and all six fields are strings.
 */
package com.belbelio.armworkouts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArrayBean implements Serializable {

    @SerializedName("TIME")
    @Expose
    private String time;
    @SerializedName("DESC")
    @Expose
    private String desc;
    @SerializedName("NAME")
    @Expose
    private String name;
    @SerializedName("THUMB")
    @Expose
    private String thumb;
    /**
     * Exercises_Fragment compares this value, ignoring case, against the easy, medium and hard
     * strings to pick a section. An entry matching none of them shows in no section, and a missing
     * key leaves it null.
     */
    @SerializedName("TEMP")
    @Expose
    private String temp;
    @SerializedName("VIDEO")
    @Expose
    private String video;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Getter and setter names follow the JSON key spelling, but each reads or writes the
     * lower-case field of the same key.
     */
    public String getDESC() {
        return desc;
    }

    public void setDESC(String desc) {
        this.desc = desc;
    }

    public String getNAME() {
        return name;
    }

    public void setNAME(String name) {
        this.name = name;
    }

    public String getTHUMB() {
        return thumb;
    }

    public void setTHUMB(String thumb) {
        this.thumb = thumb;
    }

    public String getTEMP() {
        return temp;
    }

    public void setTEMP(String temp) {
        this.temp = temp;
    }

    public String getVIDEO() {
        return video;
    }

    public void setVIDEO(String video) {
        this.video = video;
    }

}
