package com.seldato.task.peilianteacher.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtil {

    /**
     * 输入框打开键盘
     * @param mEditText       输入框
     * @param mContext        上下文
     */
    public static void openKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, for example by
        // closeKeybord. The toggle only stands in when showSoftInput refuses (the field not focused
        // yet); after a keyboard that showSoftInput brought up, it would hide it again.
        if (!imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED)) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }


    /**
     * @description 描述:  * 输入框关闭键盘
     * @param mEditText       输入框
     * @param mContext        上下文
     */
    public static void closeKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This uses the EditText's window token, so the field must be attached to a window. Flag 0
        // hides the keyboard however it was opened.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }
}
