/*
 * Base activity that runs a fixed page lifecycle and offers shared UI helpers to subclasses.
 * onCreate runs the template hooks getIntentData, setLayout, init, setEventListener, loadData and
 * setData in that order, then registers a receiver that finishes the activity, and then applies
 * translucent status bar flags. A ModeManager holds views grouped by mode; changeModeByFlag
 * updates their visibility and calls back onModeChange, which shows the loading dialog for the
 * loading mode and dismisses it for any other. Other helpers build titled content views, replace
 * fragments with animations, start activities on the UI thread, show toasts and set status bar
 * colours.
 */
package com.evvinia.sdkwallet.function;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.common.LoadingDialog2;
import com.evvinia.sdkwallet.util.StatusBarUtil;
import com.evvinia.sdkwallet.ui.TitlebarView;

/**
 * 基础顶级Activity
 */

public abstract class BaseActivity2 extends FragmentActivity implements
        PageTemplate, ModeManager.OnModeChangeListener,
        NavigationCallback {
    /**
     * Finishes this activity on any broadcast that matches getFinishIntentFilter. Every instance
     * registers its own receiver in onCreate, so one broadcast with FINISH_ACTION closes all live
     * subclasses at once. An exception thrown by finish is caught and printed rather than crashing
     * the receiver.
     */
    protected BroadcastReceiver mFinishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                finish();
                Log.i("BaseActivity", "receive finish activity, action is " + intent.getAction());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * 软键盘输入框管理器
     */
    public InputMethodManager imm;
    /**
     * 当前Activity的tag标志
     */
    public static final String TAG = BaseActivity2.class.getSimpleName();
    /**
     * finish Activity的广播action
     */
    private static final String FINISH_ACTION = "finish_activity";
    protected Activity mActivity;
    protected Context mContext;
    /**
     * 手势验证的标志，默认为true
     */
    protected boolean isShowGesture = true;
    /**
     * Extra action that also closes this activity. It is read only once, when onCreate builds the
     * filter, so it must be set before then, for example in a template hook. Setting it later does
     * not change the registered receiver.
     */
    private String mAddReceiverAction = "";
    /**
     * 普通标题栏
     */
    public static final int FLAG_TITLE_RELATIVELAYOUT = 0x1;

    /**
     * 胖标题栏
     */
    public static final int FLAG_TITLE_LINEARLAYOUT = 0x3;

    /**
     * Holds the most recent loading dialog; showLoadingDialog replaces it with a new instance
     * whenever the old one is not showing.
     */
    private Dialog mLoadingDialog;
    protected int mWindowBarColor = 0;
    public boolean checkFunction = true;

    /**
     * Owns the mode-to-views registrations, with this activity as its listener (wired in
     * onCreate).
     */
    private ModeManager mModeManager = new ModeManager();
    private View mTitleBarView;

    /**
     * Checked only after the template hooks in onCreate, so a subclass can turn off the
     * translucent status bar by setting this to false in a field initialiser or in a hook.
     */
    public boolean isTranslucentStatus = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        mActivity = this;
        mContext = this;
        mModeManager.setListener(this);
        // Runs before the template hooks, so any status bar change a hook makes comes after it;
        // the translucent steps at the end of onCreate come later still.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), true);
        // The hooks run before the receiver is registered, which is what lets a hook call
        // setAddReceiverAction and have that action included in the filter.
        invokeTempletMothod(savedInstanceState);


        // Paired with unregisterReceiver in onDestroy, so each instance listens only while it
        // exists.
        registerReceiver(mFinishReceiver, getFinishIntentFilter());
        if(isTranslucentStatus&&Build.VERSION.SDK_INT >= 19){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // On API 21 and above the translucent bar is also coloured fully transparent, so the
        // layout shows through it.
        if(isTranslucentStatus&&Build.VERSION.SDK_INT >= 21){
            this.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }


    /**
     * 获取Activity的广播Filter
     *
     * @return
     */
    private IntentFilter getFinishIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        /**
         * FINISH_ACTION用于关闭所有的Activity
         */
        intentFilter.addCategory(getPackageName());
        intentFilter.addAction(FINISH_ACTION);
        // A null or empty extra action is skipped, leaving only FINISH_ACTION in the filter.
        if (mAddReceiverAction != null && !"".equals(mAddReceiverAction)) {
            intentFilter.addAction(mAddReceiverAction);
        }
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        return intentFilter;
    }

    /**
     * 继承onCreate方法，做公共操作
     *
     * @param savedInstanceState
     */
    private void invokeTempletMothod(Bundle savedInstanceState) {
        getIntentData(savedInstanceState, getIntent());
        setLayout();
        init();
        setEventListener();
        loadData();
        setData();

    }

    /**
     * 以动画方式替换指定容器中的Fragment
     */
    protected void addNextFrag(int containerId, Fragment fragment, boolean addToBackStack, boolean slideDownOut) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int enterAnim;
        int exitAnim;
        int popEnterAnim;
        int popExitAnim;
        // With a back stack entry requested and a non-null fragment list, the first branch wins
        // and slideDownOut is ignored. Otherwise slideDownOut picks only the pop-exit animation.
        // For example, addToBackStack=false with slideDownOut=true gives slide_right_in on enter
        // and slide_down_out when popped.
        if (getSupportFragmentManager().getFragments() != null && addToBackStack) {
            enterAnim = R.anim.slide_down_in;
            exitAnim = R.anim.slide_left_out;
            popEnterAnim = R.anim.slide_left_in;
            popExitAnim = R.anim.slide_down_out;
        } else if (!slideDownOut) {
            enterAnim = R.anim.slide_right_in;
            exitAnim = R.anim.slide_left_out;
            popEnterAnim = R.anim.slide_left_in;
            popExitAnim = R.anim.slide_right_out;
        } else {
            enterAnim = R.anim.slide_right_in;
            exitAnim = R.anim.slide_left_out;
            popEnterAnim = R.anim.slide_left_in;
            popExitAnim = R.anim.slide_down_out;
        }
        transaction.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim);
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        // The fragment's simple class name serves as both the back stack name and the tag, so a
        // later lookup by tag must use that class name.
        transaction.replace(containerId, fragment, fragment.getClass().getSimpleName());
        transaction.commit();
    }

    /**
     * Default does nothing. savedInstanceState is null on a first launch, so overrides must handle
     * that case.
     */
    public void getIntentData(Bundle savedInstanceState, Intent intent) {
    }

    /**
     * 获取顶层
     */
    public BaseActivity2 getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消注册广播
        unregisterReceiver(mFinishReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void setEventListener() {
    }

    public void loadData() {
    }

    public void setData() {
    }

    /**
     * Posts the work through runOnUiThread so it can be called from a background thread; on the UI
     * thread it runs at once. The target is started before this activity finishes.
     */
    protected void toActivity(Class<?> cls, boolean isFinshed) {
        final Activity activity = getContext();
        final Class<?> targetActivity = cls;
        final boolean finishAfter = isFinshed;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setClass(activity, targetActivity);
                startActivity(intent);
                if (finishAfter) {
                    finish();
                }
            }
        });
    }

    protected void toActivity(Class<?> cls, Bundle bundle, boolean isFinshed) {
        final Activity activity = getContext();
        final Class<?> targetActivity = cls;
        final Bundle extras = bundle;
        final boolean finishAfter = isFinshed;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setClass(activity, targetActivity);
                // A null bundle simply starts the target without extras.
                if (extras != null) {
                    intent.putExtras(extras);
                }
                startActivity(intent);
                if (finishAfter) {
                    finish();
                }
            }
        });
    }

    /**
     * 当前Acitivity跳转到参数指定的Activity
     *
     * @param cls
     *            注：cls 不能为空
     */
    public void toActivity(Class<?> cls) {
        toActivity(cls, false);
    }

    /**
     * 设置显示接收广播的Action，用于被接收该广播后，将其关闭
     *
     * @param action
     */
    public void setAddReceiverAction(String action) {
        this.mAddReceiverAction = action;
    }

    public String getAddReceiverAction() {
        return this.mAddReceiverAction;
    }

    /**
     *
     * 设置Activity的内容
     *
     * @param resource
     *            布局文件id
     * @param flag
     *            ：FLAG_TITLE_RELATIVELAYOUT——普通标题栏、
     *            FLAG_TITLE_LINEARLAYOUT——胖标题栏
     */
    public void setContentView(int resource, int flag) {
        // 子View
        View contentView = getLayoutInflater().inflate(resource, null, false);
        setContentView(contentView, flag);
    }

    /**
     * 设置Activity的内容（含标题栏）
     * @param view
     * @param flag
     */
    public void setContentView(View view, int flag) {
        // The flag is passed through to TitleBarIds.buildContentView. When bit 0 is clear, layout
        // stays null and no title bar view is supplied.
        TitleBarIds titleBarIds = new TitleBarIds(this);
        View layout = null;
        // Both FLAG_TITLE_RELATIVELAYOUT (0x1) and FLAG_TITLE_LINEARLAYOUT (0x3) have bit 0 set,
        // so either one gets a TitlebarView.
        if ((flag & FLAG_TITLE_RELATIVELAYOUT) != 0) {
            layout = obtainTitlebarView();
        }
        layout = titleBarIds.buildContentView(view, layout, flag);
        setContentView(layout);

    }


    /**
     * 返回BocopApplication
     *
     * @return
     */
    public BocopApplication getBocopApplication() {
        try {
            // Requires the app's application class to be BocopApplication or a subclass. Anything
            // else turns the cast failure into an IllegalStateException.
            return (BocopApplication) getApplication();
        } catch (ClassCastException e) {
            throw new IllegalStateException("Please use BocopApplication !!");
        }
    }



    /**
     * 获取ActivityManager
     *
     * @return
     */
    public final ActivityManager getActivityManager() {
        return (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    }



    /**
     * Declared final, so subclasses cannot replace how the window manager is obtained.
     */
    @Override
    public final WindowManager getWindowManager() {
        return ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
    }

    /**
     * 获取InputMethodManager
     *
     * @return
     */
    public final InputMethodManager getInputMethodManager() {
        return ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
    }

    public void hideSoftInputFromInputMethod(IBinder token) {
        getInputMethodManager().hideSoftInputFromInputMethod(token, 0);
    }

    /**
     * Called by mModeManager at the end of every changeMode, even when the flag did not change.
     */
    @Override
    public void onModeChange(int previousFlag, int currentFlag, Object obj) {
        // -2147483647 为加载中模式
        if (currentFlag == -2147483647) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    /**
     * Call path: ModeManager.changeMode applies view visibility, then calls onModeChange here.
     * Passing the loading flag therefore shows the dialog.
     */
    public void changeModeByFlag(int flag) {
        mModeManager.changeMode(flag);
    }


    public void changeModeByFlag(int flag, Object obj) {
        mModeManager.changeMode(flag, obj);
    }

    public int getCurrentFlag() {
        return mModeManager.getFlag();
    }

    /**
     * Returns this activity rather than the manager so registrations can be chained. Registrations
     * add up and are never removed.
     */
    public NavigationCallback pushVisibleView(int flag, View... vs) {
        mModeManager.pushVisibleView(flag, vs);
        return this;
    }

    public NavigationCallback pushInvisibleView(int flag, View... vs) {
        mModeManager.pushInvisibleView(flag, vs);
        return this;
    }

    public NavigationCallback pushGoneView(int flag, View... vs) {
        mModeManager.pushGoneView(flag, vs);
        return this;
    }

    public void showLoadingDialog() {
        // 在对话框不为空且在显示的过程中，直接返回
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing())
                return;
            mLoadingDialog = new LoadingDialog2(this, R.style.custom_progress_dialog);
            mLoadingDialog.show();


           
            // The window attributes are changed after show(), once the dialog's window is set up.
            WindowManager.LayoutParams layoutParams = mLoadingDialog.getWindow().getAttributes();
            // Zero dim leaves the screen behind undimmed.
            layoutParams.dimAmount = 0.0f;
            mLoadingDialog.getWindow().setAttributes(layoutParams);
            mLoadingDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        } catch (Exception e) {
            // Any failure while creating or showing the dialog is only printed, so the page
            // carries on without a dialog.
            e.printStackTrace();
        }
    }

    /**
     * 创建加载对话框
     *
     * @return
     */
    protected Dialog obtainLoaingDialog() {
        return new com.evvinia.sdkwallet.ui.LoadingDialog2(this);
    }

    /**
     * 获取一个默认得标题栏
     *
     * @return
     */
    protected View obtainTitlebarView() {
        return new TitlebarView(this);
    }

    public TitlebarView getTitlebarView() {
        // The lookup is cached only once it finds a view. Before a title bar exists it returns
        // null, and the next call tries again.
        if (mTitleBarView == null) {
            mTitleBarView = this.findViewById(TitleBarIds.TITLE_BAR_ID);
        }
        return (TitlebarView) mTitleBarView;
    }

    public void dismissLoadingDialog() {
        // The reference is kept after dismissing; since isShowing is then false, the next
        // showLoadingDialog creates a fresh dialog.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    public Dialog getLoadingDialog() {
        return mLoadingDialog;
    }

    /**
     * Toast
     */
    public void showLongToast(int strId) {
        showLongToast(getString(strId));
    }

    public void showLongToast(String str) {
        showToast(str, Toast.LENGTH_LONG);
    }

    public void showShortToast(int strId) {
        showShortToast(getString(strId));
    }

    public void showShortToast(String str) {
        showToast(str, Toast.LENGTH_SHORT);
    }

    public void showToast(int strId, int duration) {
        // getContext returns this activity, so the toast is tied to the activity context.
        Toast.makeText(getContext(), getString(strId), duration).show();
    }

    public void showToast(String str, int duration) {
        Toast.makeText(getContext(), str, duration).show();
    }

    public void setWindowStatusBarColor(int colorResId) {
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // A colorResId of 0 or less falls back to the fixed colour; a positive id is
                // resolved as a colour resource. Below API 21 nothing changes. A lookup failure is
                // caught and printed.
                window.setStatusBarColor(colorResId > 0 ? ContextCompat.getColor(this, colorResId) : Color.parseColor("#3d96ff"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Clears the translucent flags that onCreate may have added, then lays content out
            // behind both the status bar and the navigation bar, which are drawn transparent.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }
}
