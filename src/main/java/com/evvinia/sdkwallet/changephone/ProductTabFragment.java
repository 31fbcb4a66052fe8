/*
 * Runs the finance home screen: a header with three tab buttons above a ViewPager, plus a link
 * handed to FunctionNavigator. Header clicks and page swipes both go through selectTab, which
 * moves the pager and restyles the headers so the active one is larger, white and underlined. The
 * fragment also acts as an ActionCallback. onActionCompleted dispatches on the operation name to
 * check asset records, prompt for or start card binding, or build a URL and open
 * MerchantWebActivity with it. Request start and finish show and dismiss the loading dialog, and
 * failures other than the trust-login request show the server's message.
 */
package com.evvinia.sdkwallet.changephone;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.activity.AddCardActivity;
import com.evvinia.sdkwallet.activity.LCBBindCardActivityAip;
import com.evvinia.sdkwallet.activity.LCBFinanceInfoActivityAip;
import com.evvinia.sdkwallet.activity.MerchantWebActivity;
import com.evvinia.sdkwallet.activity.XLBHomeActivityAip;
import com.evvinia.sdkwallet.adapter.TabFragmentAdapter;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.function.BaseFragment2;
import com.evvinia.sdkwallet.function.FunctionNavigator;
import com.evvinia.sdkwallet.model.FinanceProduct;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.dialog.DialogHelper.OkListener;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.ui.RequestFinishListener;
import com.evvinia.sdkwallet.util.DensityUtil3;
import com.evvinia.sdkwallet.util.ParamsUtil;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.LastBindBankCardInfoVo;

public class ProductTabFragment extends BaseFragment2 implements View.OnClickListener, ActionCallback {
    public static FinanceProduct currentUser;

    private TextView myFinanceText;

    private TextView lcTitle;
    private TextView xdTitle;
    private TextView bxTitle;
    private View lcLine;
    private View xdLine;
    private View bxLine;
    private LinearLayout xdLayout;
    private LinearLayout bxLayout;
    private LinearLayout lcLayout;
    private ViewPager pager;
    /**
     * Pages behind the pager. onHiddenChanged indexes this array by the pager's current item, so
     * its order must match the adapter's page order. Only one page is supplied here.
     */
    private BaseFragment2[] tabFragments = new BaseFragment2[] {new FinanceProductFragment()};
    private TabFragmentAdapter tabAdapter;

