/*
 * Gson target for the getmembercount reply, read by the village list screen. That screen checks
 * that status equals "1" before using data. When a row is tapped, it passes on the V_id of that
 * row's village.
 */
package com.synerel.bhalalaparivar.Modal;

import java.util.List;

/**
 * Village-count response: one New_HomeData_List_row per village in data.
 */
public class New_HomeData_List {
    private String status;
    private String message;
    private List<New_HomeData_List_row> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<New_HomeData_List_row> getData() {
        return data;
    }

    public void setData(List<New_HomeData_List_row> data) {
        this.data = data;
    }
}
