/*
 * Base fragment that mirrors BaseActivity2 for fragments. Once its activity is created, it wires
 * its own ModeManager to itself and runs initView, setEventListener, setData and loadData in that
 * order. Subclasses build their root view through obtainContentView2 or obtainContentView3, which
 * store the content view and title bar that findViewById2 and getTitlebarView2 rely on. Mode
 * changes show or dismiss a loading dialog the same way the activity does.
 */
package com.evvinia.sdkwallet.function;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.common.LoadingDialog2;
import com.evvinia.sdkwallet.ui.TitlebarView;

public abstract class BaseFragment2 extends Fragment implements ModeManager.OnModeChangeListener, FragmentViewInitializer, NavigationCallback {
	public Activity activity;
	protected Application application;
	private ModeManager modeManager = new ModeManager();
	private View titleBarView;
	private View contentView;
	private Dialog loadingDialog;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		modeManager.setListener(this);
		application = getActivity().getApplication();
		// Runs after onCreateView, so the content view built there is ready when the hooks need
		// it. Note that setData runs before loadData here, the reverse of the activity.
		invokeTempletMothod();
	}

	private void invokeTempletMothod() {
		initView();
		setEventListener();
		setData();
		loadData();
	}

	public View obtainContentView3(int layoutId, ViewGroup container){
		return obtainContentView2(layoutId, container, 0);
	}

	public View obtainContentView2(int layoutId, ViewGroup container, int flag) {
		// Bit 0 of flag decides whether a TitlebarView is supplied; obtainContentView3 passes 0,
		// so it gets none.
		contentView = new TitleBarIds(getActivity()).buildContentView(layoutId, (flag & 1) != 0 ? obtainTitlebarView() : null, flag);
		// The title bar is found by TitleBarIds.TITLE_BAR_ID inside the new content view;
		// getTitlebarView2 throws if this lookup left it null.
		titleBarView = (TitlebarView) contentView.findViewById(TitleBarIds.TITLE_BAR_ID);
		return contentView;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Stores the host as an Activity, so a host context that is not an Activity fails the cast
		// here.
		activity = (Activity) context;
	}

	/**
	 * Toast
	 */
	public void showShortToast(int strId) {
		showShortToast(getActivity().getString(strId));
	}

	public void showShortToast(String str) {
		showToast(str, Toast.LENGTH_SHORT);
	}

	public void showLongToast(String str) {
		showToast(str, Toast.LENGTH_LONG);
	}

	public void showToast(String str, int duration) {
		Toast.makeText(getActivity(), str, duration).show();
	}

	/**
	 * 获取contentView中的控件，contentView未创建时抛出异常
	 * @param id
	 * @return
	 */
	public View findViewById2(int id) {
		// Guards against calls made before obtainContentView2 or obtainContentView3 has stored the
		// root view.
		if(contentView == null){
			throw new IllegalStateException("please use obtainContentView method to create contentview!");
		}
		return contentView.findViewById(id);
	}

    public void setEventListener() {
    }

    public void loadData() {
    }

    public void setData() {
    }

	@Override
	public void onModeChange(int i, int flag, Object obj) {
		// -2147483647 为加载中模式
		if (flag == -2147483647) {
			showLoadingDialog();
		} else {
			dismissLoadingDialog();
		}
	}

	public void showLoadingDialog() {
		// Returns silently when the fragment is detached or its activity is finishing, so no
		// dialog is shown in either case.
		if (getActivity() == null){
			return;
		} else if (getActivity().isFinishing()) {
			return;
		} else {
			// Does nothing if a dialog is already showing; otherwise it builds a new one and shows
			// it with zero dim, as in BaseActivity2.
			if (loadingDialog != null && loadingDialog.isShowing())
				return;
			loadingDialog = new LoadingDialog2(getActivity(), R.style.custom_progress_dialog);
			loadingDialog.show();
			WindowManager.LayoutParams layoutParams = loadingDialog.getWindow().getAttributes();
			layoutParams.dimAmount = 0.0F;
			loadingDialog.getWindow().setAttributes(layoutParams);
			loadingDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
	}

	public void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	protected View obtainTitlebarView() {
		return new TitlebarView(getActivity());
	}

    public TitlebarView getTitlebarView2() {
        if(titleBarView == null){
            throw new IllegalStateException("please use obtainContentView(int layoutId, ViewGroup container,int flag) method to create a with titlebar contentview!");
        }
        return (TitlebarView) titleBarView;
    }
}
