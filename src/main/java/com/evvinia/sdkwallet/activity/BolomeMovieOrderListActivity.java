/*
 * Lists the user's orders for one service type in a pull-to-refresh list and opens an order's
 * detail page on tap. init maps the sysId extra to an order type, builds a request package from
 * the service, method and extJson extras, and loads page 1. Pulling down reloads page 1 and
 * replaces the list, while pulling up increments pageIndex and appends the next page. After each
 * reply, pulling up stays enabled only while fewer orders are held than the server's total.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.adapter.BolomeMovieOrderAdapter;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.ui.PullToRefreshBase;
import com.evvinia.sdkwallet.ui.TlPullToRefreshListView;
import com.evvinia.sdkwallet.util.DensityUtil2;
import com.evvinia.sdkwallet.util.DateUtils;
import com.evvinia.sdkwallet.util.PrefUtil;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.BolomeMovieOrderVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 */
public class BolomeMovieOrderListActivity extends BaseActivity2 implements AdapterView.OnItemClickListener, ActionCallback, PullToRefreshBase.OnRefreshListener2<View> {
    private LinearLayout emptyLayout;
    private String sysId = "";
    private String orderType = "";//周边类型
    private RequestParams requestParams;
    private List<BolomeMovieOrderVo> orders = new ArrayList<BolomeMovieOrderVo>();
    private TlPullToRefreshListView listView;
    private BolomeMovieOrderAdapter adapter;
    private String timeStamp = "";
    private String serviceName, methodName, extJson;
    private long pageIndex = 1;//当前页
    private int selectedPosition = 0;

    /**
     * Returns the SIM subscriber id to send as deviceInfo, or an empty string when any check
     * fails: no SIM, a device id of fifteen zeros, an empty subscriber id, a subscriber id
     * starting with 310260, or a serial number containing unknown. The first call stores the
     * device id under camdloogiew, and later calls return a value only while the device id matches
     * it. The subscriber id is stored under imsiloogiew once, and from then on the stored value is
     * returned.
     */
    private String getDeviceInfo() {
        TelephonyManager tm = (TelephonyManager) this.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
        int simState = tm.getSimState();//sim卡状态，判断是否有插入sim卡
        String subscribeId = tm.getSubscriberId();//sim卡唯一id
        String deviceId = DensityUtil2.getImei(mActivity);//设备唯一id
        String deviceClouddeviceId = DensityUtil2.getImei(mActivity);//手机机器码
        String serialNumber = Build.SERIAL;//设备序列号
        String useSubscribeId = PrefUtil.getString("imsiloogiew", "");
        String useDeviceId = PrefUtil.getString("camdloogiew", (String) null);
        if (simState == TelephonyManager.SIM_STATE_ABSENT) {
            //未插入sim卡
            return "";
        }

        if ("000000000000000".equalsIgnoreCase(deviceId)) {
            return "";
        }

        if (StringUtils2.isEmpty(subscribeId)) {
            return "";
        }

        if (subscribeId.startsWith("310260")) {
            return "";
        }

        if (serialNumber.contains("unknown")) {
            return "";
        }

        if (null == useDeviceId) {//第一次存储camdloogiew
            PrefUtil.putString("camdloogiew", deviceClouddeviceId);
            if (StringUtils2.isEmpty(useSubscribeId) && !StringUtils2.isEmpty(subscribeId)) {
                PrefUtil.putString("imsiloogiew", subscribeId);
                return subscribeId;
            }
            return useSubscribeId;
        } else {
            // A device id that differs from the stored one returns an empty string and leaves both
            // stored values unchanged.
            if (deviceClouddeviceId.equals(useDeviceId)) {
                if (StringUtils2.isEmpty(useSubscribeId) && !StringUtils2.isEmpty(subscribeId)) {
                    PrefUtil.putString("imsiloogiew", subscribeId);
                    return subscribeId;
                }
                return useSubscribeId;
            } else {
                return "";
            }
        }
    }

