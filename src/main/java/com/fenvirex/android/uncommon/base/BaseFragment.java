/*
 * Base for pages shown as Fragmentation fragments. onCreateView inflates and binds the views, and
 * onViewCreated runs the subclass's initView and then initListener. onDestroyView undoes all of
 * it: the EventBus registration, the pending requests under this page's tag, and the view
 * bindings.
 */
package com.fenvirex.android.uncommon.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.dialog.LoadingDialog;
import com.fenvirex.android.uncommon.network.DisposeManager;
import com.hjq.toast.ToastUtils;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base page: inflates initLayout(), binds its views, then calls initView and initListener. Its
 * requests carry tags from getNetTag() and are cancelled when its view goes.
 */
public abstract class BaseFragment extends SupportFragment {

    /**
     * Only grows, so tags from one page never repeat.
     */
    private int netRequestCount = 0;
    /**
     * Taken from toString() once, when the page is constructed.
     */
    private String netTag = this.toString();
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(initLayout(), container, false);
        // Kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are bound by now, so initView can use them.
        initView(savedInstanceState);
        initListener();
    }

    /** A page that its host shows (tabs switched by show/hide) becomes visible to the user. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Subclasses register themselves, and the check avoids unregistering a page that never
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Passes the base tag, which every getNetTag() result starts with.
        DisposeManager.getInstance().cancel(netTag);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    protected String getNetTag() {
        // Pre-increment, so the first call returns netTag + "1", the next netTag + "2".
        return netTag + ++netRequestCount;
    }

    protected void showToasty(String msg) {
        ToastUtils.show(msg);
    }

    public void startActivity(Class clazz) {
        startActivity(clazz, new Intent());
    }

    protected void startActivity(Class clazz, Intent intent) {
        // Uses the host activity, so call this only while the page is attached.
        intent.setClass(_mActivity, clazz);
        startActivity(intent);
        // Applied after startActivity, so the new screen slides in from the right.
        _mActivity.overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
    }

    protected LoadingDialog getLoadingDialog() {
        // A new dialog on each call; the caller keeps the reference it must dismiss.
        return new LoadingDialog(_mActivity);
    }

    /**
     * 接收事件总线消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBusData(EventBusMode mode) {
    }

    public abstract int initLayout();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initListener();
}
