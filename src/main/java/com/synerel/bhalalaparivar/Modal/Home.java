package com.synerel.bhalalaparivar.Modal;

/**
 * One option of the home status lookup list; Home_name is what the forms send and match.
 */
public class Home {
    private String Home_id;
    private String Home_name;

    public String getHome_id() {
        return Home_id;
    }

    public void setHome_id(String Home_id) {
        this.Home_id = Home_id;
    }

    public String getHome_name() {
        return Home_name;
    }

    public void setHome_name(String Home_name) {
        this.Home_name = Home_name;
    }
}
