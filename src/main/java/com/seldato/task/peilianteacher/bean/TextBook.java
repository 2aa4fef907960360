package com.seldato.task.peilianteacher.bean;

/**
 * One score work, with its short profile and image.
 */
public class TextBook {

    public String TextBookOpusID;
    public String TextBookOpusName;
    public String Profile;
    public String ImageFile;
        /*TextBookOpusID	乐谱作品ID
    TextBookOpusName	乐谱作品名称
    Profile	简要说明
    ImageFile	图片*/
}
