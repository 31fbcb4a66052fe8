/*
 * Robolectric test of TotalAssetsActivity. A red packet worth 520 fen is exchanged directly
 * through WalletApi for the logged-in user, then the assets list is opened and its third data row
 * is read. That row carries two AccountsInfoVo values, the balance on the left and the red-packet
 * account on the right, which must read 0 and 520.
 */
package com.evvinia.sdkwallet.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.WalletTestSession;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.stub.WalletServer;
import com.evvinia.sdkwallet.ui.TlPullToRefreshListView;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;
import com.evvinia.sdkwallet.vo.TotalAssetsItemVo;
import com.fenvirex.android.uncommon.MainLooper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Total assets: the wallet balance and the red-packet account are filled from the account query. */
@RunWith(MainLooper.Runner.class)
public class TotalAssetsTest {

    @Test
    public void showsTheBalanceAndTheRedPacketAccount() {
        String phone = WalletTestSession.newPhone();
        String yhbh = WalletTestSession.login(phone);
        // A one-element array, so the anonymous callback can set the flag that the wait below
        // reads.
        boolean[] exchanged = {false};
        // YHBH is the user id that login returned and DHM is the issued code; only
        // onActionCompleted sets the flag, so a failed exchange never satisfies the wait.
        WalletApi.invoke1006_0000_62(RuntimeEnvironment.getApplication(),
                new RequestParams().put("YHBH", yhbh).put("DHM", WalletServer.issueBonusCode(520)),
                new ActionResponseHandler(new ActionCallback() {
                    @Override
                    public void onActionCompleted(RequestParams data, String tag) {
                        exchanged[0] = true;
                    }

                    @Override
                    public void onActionFailed(RequestParams error, String tag) {
                    }

                    @Override
                    public void onStartReq() {
                    }

                    @Override
                    public void onFinishReq() {
                    }
                }, "exchangeCode"));
        MainLooper.until(() -> exchanged[0]);

        TotalAssetsActivity assets = Robolectric.buildActivity(TotalAssetsActivity.class).setup().get();
        ListView list = (ListView) ((TlPullToRefreshListView) assets.findViewById(R.id.prlv_total_assets)).getRefreshableView();
        // Position header count + 2 is the third row after any headers.
        TotalAssetsItemVo row = (TotalAssetsItemVo) list.getAdapter().getItem(list.getHeaderViewsCount() + 2);
        // The right amount reads -1 until the account query fills it, so the wait ends only once
        // the real amount is in.
        MainLooper.until(() -> ((AccountsInfoVo) row.right).getAmount() != -1L);
        assertEquals(0L, ((AccountsInfoVo) row.left).getAmount().longValue());
        assertEquals(520L, ((AccountsInfoVo) row.right).getAmount().longValue());
    }
}
