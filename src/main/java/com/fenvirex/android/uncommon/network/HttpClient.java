/*
 * Wraps each server endpoint the app calls in one static method that builds an EasyHttp request,
 * adds its fields and hands the reply to a listener the caller passes in. Most methods read the
 * session from AppData and send token, often with user_id, so they rely on those values being
 * stored first. Replies are parsed as ResultModel<T> and only T reaches the caller, either through
 * an Observable subscribed to a ProgressSubscriber or through a SimpleCallBack wrapped in
 * CallBackProxy. Tagged callback calls pass their Disposable to DisposeManager, while
 * addDisposable and disposeRequest keep a separate static list keyed by activity name and cancel
 * entries by name prefix.
 */
package com.fenvirex.android.uncommon.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.ALog;
import com.google.gson.reflect.TypeToken;
import com.fenvirex.android.uncommon.AppData;
import com.fenvirex.android.uncommon.Configure;
import com.fenvirex.android.uncommon.model.AccountInfoModel;
import com.fenvirex.android.uncommon.model.AddressModel;
import com.fenvirex.android.uncommon.model.ApkUpdateModel;
import com.fenvirex.android.uncommon.model.BaseTeamRes;
import com.fenvirex.android.uncommon.model.BindSuperiorResultBean;
import com.fenvirex.android.uncommon.model.BookingBaseModel;
import com.fenvirex.android.uncommon.model.CashOutModel;
import com.fenvirex.android.uncommon.model.CommissionModel;
import com.fenvirex.android.uncommon.model.InvitePersonResultBean;
import com.fenvirex.android.uncommon.model.LevelModel;
import com.fenvirex.android.uncommon.model.LoginModel;
import com.fenvirex.android.uncommon.model.LogisticsInfoModel;
import com.fenvirex.android.uncommon.model.MyGroupBase;
import com.fenvirex.android.uncommon.model.OrderDetailsModel;
import com.fenvirex.android.uncommon.model.OrderListModel;
import com.fenvirex.android.uncommon.model.RefundInfoModel;
import com.fenvirex.android.uncommon.model.RegisterModel;
import com.fenvirex.android.uncommon.model.ResultModel;
import com.fenvirex.android.uncommon.model.RuleModel;
import com.fenvirex.android.uncommon.model.ShipGoodsBaseModel;
import com.fenvirex.android.uncommon.model.ShopKeeperBusinessData;
import com.fenvirex.android.uncommon.model.ShopKeeperCustomArea;
import com.fenvirex.android.uncommon.model.SubcribeModel;
import com.fenvirex.android.uncommon.model.SuperiorUserInfo;
import com.fenvirex.android.uncommon.model.TLTokenResultBean;
import com.fenvirex.android.uncommon.model.TeamCountBean;
import com.fenvirex.android.uncommon.model.UserInfoModel;
import com.fenvirex.android.uncommon.model.WithdrawRules;
import com.fenvirex.android.uncommon.ui.commission.BaseRewardRes;
import com.fenvirex.android.uncommon.ui.commission.RewardTypeBean;
import com.fenvirex.android.uncommon.ui.home.bean.HomeTopResultBean;
import com.fenvirex.android.uncommon.ui.home.bean.RecommendGoodsData;
import com.fenvirex.android.uncommon.ui.login.bean.BindNoResultBean;
import com.fenvirex.android.uncommon.ui.login.bean.WxLoginResultBean;
import com.fenvirex.android.uncommon.ui.main.StyleBean;
import com.fenvirex.android.uncommon.ui.message.SystemMessageListResultBean;
import com.fenvirex.android.uncommon.ui.mine.address.bean.AddAddressBean;
import com.fenvirex.android.uncommon.ui.mine.coupon.bean.CouponBaseModel;
import com.fenvirex.android.uncommon.ui.mine.coupon.bean.CouponCenterBaseModel;
import com.fenvirex.android.uncommon.ui.mine.coupon.bean.CouponCenterBean;
import com.fenvirex.android.uncommon.ui.mine.userinfo.bean.BindWxBean;
import com.fenvirex.android.uncommon.ui.mine.userinfo.bean.BuyCardBean;
import com.fenvirex.android.uncommon.ui.mine.userinfo.bean.MemberResultBean;
import com.fenvirex.android.uncommon.ui.mine.userinfo.bean.PayInfoBean;
import com.fenvirex.android.uncommon.ui.order.bean.CommentBean;
import com.fenvirex.android.uncommon.ui.order.bean.PayFinishPromoteBean;
import com.fenvirex.android.uncommon.ui.order.bean.RefundBean;
import com.fenvirex.android.uncommon.ui.order.bean.ReturnImagePathBean;
import com.fenvirex.android.uncommon.ui.order.bean.WxPayResultBean;
import com.fenvirex.android.uncommon.ui.search.bean.CountryListResultBean;
import com.fenvirex.android.uncommon.ui.search.bean.GoodsListResultBean;
import com.fenvirex.android.uncommon.ui.search.bean.RongTokenBean;
import com.fenvirex.android.uncommon.ui.search.bean.SortListResultBean;
import com.fenvirex.android.uncommon.ui.shopping_cart.bean.CouponBean;
import com.fenvirex.android.uncommon.ui.shopping_cart.bean.GoodsDetailsBean;
import com.fenvirex.android.uncommon.ui.shopping_cart.bean.GoodsGroupDetail;
import com.fenvirex.android.uncommon.ui.shopping_cart.bean.PlayOrderResultBean;
import com.fenvirex.android.uncommon.ui.shopping_cart.bean.SettleResultBean;
import com.fenvirex.android.uncommon.ui.shopping_cart.bean.ShoppingCarListParentBean;
import com.fenvirex.android.uncommon.ui.shopping_cart.bean.UpdateGoodsSizeBean;
import com.fenvirex.android.uncommon.ui.team.MemberLevelBean;
import com.fenvirex.android.uncommon.utils.ActivityUtils;
import com.fenvirex.android.uncommon.utils.AppUtils;
import com.fenvirex.android.uncommon.utils.GsonUtils;
import com.fenvirex.android.uncommon.utils.StringUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.ProgressResponseCallBack;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.CallClazzProxy;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Every request method is static and returns void, so results arrive only through the listener
 * argument. Two delivery shapes recur: execute with a CallClazzProxy yields an Observable whose
 * request starts when subscribe attaches the ProgressSubscriber, and execute with a CallBackProxy
 * yields a Disposable. The empty braces after each proxy create an anonymous subclass, so generic
 * arguments such as ResultModel<LoginModel> survive erasure and can be read by reflection.
 */
public class HttpClient {
    /**
     * Holds the Disposables stored by addDisposable, each keyed by an activity's local class name
     * plus a millisecond timestamp. The list is public, static and mutable. In this class only
     * disposeRequest removes entries, so anything added and never matched by a prefix stays here.
     */
    public static List<SubcribeModel> disposeList = new ArrayList();

