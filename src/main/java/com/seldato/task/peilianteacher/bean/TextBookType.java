/*
 * Catalog entry holding an ID, a name and its list of subcatalogs.
 */
package com.seldato.task.peilianteacher.bean;

import java.util.List;

public class TextBookType {
    public String CatalogID;
    public String CatalogName;
    public List<TextBookIIns> SubCatalogList;
}
