/*
 * Backs a list of selectable text rows with one highlighted choice. Each row view is tagged with
 * its position, and a shared click listener reads that tag, records the selection through select,
 * and then forwards it to an optional OnItemSelectedListener. Items come from either a List or a
 * String array, depending on the constructor. The highlight is decided by comparing each row's
 * text with the stored selected text, not by its position.
 */
package com.evvinia.sdkwallet.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;

import java.util.List;

public class ChooseItemAdapter extends ArrayAdapter {
    private Context context;
    private List<String> items;
    private String[] itemArray;
    private int selectedPosition = -1;
    /**
     * Initial selected text, so a row with exactly this label is highlighted before select is ever
     * called.
     */
    private  String selectedText = "离我最近";
    private Drawable selectedBackground;
    private int normalBackgroundId;
    private OnClickListener itemClickListener;
    private OnItemSelectedListener selectListener;
    /**
     * Size in sp applied to every row in getView; it stays 0 until setTextSize is called.
     */
    private float textSize;

    /**
     * Only items is set here and itemArray stays null, which is how select, selectWithoutNotify
     * and getView tell the two sources apart.
     */
    public ChooseItemAdapter(Context context, List<String> items, int selectedBackgroundId,
                             int normalBackgroundId) {
        super(context, 0, items);
        this.context = context;
        this.items = items;
        selectedBackground = context.getResources().getDrawable(selectedBackgroundId);
        this.normalBackgroundId = normalBackgroundId;
        initClickListener();
    }

    public ChooseItemAdapter(Context context, String[] items, int selectedBackgroundId,
                             int normalBackgroundId) {
        super(context, 0, items);
        this.context = context;
        itemArray = items;
        selectedBackground = context.getResources().getDrawable(selectedBackgroundId);
        this.normalBackgroundId = normalBackgroundId;
        initClickListener();
    }

    /**
     * One listener instance serves every row; it finds the clicked row only through the position
     * tag that getView writes just before attaching it.
     */
    private void initClickListener() {
        itemClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                selectedPosition = (Integer) v.getTag();
                select(selectedPosition);
                if (selectListener != null) {
                    selectListener.onItemSelected(v, selectedPosition);
                }
            }
        };
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    /**
     * A position beyond the end of the source leaves the state unchanged and skips the refresh;
     * otherwise the index and its text are stored and the list is redrawn so the highlight moves.
     */
    public void select(int position) {
        if (items != null && position < items.size()) {
            selectedPosition = position;
            selectedText = items.get(position);
        } else if (itemArray != null && position < itemArray.length) {
            selectedPosition = position;
            selectedText = itemArray[position];
        } else {
            return;
        }
        notifyDataSetChanged();
    }

    public void setOnSelectListener(OnItemSelectedListener listener) {
        selectListener = listener;
    }

    /**
     * Unlike select, the list is not redrawn, so the highlight changes only at the next getView
     * pass; selectedPosition is stored even when the position is out of range, while selectedText
     * then keeps its old value.
     */
    public void selectWithoutNotify(int position) {
        selectedPosition = position;
        if (items != null && position < items.size()) {
            selectedText = items.get(position);
        } else if (itemArray != null && position < itemArray.length) {
            selectedText = itemArray[position];
        } else {
            return ;
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemLayoutView = null;
        if (convertView != null) {
            itemLayoutView = convertView;
        } else {
            // The inflated root is later cast to TextView, so the choose_item layout's root must
            // be a TextView.
            itemLayoutView = LayoutInflater.from(context).inflate(
                    R.layout.choose_item, parent, false);
        }
        // Retagging on every bind keeps the click listener's position correct when a recycled view
        // is reused for another row.
        itemLayoutView.setTag(position);
        String text = "";
        if (items != null) {
            if (position < items.size()) {
                text = items.get(position);
            }
        } else if (itemArray != null && position < itemArray.length) {
            text = itemArray[position];
        }

        // Any label containing this substring is displayed as just the substring, but the full
        // text is still what is compared for the highlight below.
        if (text.contains("不限")) {
            ((TextView)itemLayoutView).setText("不限");
        } else {
            ((TextView)itemLayoutView).setText(text);
        }

        ((TextView)itemLayoutView).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        // Because the match is by text, two rows with equal labels are both highlighted.
        if (selectedText != null && selectedText.equals(text)) {
            ((TextView)itemLayoutView).setBackgroundDrawable(selectedBackground);
        } else {
            ((TextView)itemLayoutView).setBackgroundDrawable(context.getResources().getDrawable(normalBackgroundId));
        }
        ((TextView)itemLayoutView).setPadding(20, 0, 0, 0);
        itemLayoutView.setOnClickListener(itemClickListener);
        return itemLayoutView;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(View view, int position);
    }
}
