/*
 * Interface through which an implementer supplies a date as a string.
 */
package com.seldato.task.peilianteacher.delegate;

public interface GetDateDelegate {
    String getDate();
}
