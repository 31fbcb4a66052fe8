/*
 * Supplies the banner widget with a new BannerHolder each time it asks for one.
 */
package com.fenvirex.android.uncommon.ui.home.banner;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

public class BannerCBViewHolderCreator implements CBViewHolderCreator {
    @Override
    public BannerHolder createHolder() {
        return new BannerHolder();
    }
}
