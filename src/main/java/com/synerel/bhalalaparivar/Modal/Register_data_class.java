package com.synerel.bhalalaparivar.Modal;

/**
 * Register and edit-profile response: status and the message to show.
 */
public class Register_data_class {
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
