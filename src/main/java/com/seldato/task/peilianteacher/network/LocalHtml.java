/*
 * Maps each LocalHtmlType to the address of an HTML page. Most pages are built from
 * NetWork._htmlHost plus a page name and .html. newsdetail, peixunhome and cancelaccount always
 * point at pages bundled in the app's assets. getLocalUrl builds an asset address from any page
 * name.
 */
package com.seldato.task.peilianteacher.network;

public class LocalHtml {
    public static String _htmlHost = "file:///android_asset/www/";
    public static String htmlSuffix = ".html";

    public enum LocalHtmlType {
        myschedule,
        selectschedule,
        askleave,
        myscheduleChangeDetail,
        newsdetail,
        peixunhome,
        toSelectMinstr,
        toListenTest,
        toTeachTrain,
        toExam,
        toStaffEntry,
        plreport,
        changelist,
        textbook,
        textbookdetail,
        studtextbookdetail,
        cancelaccount,
    }

    /**
     * Wraps the given name in the assets www folder and adds the .html suffix; nothing checks that
     * the page exists.
     */
    public static String getLocalUrl(String url) {
        return "file:///android_asset/www/" + url + ".html";
    }

    public static String getUrl(LocalHtmlType type) {
        switch (type) {
            case myschedule:
                return NetWork._htmlHost + "myschedule" + htmlSuffix;
            case selectschedule:
                return NetWork._htmlHost + "selectschedule" + htmlSuffix;
            case askleave:
                return NetWork._htmlHost + "askleave" + htmlSuffix;
            case myscheduleChangeDetail:
                return NetWork._htmlHost + "myscheduleChangeDetail" + htmlSuffix;
            case newsdetail:
                return "file:///android_asset/www/newsdetail.html";
            case peixunhome:
                return "file:///android_asset/www/rzstep.html";
            case toSelectMinstr:
                return NetWork._htmlHost + "toSelectMinstr" + htmlSuffix;
            // The four step types from toListenTest to toStaffEntry map to pages rzstep1 to
            // rzstep4, while peixunhome maps to rzstep from the assets.
            case toListenTest:
                return NetWork._htmlHost + "rzstep1" + htmlSuffix;
            case toTeachTrain:
                return NetWork._htmlHost + "rzstep2" + htmlSuffix;
            case toExam:
                return NetWork._htmlHost + "rzstep3" + htmlSuffix;
            case toStaffEntry:
                return NetWork._htmlHost + "rzstep4" + htmlSuffix;
            case plreport:
                return NetWork._htmlHost + "plreport" + htmlSuffix;
            case changelist:
                return NetWork._htmlHost + "changelist" + htmlSuffix;
            case textbook:
                return NetWork._htmlHost + "textbook" + htmlSuffix;
            case textbookdetail:
                return NetWork._htmlHost + "textbookdetail" + htmlSuffix;
            case studtextbookdetail:
                return NetWork._htmlHost + "studtextbookdetail" + htmlSuffix;
            case cancelaccount:
                return "file:///android_asset/www/cancelaccount" + htmlSuffix;

            // No current constant reaches this; a new constant added without its own case gets an
            // empty string.
            default:
                return "";
        }
    }
}
