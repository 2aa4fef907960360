package com.seldato.task.peilianteacher.bean;

/**
 * One message; BusType tells live-class notes apart from home-school notices.
 */
public class LYEduMessage {
    public String MessageDataID;
    public String BusType;
    public String MessageTitle;
    public String OccTime;
    public String MessageCont;
        /*MessageDataID	消息ID
    BusType	业务类型: H-直播留言, F-家校讯息
    MessageTitle	讯息标题
    OccTime	发生时间
    MessageCont	消息内容*/
}
