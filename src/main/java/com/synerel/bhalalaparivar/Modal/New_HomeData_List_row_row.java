/*
 * Holds four string attributes of one village entry: V_id, V_name, V_state and V_district. Its
 * getters and setters accept any value, including null. New_HomeData_List_row nests one of these
 * under its village field.
 */
package com.synerel.bhalalaparivar.Modal;

public class New_HomeData_List_row_row {
    private String V_id;
    private String V_name;
    private String V_state;
    private String V_district;

    public String getV_id() {
        return V_id;
    }

    public void setV_id(String value) {
        this.V_id = value;
    }

    public String getV_name() {
        return V_name;
    }

    public void setV_name(String value) {
        this.V_name = value;
    }

    public String getV_state() {
        return V_state;
    }

    public void setV_state(String value) {
        this.V_state = value;
    }

    public String getV_district() {
        return V_district;
    }

    public void setV_district(String value) {
        this.V_district = value;
    }
}
