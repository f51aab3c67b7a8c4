package com.synerel.bhalalaparivar.Modal;

/**
 * One option of the education lookup list; Education_name is what the forms send and match.
 */
public class Education {
    private String Education_id;
    private String Education_name;

    public String getEducation_id() {
        return Education_id;
    }

    public void setEducation_id(String Education_id) {
        this.Education_id = Education_id;
    }

    public String getEducation_name() {
        return Education_name;
    }

    public void setEducation_name(String Education_name) {
        this.Education_name = Education_name;
    }
}
