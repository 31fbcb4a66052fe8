/*
 * DialogFragment base class that shows a titleless dialog with a transparent background and a
 * subclass layout. onCreateView inflates getLayoutId, binds views, then calls initData and
 * setListener. onStart sizes the window from getWidth and getHeight, which default to 85% of the
 * screen width and wrap-content height. show replaces any fragment with the same getFragmentTag,
 * and dismiss tolerates a detached fragment or saved state.
 */
package com.fenvirex.android.uncommon.base;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseDialogFragment extends DialogFragment {

    protected View rootView;
    Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE with theme 0 keeps the default theme but drops the title area.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        // Passing container with attachToRoot false lets the root's layout params apply without
        // adding the view, since the DialogFragment attaches it itself.
        rootView = inflater.inflate(getLayoutId(), container,false);
        unbinder = ButterKnife.bind(this, rootView);
        initData();
        setListener();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart, which shows the dialog, so these sizes override the window's
        // defaults.
        getDialog().getWindow().setLayout(getWidth(), getHeight());
    }

    protected abstract void initData();
    protected abstract void setListener();

    /**
     * 对话框显示的view
     * @return
     */
    protected abstract int getLayoutId();
    protected abstract String getFragmentTag();

    protected int getWidth() {
        // For example, 1080 pixels × 0.85 = 918.
        return (int) (getActivity().getResources().getDisplayMetrics().widthPixels * 0.85);
    }

    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public void show(FragmentManager manager) {
        FragmentTransaction ft = manager.beginTransaction();
        // Removing any fragment under the same tag in the same transaction keeps only one such
        // dialog on screen at a time.
        Fragment prev = manager.findFragmentByTag(getFragmentTag());
        if (prev != null) {
            ft.remove(prev);
        }
        // If show throws IllegalStateException, for example after the activity has saved its
        // state, the exception is caught and the dialog is not shown.
        try {
            show(ft, getFragmentTag());
        } catch (IllegalStateException e) {

        }
    }

    public void show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager());
    }

    @Override
    public void dismiss() {
        // A null fragment manager means the fragment is not attached, so there is nothing to
        // dismiss.
        if (getFragmentManager() == null) {
            return;
        }
        // Allows dismissing even after the host has saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView.
        if(unbinder!=null){
            unbinder.unbind();
        }
    }
}
