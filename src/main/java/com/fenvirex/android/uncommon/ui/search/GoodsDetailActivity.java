/*
 * Shows one product's detail page in a WebView and links the page's JavaScript to native actions:
 * add to cart, buy now, start or join a group buy, promotion dialogs and sharing. initData reads
 * the intent extras, picks a bottom bar, asks the server for group-buy state, sets up the WebView
 * and registers this activity as its script object before loading the url. Native bottom-bar
 * buttons call window.ifAPP in the page, and the page answers through senderModel with a JSON
 * selection stored in resultBean. The cart, order, share and dialog methods then read that
 * selection. The type and price fields are shared by the intent, the server callback and the
 * group-buy flow.
 */
package com.fenvirex.android.uncommon.ui.search;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.ALog;
import com.google.gson.Gson;
import com.fenvirex.android.uncommon.AppData;
import com.fenvirex.android.uncommon.Configure;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.dialog.LoadingDialog;
import com.fenvirex.android.uncommon.dialog.ShareDialog;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.ui.login.activity.LoginActivity;
import com.fenvirex.android.uncommon.ui.order.ConfirmOrderActivity;
import com.fenvirex.android.uncommon.ui.search.bean.GoodsSizeResultBean;
import com.fenvirex.android.uncommon.ui.search.bean.JsToBean;
import com.fenvirex.android.uncommon.ui.search.dialog.ShowCouponDialog;
import com.fenvirex.android.uncommon.ui.search.dialog.ShowDiscountDialog;
import com.fenvirex.android.uncommon.ui.search.dialog.ShowFullReductionDialog;
import com.fenvirex.android.uncommon.ui.shopping_cart.ShoppingCarActivity;
import com.fenvirex.android.uncommon.ui.shopping_cart.bean.GoodsGroupDetail;
import com.fenvirex.android.uncommon.ui.shopping_cart.bean.SettleRequestBean;
import com.fenvirex.android.uncommon.ui.shopping_cart.bean.SettleResultBean;
import com.fenvirex.android.uncommon.utils.FrescoUtil;
import com.fenvirex.android.uncommon.utils.GsonUtils;
import com.fenvirex.android.uncommon.utils.ShareWxUtils;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

import butterknife.OnClick;

public class GoodsDetailActivity extends BaseActivity implements ShareDialog.OnShareListener {

	/**
	 * Page address loaded into the WebView, taken only from the "url" extra; it stays null when
	 * the extra is missing.
	 */
	private String url;
	/**
	 * Both prices start as "" so the labels read just "¥" when the extras are absent;
	 * requestGoodsDetail may replace them with server values.
	 */
	private String groupPrice = "";
	private String sellPrice = "";
	/**
	 * Product id from the "goodId" extra, used for the group-state request, as jumpId in every
	 * share link, and by the coupon dialog, which does nothing while it is empty.
	 */
	private String goodId;
	WebView webView;
	/**
	 * Starts as "" and is set from the intent or forced to "group" by the server result; it is
	 * sent as the order type when the page asks to start a group ("3").
	 */
	private String type = "";
	TextView will_begin_tv;

	/**
	 * Share thumbnail decoded from the downloaded product image; reset to null on each share tap,
	 * so a failed download in shareGoods shares with null rather than an earlier image.
	 */
	private Bitmap bitmap;
	private ShareDialog shareDialog;
	private ShareWxUtils shareWxUtil;
	private LoadingDialog loadingDialog;
	RelativeLayout group_bottom_rl;
	RelativeLayout rl_bottom;
	TextView normal_price_tv;
	TextView group_price_tv;
	/**
	 * Last selection the page sent through senderModel, null until then; share and the discount
	 * dialogs return early while it is null, and contactConsumer receives it as it is.
	 */
	private GoodsSizeResultBean resultBean;
	private ShowCouponDialog showCouponDialog; //优惠券弹窗
	/**
	 * onActivityResult acts on this code only when the poster page returns RESULT_OK with data.
	 */
	private static final int SHARE_REQUEST_CODE = 100;
	@Override
	protected int getLayout() {
		return R.layout.activity_goods_detail;
	}

