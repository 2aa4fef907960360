/*
 * Callback that passes a single integer count to its implementer.
 */
package com.seldato.task.peilianteacher.delegate;

public interface ToadyNumber {
    void setToadyNumber(int i);
}
