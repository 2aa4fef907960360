/*
 * Shows one evaluation item. setData fills the title, parses the saved SelectValue into an ordered
 * list of unique IDs, and lays the options out in rows of three. Tapping an option toggles its ID
 * in that list, then refresh recolors every option from it. getValues reads the same list back for
 * submission. setData must run before getValues, because comment is null until then.
 */
package com.seldato.task.peilianteacher.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.bean.Comment;
import com.seldato.task.peilianteacher.bean.CommentOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个练习情况评价项：标题加可点选的选项。SelectMode 为 "0" 时单选，否则多选。
 * 选中的选项 ID 以 "," 连接作为 SelectValue 提交。
 */
public class SelectView extends LinearLayout {

    private static final int COLUMNS = 3;

    private final TextView titleView;
    private final LinearLayout optionsView;
    private Comment comment;
    private boolean single;
    /**
     * Same order as the options; each view's tag holds its OptionID, which refresh uses.
     */
    private final List<TextView> optionViews = new ArrayList<>();
    // 已选中的选项 ID，按选中顺序
    private final List<String> selectedIds = new ArrayList<>();

    public SelectView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = dp(10);
        setPadding(padding, padding, padding, 0);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.textColor));
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        optionsView = new LinearLayout(context);
        optionsView.setOrientation(VERTICAL);
        addView(optionsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(Comment comment) {
        this.comment = comment;
        // Any SelectMode other than "0", including null, means multiple selection.
        single = "0".equals(comment.SelectMode);
        titleView.setText(comment.CommentName);

        selectedIds.clear();
        if (comment.SelectValue != null) {
            // Example: " 3, 5,,3" gives [3, 5], since parts are trimmed, blanks dropped and
            // repeats kept once. Saved IDs stay selected even when no option carries them, and in
            // single mode several saved IDs all stay until a tap.
            for (String id : comment.SelectValue.split(",")) {
                id = id.trim();
                if (id.length() > 0 && !selectedIds.contains(id)) {
                    selectedIds.add(id);
                }
            }
        }

        optionsView.removeAllViews();
        optionViews.clear();
        List<CommentOption> options = comment.AftClsOdrCommentOptionList;
        // With no options the view list stays empty, but the parsed selection is kept for
        // getValues.
        if (options == null) {
            return;
        }
        // 每行 COLUMNS 个选项，超出换行
        LinearLayout row = null;
        for (int i = 0; i < options.size(); i++) {
            // A new row starts at indices 0, 3, 6 and so on. row is set at index 0 before first
            // use, so it is never null when an option is added.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                rowParams.topMargin = dp(8);
                optionsView.addView(row, rowParams);
            }
            TextView optionView = createOption(options.get(i));
            // Width 0 with weight 1 splits each row into equal columns.
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            params.rightMargin = dp(8);
            row.addView(optionView, params);
            optionViews.add(optionView);
        }
        // 最后一行不足 COLUMNS 个时补空位，保持选项宽度一致
        int rest = options.size() % COLUMNS;
        // Example: 7 options leave rest 1, so two empty views fill the last row. When the count is
        // a multiple of 3, rest is 0 and nothing is added.
        for (int i = 0; rest > 0 && i < COLUMNS - rest; i++) {
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            params.rightMargin = dp(8);
            row.addView(new View(getContext()), params);
        }
        refresh();
    }

    private TextView createOption(final CommentOption option) {
        TextView tv = new TextView(getContext());
        tv.setText(option.OptionName);
        tv.setTag(option.OptionID);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setGravity(Gravity.CENTER);
        int padding = dp(6);
        tv.setPadding(padding, padding, padding, padding);
        tv.setOnClickListener(v -> toggle(option.OptionID));
        return tv;
    }

    private void toggle(String id) {
        // Tapping a selected option clears it even in single mode, so an empty selection is
        // possible.
        if (selectedIds.contains(id)) {
            selectedIds.remove(id);
        } else {
            if (single) {
                // In single mode the new choice replaces any previous one.
                selectedIds.clear();
            }
            selectedIds.add(id);
        }
        refresh();
    }

    private void refresh() {
        int white = ContextCompat.getColor(getContext(), R.color.white);
        int textColor = ContextCompat.getColor(getContext(), R.color.textColor);
        for (TextView tv : optionViews) {
            // contains compares with equals, so the tag matches when it is an equal String to a
            // stored ID.
            boolean selected = selectedIds.contains(tv.getTag());
            tv.setBackgroundResource(selected ? R.drawable.button_cantap : R.drawable.round_deepgray);
            tv.setTextColor(selected ? white : textColor);
        }
    }

    /**
     * 提交用的 JSON：CommentID 和 SelectValue（选中的选项 ID 用 "," 连接）。
     * 一个都没选时另加 "error" = 评价项名称，发送前由 ReportActivity 检查。
     */
    public JsonObject getValues() {
        JsonObject value = new JsonObject();
        value.addProperty("CommentID", comment.CommentID);
        // IDs are joined in selection order, with saved IDs first. For example, saved "3" followed
        // by a tap on 5 gives "3,5".
        value.addProperty("SelectValue", TextUtils.join(",", selectedIds));
        if (selectedIds.isEmpty()) {
            value.addProperty("error", comment.CommentName);
        }
        return value;
    }

    private int dp(float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which truncates to
        // 28.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
