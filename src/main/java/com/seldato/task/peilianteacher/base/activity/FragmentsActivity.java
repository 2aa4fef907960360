/*
 * Keeps one fragment container, R.id.fragment_content, whose fragments subclasses build from a
 * path string in getFragment. The first fragment comes from the intent's "path" extra.
 * showFragment adds a new fragment on top of the current one, while replaceFragment swaps the
 * current one out. Both push the change onto the back stack under the path name, so Back undoes
 * it.
 */
package com.seldato.task.peilianteacher.base.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.seldato.task.peilianteacher.R;

/**
 * Hosts fragments by name: the "path" extra picks the first one, showFragment and replaceFragment
 * the next ones.
 */
public abstract class FragmentsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragments;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only on a fresh start: after recreation the fragment manager restores the fragment it
        // had, and adding again would stack a second copy. This first add is not put on the back
        // stack, so Back from it leaves the activity.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_content, getFragment(getIntent().getStringExtra("path")))
                    .commit();
        }
    }

    /**
     * Receives null when the intent carries no "path" extra.
     */
    public abstract Fragment getFragment(String path);

    public void showFragment(String path) {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_content, getFragment(path))
                .addToBackStack(path)
                .commit();
    }

    public void replaceFragment(String path) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_content, getFragment(path))
                .addToBackStack(path)
                .commit();
    }
}
