/*
 * Fragment base that pairs the screen with a presenter of type VH. The presenter is created after
 * the base setup hooks have run and is destroyed before the view is torn down.
 */
package com.seldato.task.peilianteacher.base.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldato.task.peilianteacher.base.BasePresenter;

public abstract class BasePresenterFragment<VH extends BasePresenter> extends BaseFragment {

    public VH mPresenter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after super.onViewCreated, which has already called initView and afterCreate,
        // so mPresenter is still null inside those hooks on first creation.
        mPresenter = initPresenter();
    }

    protected abstract VH initPresenter();

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            // The presenter is destroyed before super.onDestroyView, while the views are still
            // bound.
            mPresenter.destroy();
        }
        super.onDestroyView();
    }
}