    /**
     * Sends phone and password exactly as given, with no trimming or empty check, so any
     * validation has to happen in the caller. CallClazzProxy unwraps LoginModel from ResultModel,
     * and both success and failure reach progressSubscriber.
     */
    public static void login(String phone, String password, ProgressSubscriber<LoginModel> progressSubscriber) {
        EasyHttp.post("user_login").params("phone", phone).params("password", password).execute(new CallClazzProxy<ResultModel<LoginModel>, LoginModel>(LoginModel.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * parentCode is sent under the short key p_code next to phone, code and password. None of the
     * four fields is optional here, so each key is added even when the caller has nothing for it.
     */
    public static void register(String phone, String code, String password, String parentCode, ProgressSubscriber<RegisterModel> progressSubscriber) {
        EasyHttp.post("register").params("phone", phone).params("code", code).params("password", password).params("p_code", parentCode).execute(new CallClazzProxy<ResultModel<RegisterModel>, RegisterModel>(RegisterModel.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * Reads no session data, so it can run before any token exists. type is forwarded untouched,
     * the unwrapped Object reaches simpleCallBack, and the Disposable returned by execute is
     * handed to DisposeManager together with tag.
     */
    public static void sendAuthCode(String tag, String phone, String type, SimpleCallBack<Object> simpleCallBack) {
        DisposeManager.getInstance().add(tag, EasyHttp.post("send_code").params("phone", phone).params("type", type).execute(new CallBackProxy<ResultModel<Object>, Object>(simpleCallBack) {
        }));
    }

    /**
     * user_id is sent as an empty string instead of "0" when AppData holds 0: an id of 0 gives "",
     * an id of 42 gives "42". The Disposable returned by execute is not kept or registered with
     * DisposeManager, so no tag can reach this request.
     */
    public static void requestUserList(String phone, String areaId, String page, SimpleCallBack<InvitePersonResultBean> simpleCallBack) {
        EasyHttp.post("p_userList").params("phone", phone).params("area_id", areaId).params("page", page).params("user_id", AppData.getUserId() != 0 ? AppData.getUserId() + "" : "").params("token", AppData.getToken()).execute(new CallBackProxy<ResultModel<InvitePersonResultBean>, InvitePersonResultBean>(simpleCallBack) {
        });
    }

    /**
     * Unlike requestUserList, String.valueOf turns an id of 0 into the text "0", so the server
     * receives an explicit zero instead of an empty value.
     */
    public static void requestMyInfo(ProgressSubscriber<UserInfoModel> progressSubscriber) {
        EasyHttp.post("my_info").params("user_id", String.valueOf(AppData.getUserId())).params("token", AppData.getToken()).execute(new CallClazzProxy<ResultModel<UserInfoModel>, UserInfoModel>(UserInfoModel.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * Sends only token and time_interval. No user_id is added, so the user is identified by the
     * token alone in this request.
     */
    public static void requestShopKeeperBusinessData(String timeInterval, ProgressSubscriber<ShopKeeperBusinessData> progressSubscriber) {
        EasyHttp.post("get_shopkeeper_business_data_count").params("token", AppData.getToken()).params("time_interval", timeInterval).execute(new CallClazzProxy<ResultModel<ShopKeeperBusinessData>, ShopKeeperBusinessData>(ShopKeeperBusinessData.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * Adds no fields, not even the token; the parsed ShopKeeperCustomArea is delivered to the
     * subscriber.
     */
    public static void requestShopKeeperAreaData(ProgressSubscriber<ShopKeeperCustomArea> progressSubscriber) {
        EasyHttp.post("get_shopkeeper_pages_custom_areas").execute(new CallClazzProxy<ResultModel<ShopKeeperCustomArea>, ShopKeeperCustomArea>(ShopKeeperCustomArea.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * Uses the same empty-id rule as requestUserList, so 0 becomes "". The Integer passed on is
     * the data part of ResultModel<Integer>, and the Disposable is discarded.
     */
    public static void getMyGroupOrderCount(SimpleCallBack<Integer> simpleCallBack) {
        EasyHttp.post("get_my_group_buy_order_count").params("user_id", AppData.getUserId() != 0 ? AppData.getUserId() + "" : "").params("token", AppData.getToken()).execute(new CallBackProxy<ResultModel<Integer>, Integer>(simpleCallBack) {
        });
    }

    /**
     * Same session fields and empty-id rule as getMyGroupOrderCount; only the endpoint differs. No
     * tag or Disposable is kept, so nothing in this class can cancel the call.
     */
    public static void checkUnreadMsg(SimpleCallBack<Integer> simpleCallBack) {
        EasyHttp.post("have_no_read_msg").params("user_id", AppData.getUserId() != 0 ? AppData.getUserId() + "" : "").params("token", AppData.getToken()).execute(new CallBackProxy<ResultModel<Integer>, Integer>(simpleCallBack) {
        });
    }

    /**
     * The reply data is typed List<Object>, so its items are not mapped to any model class; the
     * callback mainly learns whether the call succeeded.
     */
    public static void setAllMessageRead(SimpleCallBack<List<Object>> simpleCallBack) {
        EasyHttp.post("set_all_message_read").params("user_id", AppData.getUserId() != 0 ? AppData.getUserId() + "" : "").params("token", AppData.getToken()).execute(new CallBackProxy<ResultModel<List<Object>>, List<Object>>(simpleCallBack) {
        });
    }

    /**
     * Parses the data part into SuperiorUserInfo, using the same session fields and empty-id rule
     * as the count requests above.
     */
    public static void requestPUserInfo(SimpleCallBack<SuperiorUserInfo> simpleCallBack) {
        EasyHttp.post("get_superior_base_info").params("user_id", AppData.getUserId() != 0 ? AppData.getUserId() + "" : "").params("token", AppData.getToken()).execute(new CallBackProxy<ResultModel<SuperiorUserInfo>, SuperiorUserInfo>(simpleCallBack) {
        });
    }

    /**
     * Needs no session: phone, the code and newPassword carry the whole change. The Integer result
     * reaches simpleCallBack, and the Disposable is tied to tag in DisposeManager.
     */
    public static void forgetPassword(String tag, String phone, String code, String newPassword, SimpleCallBack<Integer> simpleCallBack) {
        DisposeManager.getInstance().add(tag, EasyHttp.post("forget_password").params("phone", phone).params("code", code).params("new_password", newPassword).execute(new CallBackProxy<ResultModel<Integer>, Integer>(simpleCallBack) {
        }));
    }

    /**
     * Builds a partial update: user_id and token always go out, while every other field is added
     * only when present, so a null or empty argument is simply left out of the request rather than
     * sent blank.
     */
    public static void updateUserInfo(File file, String username, String provinceId, String cityId, String areaId, String wxAccount, ProgressSubscriber<Object> progressSubscriber, ProgressResponseCallBack progressResponseCallBack) {
        PostRequest postRequest = EasyHttp.post("update_user");
        postRequest.params("user_id", String.valueOf(AppData.getUserId()));
        postRequest.params("token", String.valueOf(AppData.getToken()));
        // A non-null file is attached as head_img together with progressResponseCallBack, which
        // receives upload progress; with a null file the request has no file part and that
        // callback is never handed to EasyHttp.
        if (file != null) {
            postRequest.params("head_img", file, progressResponseCallBack);
        }
        // TextUtils.isEmpty treats both null and "" as absent, so an empty username or wxAccount
        // is never sent.
        if (!TextUtils.isEmpty(username)) {
            postRequest.params("username", username);
        }
        if (!TextUtils.isEmpty(wxAccount)) {
            postRequest.params("wx_account", wxAccount);
        }
        // provinceId alone gates the address trio. With provinceId "11", cityId and areaId are
        // sent even if they are null or empty; with provinceId empty, city and area are dropped
        // even when the caller supplied them.
        if (!TextUtils.isEmpty(provinceId)) {
            postRequest.params("province_id", provinceId).params("city_id", cityId).params("area_id", areaId);
        }
        // Object.class is used because only success or failure matters here; the reply data is not
        // mapped to a model.
        postRequest.execute(new CallClazzProxy<ResultModel<Object>, Object>(Object.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * Converts the int status with "" + status, so 1 is sent as "1", alongside user_id and token
     * taken from AppData.
     */
    public static void updateAllowContactStatus(int status, ProgressSubscriber<Object> progressSubscriber, ProgressResponseCallBack progressResponseCallBack) {
        PostRequest post = EasyHttp.post("update_user_allow_contact_status");
        post.params("status", "" + status).params("user_id", String.valueOf(AppData.getUserId()));
        post.params("token", String.valueOf(AppData.getToken()));
        post.execute(new CallClazzProxy<ResultModel<Object>, Object>(Object.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * Same shape as sendAuthCode but also sends user_id and token from AppData; phone and type
     * pass through unchanged, and the Disposable is tied to tag.
     */
    public static void changePhoneCode(String tag, String phone, String type, SimpleCallBack<Object> simpleCallBack) {
        DisposeManager.getInstance().add(tag, EasyHttp.post("change_phoneCode").params("user_id", String.valueOf(AppData.getUserId())).params("token", String.valueOf(AppData.getToken())).params("phone", phone).params("type", type).execute(new CallBackProxy<ResultModel<Object>, Object>(simpleCallBack) {
        }));
    }

    /**
     * Posts phone, code and type with the session fields. The data is typed Object, so the
     * subscriber learns only success or failure.
     */
    public static void verifyPhone(String phone, String code, String type, ProgressSubscriber<Object> progressSubscriber) {
        EasyHttp.post("verify_phone").params("user_id", String.valueOf(AppData.getUserId())).params("token", AppData.getToken()).params("phone", phone).params("code", code).params("type", type).execute(new CallClazzProxy<ResultModel<Object>, Object>(Object.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * isPush is already a string, so the caller picks its exact value; it is sent as is_push
     * without conversion.
     */
    public static void setPushStatus(String tag, String isPush, SimpleCallBack<Integer> simpleCallBack) {
        DisposeManager.getInstance().add(tag, EasyHttp.post("set_pushStatus").params("user_id", String.valueOf(AppData.getUserId())).params("token", String.valueOf(AppData.getToken())).params("is_push", isPush).execute(new CallBackProxy<ResultModel<Integer>, Integer>(simpleCallBack) {
        }));
    }

    /**
     * Fetches one page per call. levelId and page are forwarded as strings, and nothing here
     * remembers the current page, so the caller tracks paging.
     */
    public static void nextLevelUser(String tag, String levelId, String page, SimpleCallBack<MemberResultBean> simpleCallBack) {
        DisposeManager.getInstance().add(tag, EasyHttp.post("next_level_user").params("user_id", String.valueOf(AppData.getUserId())).params("token", String.valueOf(AppData.getToken())).params("level_id", levelId).params("page", page).execute(new CallBackProxy<ResultModel<MemberResultBean>, MemberResultBean>(simpleCallBack) {
        }));
    }

    /**
     * Fetches a RuleModel for type with no session fields. appSystemAgreement posts to a different
     * endpoint, app_system_agreement, and receives untyped Object data.
     */
    public static void rule(String tag, String type, SimpleCallBack<RuleModel> simpleCallBack) {
        DisposeManager.getInstance().add(tag, EasyHttp.post("system_agreement").params("type", type).execute(new CallBackProxy<ResultModel<RuleModel>, RuleModel>(simpleCallBack) {
        }));
    }

    /**
     * Posts level_list with no fields and parses List<LevelModel>. requestTeamLevelList posts the
     * same endpoint with session fields and parses List<MemberLevelBean>, so a change to that
     * reply affects both parsers.
     */
    public static void getAllLevel(String tag, SimpleCallBack<List<LevelModel>> simpleCallBack) {
        DisposeManager.getInstance().add(tag, EasyHttp.post("level_list").execute(new CallBackProxy<ResultModel<List<LevelModel>>, List<LevelModel>>(simpleCallBack) {
        }));
    }

    /**
     * Sends the three alipay_* values next to user_id and token; no format check is done here.
     */
    public static void bindingAlipay(String alipayAccount, String alipayId, String alipayName, ProgressSubscriber<Object> progressSubscriber) {
        EasyHttp.post("binding_alipay").params("user_id", String.valueOf(AppData.getUserId())).params("token", AppData.getToken()).params("alipay_account", alipayAccount).params("alipay_id", alipayId).params("alipay_name", alipayName).execute(new CallClazzProxy<ResultModel<Object>, Object>(Object.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * page and type are forwarded as strings; the AccountInfoModel reaches simpleCallBack, and the
     * Disposable is tied to tag.
     */
    public static void accountInfo(String tag, String page, String type, SimpleCallBack<AccountInfoModel> simpleCallBack) {
        DisposeManager.getInstance().add(tag, EasyHttp.post("account_info").params("user_id", String.valueOf(AppData.getUserId())).params("token", AppData.getToken()).params("page", page).params("type", type).execute(new CallBackProxy<ResultModel<AccountInfoModel>, AccountInfoModel>(simpleCallBack) {
        }));
    }

    /**
     * Returns the coupons as one list with no paging fields; getCouponList is a paged request on a
     * different endpoint.
     */
    public static void myCoupons(String tag, SimpleCallBack<List<CouponBean>> simpleCallBack) {
        DisposeManager.getInstance().add(tag, EasyHttp.post("get_my_coupons").params("token", AppData.getToken()).params("user_id", String.valueOf(AppData.getUserId())).execute(new CallBackProxy<ResultModel<List<CouponBean>>, List<CouponBean>>(simpleCallBack) {
        }));
    }

    /**
     * Loads the whole address list in one request with no paging; the Disposable is tied to tag.
     */
    public static void addressList(String tag, SimpleCallBack<List<AddressModel>> simpleCallBack) {
        DisposeManager.getInstance().add(tag, EasyHttp.post("address_list").params("token", AppData.getToken()).params("user_id", String.valueOf(AppData.getUserId())).execute(new CallBackProxy<ResultModel<List<AddressModel>>, List<AddressModel>>(simpleCallBack) {
        }));
    }

    /**
     * addressId travels under the plain key id. The reply data is not needed, hence Object.class.
     */
    public static void deleteAddress(String addressId, ProgressSubscriber<Object> progressSubscriber) {
        EasyHttp.post("del_address").params("user_id", String.valueOf(AppData.getUserId())).params("token", AppData.getToken()).params("id", addressId).execute(new CallClazzProxy<ResultModel<Object>, Object>(Object.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * All three passwords go to the server as given; whether newPassword equals rePassword is not
     * checked here.
     */
    public static void updatePassword(String oldPassword, String newPassword, String rePassword, ProgressSubscriber<Object> progressSubscriber) {
        EasyHttp.post("change_password").params("user_id", String.valueOf(AppData.getUserId())).params("token", AppData.getToken()).params("old_password", oldPassword).params("new_password", newPassword).params("re_password", rePassword).execute(new CallClazzProxy<ResultModel<Object>, Object>(Object.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * page is an int turned into text with "" + page, so 1 becomes "1". Only token identifies the
     * user; orderStatus is forwarded unchanged.
     */
    public static void getOrderList(String tag, String orderStatus, int page, SimpleCallBack<OrderListModel> simpleCallBack) {
        DisposeManager.getInstance().add(tag, EasyHttp.post("order_list").params("token", AppData.getToken()).params("order_status", orderStatus).params("page", "" + page).execute(new CallBackProxy<ResultModel<OrderListModel>, OrderListModel>(simpleCallBack) {
        }));
    }

    /**
     * Uses GET, so token, order_id and order_type travel as query parameters rather than as a form
     * body.
     */
    public static void getOrderDetail(String orderId, String orderType, ProgressSubscriber<OrderDetailsModel> progressSubscriber) {
        EasyHttp.get("order_detail").params("token", AppData.getToken()).params("order_id", orderId).params("order_type", orderType).execute(new CallClazzProxy<ResultModel<OrderDetailsModel>, OrderDetailsModel>(OrderDetailsModel.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * Same GET request shape and fields as getOrderDetail, but the data is parsed as
     * LogisticsInfoModel.
     */
    public static void getLogisticsInfo(String orderId, String orderType, ProgressSubscriber<LogisticsInfoModel> progressSubscriber) {
        EasyHttp.get("logistics_info").params("token", AppData.getToken()).params("order_id", orderId).params("order_type", orderType).execute(new CallClazzProxy<ResultModel<LogisticsInfoModel>, LogisticsInfoModel>(LogisticsInfoModel.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * Takes a complete url instead of an endpoint name and sends it by GET with no added fields,
     * so any parameters must already be inside url. The reply is still parsed as
     * ResultModel<String>, and only its data string reaches callBack.
     */
    public static void getAccessToken(String tag, String url, CallBack<String> callBack) {
        DisposeManager.getInstance().add(tag, EasyHttp.get(url).execute(new CallBackProxy<ResultModel<String>, String>(callBack) {
        }));
    }

    /**
     * Identical in request and parsing to getAccessToken, so both depend on the same
     * ResultModel<String> reply shape.
     */
    public static void getWxUserInfo(String tag, String url, CallBack<String> callBack) {
        DisposeManager.getInstance().add(tag, EasyHttp.get(url).execute(new CallBackProxy<ResultModel<String>, String>(callBack) {
        }));
    }

    /**
     * type is fixed to "1" here and code is forwarded unchanged; the WxLoginResultBean arrives
     * through simpleCallBack.
     */
    public static void wxLogin(String tag, String code, SimpleCallBack<WxLoginResultBean> simpleCallBack) {
        DisposeManager.getInstance().add(tag, EasyHttp.post("wxBack").params("code", code).params("type", "1").execute(new CallBackProxy<ResultModel<WxLoginResultBean>, WxLoginResultBean>(simpleCallBack) {
        }));
    }

    /**
     * Sends no token; the id argument identifies the account, so this request does not depend on
     * AppData.
     */
    public static void bindPhoneNo(String phone, String code, String id, ProgressSubscriber<BindNoResultBean> progressSubscriber) {
        EasyHttp.post("bind_phone").params("phone", phone).params("code", code).params("id", id).execute(new CallClazzProxy<ResultModel<BindNoResultBean>, BindNoResultBean>(BindNoResultBean.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * token and userId come from the arguments rather than AppData, so this request can run
     * whatever session AppData currently holds.
     */
    public static void setLoginPsw(String token, String userId, String password, ProgressSubscriber<BindNoResultBean> progressSubscriber) {
        EasyHttp.post("set_password").params("token", token).params("user_id", userId).params("password", password).execute(new CallClazzProxy<ResultModel<BindNoResultBean>, BindNoResultBean>(BindNoResultBean.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * Sends code with user_id and token from AppData; the BindWxBean reply goes to the subscriber.
     */
    public static void bindWx(String code, ProgressSubscriber<BindWxBean> progressSubscriber) {
        EasyHttp.post("binding_wx").params("user_id", String.valueOf(AppData.getUserId())).params("token", AppData.getToken()).params("code", code).execute(new CallClazzProxy<ResultModel<BindWxBean>, BindWxBean>(BindWxBean.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * levelId and the two idcard_* values are forwarded without checks. The reply is parsed as
     * BuyCardBean, the same model buyCard uses.
     */
    public static void buyLevel(String levelId, String idCardNo, String idCardName, ProgressSubscriber<BuyCardBean> progressSubscriber) {
        EasyHttp.post("upgrade_user").params("user_id", String.valueOf(AppData.getUserId())).params("token", AppData.getToken()).params("level_id", levelId).params("idcard_no", idCardNo).params("idcard_name", idCardName).execute(new CallClazzProxy<ResultModel<BuyCardBean>, BuyCardBean>(BuyCardBean.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * num is a string, so the caller converts any count before calling.
     */
    public static void buyCard(String num, ProgressSubscriber<BuyCardBean> progressSubscriber) {
        EasyHttp.post("buy_card").params("user_id", String.valueOf(AppData.getUserId())).params("token", AppData.getToken()).params("num", num).execute(new CallClazzProxy<ResultModel<BuyCardBean>, BuyCardBean>(BuyCardBean.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * Sends type, token and order_no; unlike the payment calls below, no user_id is added.
     */
    public static void getPayInfo(String type, String orderNo, ProgressSubscriber<PayInfoBean> progressSubscriber) {
        EasyHttp.post("get_pay_info").params("type", type).params("token", AppData.getToken()).params("order_no", orderNo).execute(new CallClazzProxy<ResultModel<PayInfoBean>, PayInfoBean>(PayInfoBean.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * Needs no session fields; the HomeTopResultBean reaches simpleCallBack, and the Disposable is
     * tied to tag.
     */
    public static void requestHomePic(String tag, SimpleCallBack<HomeTopResultBean> simpleCallBack) {
        DisposeManager.getInstance().add(tag, EasyHttp.post("app_index").execute(new CallBackProxy<ResultModel<HomeTopResultBean>, HomeTopResultBean>(simpleCallBack) {
        }));
    }

    /**
     * Passes callBack straight to execute with no ResultModel proxy, so the reply is not unwrapped
     * through ResultModel and parsing the String is left to the caller.
     */
    public static void requestHometwoPic(String tag, CallBack<String> callBack) {
        DisposeManager.getInstance().add(tag, EasyHttp.post("get_mobile_fix_cat").execute(callBack));
    }

    /**
     * Sends only token; the RongTokenBean reply reaches the subscriber.
     */
    public static void getRongToken(ProgressSubscriber<RongTokenBean> progressSubscriber) {
        EasyHttp.post("get_ry_token").params("token", AppData.getToken()).execute(new CallClazzProxy<ResultModel<RongTokenBean>, RongTokenBean>(RongTokenBean.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * Same raw-callback shape as requestHometwoPic, but sent by GET; the Disposable is tied to
     * tag.
     */
    public static void requestHomeSortList(String tag, CallBack<String> callBack) {
        DisposeManager.getInstance().add(tag, EasyHttp.get("index_goods_list").execute(callBack));
    }

    /**
     * page and type are ints converted with "" + value, so page 2 and type 0 are sent as "2" and
     * "0".
     */
    public static void requestRecommendList(String tag, int page, int type, SimpleCallBack<RecommendGoodsData> simpleCallBack) {
        DisposeManager.getInstance().add(tag, EasyHttp.post("get_goods_recommend").params("token", AppData.getToken()).params("page", "" + page).params("type", "" + type).execute(new CallBackProxy<ResultModel<RecommendGoodsData>, RecommendGoodsData>(simpleCallBack) {
        }));
    }

    /**
     * userId comes from the argument, not AppData, and 0 is sent as "0" rather than as an empty
     * string.
     */
    public static void requestShipGoodsList(String tag, int page, int userId, SimpleCallBack<ShipGoodsBaseModel> simpleCallBack) {
        DisposeManager.getInstance().add(tag, EasyHttp.post("get_promotion_gift_list").params("token", AppData.getToken()).params("page", "" + page).params("user_id", "" + userId).execute(new CallBackProxy<ResultModel<ShipGoodsBaseModel>, ShipGoodsBaseModel>(simpleCallBack) {
        }));
    }

    /**
     * Sends two ids: user_id is always AppData's id, while curr_user_id and level_id come from the
     * arguments and are sent as text.
     */
    public static void requestTeamUserList(String tag, int page, int currUserId, int levelId, SimpleCallBack<BaseTeamRes> simpleCallBack) {
        DisposeManager.getInstance().add(tag, EasyHttp.post("get_subordinate_user_by_user_id").params("token", AppData.getToken()).params("page", "" + page).params("user_id", "" + AppData.getUserId()).params("curr_user_id", currUserId + "").params("level_id", levelId + "").execute(new CallBackProxy<ResultModel<BaseTeamRes>, BaseTeamRes>(simpleCallBack) {
        }));
    }

    /**
     * Same split as requestTeamUserList: user_id is read from AppData, and team_user_id is taken
     * from the argument.
     */
    public static void requestTeamCount(String tag, int teamUserId, SimpleCallBack<TeamCountBean> simpleCallBack) {
        DisposeManager.getInstance().add(tag, EasyHttp.post("get_user_team_count").params("token", AppData.getToken()).params("user_id", "" + AppData.getUserId()).params("team_user_id", teamUserId + "").execute(new CallBackProxy<ResultModel<TeamCountBean>, TeamCountBean>(simpleCallBack) {
        }));
    }

    /**
     * Shares the level_list endpoint with getAllLevel, but adds token and user_id and parses each
     * item as MemberLevelBean.
     */
    public static void requestTeamLevelList(String tag, SimpleCallBack<List<MemberLevelBean>> simpleCallBack) {
        DisposeManager.getInstance().add(tag, EasyHttp.post("level_list").params("token", AppData.getToken()).params("user_id", "" + AppData.getUserId()).execute(new CallBackProxy<ResultModel<List<MemberLevelBean>>, List<MemberLevelBean>>(simpleCallBack) {
        }));
    }

    /**
     * page and typeId are ints sent as text alongside token and AppData's user_id; the
     * BaseRewardRes page arrives through simpleCallBack.
     */
    public static void requestRewardList(String tag, int page, int typeId, SimpleCallBack<BaseRewardRes> simpleCallBack) {
        DisposeManager.getInstance().add(tag, EasyHttp.post("get_not_send_user_commission_list").params("token", AppData.getToken()).params("user_id", "" + AppData.getUserId()).params("page", "" + page).params("type_id", typeId + "").execute(new CallBackProxy<ResultModel<BaseRewardRes>, BaseRewardRes>(simpleCallBack) {
        }));
    }

    /**
     * Loads the reward type list in one request with no paging fields.
     */
    public static void requestRewardTypeList(String tag, SimpleCallBack<List<RewardTypeBean>> simpleCallBack) {
        DisposeManager.getInstance().add(tag, EasyHttp.post("user_commission_type_list").params("token", AppData.getToken()).params("user_id", "" + AppData.getUserId()).execute(new CallBackProxy<ResultModel<List<RewardTypeBean>>, List<RewardTypeBean>>(simpleCallBack) {
        }));
    }

    /**
     * Adds no fields; the StyleBean reply reaches the subscriber.
     */
    public static void getStyle(ProgressSubscriber<StyleBean> progressSubscriber) {
        EasyHttp.post("get_style").execute(new CallClazzProxy<ResultModel<StyleBean>, StyleBean>(StyleBean.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * Raw-callback GET with no fields, like requestHomeSortList; the String result is not
     * unwrapped through ResultModel.
     */
    public static void requestSortList(String tag, CallBack<String> callBack) {
        DisposeManager.getInstance().add(tag, EasyHttp.get("get_all_goodscates").execute(callBack));
    }

    /**
     * A Class object cannot express List<SortListResultBean> because generics are erased, so a
     * Gson TypeToken subclass captures the full list type and CallClazzProxy is built from that
     * Type instead.
     */
    public static void getAllSortList(ProgressSubscriber<List<SortListResultBean>> progressSubscriber) {
        EasyHttp.get("app_get_all_goodscates").execute(new CallClazzProxy<ResultModel<List<SortListResultBean>>, List<SortListResultBean>>(new TypeToken<List<SortListResultBean>>() {
        }.getType()) {
        }).subscribe(progressSubscriber);
    }

    /**
     * Uses the TypeToken form. The brand list is parsed into CountryListResultBean items, the same
     * model getCountries uses, so both replies are read through the same item fields.
     */
    public static void getGoodsBrands(ProgressSubscriber<List<CountryListResultBean>> progressSubscriber) {
        EasyHttp.get("get_goodsbrands").execute(new CallClazzProxy<ResultModel<List<CountryListResultBean>>, List<CountryListResultBean>>(new TypeToken<List<CountryListResultBean>>() {
        }.getType()) {
        }).subscribe(progressSubscriber);
    }

    /**
     * Identical in shape to getGoodsBrands apart from the endpoint.
     */
    public static void getCountries(ProgressSubscriber<List<CountryListResultBean>> progressSubscriber) {
        EasyHttp.get("get_countries").execute(new CallClazzProxy<ResultModel<List<CountryListResultBean>>, List<CountryListResultBean>>(new TypeToken<List<CountryListResultBean>>() {
        }.getType()) {
        }).subscribe(progressSubscriber);
    }

    /**
     * The caller builds every filter and paging field in httpParams; this method adds nothing, not
     * even the token.
     */
    public static void getGoodsList(String tag, HttpParams httpParams, SimpleCallBack<GoodsListResultBean> simpleCallBack) {
        DisposeManager.getInstance().add(tag, EasyHttp.post("select_goods").params(httpParams).execute(new CallBackProxy<ResultModel<GoodsListResultBean>, GoodsListResultBean>(simpleCallBack) {
        }));
    }

    /**
     * type is fixed to "3" next to the token. The cart comes back as a list of parent groups,
     * parsed through a TypeToken because of erasure.
     */
    public static void getShoppingCarList(ProgressSubscriber<List<ShoppingCarListParentBean>> progressSubscriber) {
        EasyHttp.post("get_my_shoppingcart").params("token", AppData.getToken()).params("type", "3").execute(new CallClazzProxy<ResultModel<List<ShoppingCarListParentBean>>, List<ShoppingCarListParentBean>>(new TypeToken<List<ShoppingCarListParentBean>>() {
        }.getType()) {
        }).subscribe(progressSubscriber);
    }

    /**
     * A null productId is sent as an empty string rather than left out, and num goes through
     * String.valueOf, so 3 becomes "3". The reply data is a String.
     */
    public static void updateShoppingCarNum(String id, int num, String productId, ProgressSubscriber<String> progressSubscriber) {
        EasyHttp.post("deal_shopping_cart_num").params("user_id", "" + AppData.getUserId()).params("token", AppData.getToken()).params("id", id).params("num", String.valueOf(num)).params("product_id", productId == null ? "" : productId).execute(new CallClazzProxy<ResultModel<String>, String>(String.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * Sends token and goods_id; the GoodsDetailsBean comes back through the subscriber.
     */
    public static void getGoodsDetails(String goodsId, ProgressSubscriber<GoodsDetailsBean> progressSubscriber) {
        EasyHttp.post("goods_detail").params("token", AppData.getToken()).params("goods_id", goodsId).execute(new CallClazzProxy<ResultModel<GoodsDetailsBean>, GoodsDetailsBean>(GoodsDetailsBean.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * Same fields as getGoodsDetails, parsed as GoodsGroupDetail.
     */
    public static void getGoodsGroupState(String goodsId, ProgressSubscriber<GoodsGroupDetail> progressSubscriber) {
        EasyHttp.post("get_goods_group_buy_status").params("token", AppData.getToken()).params("goods_id", goodsId).execute(new CallClazzProxy<ResultModel<GoodsGroupDetail>, GoodsGroupDetail>(GoodsGroupDetail.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * Sends the cart row id with productId and goodsId. productId is not defaulted here, unlike in
     * updateShoppingCarNum.
     */
    public static void updateShoppingCarSize(String id, String productId, String goodsId, ProgressSubscriber<UpdateGoodsSizeBean> progressSubscriber) {
        EasyHttp.post("deal_shopping_cart_product").params("user_id", "" + AppData.getUserId()).params("token", AppData.getToken()).params("id", id).params("product_id", productId).params("goods_id", goodsId).execute(new CallClazzProxy<ResultModel<UpdateGoodsSizeBean>, UpdateGoodsSizeBean>(UpdateGoodsSizeBean.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * A single string carries every id under the key ids; building it is up to the caller.
     */
    public static void deleteShoppingCar(String ids, ProgressSubscriber<List<Object>> progressSubscriber) {
        EasyHttp.post("del_shoppingcart_record").params("token", AppData.getToken()).params("ids", ids).execute(new CallClazzProxy<ResultModel<List<Object>>, List<Object>>(new TypeToken<List<Object>>() {
        }.getType()) {
        }).subscribe(progressSubscriber);
    }

    /**
     * Builds a link rather than sending a request. The parts are concatenated without encoding:
     * goodsId "15" and token "t1" give GOODS_DETAIL_URL + "?id=15&token=t1". Since "?" is always
     * appended, the configured URL is expected to carry no query of its own.
     */
    public static String getGoodsDetailUrl(String goodsId) {
        return Configure.GOODS_DETAIL_URL + "?id=" + goodsId + "&token=" + AppData.getToken();
    }

    /**
     * goodsId, productId and num are strings forwarded as given; only token is taken from the
     * session.
     */
    public static void addShoppingCar(String goodsId, String productId, String num, ProgressSubscriber<Object> progressSubscriber) {
        EasyHttp.post("put_in_my_shoppingcart").params("goods_id", goodsId).params("product_id", productId).params("num", num).params("token", AppData.getToken()).execute(new CallClazzProxy<ResultModel<Object>, Object>(Object.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * Posts the products string to settlement. groupConfirmOrder uses the same endpoint with extra
     * group-buy fields, and both read the reply as SettleResultBean.
     */
    public static void confirmOrderSettle(String products, ProgressSubscriber<SettleResultBean> progressSubscriber) {
        EasyHttp.post("settlement").params("products", products).params("token", AppData.getToken()).execute(new CallClazzProxy<ResultModel<SettleResultBean>, SettleResultBean>(SettleResultBean.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * The caller supplies every field in httpParams, including the token when one is needed;
     * nothing is read from AppData here.
     */
    public static void playOrder(HttpParams httpParams, ProgressSubscriber<PlayOrderResultBean> progressSubscriber) {
        // Writes the whole parameter set to logcat at debug level under the tag request_param
        // before the request is sent.
        Log.d("request_param", httpParams.toString());
        EasyHttp.post("take_order").params(httpParams).execute(new CallClazzProxy<ResultModel<PlayOrderResultBean>, PlayOrderResultBean>(PlayOrderResultBean.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * Sends only type; the reply data is a plain String.
     */
    public static void getUpLevelPdf(String type, ProgressSubscriber<String> progressSubscriber) {
        EasyHttp.post("upgradePdf").params("type", type).execute(new CallClazzProxy<ResultModel<String>, String>(String.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * pay_type and app_type are fixed values next to the session fields, so only order_no changes
     * between calls.
     */
    public static void orderPay(String orderNo, ProgressSubscriber<WxPayResultBean> progressSubscriber) {
        EasyHttp.post("active_wechat_payment").params("user_id", String.valueOf(AppData.getUserId())).params("token", AppData.getToken()).params("order_no", orderNo).params("pay_type", "W03").params("app_type", "Android").execute(new CallClazzProxy<ResultModel<WxPayResultBean>, WxPayResultBean>(WxPayResultBean.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * Same fields and fixed values as orderPay; only the endpoint differs.
     */
    public static void cardPay(String orderNo, ProgressSubscriber<WxPayResultBean> progressSubscriber) {
        EasyHttp.post("card_active_wechat_payment").params("user_id", String.valueOf(AppData.getUserId())).params("token", AppData.getToken()).params("order_no", orderNo).params("pay_type", "W03").params("app_type", "Android").execute(new CallClazzProxy<ResultModel<WxPayResultBean>, WxPayResultBean>(WxPayResultBean.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * The third variant of the same payment request. The three methods differ only in endpoint, so
     * a change to the shared fields has to be made in all three.
     */
    public static void levelUpgradePay(String orderNo, ProgressSubscriber<WxPayResultBean> progressSubscriber) {
        EasyHttp.post("upgrade_active_wechat_payment").params("user_id", String.valueOf(AppData.getUserId())).params("token", AppData.getToken()).params("order_no", orderNo).params("pay_type", "W03").params("app_type", "Android").execute(new CallClazzProxy<ResultModel<WxPayResultBean>, WxPayResultBean>(WxPayResultBean.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * Parses into the nested InvitePersonResultBean.DataBean model, which getOtherInfo shares.
     */
    public static void getSuperiorInfo(String superiorId, ProgressSubscriber<InvitePersonResultBean.DataBean> progressSubscriber) {
        EasyHttp.post("get_superior_info").params("user_id", String.valueOf(AppData.getUserId())).params("token", AppData.getToken()).params("superior_id", superiorId).execute(new CallClazzProxy<ResultModel<InvitePersonResultBean.DataBean>, InvitePersonResultBean.DataBean>(InvitePersonResultBean.DataBean.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * Like getSuperiorInfo, but the looked-up id is sent under other_id.
     */
    public static void getOtherInfo(String otherId, ProgressSubscriber<InvitePersonResultBean.DataBean> progressSubscriber) {
        EasyHttp.post("get_other_info").params("user_id", String.valueOf(AppData.getUserId())).params("token", AppData.getToken()).params("other_id", otherId).execute(new CallClazzProxy<ResultModel<InvitePersonResultBean.DataBean>, InvitePersonResultBean.DataBean>(InvitePersonResultBean.DataBean.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * Sends two user ids under different keys: user_id from AppData and userid from the userId
     * argument, next to code. The keys differ only by an underscore, so they are easy to mix up.
     */
    public static void bindSuperior(String code, String userId, ProgressSubscriber<BindSuperiorResultBean> progressSubscriber) {
        EasyHttp.post("bind_superior").params("user_id", String.valueOf(AppData.getUserId())).params("token", AppData.getToken()).params("code", code).params("userid", userId).execute(new CallClazzProxy<ResultModel<BindSuperiorResultBean>, BindSuperiorResultBean>(BindSuperiorResultBean.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * Downloads url to a file named saveName with no session fields, and downloadProgressCallBack
     * reports progress and completion. The value execute returns is not kept, so this download is
     * not registered for cancellation.
     */
    public static void getBitmap(String url, String saveName, DownloadProgressCallBack<String> downloadProgressCallBack) {
        EasyHttp.downLoad(url).saveName(saveName).execute(downloadProgressCallBack);
    }

    /**
     * page is converted with String.valueOf; the message page reaches simpleCallBack, and the
     * Disposable is tied to tag.
     */
    public static void getMessageList(String tag, int page, SimpleCallBack<SystemMessageListResultBean> simpleCallBack) {
        DisposeManager.getInstance().add(tag, EasyHttp.post("my_message_list").params("user_id", "" + AppData.getUserId()).params("token", AppData.getToken()).params("page", String.valueOf(page)).execute(new CallBackProxy<ResultModel<SystemMessageListResultBean>, SystemMessageListResultBean>(simpleCallBack) {
        }));
    }

    /**
     * Sends token and refund_id; the RefundInfoModel reply goes to the subscriber.
     */
    public static void getRefundInfo(String refundId, ProgressSubscriber<RefundInfoModel> progressSubscriber) {
        EasyHttp.post("get_refund_info").params("token", AppData.getToken()).params("refund_id", refundId).execute(new CallClazzProxy<ResultModel<RefundInfoModel>, RefundInfoModel>(RefundInfoModel.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * Uses GET, so token and refund_id are carried in the query string.
     */
    public static void cancelReturnGoods(String refundId, ProgressSubscriber<Object> progressSubscriber) {
        EasyHttp.get("cancel_return_goods").params("token", AppData.getToken()).params("refund_id", refundId).execute(new CallClazzProxy<ResultModel<Object>, Object>(Object.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * Raw-callback GET with no fields and no tag; the Disposable is not kept.
     */
    public static void getShippingName(CallBack<String> callBack) {
        EasyHttp.get("get_shipping_name").execute(callBack);
    }

    /**
     * Sends token and six refund_* fields in the query of a GET. shippingName and shippingCode
     * travel separately, as refund_shipping_name and refund_shipping_code.
     */
    public static void addRefundLogisticsInfo(String refundId, String shippingName, String shippingNo, String contactName, String contactTel, String shippingCode, ProgressSubscriber<Object> progressSubscriber) {
        EasyHttp.get("add_refund_logistics_info").params("token", AppData.getToken()).params("refund_id", refundId).params("refund_shipping_name", shippingName).params("refund_shipping_no", shippingNo).params("refund_contact_name", contactName).params("refund_contact_tel", contactTel).params("refund_shipping_code", shippingCode).execute(new CallClazzProxy<ResultModel<Object>, Object>(Object.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * Raw-callback GET for the cancel reason list; the caller parses the String itself.
     */
    public static void getReason(CallBack<String> callBack) {
        EasyHttp.get("cancel_reason_list").execute(callBack);
    }

    /**
     * cancelReason is forwarded unchanged as cancel_reason with token and order_id in the query.
     */
    public static void cancelOrder(String orderId, String cancelReason, ProgressSubscriber<Object> progressSubscriber) {
        EasyHttp.get("cancel_order").params("token", AppData.getToken()).params("order_id", orderId).params("cancel_reason", cancelReason).execute(new CallClazzProxy<ResultModel<Object>, Object>(Object.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * GET with token and user_id; the TLTokenResultBean reply reaches the subscriber.
     */
    public static void getTLToken(ProgressSubscriber<TLTokenResultBean> progressSubscriber) {
        EasyHttp.get("get_evvinia_token").params("token", AppData.getToken()).params("user_id", String.valueOf(AppData.getUserId())).execute(new CallClazzProxy<ResultModel<TLTokenResultBean>, TLTokenResultBean>(TLTokenResultBean.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * GET with token and order_id; only success or failure is reported.
     */
    public static void confirmOrder(String orderId, ProgressSubscriber<Object> progressSubscriber) {
        EasyHttp.get("confirm_order").params("token", AppData.getToken()).params("order_id", orderId).execute(new CallClazzProxy<ResultModel<Object>, Object>(Object.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * Same shape as confirmOrder, plus a type field passed through unchanged.
     */
    public static void delOrder(String orderId, String type, ProgressSubscriber<Object> progressSubscriber) {
        EasyHttp.get("del_order").params("token", AppData.getToken()).params("order_id", orderId).params("type", type).execute(new CallClazzProxy<ResultModel<Object>, Object>(Object.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * comments is turned into one string by GsonUtils.toString and posted as the single comments
     * field, so the list's structure travels as one text value.
     */
    public static void submitComment(String orderId, ArrayList<CommentBean.CommentsBean> comments, ProgressSubscriber<Object> progressSubscriber) {
        EasyHttp.post("submit_comment").params("token", AppData.getToken()).params("order_id", orderId).params("comments", GsonUtils.toString(comments)).execute(new CallClazzProxy<ResultModel<Object>, Object>(Object.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * As in updateUserInfo, the file part is optional: a null file sends only token and type. The
     * reply is a list of ReturnImagePathBean, which needs a TypeToken.
     */
    public static void upLoadImage(String type, File file, ProgressSubscriber<List<ReturnImagePathBean>> progressSubscriber, ProgressResponseCallBack progressResponseCallBack) {
        PostRequest post = EasyHttp.post("upLoad_image");
        post.params("token", String.valueOf(AppData.getToken()));
        post.params("type", type);
        if (file != null) {
            // progressResponseCallBack is attached only together with the file, so it receives
            // upload progress only when a file is sent.
            post.params("file", file, progressResponseCallBack);
        }
        post.execute(new CallClazzProxy<ResultModel<List<ReturnImagePathBean>>, List<ReturnImagePathBean>>(new TypeToken<List<ReturnImagePathBean>>() {
        }.getType()) {
        }).subscribe(progressSubscriber);
    }

    /**
     * Raw-callback GET for the return reason list, with no fields and no tag.
     */
    public static void getReturnReason(CallBack<String> callBack) {
        EasyHttp.get("refund_reason_list").execute(callBack);
    }

    /**
     * refunds is turned into one string by GsonUtils.toString and, because this is a GET, placed
     * in the query string, so a longer list makes a longer URL.
     */
    public static void refundProduct(String orderNo, ArrayList<RefundBean.RefundsBean> refunds, ProgressSubscriber<Object> progressSubscriber) {
        EasyHttp.get("refund_product").params("token", AppData.getToken()).params("order_no", orderNo).params("refund_info", GsonUtils.toString(refunds)).execute(new CallClazzProxy<ResultModel<Object>, Object>(Object.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * Every field, session included, comes from httpParams; the AddAddressBean reply reaches the
     * subscriber.
     */
    public static void addAddress(HttpParams httpParams, ProgressSubscriber<AddAddressBean> progressSubscriber) {
        EasyHttp.post("address_info").params(httpParams).execute(new CallClazzProxy<ResultModel<AddAddressBean>, AddAddressBean>(AddAddressBean.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * isDefault is a string flag sent as is_default for the address whose id is addressId.
     */
    public static void dealAddress(String addressId, String isDefault, ProgressSubscriber<Object> progressSubscriber) {
        EasyHttp.post("deal_address").params("user_id", String.valueOf(AppData.getUserId())).params("token", AppData.getToken()).params("id", addressId).params("is_default", isDefault).execute(new CallClazzProxy<ResultModel<Object>, Object>(Object.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * Posts type with no session fields; the untyped Object data reaches simpleCallBack, and the
     * Disposable is tied to tag.
     */
    public static void appSystemAgreement(String tag, String type, SimpleCallBack<Object> simpleCallBack) {
        DisposeManager.getInstance().add(tag, EasyHttp.post("app_system_agreement").params("type", type).execute(new CallBackProxy<ResultModel<Object>, Object>(simpleCallBack) {
        }));
    }

    /**
     * money is a string, so its number format is set by the caller; the CashOutModel reply reaches
     * the subscriber.
     */
    public static void userWithdraw(String money, ProgressSubscriber<CashOutModel> progressSubscriber) {
        EasyHttp.post("user_withdraw").params("user_id", String.valueOf(AppData.getUserId())).params("token", AppData.getToken()).params("money", money).execute(new CallClazzProxy<ResultModel<CashOutModel>, CashOutModel>(CashOutModel.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * Sends only the session fields; the WithdrawRules reply reaches the subscriber.
     */
    public static void withdrawRules(ProgressSubscriber<WithdrawRules> progressSubscriber) {
        EasyHttp.post("get_withdraw_rule").params("user_id", String.valueOf(AppData.getUserId())).params("token", AppData.getToken()).execute(new CallClazzProxy<ResultModel<WithdrawRules>, WithdrawRules>(WithdrawRules.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * GET with no fields; the ApkUpdateModel reply reaches the subscriber.
     */
    public static void appUpdate(ProgressSubscriber<ApkUpdateModel> progressSubscriber) {
        EasyHttp.get("check_update").execute(new CallClazzProxy<ResultModel<ApkUpdateModel>, ApkUpdateModel>(ApkUpdateModel.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * Sends the value from AppUtils.getVersionName under the key version_code, plus a fixed source
     * of "2".
     */
    public static void appUpdate2(Context context, ProgressSubscriber<ApkUpdateModel> progressSubscriber) {
        EasyHttp.get("check_app_force_up").params("version_code", "" + AppUtils.getVersionName(context)).params("source", "2").execute(new CallClazzProxy<ResultModel<ApkUpdateModel>, ApkUpdateModel>(ApkUpdateModel.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * Sends the session fields and commission_id; the CommissionModel reply reaches the
     * subscriber.
     */
    public static void getCommissionInfo(String commissionId, ProgressSubscriber<CommissionModel> progressSubscriber) {
        EasyHttp.post("get_commission").params("token", AppData.getToken()).params("user_id", String.valueOf(AppData.getUserId())).params("commission_id", commissionId).execute(new CallClazzProxy<ResultModel<CommissionModel>, CommissionModel>(CommissionModel.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * page is forwarded as a string with token and user_id; the BookingBaseModel page arrives
     * through the subscriber.
     */
    public static void getBeginBookingList(String page, ProgressSubscriber<BookingBaseModel> progressSubscriber) {
        EasyHttp.post("get_group_buying").params("token", AppData.getToken()).params("user_id", String.valueOf(AppData.getUserId())).params("page", page).execute(new CallClazzProxy<ResultModel<BookingBaseModel>, BookingBaseModel>(BookingBaseModel.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * Same fields as getBeginBookingList plus get_group_buy_remind_status fixed to "1".
     */
    public static void getWillBeginBookingList(String page, ProgressSubscriber<BookingBaseModel> progressSubscriber) {
        EasyHttp.post("get_group_buy_will").params("token", AppData.getToken()).params("user_id", String.valueOf(AppData.getUserId())).params("page", page).params("get_group_buy_remind_status", "1").execute(new CallClazzProxy<ResultModel<BookingBaseModel>, BookingBaseModel>(BookingBaseModel.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * Sends token, page and scene but no user_id.
     */
    public static void getMyGroupList(String scene, String page, ProgressSubscriber<MyGroupBase> progressSubscriber) {
        EasyHttp.post("get_group_buy_order_list").params("token", AppData.getToken()).params("page", page).params("scene", scene).execute(new CallClazzProxy<ResultModel<MyGroupBase>, MyGroupBase>(MyGroupBase.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * The reply is typed List<Object> through a TypeToken, so only success or failure matters to
     * the caller.
     */
    public static void addGroupRemind(String groupBuyId, ProgressSubscriber<List<Object>> progressSubscriber) {
        EasyHttp.post("add_group_buy_user_msg_remind").params("user_id", String.valueOf(AppData.getUserId())).params("token", AppData.getToken()).params("group_buy_id", groupBuyId).execute(new CallClazzProxy<ResultModel<List<Object>>, List<Object>>(new TypeToken<List<Object>>() {
        }.getType()) {
        }).subscribe(progressSubscriber);
    }

    /**
     * join_group_sponsor_id is added only when sponsorId is non-empty; the rest mirrors
     * confirmOrderSettle plus group_buy_id and group_buy_flag. With sponsorId null or "" the
     * request carries only the group fields and the products.
     */
    public static void groupConfirmOrder(String products, String groupBuyId, String groupBuyFlag, String sponsorId, ProgressSubscriber<SettleResultBean> progressSubscriber) {
        PostRequest post = EasyHttp.post("settlement");
        if (!TextUtils.isEmpty(sponsorId)) {
            post.params("join_group_sponsor_id", sponsorId);
        }
        post.params("products", products).params("group_buy_id", groupBuyId).params("group_buy_flag", groupBuyFlag).params("token", AppData.getToken()).execute(new CallClazzProxy<ResultModel<SettleResultBean>, SettleResultBean>(SettleResultBean.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * Keys the Disposable by the current activity's local class name joined to
     * System.currentTimeMillis(), so "OrderActivity" and 1234 give "OrderActivity1234".
     * getLocalClassName is called directly on ActivityUtils.currentActivity(), so an activity has
     * to be current. Two adds in the same millisecond produce equal keys, and both entries stay
     * because the list allows duplicates.
     */
    public static void addDisposable(Disposable disposable) {
        disposeList.add(new SubcribeModel(ActivityUtils.currentActivity().getLocalClassName() + System.currentTimeMillis(), disposable));
        // Logs the new list size through ALog at error level.
        ALog.e("添加订阅", disposeList.size());
    }

    /**
     * Matches keys with startsWith, so passing an activity's class name cancels every Disposable
     * added while it was current, whatever the timestamp. A shorter prefix such as "Order" also
     * matches "OrderDetailActivity1234".
     */
    public static void disposeRequest(String classNamePrefix) {
        Iterator<SubcribeModel> it = disposeList.iterator();
        // Iterator.remove is used so entries can be dropped during the loop without a
        // ConcurrentModificationException.
        while (it.hasNext()) {
            SubcribeModel next = it.next();
            String className = next.getClassName();
            // Entries whose key StringUtils.isNull flags are skipped before startsWith is called.
            if (!StringUtils.isNull(className) && className.startsWith(classNamePrefix)) {
                // The request is cancelled first, then both fields are nulled and the entry
                // removed, so this list cancels each stored Disposable at most once.
                EasyHttp.cancelSubscription(next.getmDisposable());
                next.setClassName(null);
                next.setmDisposable(null);
                it.remove();
            }
        }
    }

    /**
     * Paged, unlike myCoupons: page is sent through String.valueOf, and scene is forwarded
     * unchanged.
     */
    public static void getCouponList(String scene, int page, ProgressSubscriber<CouponBaseModel> progressSubscriber) {
        EasyHttp.post("get_user_coupons_list").params("token", AppData.getToken()).params("user_id", String.valueOf(AppData.getUserId())).params("page", String.valueOf(page)).params("scene", scene).execute(new CallClazzProxy<ResultModel<CouponBaseModel>, CouponBaseModel>(CouponBaseModel.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * Uses the camel-case key goodsId rather than the goods_id spelling of the goods endpoints;
     * keep this exact spelling.
     */
    public static void getCouponCenterList(String goodsId, int page, ProgressSubscriber<CouponCenterBaseModel> progressSubscriber) {
        EasyHttp.post("get_coupons_list_by_user").params("token", AppData.getToken()).params("user_id", String.valueOf(AppData.getUserId())).params("page", String.valueOf(page)).params("goodsId", goodsId).execute(new CallClazzProxy<ResultModel<CouponCenterBaseModel>, CouponCenterBaseModel>(CouponCenterBaseModel.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * receiveType is the only int and goes through String.valueOf; saleId, saleWords and
     * shareCouponsId are added without any emptiness check.
     */
    public static void takeCoupon(int receiveType, String saleId, String saleWords, String shareCouponsId, ProgressSubscriber<CouponCenterBean> progressSubscriber) {
        EasyHttp.post("user_receive_coupons").params("user_id", String.valueOf(AppData.getUserId())).params("token", AppData.getToken()).params("receive_type", String.valueOf(receiveType)).params("sale_id", saleId).params("sale_words", saleWords).params("share_coupons_id", shareCouponsId).execute(new CallClazzProxy<ResultModel<CouponCenterBean>, CouponCenterBean>(CouponCenterBean.class) {
        }).subscribe(progressSubscriber);
    }

    /**
     * Adds no fields; the reply list is parsed through a TypeToken into PayFinishPromoteBean
     * items.
     */
    public static void getPayFinishPromote(ProgressSubscriber<List<PayFinishPromoteBean>> progressSubscriber) {
        EasyHttp.post("get_wx_group_qr_code").execute(new CallClazzProxy<ResultModel<List<PayFinishPromoteBean>>, List<PayFinishPromoteBean>>(new TypeToken<List<PayFinishPromoteBean>>() {
        }.getType()) {
        }).subscribe(progressSubscriber);
    }
}