    /**
     * Product records read by the card-binding branches of onActionCompleted. While either is
     * null, its branch does not open the bind-card screen. A null lcBankInfo also sends an empty
     * review status to the add-card screen.
     */
    private FinanceProduct lcBankInfo = null;
    private FinanceProduct qsBankInfo = null;
    private String defaultTitle = "慧金融";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = obtainContentView3(R.layout.activity_main_finance, null);
        return contentView;
    }


    @Override
    public void initView() {
        // Only on releases before KitKat: the title bar height is replaced by DensityUtil3's pixel
        // value for 85, and all of its padding is removed.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            // 修改沉浸式
            View ll_title = findViewById2(R.id.ll_title);
            ll_title.getLayoutParams().height = DensityUtil3.getDimenPx(getActivity(), 85);
            ll_title.setPadding(0, 0, 0, 0);
        }

        myFinanceText = (TextView) findViewById2(R.id.tv_my_finance);
        myFinanceText.setOnClickListener(this);

        lcLayout = (LinearLayout) findViewById2(R.id.ll_lc);
        lcLayout.setOnClickListener(this);

        xdLayout = (LinearLayout) findViewById2(R.id.ll_xd);
        xdLayout.setOnClickListener(this);

        bxLayout = (LinearLayout) findViewById2(R.id.ll_bx);
        bxLayout.setOnClickListener(this);

        lcTitle = (TextView) findViewById2(R.id.tv_title_lc);
        lcLine = findViewById2(R.id.v_line_lc);

        xdTitle = (TextView) findViewById2(R.id.tv_title_xd);
        xdLine = findViewById2(R.id.v_line_xd);

        bxTitle = (TextView) findViewById2(R.id.tv_title_bx);
        bxLine = findViewById2(R.id.v_line_bx);

        pager = (ViewPager) findViewById2(R.id.vp_lcinfo);
        // Keeps up to three pages on each side alive off screen, so switching tabs does not
        // recreate the page fragments.
        pager.setOffscreenPageLimit(3);
        tabAdapter = new TabFragmentAdapter(this.getFragmentManager(), tabFragments);
        pager.setAdapter(tabAdapter);
        // Swipes also reach selectTab through this listener, so the header styling follows the
        // pager as well as header clicks.
        pager.addOnPageChangeListener(pageChangeListener);

        // Starts on the first tab. The guard at the top of selectTab decides whether anything
        // actually changes.
        selectTab(0);
    }


    @Override
    public void onClick(View v) {
        // Header clicks map to tab indexes 0, 1 and 2 in layout order. The my-finance link is
        // resolved from its view id inside FunctionNavigator.
        int id = v.getId();
        if (id == R.id.tv_my_finance) {
            // The cast requires the host activity to be a BaseActivity2; any other host throws
            // ClassCastException here.
            FunctionNavigator nav = new FunctionNavigator((BaseActivity2) getActivity());
            nav.navigateById(v.getId());
        } else if (id == R.id.ll_lc) {
            selectTab(0);
        } else if (id == R.id.ll_xd) {
            selectTab(1);
        } else if (id == R.id.ll_bx) {
            selectTab(2);
        }
    }

    /**
     * 选择tab
     * 
     * @param index 从0开始
     */
    private void selectTab(int index) {
        // Compares against the pager's current number of child views, not the adapter's page
        // count. An index at or past that count returns before either the pager or the headers
        // change. For example, with one attached page, clicking the second header (index 1) does
        // nothing.
        if (index >= pager.getChildCount()) {
            return;
        }

        pager.setCurrentItem(index);

        // All three headers are first reset to the unselected look (size 15, blue text, underline
        // hidden), and the switch then highlights one. An index outside 0–2 leaves all three in
        // the reset look.
        lcTitle.setTextSize(15);
        lcTitle.setTextColor(ContextCompat.getColor(getActivity(),R.color.ime_text_color_blue));
        lcLine.setVisibility(View.INVISIBLE);

        xdTitle.setTextSize(15);
        xdTitle.setTextColor(ContextCompat.getColor(getActivity(),R.color.ime_text_color_blue));
        xdLine.setVisibility(View.INVISIBLE);

        bxTitle.setTextSize(15);
        bxTitle.setTextColor(ContextCompat.getColor(getActivity(),R.color.ime_text_color_blue));
        bxLine.setVisibility(View.INVISIBLE);

        switch (index) {
        case 0:
            lcTitle.setTextSize(16);
            lcTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            lcLine.setVisibility(View.VISIBLE);
            break;
        case 1:
            xdTitle.setTextSize(16);
            xdTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            xdLine.setVisibility(View.VISIBLE);
            break;
        case 2:
            bxTitle.setTextSize(16);
            bxTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            bxLine.setVisibility(View.VISIBLE);
            break;
        default:
            break;
        }

    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps header styling in step with pages chosen by swiping.
            selectTab(position);
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // pager is null until initView runs, so a hide or show before then is ignored.
        if (pager != null) {
            // The visible page is looked up by the pager's position. Only a page that implements
            // RequestFinishListener is refreshed, and only when it becomes visible.
            BaseFragment2 fragment = tabFragments[pager.getCurrentItem()];
            // 当前页面变为可见且需要在变为可见时刷新数据的，则刷新
            if (!hidden && fragment instanceof RequestFinishListener) {
                ((RequestFinishListener) fragment).invoke();
            }
        }
    }

    @Override
    public void onStartReq() {
        this.showLoadingDialog();
    }

    @Override
    public void onFinishReq() {
        this.dismissLoadingDialog();
    }

    @Override
    public void onActionCompleted(RequestParams params, String opr) {
        // Asset query: a missing or empty CPDM list shows a message. Otherwise the first record
        // whose LCBK equals "B" opens XLBHomeActivityAip and ends the scan. If no record matches,
        // nothing happens.
        if ("xzbAssetsInfo".equals(opr)) {
            JsonArray PROJECT_DATA = params.getJsonArray("CPDM");
            if (StringUtils2.isEmpty(PROJECT_DATA) || PROJECT_DATA.size() <= 0) {
                DialogHelper.showMessage(getActivity(), "获取福利通信息为空");
            } else {
                for (int i = 0; i < PROJECT_DATA.size(); i++) {
                    RequestParams data = PROJECT_DATA.get(i);
                    // Null entries in the list are skipped rather than ending the scan.
                    if (data != null) {
                        String lcbk = data.getString("LCBK");
                        if ("B".equals(lcbk)) {
                            XLBHomeActivityAip.start(getActivity());
                            return;
                        }
                    }
                }
            }
        } else if ("doQueryLatestBindBankCard".equals(opr)) {
            // An empty YHKH on the latest bound card means no usable card. A one-button dialog
            // then leads to AddCardActivity. Otherwise the bind-card screen opens with
            // lcBankInfo's product code, review status and institution.
            LastBindBankCardInfoVo lastBindCardInfoVo = new LastBindBankCardInfoVo(params);
            if (StringUtils2.isEmpty(lastBindCardInfoVo.getYHKH())) {
                new DialogHelper(getActivity()).showOnlyButtonDialog("", "", "您尚未绑卡或者绑定的卡不支持，请先完成绑卡", "确认", new OkListener() {
                    @Override
                    public void onOkListener() {
                        Bundle bundle = new Bundle();
                        bundle.putString("account", SessionCache.loginName);
                        // Falls back to an empty string when lcBankInfo is null, so the dialog
                        // still opens the add-card screen.
                        bundle.putString("CJF_SHBH", lcBankInfo != null ? lcBankInfo.getReviewStatus() : "");
                        bundle.putString("merberCode", "LCB");
                        bundle.putString("toBackActivity", LCBFinanceInfoActivityAip.class.getSimpleName());
                        Intent intent = new Intent(getActivity(), AddCardActivity.class);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                    }
                });

            } else {
                if (lcBankInfo != null) {
                    LCBBindCardActivityAip.startBindCard(getActivity(), lastBindCardInfoVo, lcBankInfo.getProductCode(), lcBankInfo.getReviewStatus(),
                            lcBankInfo.getFinanceInstitution());
                }
            }
        } else if("doQueryLastestBindBankCardforQS".equals(opr)){
            // Same check as the branch above, but the codes come from AppConfig.
            // MerchantWebActivity is passed to the bind-card call by simple class name, and
            // qsBankInfo supplies the institution and product code.
            LastBindBankCardInfoVo lastBindCardInfoVo = new LastBindBankCardInfoVo(params);
            if (StringUtils2.isEmpty(lastBindCardInfoVo.getYHKH())) {
                new DialogHelper(getActivity()).showOnlyButtonDialog("", "", "您尚未绑卡或者绑定的卡不支持，请先完成绑卡", "确认", new OkListener() {
                    @Override
                    public void onOkListener() {
                        Bundle bundle = new Bundle();
                        bundle.putString("account", SessionCache.loginName);
                        bundle.putString("CJF_SHBH", AppConfig.cjfShbh);
                        bundle.putString("merberCode", "LCB");
                        bundle.putString("toBackActivity", LCBFinanceInfoActivityAip.class.getSimpleName());
                        Intent intent = new Intent(getActivity(), AddCardActivity.class);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                    }
                });

            } else {
                if (qsBankInfo != null) {
                    LCBBindCardActivityAip.startBindCardWithNext(getActivity(), lastBindCardInfoVo, AppConfig.cjfShbh,
                            AppConfig.merchantCode, AppConfig.productCode, qsBankInfo.getFinanceInstitution(), qsBankInfo.getProductCode(),
                            MerchantWebActivity.class.getSimpleName());
                }
            }
        }else if("getTrustLoginParams".equals(opr)){
            // ParamsUtil turns the response params into the page URL. Only this web branch sets a
            // page type under MerchantWebActivity.typeKey; the other two pass just the URL.
            String serverUrl = ParamsUtil.buildRequestUrl(params);
            Intent intent  = new Intent(getActivity(), MerchantWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("serverUrl", serverUrl);
            bundle.putInt(MerchantWebActivity.typeKey, 9997);
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        }else if("getMASHANGDAIToken".equals(opr)){
            String tokenStr = params.getString("visitToken");
            String nextUrl = AppConfig.redirectUrl;
            String serverUrl = AppConfig.baseUrl + "/outer/index?visitToken=" + tokenStr + "&redirect_url=" + nextUrl;
            Intent intent  = new Intent(getActivity(), MerchantWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("serverUrl", serverUrl);
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        }else if("getDianDianDaiUrl".equals(opr)){
            // The url field from the response is opened exactly as received.
            String serverUrl = params.getString("url");
            Intent intent  = new Intent(getActivity(), MerchantWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("serverUrl", serverUrl);
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onActionFailed(RequestParams params, String opr) {
    	// Failed trust-login requests end silently. Every other failure shows the response's
    	// message field in a dialog.
    	if(!"getTrustLoginParams".equals(opr)){
    		DialogHelper.showMessage(getActivity(), params.getString("message"));

    	}
    }

}
