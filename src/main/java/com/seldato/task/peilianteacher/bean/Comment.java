package com.seldato.task.peilianteacher.bean;

import java.util.List;

/**
 * One rating item; SelectMode decides how SelectValue and the options are read.
 */
public class Comment {

    public String CommentID;
    public String CommentName;
    public String SelectMode;
    public String SelectValue;
    public List<CommentOption> AftClsOdrCommentOptionList;
    /*CommentID	评价项目ID
CommentName	评价项目
SelectMode	选择方式：single_choice - 单选, multi_choice - 多选, freedom_text - 自由文本
SelectValue	格式　CommentOptionID | ,
AftClsOdrCommentOptionList	点评选项*/
}
