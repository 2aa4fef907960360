/*
 * List fragment whose layout adds a title bar above the list, with the bar's left button acting as
 * the back key. The bar is looked up by hand in initView after the list setup.
 */
package com.seldato.task.peilianteacher.base.view;

import android.view.View;

import com.seldato.task.peilianteacher.R;

public abstract class OnelistNaviFragment<T> extends OnelistFragment<T> {

    // 公共标题
    public NaviBar naviBar;

    @Override
    protected int getLayoutId() {
        return R.layout.common_onelist_navifragment;
    }

    @Override
    public void initView() {
        // The parent sets up the list first, and then the title bar is wired.
        super.initView();


        // naviBar has no binding annotation, so it is read from mRootView, which onCreateView has
        // already set.
        naviBar = mRootView.findViewById(R.id.navi);
        naviBar.leftBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();;
            }
        });

    }

}
