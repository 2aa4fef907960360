/*
 * Fragment base that adds a shared title bar, bound from the view with id navi, and makes the
 * bar's left button act as the back key. The button handler is installed after
 * BaseFragment.onViewCreated has run initView and afterCreate.
 */
package com.seldato.task.peilianteacher.base.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.view.NaviBar;

public abstract class BaseNaviFragment extends BaseFragment {

    // 公共标题
    @BindView(R.id.navi)
    public NaviBar naviBar;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // naviBar is already set here because BaseFragment.onCreateView did the ButterKnife
        // binding.
        naviBar.leftBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the tap to the host activity's back handling.
                getActivity().onBackPressed();;
            }
        });
    }


}
