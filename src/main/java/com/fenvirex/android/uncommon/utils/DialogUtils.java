/*
 * Shows bottom pickers: a three-level province, city and district picker loaded from a bundled
 * JSON asset, and a one-column picker over a caller's strings. showProvincePicker stores the
 * listener and a new JsonHandler in static fields, then posts MSG_LOAD_DATA to that handler. The
 * handler starts initJsonData's worker thread, which parses the asset, builds the nested lists and
 * posts MSG_LOAD_SUCCESS or MSG_LOAD_FAILED back. On success the handler builds and shows the
 * picker and reports the joined address and the three ids. Every static field is shared, so a
 * second call replaces the first call's listener, handler and data.
 */
package com.fenvirex.android.uncommon.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.reflect.TypeToken;
import com.fenvirex.android.uncommon.BaseApplication;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.model.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

public class DialogUtils {

    /**
     * Handler for the latest showProvincePicker call; the worker thread posts its result through
     * this field.
     */
    private static JsonHandler jHandler;
    private static OptionsPickerView pickerView;

    /**
     * Parallel lists: index i of cityList and areaList belongs to province i, and
     * areaList.get(i).get(j) holds the districts of city j in that province, matching the picker's
     * three linked columns.
     */
    private static List<ProvinceModel> provinceList;
    private static List<List<ProvinceModel.ChildsBeanX>> cityList;
    private static List<List<List<ProvinceModel.ChildsBeanX.ChildsBean>>> areaList;

    private static OnSelectAddressListener onSelectAddressListener;

    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    public static void showProvincePicker(Context context, OnSelectAddressListener onSelectAddressListener) {
        DialogUtils.onSelectAddressListener = onSelectAddressListener;
        // The no-argument Handler constructor binds to the calling thread's Looper, so this must
        // be called on a thread with a Looper; the picker is then built and shown on that same
        // thread.
        jHandler = new JsonHandler(context);
        jHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    private static class JsonHandler extends Handler {
        private Context context;

        public JsonHandler(Context context) {
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOAD_DATA:


                    // Only starts the worker thread and returns, so reading and parsing do not
                    // block the handler's thread.
                    initJsonData();
                    break;

                case MSG_LOAD_SUCCESS:
                    // With no listener there is nobody to receive a pick, so no picker is built.
                    if (onSelectAddressListener == null) return;
                    pickerView = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            if (onSelectAddressListener != null) {
                                String address = provinceList.get(options1).getName() +
                                        cityList.get(options1).get(option2).getName() +
                                        areaList.get(options1).get(option2).get(options3).getName();

                                // When the province and city names match, the city is dropped:
                                // province "A", city "A", district "X" gives "AX" instead of
                                // "AAX".
                                if (provinceList.get(options1).getName().equals(cityList.get(options1).get(option2).getName())) {
                                    address = provinceList.get(options1).getName() + areaList.get(options1).get(option2).get(options3).getName();
                                }
                                // When all three names match, only the province name is kept, so
                                // "A", "A", "A" gives "A".
                                if (provinceList.get(options1).getName().equals(cityList.get(options1).get(option2).getName())
                                        &&provinceList.get(options1).getName().equals(areaList.get(options1).get(option2).get(options3).getName())) {
                                    address = provinceList.get(options1).getName() ;
                                }

                                 onSelectAddressListener.onSelectSuccess(address,
                                        provinceList.get(options1).getId(),
                                        cityList.get(options1).get(option2).getId(),
                                        areaList.get(options1).get(option2).get(options3).getId());


                            }
                            // Runs whether or not a listener is still set, so the picker always
                            // closes after a pick.
                            pickerView.dismiss();
                        }
                    }).setTitleBgColor(context.getResources().getColor(R.color.white))
                            .setDividerColor(context.getResources().getColor(R.color.colorF5))
                            .setCancelColor(context.getResources().getColor(R.color.color666))
                            .setSubmitColor(context.getResources().getColor(R.color.colorAccent))
                            .build();
                    pickerView.setPicker(provinceList, cityList, areaList);
                    pickerView.show();

                    break;

                case MSG_LOAD_FAILED:
                    if (onSelectAddressListener != null) {
                        // pickerView is only assigned after a successful load, so here it may be
                        // null or still hold a picker from an earlier call.
                        if (pickerView != null) {
                            pickerView.dismiss();
                        }
                        onSelectAddressListener.onSelectFailure("Json解析失败！");
                    }
                    break;
            }
        }
    }



    private static void initJsonData() {
        Thread loadDataThread = new Thread() {
            @Override
            public void run() {
                // Any exception while reading or parsing sends MSG_LOAD_FAILED and returns before
                // the city and district lists are rebuilt.
                try {
                    //获取JSON数据
                    String JsonData = AppUtils.getAssetsJson(BaseApplication.getApp(), "area_new.json");
                    //Gson解析
                    provinceList = GsonUtils.getGson().fromJson(JsonData,new TypeToken<List<ProvinceModel>>(){}.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    jHandler.sendEmptyMessage(MSG_LOAD_FAILED);
                    return;
                }

                // New lists on each load, so repeated calls do not append to the data from earlier
                // calls.
                cityList = new ArrayList<>();
                areaList = new ArrayList<>();

                for (int i = 0; i < provinceList.size(); i++) {//遍历省份

                    List<List<ProvinceModel.ChildsBeanX.ChildsBean>> _areaList = new ArrayList<>();//该省各城市的区县列表（第三级）

                    for (int j = 0; j < provinceList.get(i).getChilds().size(); j++) {//遍历该省份的所有城市


                        List<ProvinceModel.ChildsBeanX.ChildsBean> _areaList2 = provinceList.get(i).getChilds().get(j).getChilds();
                        //添加区域
                        _areaList.add(_areaList2);
                    }
                    //添加城市

                    cityList.add(provinceList.get(i).getChilds());


                    // Added once per province after the inner loop, keeping areaList's index in
                    // step with cityList, which takes the province's own child list.
                    areaList.add(_areaList);

                }

                // Sent only after every list is built, so the handler reads complete data.
                jHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
            }
        };
        loadDataThread.start();
    }

    public static void selectCommList(Context context,final List<String> data,
                                      final OnSelectListener listener) {
        // Null data returns without showing a picker or calling the listener.
        if (data==null) return;
        OptionsPickerView pickerView = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                listener.onSelect(options1, data.get(options1));
            }
        })
                .setSubmitText("确定")
                .setSubmitColor(context.getResources().getColor(R.color.colorPrimary))
                .setCancelText("取消")
                .setCancelColor(context.getResources().getColor(R.color.color999))
                .setOutSideCancelable(true)
                .build();
        // Passing null for the second and third columns gives a one-column picker; the listener
        // gets the picked index and its string.
        pickerView.setPicker(data, null, null);
        pickerView.show();
    }

    public interface OnSelectAddressListener {

        /**
         * The three ids are those of the picked province, city and district.
         */
        void onSelectSuccess(String address, int provinceId, int cityId, int areaId);

        void onSelectFailure(String errorMsg);
    }

    public interface OnSelectListener {

        void onSelect(int position, String data);

    }
}
