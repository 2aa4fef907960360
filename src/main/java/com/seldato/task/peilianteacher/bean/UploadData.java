/*
 * Holds three strings for one upload: from, uri and url.
 */
package com.seldato.task.peilianteacher.bean;

public class UploadData {
    public String from;
    public String uri;
    public String url;
}
