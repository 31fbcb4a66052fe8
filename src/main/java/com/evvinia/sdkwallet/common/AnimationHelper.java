/*
 * Provides shared view animations: a horizontal shake for a text field that can flash the text red
 * while it shakes, and a pair of 500 ms slides that move one panel out and another in. The two
 * slides are used with the same Direction, so the outgoing view leaves on one side while the
 * incoming view enters from the other side.
 */
package com.evvinia.sdkwallet.common;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.changephone.EmptyClickListener.Direction;

public class AnimationHelper
{
    public static void shakeText(final Activity activity, final TextView textView, final boolean changeColor)
    {
        Animation translate = AnimationUtils.loadAnimation(activity, R.anim.shake_x);
        translate.setAnimationListener(new AnimationListener() 
        {
            @Override
            public void onAnimationStart(Animation animation) 
            {
                // With changeColor false the listener does nothing, so the text keeps its current
                // color for the whole shake.
                if (!changeColor)
                    return;
                textView.setTextColor(Color.RED);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) 
            {
                if (!changeColor)
                    return;
                // The end color is read from resources rather than restored from the color before
                // the shake, so a field that had another color ends with this one.
                textView.setTextColor(activity.getResources().getColor(R.color.pay_password_text_color));
            }
        });
        textView.startAnimation(translate);
    }

    public static void slideOut(View masterBox, Direction direction, AnimationListener listener)
    {       
        TranslateAnimation trainslate = null;
        // Offsets are fractions of the view's own width: Rigth moves it from 0 to -1 (fully off to
        // the left), and Left moves it from 0 to +1 (off to the right).
        if (direction == Direction.Rigth)
        {
            trainslate = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        }
        else if (direction == Direction.Left)
        {
            trainslate = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        }
        trainslate.setDuration(500);
        if (listener != null)
            trainslate.setAnimationListener(listener);
        // The animation is attached before the view is hidden, so the hide goes with the slide,
        // and a listener, if one was given, hears when the slide ends.
        masterBox.setAnimation(trainslate);
        masterBox.setVisibility(View.GONE);
    }
    
    public static void slideIn(View slaveBox, Direction direction, AnimationListener listener)
    {
        TranslateAnimation trainslate = null;
        // Mirror of slideOut: Rigth brings the view in from +1 width (the right side) to its
        // place, and Left brings it in from -1 (the left side).
        if (direction == Direction.Rigth)
        {
            trainslate = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        }
        else if (direction == Direction.Left)
        {
            trainslate = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        }
        trainslate.setDuration(500);
        if (listener != null)
            trainslate.setAnimationListener(listener);
        slaveBox.setAnimation(trainslate);
        slaveBox.setVisibility(View.VISIBLE);
    }
}
