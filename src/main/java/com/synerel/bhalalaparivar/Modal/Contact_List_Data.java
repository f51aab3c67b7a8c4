/*
 * Gson target for the contact list reply. status, message and data are filled from JSON keys of
 * the same names, and a field stays null when its key is absent. The setters also let code build
 * one by hand.
 */
package com.synerel.bhalalaparivar.Modal;

import java.util.List;

/**
 * Contact list response: status, message and the list of contacts.
 */
public class Contact_List_Data {
    private String status;
    private String message;
    private List<Contact_List_Row_Data> data;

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

    public List<Contact_List_Row_Data> getData() {
        return data;
    }

    public void setData(List<Contact_List_Row_Data> data) {
        this.data = data;
    }
}
