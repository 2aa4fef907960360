package com.seldato.task.peilianteacher.network;

/**
 * Builds URLs for HTML pages bundled under the app's www assets.
 */
public class LocalHtml {
    public static String _htmlHost = "file:///android_asset/www/";
    public static String htmlHostSepetor = ".html";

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

    public static String getLocalUrl(String url) {
        return "file:///android_asset/www/" + url + ".html";
    }

    /**
     * Most pages resolve against NetWork._htmlHost; newsdetail, peixunhome and cancelaccount
     * always use the bundled asset path.
     */
    public static String getUrl(LocalHtmlType type) {
        switch (type) {
            case myschedule:
                return NetWork._htmlHost + "myschedule" + htmlHostSepetor;
            case selectschedule:
                return NetWork._htmlHost + "selectschedule" + htmlHostSepetor;
            case askleave:
                return NetWork._htmlHost + "askleave" + htmlHostSepetor;
            case myscheduleChangeDetail:
                return NetWork._htmlHost + "myscheduleChangeDetail" + htmlHostSepetor;
            case newsdetail:
                return "file:///android_asset/www/newsdetail.html";
            // The onboarding pages form one family: peixunhome opens rzstep, and the four step
            // types open rzstep1 to rzstep4.
            case peixunhome:
                return "file:///android_asset/www/rzstep.html";
            case toSelectMinstr:
                return NetWork._htmlHost + "toSelectMinstr" + htmlHostSepetor;
            case toListenTest:
                return NetWork._htmlHost + "rzstep1" + htmlHostSepetor;
            case toTeachTrain:
                return NetWork._htmlHost + "rzstep2" + htmlHostSepetor;
            case toExam:
                return NetWork._htmlHost + "rzstep3" + htmlHostSepetor;
            case toStaffEntry:
                return NetWork._htmlHost + "rzstep4" + htmlHostSepetor;
            case plreport:
                return NetWork._htmlHost + "plreport" + htmlHostSepetor;
            case changelist:
                return NetWork._htmlHost + "changelist" + htmlHostSepetor;
            case textbook:
                return NetWork._htmlHost + "textbook" + htmlHostSepetor;
            case textbookdetail:
                return NetWork._htmlHost + "textbookdetail" + htmlHostSepetor;
            case studtextbookdetail:
                return NetWork._htmlHost + "studtextbookdetail" + htmlHostSepetor;
            case cancelaccount:
                return "file:///android_asset/www/cancelaccount" + htmlHostSepetor;

            // Reached only by a constant added without its own case; callers then get an empty
            // string.
            default:
                return "";
        }
    }
}