    /**
     * 启动订单列表页
     */
    public final static void start(Activity activity, String sysId, String service, String method, String extJson) {
        // init reads sysId, service, method and extJson back from these extras.
        Intent intent = new Intent(activity, BolomeMovieOrderListActivity.class);
        Bundle extras = new Bundle();
        extras.putString("sysId", sysId);
        extras.putString("service", service);
        extras.putString("method", method);
        extras.putString("extJson", extJson);
        intent.putExtras(extras);
        activity.startActivity(intent);
    }

    /**
     * 构造请求包
     */
    private void buildRequest(String service, String method, String targetUrl, Object extMap) {
        // The inner param map holds the session fields, the timeStamp that init sets before
        // calling this, and getDeviceInfo's result, which may write preferences. It is then
        // wrapped together with service and method and kept in requestParams.
        RequestParams blmParamsMap = new RequestParams();
        //uuid钱包
        blmParamsMap.put("uuid", SessionCache.userId);
        //用户昵称
        blmParamsMap.put("nickName", SessionCache.nickName);
        //跳转的h5页
        blmParamsMap.put("targetUrl", targetUrl);
        //"yyyy-MM-dd HH:mm:ss"格式时间戳
        blmParamsMap.put("timeStamp", timeStamp);
        //手机号
        blmParamsMap.put("mobileNo", SessionCache.loginName);
        //设备信息
        blmParamsMap.put("deviceInfo", getDeviceInfo());

        blmParamsMap.put("extMap", extMap);

        RequestParams jsonParam = new RequestParams();
        jsonParam.put("service", service);
        jsonParam.put("method", method);
        jsonParam.put("param", blmParamsMap);
        requestParams = jsonParam;
    }

    /**
     * 请求订单列表
     */
    private void loadOrders() {
        // Identical to loadMoreOrders except for the action tag, which decides whether
        // onActionCompleted replaces or appends. pageIndex is 1 here after init or a pull down.
        RequestParams parameter = new RequestParams();
        parameter.put("YHBH", SessionCache.uuid);//用户编号
        parameter.put("DDLX", orderType);
        parameter.putNumber("YEMA", pageIndex);//页码：从1开始,也就是第一页
        parameter.put("MYBS", "20");//每页笔数
        WalletApi.invoke1007_0002_01(mActivity, parameter, new ActionResponseHandler(this, "doGetBlmOrder"));
    }

    /**
     * 请求更多的订单列表
     */
    private void loadMoreOrders() {
        RequestParams parameter = new RequestParams();
        parameter.put("YHBH", SessionCache.uuid);//用户编号
        parameter.put("DDLX", orderType);
        parameter.putNumber("YEMA", pageIndex);//页码：从1开始,也就是第一页
        parameter.put("MYBS", "20");//每页笔数
        WalletApi.invoke1007_0002_01(mActivity, parameter, new ActionResponseHandler(this, "doGetBlmOrderForMore"));
    }

    @Override
    public void init() {
        if (getIntent() == null) {
            finish();
            return;
        }

        // The sysId extra is required, because the chain below calls equals on it.
        sysId = getIntent().getExtras().getString("sysId");

        // Maps each known sysId constant to the order type sent as DDLX; any other id gives an
        // empty type.
        orderType = sysId.equals(AppConfig.SYS_ID_MOVIE) ? "dianying" : (sysId.equals(AppConfig.SYS_ID_ADMISSION_TICKET) ? "menpiao" :
                (sysId.equals(AppConfig.SYS_ID_TAKEOUT) ? "waimai" : (sysId.equals(AppConfig.SYS_ID_TRAVEL_TICKET) ? "piaowu" :
                        (sysId.equals(AppConfig.SYS_ID_CAR) ? "zhuanche" : (sysId.equals(AppConfig.SYS_ID_DESIGNATED_DRIVER) ? "daijia" : (sysId.equals(AppConfig.SYS_ID_DATA_FLOW) ? "liuliang" : ""))))));

        serviceName = getIntent().getStringExtra("service");
        methodName = getIntent().getStringExtra("method");
        // Fixed once here, before buildRequest reads it.
        timeStamp = com.evvinia.sdkwallet.util.DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");//"yyyy-MM-dd HH:mm:ss"格式字符串
        extJson = getIntent().getStringExtra("extJson");
        buildRequest(serviceName, methodName, "", extJson);//拼接参数
        getTitlebarView().setTitle("订单明细");
        emptyLayout = (LinearLayout) findViewById(R.id.rl_no_bolome_list);
        listView = (TlPullToRefreshListView) findViewById(R.id.plv_movie_order_list);
        adapter = new BolomeMovieOrderAdapter(getContext(), orders);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        //隐藏刷新指示箭头
        listView.setShowIndicator(false);

        loadOrders();
    }

