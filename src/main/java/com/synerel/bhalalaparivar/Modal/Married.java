/*
 * Pairs a married_id with a married_name. Both are strings set independently with no checks, so
 * either stays null until its setter runs.
 */
package com.synerel.bhalalaparivar.Modal;

public class Married {
    private String married_name;
    private String married_id;

    public String getMarried_id() {
        return married_id;
    }

    public void setMarried_id(String married_id) {
        this.married_id = married_id;
    }

    public String getMarried_name() {
        return married_name;
    }

    public void setMarried_name(String married_name) {
        this.married_name = married_name;
    }
}
