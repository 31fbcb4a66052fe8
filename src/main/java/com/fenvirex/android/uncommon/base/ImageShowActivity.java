/*
 * Full-screen image viewer. initData reads the list and local flag from the intent, and initView
 * builds a ViewPager adapter that makes one drawee per page. A page listener keeps the "n/total"
 * label in step with the pager. The adapter reads the imgList and isLocal fields, so initData must
 * have run before the pager asks for pages.
 */
package com.fenvirex.android.uncommon.base;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.utils.FrescoUtil;

import java.util.ArrayList;

/**
 * Shows the images of the "imgList" extra one per page, from "index" on; "isLocal" says they are
 * files on the device rather than server images. A tap closes it.
 */
public class ImageShowActivity extends BaseActivity {

    /**
     * Also drives getCount and the total in the label.
     */
    private ArrayList<String> imgList;
    private boolean isLocal;
    private ViewPager viewPager;
    private TextView tvIndex;

    @Override
    protected int getLayout() {
        return R.layout.image_show_layout;
    }

    @Override
    protected void initData() {
        imgList = getIntent().getStringArrayListExtra("imgList");
        isLocal = getIntent().getBooleanExtra("isLocal", false);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        viewPager = findViewById(R.id.viewPager);
        tvIndex = findViewById(R.id.tv_index);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so an identity check is
                // enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new view for every page, with no reuse; destroyItem removes it again.
                SimpleDraweeView view = new SimpleDraweeView(ImageShowActivity.this);
                if (isLocal) {
                    // isLocal picks the loader for every image; a list can't mix files and server
                    // images.
                    FrescoUtil.setLocalImage(view, imgList.get(position));
                } else {
                    FrescoUtil.loadImage(view, imgList.get(position));
                }
                view.setOnClickListener(v -> finish());
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Shown 1-based: with 5 images, position 2 shows "3/5".
                tvIndex.setText((position + 1) + "/" + imgList.size());
            }
        });
        int index = getIntent().getIntExtra("index", 0);
        // setCurrentItem fires no onPageSelected when index is already current (0), so the label
        // is set by hand below.
        viewPager.setCurrentItem(index);
        tvIndex.setText((index + 1) + "/" + imgList.size());
    }

    @Override
    protected void initListener() {
    }
}
