// Stand-in for ConvenientBanner's CBViewHolderCreator (not served): makes a holder for each page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<T> {
    Holder<T> createHolder();
}
