/*
 * Presenter for the login flow; it adds nothing to BasePresenter, so destroy does nothing.
 */
package com.seldato.task.peilianteacher.Presenter;

import com.seldato.task.peilianteacher.base.BasePresenter;

public class LoginPresenter extends BasePresenter {
}
