/*
 * Stand-in for the Pano RTC SDK (com.pano.rtc.api), which no registry serves: only the members
 * this app calls. The enums without values belong to events the stand-in never sends.
 */
package com.pano.rtc.api;

public class Constants {

    // 调用结果
    public enum QResult {
        OK,
        Failed
    }

    public enum VideoProfileType {
        Standard,
        HD720P
    }

    // 白板角色
    public enum WBRoleType {
        Attendee,
        Admin
    }

    // 白板工具
    public enum WBToolType {
        Select,
        Path,
        Eraser
    }

    public enum WBClearType {
        All
    }

    public enum WBSnapshotMode {
        All
    }

    public enum MediaSubscribeResult {
    }

    public enum AudioDeviceType {
    }

    public enum AudioDeviceState {
    }

    public enum VideoDeviceType {
    }

    public enum VideoDeviceState {
    }

    public enum FailoverState {
    }

    public enum UserLeaveReason {
    }

    public enum WBImageState {
    }
}
