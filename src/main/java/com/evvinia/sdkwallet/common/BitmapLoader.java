/*
 * Wraps BitmapLoadTask with a progress dialog and a callback. load shows the dialog and starts a
 * new task. The task calls notifySuccess or notifyFailure on the UI thread, and each of these
 * dismisses the dialog and forwards to the registered LoaderCallback. The callback can be set
 * after load, as long as it is set before the task finishes.
 */
package com.evvinia.sdkwallet.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;

import com.evvinia.sdkwallet.R;

public class BitmapLoader
{
    protected Context context = null;
    private BitmapLoadTask loadTask = null;
    private boolean showProgress = true;
    protected LoaderCallback callback = null;
    private Dialog progressDialog = null;

    public BitmapLoader(Context context)
    {
        this.context = context;
        progressDialog = new LoadingDialog2(context, R.style.custom_progress_dialog);
    }
    
    public interface LoaderCallback
    {
        void onSuccess(Bitmap[] bitmaps);
        void onFailure();
    }
    
    public void setCallback(LoaderCallback callback)
    {
        this.callback = callback;
    }
    
    public void load(String sourceText, Activity activity)
    {
        if (showProgress)
            progressDialog.show();
        try
        {
            // A fresh task is created for each call, because an AsyncTask can be executed only
            // once.
            loadTask = null;
            loadTask = new BitmapLoadTask(context, this);
            loadTask.execute(sourceText, activity);
        }
        catch (Exception ex)
        {
            progressDialog.dismiss();
        }
    }
    
    public void notifySuccess(Bitmap[] bitmaps)
    {
        if (showProgress)
            progressDialog.dismiss();
        if (callback == null)
            return;
        callback.onSuccess(bitmaps);
    }
    
    public void notifyFailure()
    {
        if (showProgress)
            progressDialog.dismiss();
        if (callback == null)
            return;
        callback.onFailure();
    }
}
