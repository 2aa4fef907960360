package com.seldato.task.peilianteacher.bean;

//年级表
public class LYGrade {
    /**
     * One grade entry with its name and icon file.
     */
    public String GradeID;
    public String GradeName;
    public String ImageFile;
    /*GradeID	年级ID
    GradeName	年级名称
    ImageFile	图标*/
}
