/*
 * Lists the cards that BindCardFragment's query stored in the activity. On a tap, it stores the
 * chosen card as the activity's selectedCard and goes back, where BindCardFragment's onResume
 * copies the card's number and phone into the form.
 */
package com.evvinia.sdkwallet.activity.paycode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.adapter.BankCardListAdapter;
import com.evvinia.sdkwallet.function.BaseFragment2;
import com.evvinia.sdkwallet.model.PaymentLimitInfo;

import java.util.ArrayList;
import java.util.List;

public class CardListFragment extends BaseFragment2 {
    private ListView cardListView;
    private BankCardListAdapter cardAdapter;
    /**
     * Empty unless the host is OpenYunQuickAccountActivityAip; in that case initView swaps in the
     * activity's shared list.
     */
    private List<PaymentLimitInfo> cards = new ArrayList<>();


    /**
     * pos comes straight from the ListView, so it indexes the same list the adapter was built on.
     */
    private void selectCard(int pos){
        if(getActivity() instanceof  OpenYunQuickAccountActivityAip){
            ((OpenYunQuickAccountActivityAip) getActivity()).selectedCard =  cards.get(pos);
        }
        // Runs even when the host is a different activity, leaving the screen without storing a
        // selection.
        getActivity().onBackPressed();

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return obtainContentView3(R.layout.tl_fragment_open_yun_quick_pay_card_list, null);
    }

    @Override
    public void initView() {
        if(getActivity() instanceof OpenYunQuickAccountActivityAip){
            cards = ((OpenYunQuickAccountActivityAip) getActivity()).cardList;
        }
        cardListView = (ListView) findViewById2(R.id.lv_bank_card);
        cardAdapter = new BankCardListAdapter(getActivity(),cards);
        cardListView.setAdapter(cardAdapter);

        cardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectCard(position);
            }
        });
    }
}
