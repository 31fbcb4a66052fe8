/*
 * Shows a four-step progress bar whose layout, label ids, colors and attributes are all looked up
 * by resource name at runtime. The constructor inflates the layout, finds the four labels, and
 * adds the layout to this view. It then reads the initial step from the XML attributes and passes
 * it to setWhich_one, which recolors the labels.
 */
package com.calvonix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvonix.utils.MResource;

public class ProgressView extends LinearLayout {
    private MResource mResource;
    private ViewGroup group;
    private TextView tv_progress_1, tv_progress_2, tv_progress_3, tv_progress_4;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mResource = MResource.initMResource(context);
        // Inflated with a null parent, so the inflated root's XML layout params are not applied;
        // the group is attached by addView below.
        group = (ViewGroup) LayoutInflater.from(context).inflate(mResource.getLayoutIdByName("zt_open_progress_view"), null);
        tv_progress_1 = group.findViewById(mResource.getIdByName("tv_progress_1"));
        tv_progress_2 = group.findViewById(mResource.getIdByName("tv_progress_2"));
        tv_progress_3 = group.findViewById(mResource.getIdByName("tv_progress_3"));
        tv_progress_4 = group.findViewById(mResource.getIdByName("tv_progress_4"));
        addView(group);
        TypedArray ta = context.obtainStyledAttributes(attrs, MResource.getStyleableArray(context, "zt_open_progress_view_attrs"));
        // The default of 1 highlights the first step when the attribute is unset in XML.
        setWhich_one(ta.getInteger(mResource.getStyleIdByName("zt_open_progress_view_attrs_which_press"), 1));
        ta.recycle();
    }

    // Highlights the given step; steps 1 and 2 also grey out the other one of the pair.
    public void setWhich_one(int which) {
        TextView current;
        TextView other;
        switch (which) {
            case 1:
                current = tv_progress_1;
                other = tv_progress_2;
                break;
            case 2:
                current = tv_progress_2;
                other = tv_progress_1;
                break;
            case 3:
                current = tv_progress_3;
                other = null;
                break;
            case 4:
                current = tv_progress_4;
                other = null;
                break;
            default:
                // Values outside 1 to 4 leave every label's color unchanged.
                return;
        }
        current.setTextColor(getResources().getColor(mResource.getColorIdByName("zt_open_red_headview_background")));
        if (other != null) {
            // For steps 3 and 4 other stays null, so only the current label's color changes.
            other.setTextColor(getResources().getColor(mResource.getColorIdByName("zt_open_gray_progress")));
        }
    }
}
