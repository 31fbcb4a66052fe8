/*
 * Runs HttpClient.accountInfo against an in-process HttpServer on a free loopback port. The server
 * records each decoded request body and answers with whatever JSON the test put in reply. setUp
 * points EasyHttp at that server and logs a user in, so requests carry that user's id and token.
 * The tests check that a success envelope becomes an AccountInfoModel, and that an error code
 * surfaces the server's message and keeps the login. They also check that each of a set of
 * token-failure replies logs the user out.
 */
package com.fenvirex.android.uncommon.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvirex.android.uncommon.AppData;
import com.fenvirex.android.uncommon.MainLooper;
import com.fenvirex.android.uncommon.model.AccountInfoModel;
import com.sun.net.httpserver.HttpServer;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * HttpClient's requests through the app's EasyHttp set-up (base URL, TokenInterceptor, the
 * {code, msg, data} envelope) against a loopback server whose reply each test sets.
 */
@RunWith(MainLooper.Runner.class)
public class HttpClientTest {

    private HttpServer server;
    /**
     * Volatile because the test thread sets reply and the server's handler thread reads it, and
     * the other way round for lastBody.
     */
    private volatile String reply;
    private volatile String lastBody;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The form body is URL-decoded so the assertions can look for plain pairs such as
            // user_id=7.
            lastBody = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8");
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            // The exact length is sent, so the client knows where the reply ends.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        EasyHttp.getInstance().setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        AppData.login("13800000001", "secret1", 7, "token-7");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Sends accountInfo; its answer, the bean or the error's message, lands in the result. */
    private AtomicReference<Object> sendAccountInfo() {
        // The result stays null until one of the callbacks runs, so callers must wait on it.
        AtomicReference<Object> result = new AtomicReference<>();
        HttpClient.accountInfo("test", "1", "2", new SimpleCallBack<AccountInfoModel>() {
            @Override
            public void onError(ApiException e) {
                result.set(e.getMessage());
            }

            @Override
            public void onSuccess(AccountInfoModel model) {
                result.set(model);
            }
        });
        return result;
    }

    private Object accountInfo() {
        AtomicReference<Object> result = sendAccountInfo();
        MainLooper.until(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void dataComesBackAsTheBean() {
        reply = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"last_page\":3,\"data\":[{\"id\":11,\"type\":2,"
                + "\"money\":\"12.50\",\"order_no\":\"NO123\",\"commission_type_name\":\"推荐佣金\"}]}}";
        AccountInfoModel model = (AccountInfoModel) accountInfo();
        // The body must carry the logged-in id and token from setUp and page 1; if it does not,
        // lastBody becomes the failure message.
        assertTrue(lastBody, lastBody.contains("user_id=7") && lastBody.contains("token=token-7") && lastBody.contains("page=1"));
        assertEquals(3, model.getLast_page());
        AccountInfoModel.DataBean item = model.getData().get(0);
        assertEquals(11, item.getId());
        assertEquals(2, item.getType());
        assertEquals("12.50", item.getMoney());
        assertEquals("推荐佣金", item.getCommission_type_name());
    }

    @Test
    public void anErrorCodeComesBackAsTheServersMessage() {
        reply = "{\"code\":1,\"msg\":\"余额不足\",\"data\":null}";
        assertEquals("余额不足", accountInfo());
        // An ordinary error code with any other message must leave the user logged in.
        assertTrue(AppData.isLogin());
    }

    @Test
    public void anExpiredTokenLogsTheUserOut() {
        String[] expired = {
                "{\"code\":2,\"msg\":\"\"}",
                "{\"code\":2,\"msg\":\"请重新登录\"}",
                "{\"code\":1,\"msg\":\"用户不存在\"}",
                "{\"code\":1,\"msg\":\"token失效\"}",
                "{\"code\":1,\"msg\":\"Token失效，请重新登录\"}",
                "{\"code\":1,\"msg\":\"身份验证失败\"}",
                "{\"code\":1,\"msg\":\"没有token\"}"};
        for (String body : expired) {
            // Each reply logs the user out, so the user is logged in again before every round. The
            // wait ends once AppData reports logged out, and the user id must then be 0.
            AppData.login("13800000001", "secret1", 7, "token-7");
            reply = body;
            sendAccountInfo();
            MainLooper.until(() -> !AppData.isLogin());
            assertEquals(body, 0, AppData.getUserId());
        }
    }
}
