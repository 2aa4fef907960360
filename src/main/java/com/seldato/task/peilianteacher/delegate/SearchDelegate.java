/*
 * Interface through which an implementer supplies the current search words.
 */
package com.seldato.task.peilianteacher.delegate;

public interface SearchDelegate {
    String getSearchwords();
}
