package com.seldato.task.peilianteacher.bean;

/**
 * Generic list-row holder; each constructor sets only the fields it takes.
 */
public class BaseData {
    public String id;
    public String title;
    public String img;
    public String desc1;
    public String desc2;
    public String desc3;
    public String title2;
    public String title3;

    /**
     * The other fields stay null, so adapters must cope with them.
     */
    public BaseData(String titile, String img) {
        this.title = titile;
        this.img = img;
    }

    public BaseData(String selectsubjectlit) {
        this.title = selectsubjectlit;
    }


    public BaseData() {
    }
}
