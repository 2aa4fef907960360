package com.seldato.task.peilianteacher.bean;

/**
 * Score choice in a list; selected is only view state and starts false.
 */
public class LYClassMediaScore {
    public String TextBookID;
    public String TextBookName;
    public String TextBookOpusName;
    public boolean selected = false;
        /*TextBookID	乐谱ID
    TextBookName	乐谱名称
    TextBookOpusName	作品名称*/
}
