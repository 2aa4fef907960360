/*
 * Search list fragment that adds a search box, a search button and a back button to the paged
 * list, always with a loading dialog. Pressing the button or the keyboard's search action closes
 * the keyboard and reloads from page 1. While the box is empty, getItems sends no request.
 */
package com.seldato.task.peilianteacher.base.view;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.utils.KeyBoardUtil;
import com.seldato.task.peilianteacher.utils.OnMultiClickListener;

/**
 * 搜索列表
 */
public abstract class OnelistSeartFragment<T> extends OnelistFragment<T> {

    EditText seachedit;

    Button searchButton;

    ImageButton backBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public Boolean showloading() {
        // Search requests always show the progress dialog.
        return true;
    }

    @Override
    public void initView() {
        super.initView();

        seachedit = mRootView.findViewById(R.id.seachedit);
        backBtn = mRootView.findViewById(R.id.navigation_leftbar);
        searchButton = mRootView.findViewById(R.id.navigation_rightbar);

        backBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                getActivity().onBackPressed();;
            }
        });

        searchButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                toSearch();
            }
        });


        seachedit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the search action starts a search and is consumed; other actions return
                // false and fall through to normal handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    toSearch();

                    return true;
                }
                return false;
            }
        });

    }

    void  toSearch(){
        KeyBoardUtil.closeKeybord(seachedit, context);

        // onRresh calls getItems(false), so each search starts again from page 1 with an empty
        // list.
        onRresh();
    }

    /**
     * Returns the box text, or "" when it is empty.
     */
    public String getSearchwords(){
        String searchwords = "";
        if(TextUtils.isEmpty(seachedit.getText().toString())){

        }else {
            searchwords = seachedit.getText().toString();
        }

        return searchwords;
    }

    @Override
    public void getItems(boolean more) {

        // Empty text returns before any request is sent, for refresh and load-more alike.
        if(TextUtils.isEmpty(seachedit.getText().toString())){
            return;
        }
        super.getItems(more);
    }
}
