/*
 * Gson target for replies with a list of members. The member list fills it from
 * get_all_family_member and reads data only when status is "1". Addnewmember builds one by hand
 * with status "1" to reuse the form's fill path.
 */
package com.synerel.bhalalaparivar.Modal;

import java.util.List;

/**
 * Shared list response: status, message and rows of Login_data_row.
 */
public class Home_list_data {
    private String status;
    private String message;
    private List<Login_data_row> data;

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

    public List<Login_data_row> getData() {
        return data;
    }

    public void setData(List<Login_data_row> data) {
        this.data = data;
    }
}