	/**
	 * The extras are read first because the bar choice and requestGoodsDetail depend on type and
	 * goodId.
	 */
	@Override
	protected void initData() {
		shareWxUtil = new ShareWxUtils();
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		goodId = intent.getStringExtra("goodId");
		if (intent.hasExtra("group_price")) {
			groupPrice = intent.getStringExtra("group_price");
		}
		if (intent.hasExtra("sell_price")) {
			sellPrice = intent.getStringExtra("sell_price");
		}
		if (intent.hasExtra("type")) {
			type = intent.getStringExtra("type");
		}
		// The first bottom bar is chosen from the intent's type extra: "group" shows the group
		// bar, "will_group" shows it with the not-yet-started label, and anything else, including
		// no extra (""), shows the plain bar. requestGoodsDetail may swap it for the other bar later.
		if (type.equals("group")){
			group_bottom_rl.setVisibility(View.VISIBLE);
		}else if (type.equals("will_group")){
			group_bottom_rl.setVisibility(View.VISIBLE);
			will_begin_tv.setVisibility(View.VISIBLE);
		}
		else{
			rl_bottom.setVisibility(View.VISIBLE);
		}

		// The request is asynchronous, so its result can arrive after the page starts loading and
		// then override the bar and type set just above.
		requestGoodsDetail(goodId);
		ALog.e("商品详情", url);
		WebSettings settings = webView.getSettings();
		// No-cache mode together with the clear calls below makes each opening fetch the page
		// fresh instead of from disk cache, history or saved form data.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		//支持js
		settings.setJavaScriptEnabled(true);
		// 设置允许JS弹窗
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		webView.clearCache(true);
		webView.clearHistory();
		webView.clearFormData();
		// Applies only from API 22 up; on API 21 and lower the WebView keeps its default
		// mixed-content handling.
		if (Build.VERSION.SDK_INT > 21) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webView.getSettings().setBlockNetworkImage(false);
		webView.setWebChromeClient(new WebChromeClient());

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
			@Override
			public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
				super.onReceivedHttpError(view, request, errorResponse);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any certificate error cancels the load instead of continuing, so a page with a
				// bad certificate is not shown.
				handler.cancel();
			}
		});
		// The same activity is exposed under three script names, so the page can reach
		// senderModel, activePop and goShoppage through any of them; on API 17 and later only
		// methods marked @JavascriptInterface are callable.
		webView.addJavascriptInterface(this,"addShopping");
		webView.addJavascriptInterface(this,"getProduct");

		webView.addJavascriptInterface(this,"android");
		webView.loadUrl(url);
		getProductInfo();
	}

	/**
	 * Receives the chosen spec as JSON; ifAPPType picks the action: "1" adds to cart, "2" buys
	 * now, "3" starts a group with the current type, "5" joins with order type "join_group". Empty
	 * JSON or any other ifAPPType starts no action; a parse failure shows a toast.
	 */
	@JavascriptInterface
	public void senderModel(String json) {
		ALog.v(json);
		if (TextUtils.isEmpty(json)) {
			return;
		}
		try {
			// resultBean is replaced before ifAPPType is checked, so any parsed message, even one
			// with no action, becomes the selection later used by share and the dialogs.
			resultBean = GsonUtils.toBean(json, GoodsSizeResultBean.class);
		} catch (Exception e) {
			showToasty("数据解析异常");
			return;
		}
		if (TextUtils.isEmpty(resultBean.getIfAPPType())) {
			return;
		}
		if (resultBean.getIfAPPType().equals("1")) {//加入购物车
			addShoppingCar();
		} else if (resultBean.getIfAPPType().equals("2")) {//立即购买
			buyGoods();
		} else if (resultBean.getIfAPPType().equals("3")) {//发起拼团
			startGroup(type);
		}else if (resultBean.getIfAPPType().equals("5")){//参加拼团
			startGroup("join_group");
		}
	}

	/**
	 * JS调用：按类型显示活动弹窗
	 */
	@JavascriptInterface
	public void activePop(String value){
		// Gson gives null for a null or empty string, which the check below turns into a no-op; a
		// type other than "1", "2" or "3" shows no dialog.
		JsToBean bean = new Gson().fromJson(value, JsToBean.class);
		if (bean == null)
			return;
		// The bridge is called off the UI thread, so the dialogs are built and shown on the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.equals(bean.getType(),"1")){ // 优惠券弹窗
					showCouponListDialog();
				}else if (TextUtils.equals(bean.getType(),"2")){ //满折优惠弹窗
					showDiscountDialog();
				}else if (TextUtils.equals(bean.getType(),"3")){ // 满减类弹窗
					showFullReductionDialog();
				}
			}
		});
	}

	/**
	 * 点击跳转店铺
	 */
	@JavascriptInterface
	public void goShoppage(String value){
		startActivity(new Intent(this,ShopInfoActivity.class));
	}
	@Override
	protected void initView(Bundle savedInstanceState) {
		getTopBar().hideTopBar();
		normal_price_tv.setText("¥"+sellPrice);
		group_price_tv.setText("¥"+groupPrice);
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The poster page returns the chosen target as menu_index; a missing extra defaults to -1
		// and is ignored, while 0 and 1 are the indexes shareGoods acts on.
		if (data == null) return;
		if (requestCode == SHARE_REQUEST_CODE && resultCode == RESULT_OK){
			int index = data.getIntExtra("menu_index",-1);
			if (index <0){
				return;
			}
			shareGoods(index);
		}
	}

	@OnClick({R.id.img_return, R.id.shopping_car_tv, R.id.group_buy_ll, R.id.outright_buy_ll, R.id.img_share,
			R.id.tv_add_shoppong_car,R.id.tv_customer,R.id.tv_shopping_car
	,R.id.tv_property_buy,R.id.group_customer_tv})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_customer:
			case R.id.group_customer_tv:
				AppData.setGoodsInfo(resultBean);
				contactConsumer();
				break;
			case R.id.img_return:
				goBack();
				break;
			case R.id.shopping_car_tv:
			case R.id.tv_shopping_car:
				if (!AppData.isLogin()) {
					startActivity(LoginActivity.class);
					return;
				}
				startActivity(ShoppingCarActivity.class);
				break;
			case R.id.tv_add_shoppong_car:
				if (!AppData.isLogin()) {
					startActivity(LoginActivity.class);
					return;
				}
				showSizeDialog(1);
				break;
			case R.id.outright_buy_ll://单独购买
			case R.id.tv_property_buy:
				if (!AppData.isLogin()) {
					startActivity(LoginActivity.class);
					return;
				}
				AppData.setWhere("1");
				showSizeDialog(2);
				break;
			case R.id.group_buy_ll://发起拼团
				if (!AppData.isLogin()) {
					startActivity(LoginActivity.class);
					return;
				}
				AppData.setWhere("1");
				showSizeDialog(3);
				break;
			case R.id.img_share:
				bitmap = null;
				share();
				break;
		}
	}

	private void getProductInfo() {
		// Calls the page's getProduct function and only logs the returned value; it runs right
		// after loadUrl starts.
		webView.evaluateJavascript("javascript:getProduct()", new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String value) {
				ALog.d(value);
			}
		});
	}

	/**
	 * Asks the server for the product's group-buy state; onError only defers to the subscriber
	 * default, so on failure the bar chosen in initData stays.
	 */
	private void requestGoodsDetail(String value) {
		HttpClient.getGoodsGroupState(value, new ProgressSubscriber<GoodsGroupDetail>(this) {
			@Override
			public void onNext(GoodsGroupDetail goodsGroupDetail) {
				// The server result overrides the bottom bar chosen in initData from intent
				// extras: the bar it shows hides the other one. When has_group_buy is 1, type
				// becomes "group", so a later "3" from the page starts a group as "group". Begin
				// status 2 also shows the not-yet-started label; any other status hides it.
				if (goodsGroupDetail.getHas_group_buy() == 1) {//拼团
					type = "group";
					GoodsGroupDetail.GroupBuyInfo group_buy_info = goodsGroupDetail.getGroup_buy_info();
					// Server prices overwrite the intent extras, and the labels are refreshed to
					// match.
					groupPrice = group_buy_info.getGroup_price();
					sellPrice = group_buy_info.getSell_price();
					normal_price_tv.setText("¥"+ sellPrice);
					group_price_tv.setText("¥"+ groupPrice);
					group_bottom_rl.setVisibility(View.VISIBLE);
					rl_bottom.setVisibility(View.GONE);
					if (goodsGroupDetail.getGroup_buy_begin_status() == 2) {
						will_begin_tv.setVisibility(View.VISIBLE);
					} else {
						will_begin_tv.setVisibility(View.GONE);
					}
				} else {
					rl_bottom.setVisibility(View.VISIBLE);
					group_bottom_rl.setVisibility(View.GONE);
				}
			}

			@Override
			public void onError(ApiException e) {
				super.onError(e);
			}
		});
	}

	/**
	 * @param type  1:加入购物车..2:立即购买  ..3:发起拼团
	 */
	private void showSizeDialog(int type) {
		// The number goes straight into the script, e.g. showSizeDialog(2) runs
		// "javascript:window.ifAPP(2)"; any answer from the page arrives through senderModel.
		webView.loadUrl("javascript:window.ifAPP("+type+")");
	}

	/**
	 * 分享
	 */
	private void share() {
		// The poster page gets the selection as JSON, so nothing happens before the page has sent
		// one.
		if (resultBean == null){
			return;
		}
		Intent intent = new Intent(this,GoodsPosterActivity.class);
		intent.putExtra("goods_detail",new Gson().toJson(resultBean));
		startActivityForResult(intent, SHARE_REQUEST_CODE);
	}

	/**
	 * Downloads the product image to a file named by the current epoch millis plus ".jpg", then
	 * shares the same link whether the download completes or fails. Index 0 shares with scene 1
	 * and index 1 with scene 2; other indexes share nothing. Without a token it shows a toast and
	 * calls quitApp. The loading dialog is created once and reused.
	 */
	private void shareGoods(int type){
		HttpClient.getBitmap(FrescoUtil.getImageUrl(resultBean.getImg()), System.currentTimeMillis() + ".jpg", new DownloadProgressCallBack<String>() {
			@Override
			public void update(long bytesRead, long contentLength, boolean done) {

			}

			@Override
			public void onStart() {
				if (loadingDialog == null) {
					loadingDialog = new LoadingDialog(GoodsDetailActivity.this);
				}
				loadingDialog.show();
			}

			@Override
			public void onComplete(String path) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				ALog.json(path);
				// The file path is kept in the shared AppData.imagePath as well as decoded here.
				AppData.imagePath = path;
				bitmap = BitmapFactory.decodeFile(path);
				// The link is PUBLIC_SHOPPING_URL?jump=2&jumpId=<goodId>&shareSuperior=<userId>,
				// with the shop name as title.
				if (!TextUtils.isEmpty(AppData.getToken())) {
					switch (type) {
						case 0:
							ALog.d("分享链接", Configure.PUBLIC_SHOPPING_URL + "?jump=2&jumpId=" + goodId + "&shareSuperior=" + AppData.getUserId());
							shareWxUtil.shareWebUrl(getActivity(), 1, Configure.PUBLIC_SHOPPING_URL + "?jump=2&jumpId=" + goodId + "&shareSuperior=" + AppData.getUserId(), resultBean.getShopName(), "好友给你分享了【" + resultBean.getShopName() + "】", bitmap);
							break;
						case 1:
							ALog.d("分享链接", Configure.PUBLIC_SHOPPING_URL + "?jump=2&jumpId=" + goodId + "&shareSuperior=" + AppData.getUserId());
							shareWxUtil.shareWebUrl(getActivity(), 2, Configure.PUBLIC_SHOPPING_URL + "?jump=2&jumpId=" + goodId + "&shareSuperior=" + AppData.getUserId(), resultBean.getShopName(), "好友给你分享了【" + resultBean.getShopName() + "】", bitmap);
						default:
							break;
					}
				} else {
					showToasty("请先登录");
					AppData.quitApp(GoodsDetailActivity.this);
				}
			}

			@Override
			public void onError(ApiException e) {
				// On a failed download bitmap keeps whatever it held, null after a share tap.
				if (!TextUtils.isEmpty(AppData.getToken())) {
					switch (type) {
						case 0:
							ALog.d("分享链接", Configure.PUBLIC_SHOPPING_URL + "?jump=2&jumpId=" + goodId + "&shareSuperior=" + AppData.getUserId());
							shareWxUtil.shareWebUrl(getActivity(), 1, Configure.PUBLIC_SHOPPING_URL + "?jump=2&jumpId=" + goodId + "&shareSuperior=" + AppData.getUserId(), resultBean.getShopName(), "好友给你分享了【" + resultBean.getShopName() + "】", bitmap);
							break;
						case 1:
							ALog.d("分享链接", Configure.PUBLIC_SHOPPING_URL + "?jump=2&jumpId=" + goodId + "&shareSuperior=" + AppData.getUserId());
							shareWxUtil.shareWebUrl(getActivity(), 2, Configure.PUBLIC_SHOPPING_URL + "?jump=2&jumpId=" + goodId + "&shareSuperior=" + AppData.getUserId(), resultBean.getShopName(), "好友给你分享了【" + resultBean.getShopName() + "】", bitmap);
						default:
							break;
					}
				} else {
					showToasty("请先登录");
					AppData.quitApp(GoodsDetailActivity.this);
				}
			}
		});
	}

	/**
	 * Downloads the image the same way, then opens ShareDialog with the poster layout; on a
	 * download error the dialog opens without it. The user's pick returns through onSelect.
	 */
	private void getBitmap() {
		HttpClient.getBitmap(FrescoUtil.getImageUrl(resultBean.getImg()), System.currentTimeMillis() + ".jpg", new DownloadProgressCallBack<String>() {
			@Override
			public void update(long bytesRead, long contentLength, boolean done) {

			}

			@Override
			public void onStart() {
				if (loadingDialog == null) {
					loadingDialog = new LoadingDialog(GoodsDetailActivity.this);
				}
				loadingDialog.show();
			}

			@Override
			public void onComplete(String path) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				ALog.json(path);
				AppData.imagePath = path;
				bitmap = BitmapFactory.decodeFile(path);
				if (!TextUtils.isEmpty(AppData.getToken())) {
					shareDialog = new ShareDialog(GoodsDetailActivity.this, GoodsDetailActivity.this);
					shareDialog.showCreatePosterLayout();
					shareDialog.show();
				} else {
					showToasty("请先登录");
					AppData.quitApp(GoodsDetailActivity.this);
				}
			}

			@Override
			public void onError(ApiException e) {
				if (!TextUtils.isEmpty(AppData.getToken())) {
					shareDialog = new ShareDialog(GoodsDetailActivity.this, GoodsDetailActivity.this);
					shareDialog.show();
				} else {
					showToasty("请先登录");
					AppData.quitApp(GoodsDetailActivity.this);
				}
			}
		});
	}

	@Override
	public void onSelect(int type) {
		switch (type) {
			case 1:
				ALog.d("分享链接", Configure.PUBLIC_SHOPPING_URL + "?jump=2&jumpId=" + goodId + "&shareSuperior=" + AppData.getUserId());
				shareWxUtil.shareWebUrl(this, 1, Configure.PUBLIC_SHOPPING_URL + "?jump=2&jumpId=" + goodId + "&shareSuperior=" + AppData.getUserId(), resultBean.getShopName(), "好友给你分享了【" + resultBean.getShopName() + "】", bitmap);
				break;
			case 2:
				ALog.d("分享链接", Configure.PUBLIC_SHOPPING_URL + "?jump=2&jumpId=" + goodId + "&shareSuperior=" + AppData.getUserId());
				shareWxUtil.shareWebUrl(this, 2, Configure.PUBLIC_SHOPPING_URL + "?jump=2&jumpId=" + goodId + "&shareSuperior=" + AppData.getUserId(), resultBean.getShopName(), "好友给你分享了【" + resultBean.getShopName() + "】", bitmap);
				break;
		}
	}

	/**
	 * 添加购物车
	 */
	private void addShoppingCar() {
		// Sends goods id, spec id and quantity from the page's selection; success only shows a
		// toast.
		HttpClient.addShoppingCar(resultBean.getGoods_id(), resultBean.getId(), resultBean.getNum(), new ProgressSubscriber<Object>(this, getDialog()) {
			@Override
			public void onNext(Object o) {
				super.onNext(o);
				showToasty("添加成功");
			}
		});
	}

	/**
	 * 立即购买
	 */
	private void buyGoods() {
		//判断是否绑定上级
		if (!AppData.isBindSuperior()) {
			// Without a bound superior the user is sent to binding and no order request is made.
			goBindUp(2);
			return;
		}
		List<SettleRequestBean> requstBeans = new ArrayList<>();
		SettleRequestBean requestBean = new SettleRequestBean();
		requestBean.setProduct_id(resultBean.getId());
		// The quantity is parsed with Integer.parseInt, so a non-numeric or missing num throws
		// NumberFormatException before any request.
		requestBean.setNum(Integer.parseInt(resultBean.getNum()));
		requestBean.setGoods_id(resultBean.getGoods_id());
		requestBean.setId("");
		requstBeans.add(requestBean);
		// The settle call only checks the order; the confirm page gets the request list JSON and
		// type "2", not the settle result.
		HttpClient.confirmOrderSettle(GsonUtils.toString(requstBeans), new ProgressSubscriber<SettleResultBean>(this, getDialog()) {
			@Override
			public void onNext(SettleResultBean bean) {
				Intent intent = new Intent();
				intent.putExtra("productJson", GsonUtils.toString(requstBeans));
				intent.putExtra("type", "2");
				startActivity(ConfirmOrderActivity.class, intent);
			}

			@Override
			public void onError(ApiException e) {
				super.onError(e);
			}
		});
	}

	//立即拼团/参与拼团
	private void startGroup(String value) {
		//判断是否绑定上级
		if (!AppData.isBindSuperior()) {
			goBindUp(2);
			return;
		}
		List<SettleRequestBean> requstBeans = new ArrayList<>();
		SettleRequestBean requestBean = new SettleRequestBean();
		requestBean.setProduct_id(resultBean.getId());
		requestBean.setNum(Integer.parseInt(resultBean.getNum()));
		requestBean.setGoods_id(resultBean.getGoods_id());
		requestBean.setId("");
		requstBeans.add(requestBean);
		String groupId = resultBean.getJoin_group_sponsor_id();
		// Flag "1" sends an empty sponsor id; any other flag sends the page's
		// join_group_sponsor_id, e.g. flag "2" with sponsor "88" sends "88".
		if ("1".equals(resultBean.getGroup_buy_flag())) {
			groupId = "";
		}
		HttpClient.groupConfirmOrder(GsonUtils.toString(requstBeans), resultBean.getGroup_buy_id(), resultBean.getGroup_buy_flag(), groupId, new ProgressSubscriber<SettleResultBean>(this, getDialog()) {
			@Override
			public void onNext(SettleResultBean bean) {
				// Group fields are copied onto the settle result for the confirm page; the sponsor
				// id is copied even when flag "1" sent it as empty.
				bean.setGroup_buy_id(resultBean.getGroup_buy_id());
				bean.setGroup_buy_flag(resultBean.getGroup_buy_flag());
				bean.setJoin_group_sponsor_id(resultBean.getJoin_group_sponsor_id());
				Intent intent = new Intent();
				intent.putExtra("productJson", GsonUtils.toString(requstBeans));
				intent.putExtra("productJsonParam", GsonUtils.toString(bean));
				intent.putExtra("type", "2");
				// value is type for a "3" request ("group", "will_group" or "") or "join_group"
				// for a "5".
				intent.putExtra("order_type", value);
				startActivity(ConfirmOrderActivity.class, intent);
			}

			@Override
			public void onError(ApiException e) {
				super.onError(e);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// goBack returns true after stepping back in web history; otherwise it finishes the
			// activity and returns false, so the key is reported unhandled.
			return goBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	private boolean goBack() {
		if (webView.canGoBack()) {
			webView.goBack();
			return true;
		} else {
			finish();
			return false;
		}
	}

	//显示满折优惠
	private void showDiscountDialog(){
		// Both promotion dialogs read the shop name and text from the page's selection, so they
		// need one first.
		if (resultBean == null)
			return;
		new ShowDiscountDialog(this,resultBean.getShopName(),resultBean.getDiscount_str()).show();
	}
	//满减优惠
	private void showFullReductionDialog(){
		if (resultBean == null)
			return;
		new ShowFullReductionDialog(this,resultBean.getShopName(),resultBean.getActives_str()).show();
	}
	//优惠券
	private void  showCouponListDialog(){
		if (TextUtils.isEmpty(goodId)){
			return;
		}
		// The coupon dialog loads its list by goods id, so it opens only when goodId is set.
		showCouponDialog = new ShowCouponDialog(this,goodId);
		showCouponDialog.show();
		showCouponDialog.getCouponList(true);
	}
}
