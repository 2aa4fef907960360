package com.seldato.task.peilianteacher.bean;

/**
 * Score linked to a lesson, with its demo media file.
 */
public class LessonTextBook {
    public String TextBookID;
    public String TextBookOpusID;
    public String TextBookName;
    public String MediaFile;
        /*TextBookID	乐谱ID
    TextBookName	乐谱名称
    TextBookOpusID	作品ID
    MediaFile	演示媒体*/
}
