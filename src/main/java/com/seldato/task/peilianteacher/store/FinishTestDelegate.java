/*
 * Callback contract with a single no-argument method, finishTest, for implementers to supply.
 */
package com.seldato.task.peilianteacher.store;

public interface FinishTestDelegate {
    void finishTest();
}
