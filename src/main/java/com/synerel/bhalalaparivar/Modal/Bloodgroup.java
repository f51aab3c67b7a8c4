package com.synerel.bhalalaparivar.Modal;

/**
 * One option of the blood group lookup list; B_name is what the forms send and match.
 */
public class Bloodgroup {
    private String B_id;
    private String B_name;

    public String getB_id() {
        return B_id;
    }

    public void setB_id(String B_id) {
        this.B_id = B_id;
    }

    public String getB_name() {
        return B_name;
    }

    public void setB_name(String B_name) {
        this.B_name = B_name;
    }
}
