/*
 * Lets the user pick a coupon from a list or choose to use none, then hands the choice to the
 * hosting CombinationPayActivity. initView builds a CouponPresenterImpl, whose constructor
 * registers itself through setPresenter. It also wires list taps and the "no coupon" button to
 * selectCoupon. The presenter answers through onCouponChosen, which leaves the page and passes the
 * chosen item on.
 */
package com.evvinia.sdkwallet.activity.newpay.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseFragment2;
import com.evvinia.sdkwallet.activity.newpay.logic.CombinationPayActivity;
import com.evvinia.sdkwallet.adapter.PayCombinationPopupAdapter;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;

import java.util.ArrayList;
import java.util.List;

public class CouponFragment extends BaseFragment2 implements View.OnClickListener, CouponContract.CouponView {
    private CouponContract.CouponPresenter presenter;

    private ListView couponList;
    private ImageView backButton;
    private TextView noCouponButton;

    /**
     * The same list reference goes to both the presenter and the adapter, so a tapped list
     * position is used directly as an index into this list by selectCoupon.
     */
    public List<AccountsInfoVo> coupons = new ArrayList<>();
    private PayCombinationPopupAdapter adapter;

    @Override
    public void initView() {
        // The instance is not stored here; its constructor calls setPresenter, which fills
        // presenter before any click can use it. couponList is assigned in onCreateView, so that
        // must have run first.
        new CouponPresenterImpl(getActivity(), this, coupons);
        adapter = new PayCombinationPopupAdapter(getActivity(), coupons);

        couponList.setAdapter(adapter);
        couponList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                presenter.selectCoupon(position);
            }
        });
    }

    @Override
    public void setPresenter(CouponContract.CouponPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCouponChosen(AccountsInfoVo couponModel) {
        // The cast ties this fragment to CombinationPayActivity as host. The back press runs
        // first, then the chosen model goes to showAccountInfo.
        getActivity().onBackPressed();
        ((CombinationPayActivity)getActivity()).showAccountInfo(couponModel);
    }

    @Override
    public void onClick(View v) {
        if (R.id.iv_back == v.getId()) {
            getActivity().onBackPressed();
        } else if (R.id.tv_unuser_coupon == v.getId()) {
            // -1 is the presenter's value for choosing no coupon.
            presenter.selectCoupon(-1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.tl_pay_frag_coupon, null);
        backButton = (ImageView) root.findViewById(R.id.iv_back);
        noCouponButton = (TextView) root.findViewById(R.id.tv_unuser_coupon);
        couponList = (ListView) root.findViewById(R.id.lv_yhq_infos);

        backButton.setOnClickListener(this);
        noCouponButton.setOnClickListener(this);

        return root;
    }
}