    @Override
    public void onActionCompleted(RequestParams data, String action) {
        // Page 1: orders is cleared and refilled only when DDLB holds entries.
        if ("doGetBlmOrder".equals(action)) {
            listView.onRefreshComplete();//刷新完成,释放listview锁定
            JsonArray orderList = data.getJsonArray("DDLB");//请求成功
            long total = data.getLong("total");
            if (!StringUtils2.isEmpty(orderList)) {
                orders.clear();
                for (int i = 0; i < orderList.size(); i++) {
                    BolomeMovieOrderVo vo = new BolomeMovieOrderVo(orderList.getJsonObject(i));
                    orders.add(vo);
                }
            }
            adapter.notifyDataSetChanged();
            if (orders.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
            // Example: with a total of 45 and 20 held, both pulls are allowed; once pages 2 and 3
            // bring the count to 45, only pull down remains.
            if (orders.size() < total) {//还有未加载的数据
                listView.setMode(PullToRefreshBase.Mode.BOTH);//能上能下拉
            } else {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//只能下拉不能上拉
            }
        } else if ("doGetBlmOrderForMore".equals(action)) {
            listView.onRefreshComplete();
            JsonArray orderList = data.getJsonArray("DDLB");
            long total = data.getLong("total");
            // An appended page without DDLB returns early, so the list and its pull mode stay as
            // they were.
            if (orderList == null) {
                return;
            }
            for (int i = 0; i < orderList.size(); i++) {
                BolomeMovieOrderVo vo = new BolomeMovieOrderVo(orderList.getJsonObject(i));
                orders.add(vo);
            }
            adapter.notifyDataSetChanged();
            if (orders.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
            if (orders.size() < total) {//还有未加载的数据
                listView.setMode(PullToRefreshBase.Mode.BOTH);//能上能下拉
            } else {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//只能下拉不能上拉
            }
        }
    }

    @Override
    public void onActionFailed(RequestParams data, String action) {
        // Every failure ends the refresh state. A failed append undoes the increment made in
        // onPullUpToRefresh, so the next pull asks for the same page again.
        listView.onRefreshComplete();
        if ("doGetBlmOrderForMore".equals(action)) {
            pageIndex -= 1;
        }
        DialogHelper.showMessage(mActivity, data.getString("message"));
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_boluomi_movie, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void onFinishReq() {
        dismissLoadingDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is one higher than the order's index in orders, hence the - 1 when
        // the order is read.
        selectedPosition = position;
        //使用订单明细url跳转到详情页
        MerchantWebActivity.openWithSysId(mActivity, sysId, orders.get(selectedPosition - 1).getDetailUrl(), "");
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<View> refreshView) {
        // Resets paging so that the page-1 reply replaces the list.
        pageIndex = 1;
        loadOrders();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<View> refreshView) {
        // Advances to the next page before requesting it; onActionFailed steps it back if the
        // request fails.
        pageIndex += 1;
        loadMoreOrders();
    }

    @Override
    public void onStartReq() {
        showLoadingDialog();
    }


}
