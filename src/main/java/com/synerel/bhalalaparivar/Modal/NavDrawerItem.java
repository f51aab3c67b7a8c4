package com.synerel.bhalalaparivar.Modal;

/**
 * One item of the navigation drawer, built in code.
 */
public class NavDrawerItem {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
