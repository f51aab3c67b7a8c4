/*
 * Gson target for the forgot-password reply. Both fields are mapped from JSON keys of the same
 * name and stay null when a key is absent.
 */
package com.synerel.bhalalaparivar.Modal;

/**
 * Forgot-password response: status and the message to show.
 */
public class Forgot_password_data {
    private String status;
    private String message;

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
}
