/*
 * Two-column picker: the left ListView shows the groups "附近" and "区域", and choosing one copies
 * that group's entries from subAreaMap into subAreaNames, which backs the right ListView. Choosing
 * a right-hand entry stores it as showText and passes it to the registered OnAreaSelectListener.
 * Entry 1 of subAreaMap is the areaItems list itself, so setmItemArea feeds the "区域" group by
 * refilling that list in place. The LifecycleListener callbacks do nothing here.
 */
package com.evvinia.sdkwallet.ui;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.adapter.ChooseItemAdapter;

import java.util.ArrayList;
import java.util.LinkedList;

public class AreaFilterView extends LinearLayout implements LifecycleListener {

    private ListView areaList;   //右侧列表
    private ListView districtList; //左侧列表

    private ArrayList<String> districtNames = new ArrayList<String>();
    /**
     * Working copy shown in the right column; it is cleared and refilled rather than replaced,
     * because districtAdapter is built on this very list object.
     */
    private LinkedList<String> subAreaNames = new LinkedList<String>();

    /**
     * Index into districtNames and subAreaMap; both indices start at 0, so the view opens on "附近"
     * with its first entry "全城".
     */
    private int selectedDistrict = 0;
    private int selectedArea = 0;
    private String showText = "不限";

    private LinkedList<String> areaItems    = new LinkedList<String>();

    /**
     * Keyed by left-column position: key 0 holds the fixed distance entries and key 1 holds
     * areaItems by reference.
     */
    private SparseArray<LinkedList<String>> subAreaMap = new SparseArray<LinkedList<String>>();

    private ChooseItemAdapter areaAdapter;
    private ChooseItemAdapter districtAdapter;

    private com.evvinia.sdkwallet.ui.AreaFilterView.OnAreaSelectListener listener;

    public AreaFilterView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_region, this, true);

        districtList = (ListView) findViewById(R.id.listView);
        areaList = (ListView) findViewById(R.id.listView2);

        districtNames.add("附近");
        districtNames.add("区域");

        LinkedList<String> mItemNear = new LinkedList<String>();
        mItemNear.add("全城");
        mItemNear.add("1km");
        mItemNear.add("3km");
        mItemNear.add("5km");
        subAreaMap.put(0, mItemNear);
        subAreaMap.put(1, areaItems);

        // Despite the names, areaAdapter drives the left list over districtNames, while
        // districtAdapter further down drives the right list over subAreaNames.
        areaAdapter = new ChooseItemAdapter(context, districtNames, R.color.white,
                R.drawable.choose_eara_item_selector);
        areaAdapter.setTextSize(14);
        areaAdapter.selectWithoutNotify(selectedDistrict);
        districtList.setAdapter(areaAdapter);
        areaAdapter.setOnSelectListener(new ChooseItemAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View v, int position) {
                // Skips positions that have no subAreaMap entry; with two left items and keys 0
                // and 1, both current positions pass.
                if (position < subAreaMap.size()) {
                    subAreaNames.clear();
                    subAreaNames.addAll(subAreaMap.get(position));
                    districtAdapter.notifyDataSetChanged();
                }
            }
        });

        // Seeds the right column before its adapter is created, so the first render already shows
        // the "附近" entries.
        if (selectedDistrict < subAreaMap.size()) {
            subAreaNames.addAll(subAreaMap.get(selectedDistrict));
        }

        //范围和区域  - - 右侧的List
        districtAdapter = new ChooseItemAdapter(context, subAreaNames, R.drawable.choose_item_right,
                R.drawable.choose_plate_item_selector);
        districtAdapter.setTextSize(14);
        districtAdapter.selectWithoutNotify(selectedArea);
        areaList.setAdapter(districtAdapter);
        districtAdapter.setOnSelectListener(new ChooseItemAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View v, int position) {
                // position indexes subAreaNames, the list currently shown on the right.
                showText = subAreaNames.get(position);
                if (null != listener) {
                    listener.onSelect(showText);
                }
            }

        });
        if(selectedArea < subAreaNames.size()) {
            showText = subAreaNames.get(selectedArea);
        }
        // Strips the literal "不限" marker from the starting text; with the default selection
        // showText is "全城", which has no marker, so it is left unchanged.
        if(showText.contains("不限")) {
            showText = showText.replace("不限", "");
        }
        updateSelection();
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    /**
     * Only scrolls both lists so the stored indices are in view; the adapters' selection state is
     * not touched.
     */
    public void updateSelection() {
        districtList.setSelection(selectedDistrict);
        areaList.setSelection(selectedArea);
    }

    public String getShowText() {
        return showText;
    }

    public LinkedList<String> getmItemArea() {
        return areaItems;
    }

    public void setOnSelectListener(com.evvinia.sdkwallet.ui.AreaFilterView.OnAreaSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Refills areaItems in place so subAreaMap entry 1 sees the new names; subAreaNames only
     * copies them again when a left item is selected.
     */
    public void setmItemArea(ArrayList<String> mItemArea) {
        this.areaItems.clear();
        this.areaItems.addAll(mItemArea);
        districtAdapter.notifyDataSetChanged();
        areaAdapter.notifyDataSetChanged();

    }

    public interface OnAreaSelectListener {
        void onSelect(String text);
    }
}
