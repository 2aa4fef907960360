/*
 * Callback asking its implementer to open the detail for a given yuepuid.
 */
package com.seldato.task.peilianteacher.delegate;

public interface YuepuDetailDelegate {
    public void toYuepuDetail(String yuepuid);
}
