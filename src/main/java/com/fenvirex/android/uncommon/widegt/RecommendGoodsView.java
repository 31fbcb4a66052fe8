/*
 * Shows a two-tab header above a two-column staggered grid of recommended goods. Tab clicks only
 * recolor the labels and report the tab index to an optional listener; this view never loads data
 * itself, so the caller pushes items through setNewData or addData. Tapping an item opens
 * GoodsDetailActivity with that item's id and its detail URL from HttpClient. The context passed
 * to a constructor is kept and used for inflation, colors and starting the activity.
 */
package com.fenvirex.android.uncommon.widegt;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.ui.home.adapter.RecommendGoodsAdapter;
import com.fenvirex.android.uncommon.ui.home.bean.RecommendGoodsData;
import com.fenvirex.android.uncommon.ui.search.GoodsDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class RecommendGoodsView extends LinearLayout {

    private Context mContext;
    View view;
    private TextView tvHotTab;
    private TextView tvLikeTab;
    private RecyclerView rvRecommend;
    private ConstraintLayout clLikeTab;
    private ImageView ivLikeIcon;
    private RecommendGoodsAdapter recommendGoodsAdapter;
    private OnRecommendGoodsViewListener onRecommendGoodsViewListener;

    public RecommendGoodsView(Context context) {
        super(context);
        mContext=context;
        init();
    }

    public RecommendGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        init();
    }

    public RecommendGoodsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext=context;
        init();
    }

    private void init() {
        // Inflated with attachToRoot true, so the returned view is this layout itself and the
        // lookups below search its children.
        view = LayoutInflater.from(mContext).inflate(R.layout.view_recommend_goods_list,this,true);
        tvHotTab = view.findViewById(R.id.tv_home_hot_tab);
        tvLikeTab = view.findViewById(R.id.tv_home_like_tab);
        rvRecommend = view.findViewById(R.id.rv_recommended);
        clLikeTab = view.findViewById(R.id.cl_home_like);
        ivLikeIcon = view.findViewById(R.id.iv_home_like_icon);
        initListener();
    }

    private void initListener() {
        // Two vertical columns whose items may differ in height.
        rvRecommend.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        recommendGoodsAdapter = new RecommendGoodsAdapter();
        rvRecommend.setAdapter(recommendGoodsAdapter);
        // The hot tab listens on its text view while the like tab listens on its whole container;
        // both swap the two label colors and report 0 or 1.
        tvHotTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                tvHotTab.setTextColor(mContext.getResources().getColor(R.color.black));
                tvLikeTab.setTextColor(mContext.getResources().getColor(R.color.text_9FA1A3));
                // Clicks before a listener is set only recolor the labels.
                if (onRecommendGoodsViewListener!=null){
                    onRecommendGoodsViewListener.tabChanged(0);
                }
            }
        });
        clLikeTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                tvLikeTab.setTextColor(mContext.getResources().getColor(R.color.black));
                tvHotTab.setTextColor(mContext.getResources().getColor(R.color.text_9FA1A3));
                // The like icon is hidden on its first click and nothing in this class shows it
                // again, even after switching back to the hot tab.
                ivLikeIcon.setVisibility(GONE);
                if (onRecommendGoodsViewListener!=null){
                    onRecommendGoodsViewListener.tabChanged(1);
                }
            }
        });
        recommendGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item id is turned into a String by concatenation and used both as the
                // "goodId" extra and to build the "url" extra.
                String goodId = recommendGoodsAdapter.getData().get(position).getId()+"";
                Intent intent = new Intent(mContext,GoodsDetailActivity.class);
                intent.putExtra("goodId",goodId);
                String url = HttpClient.getGoodsDetailUrl(goodId);
                intent.putExtra("url",url);
                mContext.startActivity(intent);
            }
        });
    }

    public void setNewData(List<RecommendGoodsData.RecommendGoods> data){
        // A null list becomes an empty one, so setNewData(null) clears the grid and the adapter is
        // never handed null.
        if (data==null){
            data = new ArrayList<>();
        }
        recommendGoodsAdapter.setNewData(data);
    }

    public void addData(List<RecommendGoodsData.RecommendGoods> data){
        // Same null handling as setNewData, but items are appended to the current list, so null
        // appends nothing.
        if (data==null){
            data = new ArrayList<>();
        }
        recommendGoodsAdapter.addData(data);
    }

    public void setOnRecommendGoodsViewListener(OnRecommendGoodsViewListener onRecommendGoodsViewListener) {
        this.onRecommendGoodsViewListener = onRecommendGoodsViewListener;
    }

    public interface OnRecommendGoodsViewListener{
        void tabChanged(int position);
    }
}
