/*
 * Runs a step-by-step device check in a dialog. It first does a microphone test: it records the
 * user, plays the recording back and asks whether it was heard. It then checks the network and
 * ends by saving a passed flag. The Builder holds all state, and its step field drives everything:
 * the three buttons' listeners only move step through setStep, which redraws the texts and
 * visibility for the new step. A RecorderUtil is created on first use, and create hooks dismissal
 * so recording or playback is stopped.
 */
package com.seldato.task.peilianteacher.ui.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.store.FinishTestDelegate;
import com.seldato.task.peilianteacher.store.UserDefault;
import com.seldato.task.peilianteacher.utils.NetUtils;
import com.seldato.task.peilianteacher.utils.OnMultiClickListener;
import com.seldato.task.peilianteacher.utils.RecorderUtil;

/**
 * 设备检测弹窗
 */
public class DeviceTest extends Dialog {

    /**
     * Called when the confirm button is pressed at step 9, just before the dialog is dismissed; if
     * it is left null, the dialog only closes.
     */
    public FinishTestDelegate finishTestDelegate;

    private DeviceTest(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private DeviceTest deviceTest;
        Context context;
        private View mLayout;
        private ImageButton closeButton;
        private View.OnClickListener mButtonClickListener;
        LinearLayout testvoiceview;
        TextView title;
        TextView desc;
        Button test;
        Button btn1;
        Button btn2;
        int step = 0;
        boolean hasVoice = false;
        private RecorderUtil audioUtil;
        private String FileName = null;
        static final String LOG_TAG = "AudioRecordTest";

        public Builder(Context context) {
            deviceTest = new DeviceTest(context, R.style.Theme_AppCompat_Dialog);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.dialog_devicetest, null, false);

            this.context = context;


            deviceTest.addContentView(mLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            closeButton = mLayout.findViewById(R.id.close);
            testvoiceview = mLayout.findViewById(R.id.testvoiceview);
            title = mLayout.findViewById(R.id.title);
            desc = mLayout.findViewById(R.id.desc);
            test = mLayout.findViewById(R.id.test);
            btn1 = mLayout.findViewById(R.id.btn1);
            btn2 = mLayout.findViewById(R.id.btn2);

            // The main button moves one step at a time, and from the initial step 0 a click goes
            // to step 1. It is hidden at steps 4, 5 and 8, where btn1 and btn2 choose the next
            // step instead.
            test.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (step < 9) {
                        setStep(step + 1);
                    } else if (step == 9) {
                        if (deviceTest.finishTestDelegate != null) {
                            deviceTest.finishTestDelegate.finishTest();
                        }
                        deviceTest.dismiss();
                    }
                }
            });

            btn2.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // btn2 is the positive answer. At 4 the user heard the playback, so it jumps
                    // to the success screen at 6. At 5 it retries the recording from step 2, and
                    // at 8 it reruns the network check at step 7.
                    if (step == 4) {
                        hasVoice = true;
                        setStep(6);
                    } else if (step == 5) {
                        setStep(2);
                    } else if (step == 8) {
                        setStep(7);
                    }

                }
            });
            btn1.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // btn1 is the negative answer. At 4 no sound was heard, which leads to step 5.
                    // At 5 or 8 it shows an alert with the customer service phone from the stored
                    // user data.
                    if (step == 4) {
                        hasVoice = false;
                        setStep(step + 1);
                    } else if (step == 5 || step == 8) {

                        new AlertDialog.Builder(context).setTitle("提示")
                                .setMessage("请拨打客服电话" + UserDefault.def(context).getUserData().CustServPhone + "，将有专人为您服务")
                                .setNegativeButton("关闭", null).setCancelable(true).create().show();

                    }
                }
            });

        }


        public DeviceTest.Builder setCloseButton(String buttonText, View.OnClickListener listener) {
            mButtonClickListener = listener;
            return this;
        }

        public DeviceTest create() {
            // The close button dismisses first and then runs the listener given to setCloseButton,
            // if any.
            closeButton.setOnClickListener(v -> {
                deviceTest.dismiss();
                if (mButtonClickListener != null) {
                    mButtonClickListener.onClick(v);
                }
            });
            // However the dialog closes, a recording of step 3 is stopped and the player made at
            // step 4 is released.
            deviceTest.setOnDismissListener(dialog -> {
                if (step == 3) {
                    audioUtil.stopRecordListener();
                } else if (audioUtil != null) {
                    audioUtil.stopPlayListener();
                }
            });
            deviceTest.setContentView(mLayout);
            // A back press cancels the dialog, which also dismisses it and so runs the dismiss
            // listener; touches outside are ignored.
            deviceTest.setCancelable(true);
            deviceTest.setCanceledOnTouchOutside(false);
            return deviceTest;
        }

        /**
         * Stores the step and redraws only what differs from the step before, so each case relies
         * on the earlier step's state. For example, step 5 only renames btn1 and btn2 and keeps
         * the button row that step 4 showed. A value with no case only stores the step.
         */
        public void setStep(int step) {
            this.step = step;
            switch (step) {
                case 1:
                    desc.setText("为确保您能正常上课,现在进行声音测试");
                    title.setText("设备检测");
                    test.setText("开始测试");
                    break;
                case 2:
                    desc.setText("请点击开始录音,并念出下方文字 \n \"我正在测试话筒与扬声器\"");
                    title.setText("手机话筒测试");
                    test.setVisibility(View.VISIBLE);
                    testvoiceview.setVisibility(View.GONE);
                    test.setText("开始录音");
                    break;
                case 3:
                    // Step 3 starts recording, and step 4 stops it and plays the file back, so one
                    // answer covers microphone and speaker together.
                    startRecord();
                    test.setText("停止录音");
                    break;
                case 4:
                    stopRecord();
                    test.setVisibility(View.GONE);
                    btn1.setText("无声音");
                    btn2.setText("有声音");
                    testvoiceview.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    btn1.setText("联系客服");
                    btn2.setText("再测一次");
                    break;
                case 6:
                    title.setText("设备检测成功");
                    desc.setText("恭喜你!话筒与扬声器测试已通过");
                    test.setVisibility(View.VISIBLE);
                    test.setText("下一步");
                    testvoiceview.setVisibility(View.GONE);
                    break;
                case 7:
                    // Step 7 never stays on screen: it checks connectivity and recurses into 8 or
                    // 9, so step ends as one of those. Going to 9 replaces the good-network title
                    // at once, while going to 8 keeps the failure title.
                    title.setText("");
                    desc.setText("");
                    test.setText("");
                    if (NetUtils.isConnected(context)) {
                        title.setText("您当前的网络状况良好");
                        setStep(9);
                    } else {
                        title.setText("不可用的网络");
                        setStep(8);
                    }
                    break;
                case 8:
                    testvoiceview.setVisibility(View.VISIBLE);
                    test.setVisibility(View.GONE);
                    btn1.setText("联系客服");
                    btn2.setText("再测一次");
                    break;
                case 9:
                    // The flag is saved before the user presses confirm, so it is kept even if the
                    // dialog is then closed another way.
                    UserDefault.def(context).setDevicetest(true);
                    testvoiceview.setVisibility(View.GONE);
                    test.setVisibility(View.VISIBLE);
                    title.setText("设备检测成功");
                    desc.setText("恭喜你!测试已通过");
                    test.setText("确定");
                    break;
            }
        }

        void startRecord() {
            // One RecorderUtil is made on the first recording and reused on retries from step 5,
            // so every attempt records into the same file.
            if (audioUtil == null) {
                audioUtil = new RecorderUtil(context);
            }
            audioUtil.startRecordListener();
        }

        void stopRecord() {
            audioUtil.stopRecordListener();
            audioUtil.startPlayListener();
        }


    }
}
