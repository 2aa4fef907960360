/*
 * Leave application record that can flatten its list of leave times into one display string.
 */
package com.seldato.task.peilianteacher.bean;

import java.util.List;

public class LeaveApplyItem {
    public String ApplyID;
    public String DispApplyTime;
    public String ApplyStatusName;
    public String ReasonName;
    public List<LeaveApplyTimeItem> LeaveApplyTimeList;

    public String string;

    public void setLeaveApplyTimeListString() {
        // Rebuilds string from scratch, one line per entry (subject, a space, the time, then a
        // newline); LeaveApplyTimeList must be set before calling.
        string = "";
        for (LeaveApplyTimeItem l : LeaveApplyTimeList) {
            string = string + l.AffectedLevelName + " " + l.DispLeaveApplyTime + "\n";
        }
    }

        /*ApplyID	申请ID
DispApplyTime	申请时间
ApplyStatusName	申请状态
ReasonName	请假原因
LeaveApplyTimeList	对应请假科目和时间*/
}
