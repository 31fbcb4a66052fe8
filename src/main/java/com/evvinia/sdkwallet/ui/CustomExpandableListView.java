/*
 * Expandable list that passes touch events to a slide layout held by the child item under the
 * finger. On each press it finds the touched row, looks up the matching UtilityTypeVo by group and
 * child index in the list given to setmUtilityTypes, and keeps that item's slide view for the rest
 * of the gesture. Every event also goes to the normal list handling. The supplied lists must
 * mirror the adapter's groups and children, or the lookup throws IndexOutOfBoundsException.
 */
package com.evvinia.sdkwallet.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

import com.evvinia.sdkwallet.vo.UtilityTypeVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义列表，把触摸事件传给子项的滑动布局.
 *
 */
public class CustomExpandableListView extends ExpandableListView {
    private static final String TAG = CustomExpandableListView.class.getSimpleName();
    private SlideLinearLayout activeSlideView;
    private List<ArrayList<UtilityTypeVo>> utilityTypes = null;
    
    
    public CustomExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public CustomExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public CustomExpandableListView(Context context) {
        super(context);
        
    }
    
    /**
     * onTouchEvent(MotionEvent event)<p>
     * 按下时判断当前点中的是哪个子项,记下它的滑动布局,然后把触摸事件传下去。
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long pos = pointToRowId((int) event.getX(), (int) event.getY());
            // 1 is ExpandableListView.PACKED_POSITION_TYPE_CHILD; presses on group headers or
            // empty space clear the active view. If no lists were supplied, a child press keeps
            // the previous active view.
            if (1 == getPackedPositionType(pos)) {
                int groupPostion = getPackedPositionGroup(pos);
                int childPosition = getPackedPositionChild(pos);
    
    
                if (utilityTypes != null && !utilityTypes.isEmpty()) {
                    activeSlideView = utilityTypes.get(groupPostion).get(childPosition).getSlideView();
                }
                
            } else {
                activeSlideView = null;
            }
        }
        
        // Move and up events go to the view chosen on the last press until the next press.
        if (activeSlideView != null) {
            activeSlideView.handleTouch(event);
        }
        return super.onTouchEvent(event);
        
    }
    
    
    public void setmUtilityTypes(List<ArrayList<UtilityTypeVo>> utilityTypes) {
        this.utilityTypes = utilityTypes;
    }
}
