/*
 * Groups several lookup lists (industries, education, villages, married states, homes, blood
 * groups) with a status string in one mutable holder. Each list is stored and returned by
 * reference exactly as given, with no copy, null check or emptiness rule, so callers must handle a
 * null or empty list themselves.
 */
package com.synerel.bhalalaparivar.Modal;

import java.util.List;

public class All_Statis_data {
    /**
     * This field is read and written only through getIndustries and setIndustries, whose names
     * differ from the field's own name.
     */
    private List<Industries> Industrieslist;
    private String status;
    private List<Education> Education;
    private List<Village> Village;
    private List<Married> Married;
    private List<Home> Home;
    /**
     * The Bloodgroup list keeps its underscore in the accessor names, getBlood_Group and
     * setBlood_Group.
     */
    private List<Bloodgroup> Blood_Group;

    public List<Industries> getIndustries() {
        return Industrieslist;
    }

    public void setIndustries(List<Industries> Industrieslist) {
        this.Industrieslist = Industrieslist;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public List<Education> getEducation() {
        return Education;
    }

    public void setEducation(List<Education> Education) {
        this.Education = Education;
    }

    public List<Village> getVillage() {
        return Village;
    }

    public void setVillage(List<Village> Village) {
        this.Village = Village;
    }

    public List<Married> getMarried() {
        return Married;
    }

    public void setMarried(List<Married> Married) {
        this.Married = Married;
    }

    public List<Home> getHome() {
        return Home;
    }

    public void setHome(List<Home> Home) {
        this.Home = Home;
    }

    public List<Bloodgroup> getBlood_Group() {
        return Blood_Group;
    }

    public void setBlood_Group(List<Bloodgroup> Blood_Group) {
        this.Blood_Group = Blood_Group;
    }
}
