package com.synerel.bhalalaparivar.Modal;

/**
 * One option of the industry lookup list; the id is what the forms send as industry_id.
 */
public class Industries {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
