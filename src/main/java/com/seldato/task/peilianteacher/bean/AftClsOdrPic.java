/*
 * Holds one picture file value, as listed in ReportLessonMusicScore's picture list.
 */
package com.seldato.task.peilianteacher.bean;

public class AftClsOdrPic {
    public String PictureFile;
        /*PictureFile	图片文件*/
}
