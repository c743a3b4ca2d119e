/*
 * Holds one mutable achievement row that the caller builds through the constructor and edits
 * through setters, unlike the read-only answer classes.
 */
package com.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * One achievement row of the teacher application. Only the @Expose fields go to the server;
 * pathsList is the local list of picked images and travels only in the full JSON.
 */
public class Score {
    @Expose
    private String name;
    @Expose
    private String achDate;
    @Expose
    private String img;
    private List<String> pathsList;

    public Score(String name, String achDate, String img, List<String> pathsList) {
        this.name = name;
        this.achDate = achDate;
        this.img = img;
        // The given list is stored by reference, so later edits to the caller's list show up here
        // and through getPathsList.
        this.pathsList = pathsList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAchDate() {
        return achDate;
    }

    public void setAchDate(String achDate) {
        this.achDate = achDate;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public List<String> getPathsList() {
        return pathsList;
    }

    public void setPathsList(List<String> pathsList) {
        this.pathsList = pathsList;
    }
}
