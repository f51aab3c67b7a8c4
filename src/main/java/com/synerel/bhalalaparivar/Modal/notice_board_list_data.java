/*
 * Wraps a notice board list reply: the status and message strings sit beside the list of rows, and
 * each row has the event_class fields.
 */
package com.synerel.bhalalaparivar.Modal;

import java.util.List;

/**
 * Notice board list response: status, message and the notices.
 */
public class notice_board_list_data {
    private String status;
    private String message;
    /**
     * Gson leaves this null, not empty, when a reply has no data key.
     */
    private List<Notice_board_list_row_data> data;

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

    public List<Notice_board_list_row_data> getData() {
        return data;
    }

    public void setData(List<Notice_board_list_row_data> data) {
        this.data = data;
    }
}
