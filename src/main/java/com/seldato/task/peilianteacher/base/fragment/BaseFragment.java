/*
 * Base fragment that inflates the layout a subclass names, binds its views with ButterKnife, and
 * then runs the subclass setup hooks. Android calls the methods in this order: onAttach stores the
 * host activity as context, onCreateView inflates and binds the root view, and onViewCreated calls
 * initView and then afterCreate. The toast helpers depend on the context stored in onAttach.
 */
package com.seldato.task.peilianteacher.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldato.task.peilianteacher.base.activity.BaseActivity;

public abstract class BaseFragment extends Fragment {

    public View mRootView;

    protected Unbinder mUnbinder;

    public Context context;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it to container, because the fragment manager
        // adds the returned view itself.
        this.mRootView = inflater.inflate(getLayoutId(), container, false);
        // A clickable root consumes touches, so they do not reach any view lying beneath this
        // fragment.
        mRootView.setClickable(true);
        // Binding happens here, before onViewCreated, so fields annotated with @BindView are
        // already set when initView and afterCreate run.
        ButterKnife.bind(this, mRootView);
        return this.mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before afterCreate, so afterCreate can rely on whatever initView has set
        // up.
        initView();
        afterCreate(savedInstanceState);
    }

    protected abstract int getLayoutId();

    /**
     * Empty by default; subclasses override it to set up views after binding.
     */
    public void initView() {}

    protected abstract void afterCreate(Bundle savedInstanceState);

    public void showText(final String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows msg as a short toast in the same way as showText.
     */
    public void handleError(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        // The unbind call is skipped while mUnbinder is null.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host to be a BaseActivity; any other host makes it throw
        // ClassCastException.
        this.context = (BaseActivity)context;
    }
}
