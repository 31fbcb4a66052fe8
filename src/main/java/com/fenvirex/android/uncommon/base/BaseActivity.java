/*
 * Base class for the app's activities. It nests each subclass layout inside a shared frame, tints
 * the status bar and top bar, and offers helpers for animated navigation, runtime permissions,
 * image picking, loading dialogs and binding a superior by invite code. onCreate fixes the order
 * subclasses rely on: their layout is added, views are bound, then initData, initView and
 * initListener run. The image pickers share one listener field and request code 188, which
 * onActivityResult answers. The binding flow runs from permission to location, invite dialog,
 * confirm dialog and bindUp.
 */
package com.fenvirex.android.uncommon.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.ALog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.fenvirex.android.uncommon.AppData;
import com.fenvirex.android.uncommon.Configure;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.dialog.LoadingDialog;
import com.fenvirex.android.uncommon.model.BindSuperiorResultBean;
import com.fenvirex.android.uncommon.model.LocationModel;
import com.fenvirex.android.uncommon.network.DisposeManager;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.ui.home.dialog.CertainRelateDialog;
import com.fenvirex.android.uncommon.ui.login.InviteCodeDialog;
import com.fenvirex.android.uncommon.ui.login.activity.LoginActivity;
import com.fenvirex.android.uncommon.ui.message.SaleMessage;
import com.fenvirex.android.uncommon.ui.search.bean.GoodsSizeResultBean;
import com.fenvirex.android.uncommon.utils.AmapLocationUtil;
import com.fenvirex.android.uncommon.utils.AppUtils;
import com.fenvirex.android.uncommon.widegt.TopbarView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends SupportActivity {
    /**
     * 网络请求Tag计数；用于取消网络请求
     */
    private int netRequestCount = 0;
    /**
     * 请求Tag
     */
    private String netTag = this.toString();
    private Unbinder unbinder;
    protected Context mContext;
    private FrameLayout mBaseViewContainer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        // super.setContentView is called directly because the override below would try to add the
        // base layout into a container that does not exist yet.
        super.setContentView(R.layout.activity_base_layout);
        mContext = this;
        // The container must be found before setContentView(getLayout()), since the override adds
        // the subclass layout into it and only logs an error if it is null.
        mBaseViewContainer = findViewById(R.id.view_container);
        setContentView(getLayout());
        // Binding runs after the subclass layout is attached so ButterKnife can find its views;
        // the three init hooks below can then use the bound fields.
        unbinder = ButterKnife.bind(this);
        initData();
        initView(savedInstanceState);
        initListener();
    }
    @Override
    protected void onResume() {
        super.onResume();
        Log.d("ActivityTrace",this.getClass().getSimpleName());
    }

    /**
     * Pre-increment makes the first suffix 1: with netTag "X", calls return "X1", then "X2", and
     * so on, while onDestroy cancels using the unsuffixed netTag.
     */
    protected String getNetTag() {
        return netTag + ++netRequestCount;
    }
    /**
     * 设置状态栏
     * */
    private void setStatusBar(){
        // A translucent status bar lets content draw beneath it; on API 23 and later the bar also
        // gets dark icons from the light-status flag and the color43496A background.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // 设置状态栏颜色
            getWindow().setStatusBarColor(getResources().getColor(com.fenvirex.android.uncommon.R.color.color43496A));
        }
    }

    /**
     * Shows and styles the layout's topBarView from Configure.getTopBarColor: any color but white
     * gets a white back icon and title, and white gets black ones. The back icon finishes the
     * activity, which plays the exit animation from finish().
     */
    protected TopbarView getTopBar() {
        //顶部导航栏
        TopbarView topView = findViewById(R.id.topBarView);
        if (topView == null) {
            return null;
        }
        topView.setVisibility(View.VISIBLE);
        // A layout without topBarView gets null back from this method.
        topView.setBackgroundColor(Configure.getTopBarColor());
        if (Configure.getTopBarColor() != Color.WHITE) {
            topView.leftIcon(R.drawable.icon_fanhui_white);
            topView.titleColor(Color.WHITE);
        } else {
            topView.leftIcon(R.drawable.icon_fanhui_black);
            topView.titleColor(Color.BLACK);
        }
        topView.leftIcon(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return topView;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, so layout params on the subclass root are not applied. The view
        // is appended to view_container, so calling this twice leaves both layouts stacked in the
        // frame.
        View view = LayoutInflater.from(this).inflate(layoutResID, null);
        if (mBaseViewContainer != null) {
            mBaseViewContainer.addView(view);
        } else {
            Log.e("info", "mBaseViewContainer " + " null");
        }
    }

    /**
     * Returns a new LoadingDialog on each call, separate from the single one reused by
     * showLoading.
     */
    protected LoadingDialog getDialog() {
        return new LoadingDialog(getActivity());
    }
    protected void showToasty(String msg) {
        ToastUtils.show(msg);
    }

    /**
     *  跳转，添加右进左出的动画
     * */
    protected void startActivity(Class clazz) {
        // Plays the right-in/left-out enter animation; finish() plays the reverse pair.
        startActivity(new Intent(getActivity(), clazz));
        getActivity().overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
    }
    protected void startActivity(Class clazz, Intent intent) {
        // The caller's extras and flags stay on the intent; only its target class is set here.
        intent.setClass(getActivity(), clazz);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
    }
    /**
     * 跳转登陆
     * */
    protected void jump2Login() {
        Intent intent = new Intent();
        // With NEW_TASK plus CLEAR_TOP, if LoginActivity is already in the task, the activities
        // above it are closed and it comes to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(LoginActivity.class, intent);
    }

    /**
     * 请求权限
     * */
    protected void requestPermission(Action<List<String>> deniedAction, Action<List<String>> grantedAction, String... permissions) {
        // The two callbacks are handed to AndPermission's runtime request for the given
        // permissions, started on this activity.
        AndPermission.with(getActivity())
                .runtime()
                .permission(permissions)
                .onDenied(deniedAction)
                .onGranted(grantedAction)
                .start();
    }

    /**
     * 设置控件背景颜色
     * @param view
     */
    protected void setShapeColor(View view){
        // The view's background must be a GradientDrawable, such as a shape drawable; any other
        // background makes the cast throw ClassCastException, and a missing background leads to a
        // NullPointerException.
        GradientDrawable drawable = (GradientDrawable) view.getBackground();
        drawable.setColor(Configure.getThemeColor());
    }
    /**
     * 设置控件字体颜色
     * @param view
     */
    protected void setTextColor(View view){
        // The view must be a TextView or a subclass of it, otherwise the cast throws
        // ClassCastException.
        TextView textview = (TextView) view;
        textview.setTextColor(Configure.getThemeColor());
    }

    public interface OnPicturesSelectListener{
        void onSelect(List<LocalMedia> list);
    }
    /**
     * Shared by selectPicture, selectPictures and selectSinglePhoto. Each call replaces the
     * previous listener, and onActivityResult hands the picked list to whichever listener was set
     * last.
     */
    private OnPicturesSelectListener onPicturesSelectListener;
    /**
     * 获取相册图片
     * @param c 是否需要剪裁
     * @param singlePhoto 是否是单选
     * @param useCamera 是否需要相机功能
     * **/
    protected void selectPicture(boolean c,boolean singlePhoto,boolean useCamera,OnPicturesSelectListener listener){
        onPicturesSelectListener = listener;
        // Opens the picker for up to 9 images, in single or multiple mode according to
        // singlePhoto, with an optional 1:1 crop and compressed output; the result comes back
        // through request code 188.
        PictureSelector.create(BaseActivity.this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(9)// 最大图片选择数量
                .selectionMode(singlePhoto?PictureConfig.SINGLE:PictureConfig.MULTIPLE)
                .enableCrop(c)
                .isCamera(useCamera)// 是否显示拍照按钮
                .compress(true)// 是否压缩
                .withAspectRatio(1,1)// 裁剪比例 1:1
                .hideBottomControls(false)// 是否显示uCrop工具栏(是否隐藏底部容器，默认显示)
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .showCropFrame(true) // 是否显示裁剪矩形边框
                .showCropGrid(true) // 是否显示裁剪矩形网格
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .forResult(188);// 结果回调
    }
    /**
     * 选择图片
     * **/
    public void selectPictures(int maxNum,boolean crop,OnPicturesSelectListener listener){
        onPicturesSelectListener = listener;
        // Uses the same settings as selectPicture, except that it is always in multiple mode with
        // the camera button shown, and the cap is maxNum.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(maxNum)// 最大图片选择数量
                .selectionMode(PictureConfig.MULTIPLE)
                .enableCrop(crop)
                .isCamera(true)// 是否显示拍照按钮
                .compress(true)// 是否压缩
                .withAspectRatio(1,1)// 裁剪比例 1:1
                .hideBottomControls(false)// 是否显示uCrop工具栏(是否隐藏底部容器，默认显示)
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .showCropFrame(true) // 是否显示裁剪矩形边框
                .showCropGrid(true) // 是否显示裁剪矩形网格
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .forResult(188);// 结果回调
    }

    /**
     * 单张图片选择
     * **/
    protected void selectSinglePhoto(boolean crop,OnPicturesSelectListener listener){
        onPicturesSelectListener = listener;
        // Opens the picker in single-selection mode with the camera button and an optional 1:1
        // crop; the result arrives through code 188 like the other pickers.
        PictureSelector.create(BaseActivity.this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(9)// 最大图片选择数量
                .selectionMode(PictureConfig.SINGLE)
                .enableCrop(crop)
                .isCamera(true)// 是否显示拍照按钮
                .compress(true)// 是否压缩
                .withAspectRatio(1,1)// 裁剪比例 1:1
                .hideBottomControls(false)// 是否显示uCrop工具栏(是否隐藏底部容器，默认显示)
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .showCropFrame(true) // 是否显示裁剪矩形边框
                .showCropGrid(true) // 是否显示裁剪矩形网格
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .forResult(188);// 结果回调
    }
    /**
     * 查看图片
     * **/
    public void showImages(ArrayList<String> list , int index,boolean isLocal) {
        // A null or empty list opens nothing. Otherwise ImageShowActivity receives the list, start
        // index and isLocal flag under the extras "imgList", "index" and "isLocal". This plain
        // startActivity(Intent) call skips the slide animation.
        if(list!=null&&!list.isEmpty()){
            Intent intent =new Intent(mContext, ImageShowActivity.class);
            intent.putExtra("imgList",list);
            intent.putExtra("index",index);
            intent.putExtra("isLocal", isLocal);
            startActivity(intent);
        }
    }
    /**
     * 联系客服
     * */
    public void contactConsumer() {
        // An empty stored token means the user is not logged in, so the login screen opens instead
        // of dialing Configure.PHONE_NO.
        if (TextUtils.isEmpty(AppData.getToken())) {
            startActivity(LoginActivity.class);
        } else {
            AppUtils.callPhone(this, Configure.PHONE_NO);
        }
    }
    private void startConversation() {
        if (AppData.getGoodsInfo() == null) {
            RongIM.getInstance()
                    .startConversation(mContext, Conversation.ConversationType.PRIVATE,
                            String.valueOf(AppData.getFid()),"");
        } else {
            // 消息采用商品消息
            GoodsSizeResultBean goodsBean = AppData.getGoodsInfo();
            String pic = "";
            if (!TextUtils.isEmpty(goodsBean.getImg()))
                pic = (goodsBean.getImg().startsWith("http") ? goodsBean.getImg():Configure.BASE_URL_IMG+goodsBean.getImg());
            // 跳转单聊界面
            RongIM.getInstance()
                    .startConversation(mContext, Conversation.ConversationType.PRIVATE,
                            AppData.getFid() + "","");
            SaleMessage saleMessage = SaleMessage.obtain(goodsBean.getGoods_id(), pic,
                    goodsBean.getShopName(), goodsBean.getSell_price());
            RongIM.getInstance()
                    .sendMessage(Message.obtain(AppData.getFid() + "", Conversation.ConversationType.PRIVATE,
                                    saleMessage), "商品信息", "商品信息", new IRongCallback.ISendMessageCallback() {
                                @Override
                                public void onAttached(Message message) {

                                }
                                @Override
                                public void onSuccess(Message message) {
                                }

                                @Override
                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                                }
                            });
        }

    }
    /**
     * The invite-code dialog built by showInviteDialog; showSureBindDialog reads the chosen entry
     * from its list.
     */
    InviteCodeDialog dialog;
    /**
     * Set by goBindUp and read in bindUp: 1 gives the plain success toast, and any other value
     * also asks the user to continue the order.
     */
    private int bindType;
    public void goBindUp(int type){
        bindType = type;
        // Location is fetched only after the permissions are granted; the denied callback passed
        // here is null.
        requestPermission(null, new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                getLocation();
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }
    /**
     * 定位后弹出邀请码对话框
     * */
    protected void getLocation(){
        // On failure the error message is shown and the invite dialog still opens, with a null
        // location, so binding can go ahead without a position.
        AmapLocationUtil.getCurrentLocation(new AmapLocationUtil.OnLocationListener() {
            @Override
            public void success(LocationModel location) {
                showInviteDialog(location);
            }

            @Override
            public void failure(int code, String msg) {
                showToasty(msg);
                showInviteDialog(null);
            }
        });
    }
    protected void showInviteDialog(LocationModel location){
        // Picking an item opens the confirm dialog for that position; the toast prompts the user
        // to bind a superior first.
        dialog = new InviteCodeDialog(this, new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                showSureBindDialog(position);
            }
        });
        dialog.setLocation(location);
        dialog.show();
        showToasty("请先绑定上级");
    }
    protected void showSureBindDialog(int position){
        // The local dialog shadows the field, so BaseActivity.this.dialog is used to reach the
        // invite dialog and its list. Confirming closes the invite dialog and binds with the
        // entry's code and its id as a string.
        CertainRelateDialog dialog = new CertainRelateDialog(this, new CertainRelateDialog.OnClickListener() {
            @Override
            public void onClick() {
                BaseActivity.this.dialog.dismiss();
                bindUp(BaseActivity.this.dialog.list.get(position).getCode(),  BaseActivity.this.dialog.list.get(position).getId() + "");
            }
        });
        dialog.setData( BaseActivity.this.dialog.list.get(position));
        dialog.show();
    }

    protected void bindUp(String code,String id){
        // The ProgressSubscriber is built with this activity. On success the returned fid is
        // stored together with the current level id.
        HttpClient.bindSuperior(code, id, new ProgressSubscriber<BindSuperiorResultBean>(this){
            @Override
            public void onNext(BindSuperiorResultBean o) {
                AppData.setBindSuperior(o.getFid(),AppData.getLevelId());
                if(bindType==1)
                    showToasty("绑定成功");
                else
                    showToasty("绑定成功，请继续下单");
            }
            @Override
            public void onError(ApiException e) {
                // super.onError keeps the subscriber's default error handling, and the message is
                // also logged through ALog.
                super.onError(e);
                ALog.v("绑定上级接口：", e.getMessage());
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for code 188 that end with RESULT_OK are handled; a cancel or a null list
        // leaves the listener uncalled.
        if(resultCode == RESULT_OK && requestCode == 188){
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if(onPicturesSelectListener!=null&&selectList!=null) {
                onPicturesSelectListener.onSelect(selectList);
            }
        }
    }

    @Override
    public void finish() {
        // Plays the reverse of the enter animation used by startActivity(Class).
        super.finish();
        overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog = null;
        }

        // The isRegistered check covers subclasses that never registered with EventBus;
        // unregistering is skipped for them.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // 取消网络请求
        DisposeManager.getInstance().cancel(netTag);
        if (unbinder != null)
            unbinder.unbind();
    }

    private LoadingDialog loadingDialog;

    public void showLoading() {
        // Created once and then reused on later calls.
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    public void hideLoading() {
        // Dismisses only when visible, so hiding twice, or before anything was shown, does
        // nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Returns this activity; the anonymous inner classes call it instead of writing
     * BaseActivity.this.
     */
    protected AppCompatActivity getActivity(){
        return this;
    }

    /**
     * 接收事件总线消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBusData(EventBusMode events) {

    }

    /**
     * 获取activity布局文件
     *
     * @return 布局文件ID
     */
    protected abstract int getLayout();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化试图控件
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 初始化适配器、添加监听事件
     */
    protected abstract void initListener();

}
