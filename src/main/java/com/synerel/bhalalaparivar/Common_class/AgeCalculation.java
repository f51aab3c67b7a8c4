package com.synerel.bhalalaparivar.Common_class;

/**
 * Keeps the date of birth picked in the date dialog; month is zero-based, as the picker gives it.
 */
public class AgeCalculation {
    private int startYear;
    private int startMonth;
    private int startDay;

    public AgeCalculation() {
    }

    public void setDateOfBirth(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }
}
