/*
 * Title-bar fragment that shows a bottom-anchored dialog with year and month wheels and passes the
 * chosen indices to didSelectDate. The year list is built once on first use. The selected wheel
 * positions are kept in fields between calls, so reopening the dialog restores the last choice.
 */
package com.seldato.task.peilianteacher.base.fragment;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.WheelView;
import com.seldato.task.peilianteacher.utils.DateUtils;

import java.util.Arrays;

public abstract class DatePickerFragment extends BaseNaviFragment {

    /**
     * Built lazily by showDateSelect and then reused.
     */
    public String[] YEARS;
    public static final String[] MONTHS = { "01", "02", "03", "04", "05", "06", "07", "08",
            "09", "10", "11", "12" };

    /**
     * A value of -1 means not chosen yet; showDateSelect then replaces it with a default.
     */
    int wheelMonth = -1;
    int wheelYear = -1;

    /**
     * 时间
     */
    public void showDateSelect() {
        if (YEARS == null) {
            // Each entry is a year from 2019 up to the value DateUtils.getYear() returns. If that
            // value is 3 above 2018, yearCount is 3 and the entries are "2019", "2020" and "2021".
            int yearCount = DateUtils.getYear() - 2018;
            YEARS = new String[yearCount];
            for(int i=0;i<yearCount;i++) {
                YEARS[i] = i + 2019 + "";
            }
        }
        if (wheelYear == -1) {
            // When nothing has been chosen yet, the wheel starts on the last, most recent year.
            wheelYear = YEARS.length - 1;
        }
        if (wheelMonth == -1) {
            // getMM is parsed and shifted to a zero-based index, so "03" becomes 2, which points
            // at "03" in MONTHS.
            wheelMonth = Integer.parseInt(DateUtils.getMM()) - 1;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with no parent because the dialog takes it through setView.
        View timeView = inflater.inflate(R.layout.time_select, null);
        WheelView wheelViewYear = timeView.findViewById(R.id.wheel_view_year);
        wheelViewYear.setItems(Arrays.asList(YEARS));
        wheelViewYear.setSeletion(wheelYear);
        wheelViewYear.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                wheelYear = selectedIndex - 1;
            }
        });
        WheelView wheelViewMonth = timeView.findViewById(R.id.wheel_view_month);
        wheelViewMonth.setItems(Arrays.asList(MONTHS));
        wheelViewMonth.setSeletion(wheelMonth);
        wheelViewMonth.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                wheelMonth = selectedIndex - 1;
            }
        });

        AlertDialog dialog = new AlertDialog.Builder(this.context)
                .setTitle("选择日期")
                .setView(timeView)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hands the stored wheel indices to the subclass when the confirm button
                        // is pressed.
                        didSelectDate(wheelYear, wheelMonth);
                        dialog.dismiss();
                    }
                })
                .create();

        final Window window = dialog.getWindow();
        dialog.show();
        // The Window reference is taken before show(), and the bottom gravity is applied after
        // show().
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * Empty by default; subclasses override it to react to the chosen year and month indices.
     */
    public void didSelectDate(int wheelYear, int wheelMonth) {

    }
}
