package com.seldato.task.peilianteacher.bean;

/**
 * Sub-category entry listed under a TextBookType.
 */
public class TextBookIIns {
    public String CatalogID;
    public String CatalogName;
        /*CatalogID	分类ID
    CatalogName	乐器分类*/
}
