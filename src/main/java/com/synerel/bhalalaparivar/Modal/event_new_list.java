/*
 * Wraps a status string and a message string with event_class items in several shapes: three lists
 * (event, news, data) and one single news_events object. Which of these are filled depends on
 * whoever populates the object, and each getter returns null until its setter is called.
 */
package com.synerel.bhalalaparivar.Modal;

import java.util.List;

public class event_new_list {
    private String status;
    private List<event_class> event;
    private List<event_class> news;
    /**
     * This is a single event_class, whereas events_news_details holds its news_events as a list.
     */
    private event_class news_events;
    private List<event_class> data;
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<event_class> getData() {
        return data;
    }

    public void setData(List<event_class> data) {
        this.data = data;
    }

    public event_class getNews_events() {
        return news_events;
    }

    public void setNews_events(event_class news_events) {
        this.news_events = news_events;
    }

    public List<event_class> getNews() {
        return news;
    }

    public void setNews(List<event_class> news) {
        this.news = news;
    }

    public List<event_class> getEvent() {
        return event;
    }

    public void setEvent(List<event_class> event) {
        this.event = event;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
