/*
 * Shows a list in an AlertDialog. The Builder inflates a layout holding a RecyclerView with a
 * vertical LinearLayoutManager, and the caller supplies the adapter through setData. create then
 * puts the layout into the dialog and returns it. Rows appear only once setData has run, because
 * the RecyclerView has no adapter before that; the adapter is set on the view itself, so create
 * may come before or after setData.
 */
package com.seldato.task.peilianteacher.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.bean.LYGrade;
import com.seldato.task.peilianteacher.ui.adapter.TxtAdapter;

import java.util.List;

public class GradeAlert extends AlertDialog {

    private GradeAlert(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        RecyclerView recyclerView;
        GradeAlert gradeAlert;
        Context context;
        private View mLayout;
        List<LYGrade> array;


        public Builder(Context context) {
            gradeAlert = new GradeAlert(context, R.style.Theme_AppCompat_Dialog);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.dialog_grade, null, false);

            this.context = context;

            recyclerView = mLayout.findViewById(R.id.list);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));


        }


        public GradeAlert.Builder setData(TxtAdapter adapter) {
            // The adapter goes straight onto the RecyclerView, so the caller keeps it and can
            // update its data while the dialog is shown.
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                }
            });
            return this;
        }

        public GradeAlert create() {

            gradeAlert.setView(mLayout);
            gradeAlert.setCancelable(true);
            // Both a back press and a touch outside close this dialog.
            gradeAlert.setCanceledOnTouchOutside(true);
            return gradeAlert;
        }


    }
}
