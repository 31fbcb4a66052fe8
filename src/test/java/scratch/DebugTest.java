package scratch;

import com.evvinia.sdkwallet.WalletTestSession;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.fenvirex.android.uncommon.MainLooper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DebugTest {
    static String call(String code, RequestParams p) throws Exception {
        String[] out = new String[1];
        ActionCallback cb = new ActionCallback() {
            public void onActionCompleted(RequestParams d, String t) { out[0] = "OK " + d; }
            public void onActionFailed(RequestParams d, String t) { out[0] = "FAIL " + d; }
            public void onStartReq() {}
            public void onFinishReq() {}
        };
        WalletApi.class.getMethod("invoke" + code, android.content.Context.class, RequestParams.class, ActionResponseHandler.class)
                .invoke(null, RuntimeEnvironment.getApplication(), p, new ActionResponseHandler(cb, "x"));
        MainLooper.until(() -> out[0] != null);
        System.out.println("DEBUG " + code + " -> " + out[0]);
        return out[0];
    }

    @Test
    public void debug() throws Exception {
        String phone = WalletTestSession.newPhone();
        WalletTestSession.login(phone);
        call("1006_0001_10", new RequestParams().put("DDLX", "1").put("DDJE", 10000).put("YWLX", "10"));
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.add(java.util.Calendar.MONTH, -6);
        calendar.set(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH), 1);
        String q = com.evvinia.sdkwallet.util.DateUtils.formatDate(com.evvinia.sdkwallet.util.DateUtils.DATE_COMPACT, calendar.getTime());
        String j = com.evvinia.sdkwallet.util.DateUtils.formatNow(com.evvinia.sdkwallet.util.DateUtils.DATE_COMPACT);
        System.out.println("DEBUG dates " + q + " " + j + " now=" + new java.util.Date());
        call("1007_0000_01", new RequestParams().put("YHBH", SessionCache.accountUserId).put("QSRQ", q).put("JZRQ", j));
    }
}
