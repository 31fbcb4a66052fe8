// Stand-in for MagicIndicator's CommonNavigatorAdapter (not served): the pages' title views and indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** A sliding indicator drawn over the titles, or null for none. */
    public abstract IPagerIndicator getIndicator(Context context);
}
