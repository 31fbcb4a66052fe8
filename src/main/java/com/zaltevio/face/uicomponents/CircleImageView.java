package com.zaltevio.face.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Collections;
import java.util.List;

/**
 * The action hint picture: while started it shows the drawables of the current action in turn,
 * each for the given time.
 */
public class CircleImageView extends ImageView {
    private List<String> frames = Collections.emptyList();
    private int frameMillis = 1000;
    private int index;
    private boolean running;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (running && !frames.isEmpty()) {
                String name = frames.get(index++ % frames.size());
                setImageResource(getResources().getIdentifier(name, "drawable", getContext().getPackageName()));
                postDelayed(this, frameMillis);
            }
        }
    };

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows these drawables (by name) from the first on. */
    public void updateAnimation(List<String> frames, int frameMillis) {
        this.frames = frames;
        this.frameMillis = frameMillis;
        index = 0;
        removeCallbacks(nextFrame);
        nextFrame.run();
    }

    public void start() {
        running = true;
        removeCallbacks(nextFrame);
        nextFrame.run();
    }

    public void stop() {
        running = false;
        removeCallbacks(nextFrame);
    }
}
