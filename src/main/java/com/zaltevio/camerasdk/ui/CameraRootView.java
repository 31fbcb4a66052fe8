package com.zaltevio.camerasdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The layout's place for the camera preview and its controls. */
public class CameraRootView extends FrameLayout {
    public CameraRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
