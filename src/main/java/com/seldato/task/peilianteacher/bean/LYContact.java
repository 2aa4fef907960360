package com.seldato.task.peilianteacher.bean;

/**
 * One answer option; isSelected is only view state and starts false.
 */
public class LYContact {
    public String SubjectID;
    public String OptionID;
    public String OptionName;
    public boolean isSelected = false;
        /*SubjectID	答题ID
    OptionID	选项ID
    OptionName	描述*/
}
