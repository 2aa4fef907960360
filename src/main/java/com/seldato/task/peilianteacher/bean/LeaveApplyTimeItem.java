package com.seldato.task.peilianteacher.bean;

/**
 * One affected subject and its time span in a leave request.
 */
public class LeaveApplyTimeItem {
                /*LaTimeID	日期时间ID
AffectedLevelName	请假科目 （乐器）
DispLeaveApplyTime	请假时间，绝对格式：“2018-06-02 8:00 ~ 11:00”*/
    public String AffectedLevelName;
    public String DispLeaveApplyTime;
    public String LaTimeID;
}
