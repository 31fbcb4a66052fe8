/*
 * Sends the two wallet calls through WalletApi to the local WalletServer and checks how
 * ActionResponseHandler splits a reply between onActionCompleted and onActionFailed. Each test
 * builds a Screen. send() picks the call by its tag and pumps the main looper until onFinishReq
 * has set finished. The test then reads only what the Screen recorded.
 */
package com.evvinia.sdkwallet.api.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.stub.WalletServer;
import com.fenvirex.android.uncommon.MainLooper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** A WalletApi request goes through SecureHttpClient to the wallet stand-in and back through ActionResponseHandler. */
@RunWith(MainLooper.Runner.class)
public class WalletApiRequestTest {

    /** Records what the reply handler hands to the screen. */
    static class Screen implements ActionCallback {
        /**
         * Each holds the last value the handler passed, with null meaning that callback never ran;
         * tag is written by both callbacks, so it shows which call answered.
         */
        RequestParams completed;
        RequestParams failed;
        String tag;
        boolean finished;

        @Override
        public void onActionCompleted(RequestParams data, String tag) {
            completed = data;
            this.tag = tag;
        }

        @Override
        public void onActionFailed(RequestParams error, String tag) {
            failed = error;
            this.tag = tag;
        }

        @Override
        public void onStartReq() {
        }

        @Override
        public void onFinishReq() {
            finished = true;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final String phone = "139" + (System.nanoTime() % 100000000L);

    @Before
    public void startServer() {
        WalletServer.start();
        // Clears any session id the singleton client kept from an earlier test, so a non-empty id
        // afterwards must come from this test's request.
        SecureHttpClient.getInstance().setSessionId("");
    }

    private Screen send(String tag, RequestParams params) {
        Screen screen = new Screen();
        // Any tag other than doCheckUser goes to the second call, so the tag both picks the call
        // and is echoed back to the Screen.
        if ("doCheckUser".equals(tag)) {
            WalletApi.invoke1006_0004_01(context, params, new ActionResponseHandler(screen, tag));
        } else {
            WalletApi.invoke1006_0004_02(context, params, new ActionResponseHandler(screen, tag));
        }
        // The reply arrives on another thread and reaches the Screen through the main looper; both
        // tests wait on finished, for a reply that completes and for one that fails.
        MainLooper.until(() -> screen.finished);
        return screen;
    }

    @Test
    public void replyWithReturnValueReachesOnActionCompleted() {
        RequestParams check = new RequestParams().put("SJHM", phone).put("TOKE", "host-token").put("SHHYID", "m1");
        Screen screen = send("doCheckUser", check);

        assertNull(screen.failed);
        assertEquals("doCheckUser", screen.tag);
        assertEquals("5406", screen.completed.getString("JYJG"));
        assertEquals("a new phone must register", "1", screen.completed.getString("YZDXM"));
        assertFalse("the client keeps the session id it sent", SecureHttpClient.getInstance().getSessionId().isEmpty());
    }

    @Test
    public void errorCodeReachesOnActionFailed() {
        send("doCheckUser", new RequestParams().put("SJHM", phone).put("TOKE", "host-token").put("SHHYID", "m1"));
        RequestParams register = new RequestParams().put("SJHM", phone).put("SHHYID", "m1")
                .put("DXMA", "not-the-code").put("FSLS", "LS1");
        Screen screen = send("doRegisterUser", register);

        assertNull(screen.completed);
        assertEquals("doRegisterUser", screen.tag);
        assertEquals("30005", screen.failed.getString("errorCode"));
        assertEquals("短信验证码错误", screen.failed.getString("message"));
    }
}
