/*
 * Shows a two-pane category browser: top-level categories on the left, and the selected category's
 * sub-categories with their tags on the right. initView wires the adapters and calls autoRefresh,
 * which runs requestData. That method checks the "result" code, parses the response into
 * SortResultBean and hands it to fillData, which selects the first top-level category. Tapping a
 * left item moves the selection and swaps the right pane's contents. Tapping a tag opens
 * SearchActivity with the selected ids and the tag's name.
 */
package com.fenvirex.android.uncommon.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.ALog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseFragment;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.ui.search.SearchActivity;
import com.fenvirex.android.uncommon.ui.sort.adapter.LeftAdapter;
import com.fenvirex.android.uncommon.ui.sort.adapter.RightAdapter;
import com.fenvirex.android.uncommon.ui.sort.bean.SortResultBean;
import com.fenvirex.android.uncommon.utils.GsonUtils;
import com.fenvirex.android.uncommon.utils.RecyclerUtils;
import com.fenvirex.android.uncommon.widegt.SearchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 分类
* */
public class FragmentTwo extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, RightAdapter.OnClickListener {


    SearchView searchView;
    SmartRefreshLayout refreshLayout;
    LinearLayout ll_empty;
    RecyclerView recyclerViewLeft;
    RecyclerView recyclerViewRight;


    private LeftAdapter leftAdapter;
    private List<SortResultBean.ReDataBean> leftList = new ArrayList<>();
    private List<SortResultBean.ReDataBean.ChildsBeanX> rightList = new ArrayList<>();
    private RightAdapter rightAdapter;
    /**
     * sortName and firstId hold the selected top-level category's name and id; they are set to the
     * first entry by fillData, and changed by onItemClick only when the tapped category has at
     * least one tag.
     */
    private String sortName;
    private String firstId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        searchView.searchClick(this);
        initAdapter();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData();
            }
        });
        // autoRefresh triggers the listener set just above, so the listener has to be registered
        // first.
        refreshLayout.autoRefresh();
    }

    private void initAdapter() {

        leftAdapter = new LeftAdapter();
        recyclerViewLeft.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerUtils.AddVDecoration(getActivity(), recyclerViewLeft, R.drawable.shape_line_eee1);
        recyclerViewLeft.setAdapter(leftAdapter);
        // Both adapters get this fragment's lists, which fillData and onItemClick later change in
        // place.
        leftAdapter.setNewData(leftList);


        rightAdapter = new RightAdapter(getActivity(), this);
        recyclerViewRight.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewRight.setAdapter(rightAdapter);
        rightAdapter.setNewData(rightList);
    }


    private void requestData() {
        HttpClient.requestSortList(getNetTag(), new CallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(ApiException e) {
                refreshLayout.finishRefresh();
                ALog.v("FragmentTwo分类列表:", e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                refreshLayout.finishRefresh();
                // A non-zero result shows the server message and stops. If the JSON cannot be
                // read, the exception is only printed and parsing goes on with Gson.
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int result = jsonObject.getInt("result");
                    if (result != 0) {
                        showToasty(jsonObject.getString("message"));
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SortResultBean sortResultBean = GsonUtils.toBean(s, SortResultBean.class);
                fillData(sortResultBean);
            }
        });
    }

    private void fillData(SortResultBean sortResultBean) {
        // The lists are cleared and refilled rather than replaced, because the adapters hold these
        // same instances.
        leftList.clear();
        if (sortResultBean.getReData() != null) {
            leftList.addAll(sortResultBean.getReData());
        }
        if (leftList.size() > 0) {
            ll_empty.setVisibility(View.GONE);
            // Marking the first item checked means that tapping it later returns early in
            // onItemClick.
            leftList.get(0).setChecked(true);
            firstId = "" + leftList.get(0).getId();
            sortName = leftList.get(0).getName();
        } else {
            ll_empty.setVisibility(View.VISIBLE);
        }
        leftAdapter.setNewData(leftList);

        rightList.clear();
        // The right pane starts with the first category's sub-categories, or stays empty when
        // there are none.
        if (leftList.size() > 0 && leftList.get(0).getChilds() != null) {
            rightList.addAll(leftList.get(0).getChilds());
        }
        rightAdapter.setNewData(rightList);
    }

    @Override
    protected void initListener() {
        leftAdapter.setOnItemClickListener(this);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_two;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                startActivity(SearchActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping the category that is already selected leaves both panes and any tag selections
        // as they are.
        if (leftList.get(position).isChecked()) {
            return;//点击当前
        }
        // All flags are cleared first, so exactly one category is checked after the tap.
        for (SortResultBean.ReDataBean reDataBean : leftList) {
            reDataBean.setChecked(false);
        }
        leftList.get(position).setChecked(true);
        leftAdapter.notifyDataSetChanged();

        rightList.clear();
        if (leftList.get(position).getChilds() != null) {
            for (SortResultBean.ReDataBean.ChildsBeanX childsBeanX : leftList.get(position).getChilds()) {
                // Third-level checked flags of the newly shown sub-categories are reset, so no tag
                // appears selected when they are displayed.
                if (childsBeanX.getChilds() != null) {
                    for (SortResultBean.ReDataBean.ChildsBeanX.ChildsBean childBean : childsBeanX.getChilds()) {
                        childBean.setChecked(false);
                    }
                }
            }
            rightList.addAll(leftList.get(position).getChilds());
        }
        rightAdapter.notifyDataSetChanged();

        //判断点击阶梯标签
        if (leftList.get(position).getChilds() != null && leftList.get(position).getChilds().size() > 0) {
            // Counts the tags across all sub-categories. For example, children with 2 and 0 tags
            // give 2, so firstId and sortName move to this category. If every child has 0 tags,
            // the previous category's values are kept.
            int size = 0;
            for (SortResultBean.ReDataBean.ChildsBeanX childBean : leftList.get(position).getChilds()) {
                if (childBean.getChilds() != null) {
                    size = size + childBean.getChilds().size();
                }
            }
            if (size != 0) {
                firstId = "" + leftList.get(position).getId();
                sortName = leftList.get(position).getName();
            }
        }
    }

    @Override
    public void onTagClick(int parentPosition, int childPosition) {
        Intent intent = new Intent();
        intent.putExtra("firstId", firstId);
        // parentPosition indexes rightList and childPosition indexes that entry's tags; the ids
        // are turned into strings by concatenation with "".
        intent.putExtra("secondId", "" + rightList.get(parentPosition).getId());
        intent.putExtra("thirdId", "" + rightList.get(parentPosition).getChilds().get(childPosition).getId());
        intent.putExtra("sortName", rightList.get(parentPosition).getChilds().get(childPosition).getName());
        startActivity(SearchActivity.class, intent);
    }
}
