/*
 * Single-column category picker whose rows come from setmCategoryList and whose row positions map
 * to the codes "0" to "8". When a listener is set, choosing a row stores its text in showText and
 * reports the code and text to the OnCategorySelectListener. The LifecycleListener callbacks do
 * nothing.
 */
package com.evvinia.sdkwallet.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.adapter.ChooseItemAdapter;

import java.util.ArrayList;

/***
 * 类别筛选视图
 */
public class CategoryFilterView  extends RelativeLayout implements LifecycleListener {

    private Context context;
    private ListView listView;
    private ChooseItemAdapter categoryAdapter;

    private OnCategorySelectListener listener;

    private String selectedCode;
    private String showText = "全部分类";
    //类别编码，与categoryList中的位置一一对应
    private String[] mCategoryName = {"0", "1", "2", "3", "4", "5", "6", "7", "8"};
    /**
     * Backing list handed to categoryAdapter; setmCategoryList refills it in place so the adapter
     * keeps working on the same object.
     */
    private ArrayList<String> categoryList = new ArrayList<>();

    public CategoryFilterView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_distance, this, true);
        listView = (ListView) findViewById(R.id.listView);

        categoryAdapter = new ChooseItemAdapter(context, categoryList, R.drawable.choose_item_right,
                R.drawable.choose_eara_item_selector);
        categoryAdapter.setTextSize(14);

        if (selectedCode != null) {
            for (int j = 0; j < mCategoryName.length; j++) {
                if (mCategoryName[j].equals(selectedCode)) {
                    categoryAdapter.selectWithoutNotify(j);
                    showText = categoryList.get(j);
                    break;
                }
            }
        }
        listView.setAdapter(categoryAdapter);
        categoryAdapter.setOnSelectListener(new com.evvinia.sdkwallet.adapter.ChooseItemAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View v, int position) {
                // Without a listener the click is dropped entirely, including the showText update.
                if (null != listener) {
                    showText = categoryList.get(position);
                    // Position 3, for example, reports code "3" together with the fourth row's
                    // text.
                    listener.onSelect(mCategoryName[position], showText);
                }
            }
        });
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    public String getShowText() {
        return showText;
    }

    public ArrayList<String> getmCategoryList() {
        return categoryList;
    }

    public void setOnSelectListener(OnCategorySelectListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the rows without changing showText.
     */
    public void setmCategoryList(ArrayList<String> mCategoryList) {
        this.categoryList.clear();
        this.categoryList.addAll(mCategoryList);
        categoryAdapter.notifyDataSetChanged();

    }

    public interface  OnCategorySelectListener {
        void onSelect(String code, String text);
    }
}
