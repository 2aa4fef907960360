package com.seldato.task.peilianteacher.bean;

/**
 * One selectable answer of a Comment; OptionID is what goes into SelectValue.
 */
public class CommentOption {
    public String OptionID;
    public String OptionName;
        /*OptionID	选项ID
    OptionName	选项*/
}
