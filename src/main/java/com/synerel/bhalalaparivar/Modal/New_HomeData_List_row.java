/*
 * Couples one nested New_HomeData_List_row_row with two strings, all_memeber and count. The count
 * is a String, so callers must parse it before any arithmetic.
 */
package com.synerel.bhalalaparivar.Modal;

public class New_HomeData_List_row {
    /**
     * This is held by reference, and getVillage returns the same nested object, so changes made
     * through it show up here.
     */
    private New_HomeData_List_row_row village;
    private String all_memeber;
    private String count;

    public String getAll_memeber() {
        return all_memeber;
    }

    public void setAll_memeber(String all_memeber) {
        this.all_memeber = all_memeber;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public New_HomeData_List_row_row getVillage() {
        return village;
    }

    public void setVillage(New_HomeData_List_row_row village) {
        this.village = village;
    }
}
