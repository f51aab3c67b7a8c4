/*
 * A mutable holder for one village record of four strings, used as the element type of the Village
 * list in All_Statis_data. Unlike New_HomeData_List_row_row, it has a Bhavnager field and no
 * V_district.
 */
package com.synerel.bhalalaparivar.Modal;

public class Village {
    private String Bhavnager;
    private String V_name;
    private String V_id;
    private String V_state;

    public String getV_name() {
        return V_name;
    }

    public void setV_name(String value) {
        this.V_name = value;
    }

    public String getV_id() {
        return V_id;
    }

    public void setV_id(String value) {
        this.V_id = value;
    }

    public String getV_state() {
        return V_state;
    }

    public void setV_state(String value) {
        this.V_state = value;
    }

    public String getBhavnager() {
        return Bhavnager;
    }

    public void setBhavnager(String value) {
        this.Bhavnager = value;
    }
}
