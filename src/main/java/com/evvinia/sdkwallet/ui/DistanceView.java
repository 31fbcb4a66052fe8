/*
 * A distance filter panel that inflates its layout into itself and shows the labels through a
 * ChooseItemAdapter in a ListView. Tapping a row looks up the label and value at that position and
 * passes them to the OnDistanceSelectListener. getShowText returns the last label chosen, starting
 * with the first label.
 */
package com.evvinia.sdkwallet.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.adapter.ChooseItemAdapter;

/**
 * 距离控件
 */
public class DistanceView extends RelativeLayout implements LifecycleListener{

    private Context context;
    private ListView listView;

    private OnDistanceSelectListener listener;

    private final String [] labels = {"离我最近"};
    private final String [] values = {"0","1","2"};

    private ChooseItemAdapter adapter;

    /**
     * Label for the current choice. It is updated only when a tap reaches a set listener.
     */
    private String showText = labels[0];
    private String selectedValue;

    public DistanceView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.view_distance, this, true);
        listView = (ListView)findViewById(R.id.listView);

        adapter = new ChooseItemAdapter(context, labels, R.drawable.choose_item_right,R.drawable.choose_eara_item_selector);
        adapter.setTextSize(14f);
        // Marks the row whose value matches selectedValue without a change notification and takes
        // its label. This is skipped when selectedValue is null.
        if (selectedValue!=null){
            for (int i=0; i<values.length; i++){
                if (values[i].equals(selectedValue)){
                    adapter.selectWithoutNotify(i);
                    showText = labels[i];
                    break;
                }
            }
        }
        listView.setAdapter(adapter);

        adapter.setOnSelectListener(new ChooseItemAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View view, int position) {
                // With no listener set, a tap leaves showText unchanged. Set the listener before
                // the view is used if getShowText must follow the taps.
                if (listener != null){
                    showText = labels[position];
                    listener.onSelect(values[position], showText);
                }
            }
        });
    }

    /**
     * LifecycleListener callbacks. This view does nothing on show or hide.
     */
    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {
    }

    public String getShowText(){
        return showText;
    }

    public void setOnSelectListener(OnDistanceSelectListener listener){
        this.listener = listener;
    }

    public interface OnDistanceSelectListener{
        public void onSelect(String value, String label);
    }
}
