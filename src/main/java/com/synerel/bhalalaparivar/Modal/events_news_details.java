/*
 * Carries a status, a message and a list of event_class items under news_events. The list is kept
 * by the reference passed, so it may be null or empty, and later changes to it are visible here.
 */
package com.synerel.bhalalaparivar.Modal;

import java.util.List;

public class events_news_details {
    private String status;
    private List<event_class> news_events;
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<event_class> getNews_events() {
        return news_events;
    }

    public void setNews_events(List<event_class> news_events) {
        this.news_events = news_events;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
