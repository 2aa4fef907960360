/*
 * A dialog with close and confirm buttons and two clickable text links, built from the
 * dialog_update layout. The constructor is private, so the Builder is the only way to make one:
 * its constructor inflates the layout and finds the four views, each setter optionally replaces a
 * view's text and records its click listener, and create wires the clicks and returns the dialog.
 */
package com.seldato.task.peilianteacher;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class UpdateUtil extends Dialog {

    private UpdateUtil(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private UpdateUtil updateDialog;
        private View mLayout;

        private View.OnClickListener mCancelClickListener, mConfirmClickListener,mPrivatyClickListener,mPrivaty0ClickListener;

        TextView privaty,privaty0;

        Button confirmBtn, cancelBtn;

        public Builder(Context context) {
            updateDialog = new UpdateUtil(context, R.style.Theme_AppCompat_Dialog);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.dialog_update, null, false);

            confirmBtn = mLayout.findViewById(R.id.confirm);
            cancelBtn = mLayout.findViewById(R.id.cancel);

            privaty  = mLayout.findViewById(R.id.privaty);
            privaty0  = mLayout.findViewById(R.id.privaty0);

        }

        /**
         * A null text keeps whatever the layout defines; the other three setters behave the same
         * way.
         */
        public Builder setCloseButton(final String text, final View.OnClickListener listener) {
            if (text != null) cancelBtn.setText(text);

            this.mCancelClickListener = listener;
            return this;
        }

        public Builder setConfirmButton(final String text, final View.OnClickListener listener) {
            if (text != null) confirmBtn.setText(text);

            this.mConfirmClickListener = listener;
            return this;
        }

        public Builder setPrivatyButton(final String text, final View.OnClickListener listener) {
            if (text != null) privaty.setText(text);
            this.mPrivatyClickListener = listener;
            return this;
        }

        public Builder setPrivatyZeroButton(final String text, final View.OnClickListener listener) {
            if (text != null) privaty0.setText(text);
            this.mPrivaty0ClickListener = listener;
            return this;
        }

        /**
         * Each click handler calls its stored listener directly, so all four setters must have run
         * before the views can be clicked. Close and confirm dismiss the dialog before calling
         * their listener; the links leave it open.
         */
        public UpdateUtil create(){

            cancelBtn.setOnClickListener(v -> {
                updateDialog.dismiss();
                mCancelClickListener.onClick(v);
            });
            confirmBtn.setOnClickListener(v -> {
                updateDialog.dismiss();
                mConfirmClickListener.onClick(v);
            });

            privaty.setOnClickListener(v -> {
                mPrivatyClickListener.onClick(v);
            });

            privaty0.setOnClickListener(v -> {
                mPrivaty0ClickListener.onClick(v);
            });


            updateDialog.setContentView(mLayout);
            // Back dismisses the dialog without running any listener; touches outside it are
            // ignored.
            updateDialog.setCancelable(true);
            updateDialog.setCanceledOnTouchOutside(false);
            return updateDialog;
        }



    }

}
