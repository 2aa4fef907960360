/*
 * Base for fragments with an SMS code countdown button. afterCreate builds mHandler, treating each
 * message's what value as the seconds left. Subclasses supply the button through getSmsTextView
 * and post the first message themselves. onDestroy drops any pending messages.
 */
package com.seldato.task.peilianteacher.ui.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.fragment.BaseFragment;

public class SmsFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    TextView getSmsTextView(){return null;}

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Worked through with what=2: shows "2s" and posts 1, then shows "1s" and posts 0.
                // At 0 the button gets its original background, white text and label back, and is
                // enabled again.
                if (msg.what > 0) {

                    if (getSmsTextView() != null) {
                        getSmsTextView().setText(msg.what + "s");
                    }

                    sendEmptyMessageDelayed(msg.what - 1, 1000);
                } else {
                    getSmsTextView().setBackgroundResource(R.drawable.round_login1);
                    getSmsTextView().setTextColor(getResources().getColor(R.color.white));
                    getSmsTextView().setText("发送验证码");
                    getSmsTextView().setEnabled(true);
                }
            }
        };
    }

    /**
     * 验证码
     */
    public Handler mHandler;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Passing null removes every pending message, which ends a running countdown once the
            // fragment is destroyed.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

}
