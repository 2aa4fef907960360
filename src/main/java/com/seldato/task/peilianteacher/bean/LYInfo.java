package com.seldato.task.peilianteacher.bean;

/**
 * One news item; ImageFile and LinkUrl are kept as raw strings and not checked here.
 */
public class LYInfo {
    public String NewsID;
    public String Title;
    public String Publisher;
    public String Profile;
    public String ImageFile;
    public String LinkUrl;
    public String ReleaseTime;
        /*NewsID	新闻ID
    Title	新闻标题
    Publisher	发布机构
    Profile	内容简介
    ImageFile	图片文件
    LinkUrl链接URL，LinkUrl为空时直接显示TextContent内容。LinkUrl非空时（如URL="http://…./…?id=9999"
    ）调用http://…/…?id=9999&ApplnVersion=&ApplnCategory=&AccessChannel=，在HTML中获取参数显示完整的内容，不需要显示标题。
    ReleaseTime	发布时间*/
}
