/*
 * Popup holding a single-choice list of LevelModel items, where each row's checkbox shows an
 * item's name and checked flag. Tapping a checkbox clears every flag, checks the tapped item,
 * redraws the list, reports the position through OnClickListener and closes the popup. The list
 * passed in is kept by reference, so the checked flags change on the caller's own objects.
 */
package com.fenvirex.android.uncommon.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BasePopWindow;
import com.fenvirex.android.uncommon.model.LevelModel;

import java.util.ArrayList;
import java.util.List;

public class LevelListPopWindow extends BasePopWindow {
    private Context context;
    RecyclerView recyclerView;

    private MyAdapter adapter;
    private OnClickListener listener;
    /**
     * Starts as an empty list but is replaced by the constructor's argument before use.
     */
    public List<LevelModel> list = new ArrayList<>();

    public LevelListPopWindow(Context context, List<LevelModel> list, OnClickListener listener) {
        super(context, R.layout.popwindow_submember);
        setWidth(getWidth());
        this.update();
        this.context = context;
        this.list = list;
        this.listener = listener;
        // setAdapter reads context, list and listener, so it must run after those fields are set;
        // recyclerView must already be bound when super returns.
        setAdapter();
    }

    private void setAdapter() {
        adapter = new MyAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setNewData(list);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every flag first keeps at most one item checked; for example, tapping
                // position 2 after position 0 leaves only 2 checked.
                for (LevelModel model : list) {
                    model.setChecked(false);
                }
                list.get(position).setChecked(true);
                adapter.notifyDataSetChanged();
                // listener is called without a null check, so constructing with a null listener
                // makes this tap throw.
                listener.onChecked(position);
                dismiss();
            }
        });
    }

    public void onViewClicked() {
        dismiss();
    }

    private class MyAdapter extends BaseQuickAdapter<LevelModel, BaseViewHolder> {
        public MyAdapter() {
            super(R.layout.item_memberlevel);
        }

        @Override
        protected void convert(BaseViewHolder helper, LevelModel item) {
            // addOnClickListener routes checkbox taps to the item-child click listener set in
            // setAdapter.
            helper.setChecked(R.id.checkBox, item.isChecked());
            helper.setText(R.id.checkBox, item.getName());
            helper.addOnClickListener(R.id.checkBox);
        }
    }

    /**
     * Receives the index in list of the level just picked.
     */
    public interface OnClickListener {
        void onChecked(int position);
    }

}
