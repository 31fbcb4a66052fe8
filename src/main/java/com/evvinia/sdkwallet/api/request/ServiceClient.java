/*
 * Wraps a service name, operation and business map into a {service, operation, BODY} body and
 * forwards it to SecureHttpClient with an X-APRoute header. The two public methods differ only in
 * the route value. Caller headers are copied into a new map, so the caller's map is never changed.
 * The route is put last and overrides any X-APRoute the caller supplied. A null header map or null
 * business map is treated as empty.
 */
package com.evvinia.sdkwallet.api.request;

import android.content.Context;

import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.network.json.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 外部应用服务（商户、城市、水电煤缴费）的请求入口，经SecureHttpClient发往钱包服务：
 * 服务请求走路由 serviceAccess，缴费网关请求走路由 wegAccess；报文 {service, operation, BODY}
 */
public class ServiceClient {
    /**
     * Eager single instance; it holds no state, so sharing it across threads needs no locking.
     */
    private static final ServiceClient INSTANCE = new ServiceClient();

    public static ServiceClient getInstance() {
        return INSTANCE;
    }

    public void sendServiceRequest(Context context, String service, String operation, Map<String, String> headers,
                                   Map<String, Object> businessParams, ActionResponseHandler handler) {
        send(context, "serviceAccess", service, operation, headers, businessParams, handler);
    }

    public void sendWegRequest(Context context, String service, String operation, Map<String, String> headers,
                               Map<String, Object> businessParams, ActionResponseHandler handler) {
        send(context, "wegAccess", service, operation, headers, businessParams, handler);
    }

    private void send(Context context, String route, String service, String operation, Map<String, String> headers,
                      Map<String, Object> businessParams, ActionResponseHandler handler) {
        Map<String, String> allHeaders = new HashMap<String, String>();
        if (headers != null) {
            allHeaders.putAll(headers);
        }
        allHeaders.put("X-APRoute", route);
        RequestParams body = new RequestParams();
        body.put("service", service);
        body.put("operation", operation);
        // A null business map is sent as an empty object rather than left out.
        body.put("BODY", businessParams == null ? new HashMap<String, Object>() : businessParams);
        SecureHttpClient.getInstance().sendRequest(context, allHeaders, body, handler);
    }
}
