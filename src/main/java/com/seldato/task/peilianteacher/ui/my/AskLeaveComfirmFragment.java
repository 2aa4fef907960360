/*
 * Fragment that only supplies the fragment_askleavecomfirm layout to BaseNaviFragment and does
 * nothing after creation.
 */
package com.seldato.task.peilianteacher.ui.my;

import android.os.Bundle;

import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.fragment.BaseNaviFragment;

public class AskLeaveComfirmFragment extends BaseNaviFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_askleavecomfirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }
}
