/*
 * Gson target for the login reply. Unlike Home_list_data, data maps a single JSON object to one
 * Login_data_row, so a reply with an array there would fail to parse.
 */
package com.synerel.bhalalaparivar.Modal;

/**
 * Login response; data is the single logged-in member, not a list.
 */
public class Login_main_data {
    private String status;
    private String message;
    private Login_data_row data;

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

    public Login_data_row getData() {
        return data;
    }

    public void setData(Login_data_row data) {
        this.data = data;
    }
}
