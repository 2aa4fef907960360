/*
 * Plain data holder with an id, three titles, an image and three description strings; the
 * constructors fill only the title, or the title and image, and leave the rest null.
 */
package com.seldato.task.peilianteacher.bean;

public class BaseData {
    public String id;
    public String title;
    public String img;
    public String desc1;
    public String desc2;
    public String desc3;
    public String title2;
    public String title3;

    public BaseData(String title, String img) {
        this.title = title;
        this.img = img;
    }

    public BaseData(String title) {
        this.title = title;
    }


    public BaseData() {
    }
}
