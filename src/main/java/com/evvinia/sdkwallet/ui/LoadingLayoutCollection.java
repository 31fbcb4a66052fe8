/*
 * Collects the header and footer layouts in use, so one reset call restores all of them.
 */
package com.evvinia.sdkwallet.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组同时变化的 LoadingLayout
 */
public class LoadingLayoutCollection {

    private final List<LoadingLayout> layouts = new ArrayList<>();

    public void addLayout(LoadingLayout layout) {
        // Null layouts are dropped.
        if (layout != null) {
            layouts.add(layout);
        }
    }

    public void reset() {
        for (LoadingLayout layout : layouts) {
            layout.reset();
        }
    }
}
