/*
 * Gson target for one contact, mapped by field names. A field stays null when its JSON key is
 * absent.
 */
package com.synerel.bhalalaparivar.Modal;

/**
 * One entry of the contact list: name, e-mail and phone number.
 */
public class Contact_List_Row_Data {
    private String name;
    private String email;
    private String phonenumber;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * The getter is spelled getphonenumber, all in lower case, unlike the setter. Callers must use
     * that spelling.
     */
    public String getphonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }
}
