package com.seldato.task.peilianteacher.bean;

/**
 * One recording entry with its file reference.
 */
public class RecordFile {
    public String RecordID;
    public String RecordFile;
        /*RecordID	录音ID
    RecordFile	录音文件*/
}
