/*
 * Static entry points that each start one remote call for city lookup, merchant data or utility
 * bill payment. Every method follows the same two steps. First, if a handler is given, it stores a
 * Chinese description of the call on it through setMessage, which ActionResponseHandler later
 * returns from getMessage. Then it hands the context, an operation name, a null argument, the
 * caller's business parameters and the handler to the shared ServiceClient instance. City and
 * merchant calls go through sendServiceRequest with the service name ExternalAppService, while the
 * bill-payment calls go through sendWegRequest with an empty first name argument. No method checks
 * or changes businessParams, and none returns a value, so results reach the caller only through
 * the handler.
 */
package com.evvinia.sdkwallet.api.request;

import android.content.Context;

import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.network.listener.ResponseListener;

import java.util.Map;

/**
 * <p>
 * 外部应用服务请求
 * </p>
 */
public class ExternalAppRequests {

    /**********************
     * 城市定位
     **********************/

    /**
     * 获取城市定位列表
     */
    public static final void queryPublicCity(Context context,
                                             Map<String, Object> businessParams, ActionResponseHandler handler) {
        // A null handler only skips the description; null is still passed on to ServiceClient
        // below.
        if (handler != null) {
            // ActionResponseHandler implements ResponseListener, so every non-null handler passes
            // this test and gets its message set.
            if (handler instanceof ResponseListener) {
                handler.setMessage("获取城市定位列表");
            }
        }
        // The operation name queryPublicCity matches this method's name, but the merchant methods
        // below send names that differ from their own.
        ServiceClient.getInstance().sendServiceRequest(context,
                "ExternalAppService", "queryPublicCity", null, businessParams,
                handler);
    }

    /**********************
     * 商户
     **********************/

    /**
     * 获取商户详情
     */
    public static final void queryMerchantInformation(Context context,
                                                      Map<String, Object> businessParams, ActionResponseHandler handler) {
        if (handler != null) {
            if (handler instanceof ResponseListener) {
                handler.setMessage("获取商户详情");
            }
        }
        // Sends merchantInformation, not the method name queryMerchantInformation, as the
        // operation name, so a search for the method name will not find the server operation.
        ServiceClient.getInstance().sendServiceRequest(context,
                "ExternalAppService", "merchantInformation", null, businessParams,
                handler);
    }

    /**
     * 获取商户分类信息
     */
    public static final void queryMerchantCategory(Context context,
                                                   Map<String, Object> businessParams, ActionResponseHandler handler) {
        if (handler != null) {
            if (handler instanceof ResponseListener) {
                handler.setMessage("获取商户分类信息");
            }
        }
        // The operation name merchantCategory likewise differs from the method name
        // queryMerchantCategory.
        ServiceClient.getInstance().sendServiceRequest(context,
                "ExternalAppService", "merchantCategory", null, businessParams,
                handler);
    }

    /**************************************
     * 水电煤缴费
     ***************************************/

    /**
     * 查询水电煤可用的缴费类型
     */
    public static final void getAvailableItemTypes(Context context,
                                                  Map<String, Object> businessParams, ActionResponseHandler handler) {
        if (handler != null) {
            if (handler instanceof ResponseListener) {
                handler.setMessage("查询水电煤可用的缴费类型");
            }
        }
        // Bill-payment calls pass an empty first name argument instead of a service name, so only
        // the operation string, here identical to the method name, tells them apart.
        ServiceClient.getInstance().sendWegRequest(context,
                "", "getAvailableItemTypes", null, businessParams,
                handler);
    }

    /**
     * 查询水电煤可用的城市列表
     */
    public static final void getAreasByFirstLetter(Context context,
                                                   Map<String, Object> businessParams, ActionResponseHandler handler) {
        if (handler != null) {
            if (handler instanceof ResponseListener) {
                handler.setMessage("查询水电煤可用的城市列表");
            }
        }
        // The description set just above is what the handler's getMessage returns while this
        // request is pending.
        ServiceClient.getInstance().sendWegRequest(context,
                "", "getAreasByFirstLetter", null, businessParams,
                handler);
    }

