/*
 * Holds one date entry: a display title, a formatted date string, a today flag, and an enble flag
 * that the constructor always resets to false.
 */
package com.seldato.task.peilianteacher.bean;

public class DateData {
    public String title;
    public String formatData;
    public boolean enble = false;
    public boolean istoday;

    public DateData(String dateTitle, boolean istoday, String formatData) {
        this.title = dateTitle;
        this.formatData = formatData;
        this.enble = false;
        this.istoday = istoday;
    }
}
