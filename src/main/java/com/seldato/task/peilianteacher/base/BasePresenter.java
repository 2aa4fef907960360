/*
 * Base for presenters; destroy is an empty hook that subclasses may override.
 */
package com.seldato.task.peilianteacher.base;

public class BasePresenter {
    public void destroy() {
    }
}