    /**
     * 查询缴费公司
     */
    public static final void getCompanysList(Context context,
                                             Map<String, Object> businessParams, ActionResponseHandler handler) {
        if (handler != null) {
            if (handler instanceof ResponseListener) {
                handler.setMessage("查询缴费公司");
            }
        }
        ServiceClient.getInstance().sendWegRequest(context,
                "", "getCompanysList", null, businessParams,
                handler);
    }

    /**
     * 查询未缴费账单
     */
    public static final void getBillsForDataCenter(Context context,
                                                   Map<String, Object> businessParams, ActionResponseHandler handler) {
        if (handler != null) {
            if (handler instanceof ResponseListener) {
                handler.setMessage("查询未缴费账单");
            }
        }
        // businessParams is forwarded unchanged, so the caller must put every field this operation
        // needs into it before calling.
        ServiceClient.getInstance().sendWegRequest(context,
                "", "getBillsForDataCenter", null, businessParams,
                handler);
    }

    /**
     * 历史缴费户号查询
     */
    public static final void getTagsById(Context context,
                                         Map<String, Object> businessParams, ActionResponseHandler handler) {
        if (handler != null) {
            if (handler instanceof ResponseListener) {
                handler.setMessage("历史缴费户号查询");
            }
        }
        ServiceClient.getInstance().sendWegRequest(context,
                "", "getTagsById", null, businessParams,
                handler);
    }

    /**
     * 新增缴费标签
     */
    public static final void addTag(Context context, Map<String, Object> businessParams, ActionResponseHandler handler) {

        // addTag, deleteTag, updateTag and deleteTagItem change stored tags rather than query
        // them, yet they are sent exactly like the queries, with the same null argument.
        if (handler != null) {
            if (handler instanceof ResponseListener) {
                handler.setMessage("新增缴费标签");
            }
        }
        ServiceClient.getInstance().sendWegRequest(context,
                "", "addTag", null, businessParams, handler);
    }

    /**
     * 删除缴费标签
     */
    public static final void deleteTag(Context context, Map<String, Object> businessParams, ActionResponseHandler handler) {

        if (handler != null) {
            if (handler instanceof ResponseListener) {
                handler.setMessage("删除缴费标签");
            }
        }
        ServiceClient.getInstance().sendWegRequest(context,
                "", "deleteTag", null, businessParams, handler);
    }


    /**
     * 修改标签名称
     */
    public static final void updateTag(Context context, Map<String, Object> businessParams, ActionResponseHandler handler) {

        if (handler != null) {
            if (handler instanceof ResponseListener) {
                handler.setMessage("修改标签名称");
            }
        }
        // Only the operation string separates this call from addTag and deleteTag, so a typo here
        // reaches a different server operation or none.
        ServiceClient.getInstance().sendWegRequest(context,
                "", "updateTag", null, businessParams, handler);
    }

    /**
     * 删除缴费项目
     */
    public static final void deleteTagItem(Context context, Map<String, Object> businessParams, ActionResponseHandler handler) {

        if (handler != null) {
            if (handler instanceof ResponseListener) {
                handler.setMessage("删除缴费项目");
            }
        }
        ServiceClient.getInstance().sendWegRequest(context,
                "", "deleteTagItem", null, businessParams, handler);
    }

    /**
     * 历史缴费记录的扩展字段查询
     */
    public static final void selectQueryExt(Context context, Map<String, Object> businessParams, ActionResponseHandler handler) {
        if (handler != null) {
            if (handler instanceof ResponseListener) {
                handler.setMessage("历史缴费记录的扩展字段查询");
            }
        }
        // As with every method here, nothing is returned; the outcome arrives only through the
        // handler's callbacks.
        ServiceClient.getInstance().sendWegRequest(context,
                "", "selectQueryExt", null, businessParams, handler);
    }


}
