/*
 * Title bar view that inflates a layout holding a left image button, a title text and a right
 * button, and exposes them as public fields. The title text comes from the NaviBar styleable
 * attributes in the XML that declares the view.
 */
package com.seldato.task.peilianteacher.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.seldato.task.peilianteacher.R;

public class NaviBar extends FrameLayout {

    // 左侧按钮
    public ImageButton leftBar;
    // 右侧按钮
    public Button rightBar;
    // 标题
    public TextView titleView;

    public NaviBar(Context context){
        // This constructor only passes a null attribute set to FrameLayout and inflates nothing.
        super(context, null);
    }

    public NaviBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as the parent attaches the layout's children to the bar, and the
        // returned view is the bar itself.
        View view = inflater.inflate(R.layout.navibar, this);
        leftBar = view.findViewById(R.id.navigation_leftbar);
        titleView = view.findViewById(R.id.navigation_title);
        rightBar = view.findViewById(R.id.navigation_rightbar);

        // init value
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NaviBar);
        // Reads index 0 of the NaviBar styleable; the result is null when the attribute is
        // missing, and the title then shows empty text.
        String title = typedArray.getString(0);
        // The string has already been read, so recycling the TypedArray here is fine.
        typedArray.recycle();
        titleView.setText(title);

    }

}
