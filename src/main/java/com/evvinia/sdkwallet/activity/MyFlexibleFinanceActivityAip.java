/*
 * Shows the user's flexible finance holdings. Each onResume sends one query, and its response
 * fills three summary amounts and a list of purchase records. The adapter shares the same products
 * list instance that the response handler clears and refills, so notifyDataSetChanged is how new
 * rows reach the screen. init must run before a response arrives, because the callback writes to
 * the views that init looks up. Tapping a row opens either a merchant web page or the product
 * detail screen, depending on that row's flags.
 */
package com.evvinia.sdkwallet.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.FlexibleProductVo;

import java.util.ArrayList;
import java.util.List;

/***
 * 我的活期理财金
 *
 */
public class MyFlexibleFinanceActivityAip extends BaseActivity2 implements AdapterView.OnItemClickListener, ActionCallback {

    /**
     * Summary amount views filled from each response; noRecordView replaces the list when the
     * response carries no records.
     */
    private TextView latestIncomeView;
    private TextView holdFundView;
    private TextView addupRevenueView;
    private TextView noRecordView;
    private ListView listView;

    private FlexibleAdapter adapter;
    /**
     * Passed to FlexibleAdapter by reference and never reassigned, only cleared and refilled, so
     * the adapter always reads the current rows.
     */
    private List<FlexibleProductVo> products = new ArrayList<>();

    /**
     * Sends the session user id with fixed YEMA 1 and MYTS 10. The handler routes the reply to
     * onActionCompleted under the tag "doQueryMyFlexibleFinance", and drives
     * onStartReq/onFinishReq for the loading dialog.
     */
    private void loadFlexibleList() {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.putValue("YEMA", 1);
        params.putValue("MYTS", 10);
        WalletApi.invoke1007_0003_02(mActivity, params, new ActionResponseHandler(this, "doQueryMyFlexibleFinance"));
    }

    @Override
    public void init() {
        getTitlebarView().setTitle("短期理财");

        latestIncomeView = (TextView) findViewById(R.id.tv_latest_income);
        holdFundView = (TextView) findViewById(R.id.tv_hold_fund);
        addupRevenueView = (TextView) findViewById(R.id.tv_addup_revenue);
        noRecordView = (TextView) findViewById(R.id.tv_no_record);
        listView = (ListView) findViewById(R.id.lv_flexible_list);

        adapter = new FlexibleAdapter(mActivity, products);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Registers this screen with the base class's receiver hook under its simple class name.
        setAddReceiverAction(MyFlexibleFinanceActivityAip.class.getSimpleName());
    }

    @Override
    public void onActionCompleted(RequestParams response, String action) {
        // Only this tag is handled; replies with any other tag are ignored.
        if ("doQueryMyFlexibleFinance".equals(action)) {
            // An empty response returns early, leaving the previous figures and list on screen.
            if (StringUtils2.isEmpty(response))
                return;
            // The three amounts are read as strings and passed through AmountFormat.centsToYuan
            // before display.
            holdFundView.setText(AmountFormat.centsToYuan(response.getString("CYZC")));
            latestIncomeView.setText(AmountFormat.centsToYuan(response.getString("ZXSY")));
            addupRevenueView.setText(AmountFormat.centsToYuan(response.getString("LJSY")));
            JsonArray childArray = response.getJsonArray("GMJL");
            // With zero records the list is only hidden, not cleared; rows from an earlier load
            // stay in products but are not visible.
            if (0 == childArray.length()) {
                listView.setVisibility(View.GONE);
                noRecordView.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.VISIBLE);
                noRecordView.setVisibility(View.GONE);
                // Clearing first stops rows from piling up, since every onResume reloads the same
                // records.
                products.clear();
                for (int i = 0; i < childArray.length(); i++) {
                    FlexibleProductVo pVo = new FlexibleProductVo(childArray.getObject(i));
                    products.add(pVo);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActionFailed(RequestParams error, String action) {
        DialogHelper.showMessage(mActivity, error.getString("message"));
    }

    @Override
    public void onFinishReq() {
        dismissLoadingDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes products directly; this works because the adapter reads the same list
        // and getItemId returns the position.
        FlexibleProductVo pVo = products.get(position);
        // A product that is not SFJR and has a non-empty BJRDZ opens that address in
        // MerchantWebActivity, and this screen stays open. Every other product opens the detail
        // screen with CPMC, CPDM, an empty string, LCJG and LCSH, and then this screen finishes.
        if (!pVo.isSFJR() && !StringUtils2.isEmpty(pVo.getBJRDZ())) {
            MerchantWebActivity.openWithUrl(mContext, pVo.getBJRDZ());
        } else {
            BYBProductDetailActivityAip.launch(mActivity, pVo.getCPMC(),
                    pVo.getCPDM(), "", pVo.getLCJG(), pVo.getLCSH());
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also covers the first show after init and any return from the merchant
        // web page.
        loadFlexibleList();
    }

    @Override
    public void onStartReq() {
        showLoadingDialog();
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_my_flexible_finance, FLAG_TITLE_LINEARLAYOUT);
    }

    /**
     * One row per entry in the shared products list; the count and items come straight from that
     * list.
     */
    class FlexibleAdapter extends BaseAdapter {

        private Context context;
        private List<FlexibleProductVo> products;

        public FlexibleAdapter(Context context, List<FlexibleProductVo> products) {
            this.context = context;
            this.products = products;
        }

        @Override
        public int getCount() {
            return products.size();
        }

        @Override
        public Object getItem(int position) {
            return products.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row reuses the holder stored in its tag; only a new row inflates the
            // layout and looks up its four text views.
            ProductViewHolder viewHolder = null;
            View view = convertView;
            if (null == view) {
                viewHolder = new ProductViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_my_flexible_finance, null);
                viewHolder.nameView = (TextView) view.findViewById(R.id.tv_item_name);
                viewHolder.holdView = (TextView) view.findViewById(R.id.tv_item_hold);
                viewHolder.latestView = (TextView) view.findViewById(R.id.tv_item_latest);
                viewHolder.addupView = (TextView) view.findViewById(R.id.tv_item_addup);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ProductViewHolder) view.getTag();
            }
            FlexibleProductVo pVo = products.get(position);
            viewHolder.nameView.setText(pVo.getCPMC());
            // Each number is turned into a string by appending "" and then formatted with
            // centsToYuan. The row's latest column shows ZTZJ, while the header's latest income
            // uses ZXSY.
            viewHolder.holdView.setText(AmountFormat.centsToYuan(pVo.getCYZC() + "") + "元");
            viewHolder.latestView.setText(AmountFormat.centsToYuan(pVo.getZTZJ() + "") + "元");
            viewHolder.addupView.setText(AmountFormat.centsToYuan(pVo.getLJSY() + "") + "元");
            return view;
        }
    }

    /**
     * Holds a row's four text views in the row's tag, so recycled rows skip findViewById.
     */
    class ProductViewHolder {
        TextView nameView;
        TextView holdView;
        TextView latestView;
        TextView addupView;
    }
}
