/*
 * Interface whose single method asks the implementer to load its data.
 */
package com.seldato.task.peilianteacher.delegate;

public interface RefreshDelegate {
    void getData();
}
