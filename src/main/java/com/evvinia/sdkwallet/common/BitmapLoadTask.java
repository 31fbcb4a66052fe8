/*
 * Renders a linear barcode and a QR code from the same text in the background and hands both to a
 * BitmapLoader. Execution takes the text and an Activity as its two parameters. The worker thread
 * builds the images, and the UI thread then reports success or failure to the loader, which
 * dismisses its progress dialog and forwards the result.
 */
package com.evvinia.sdkwallet.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;

import com.evvinia.sdkwallet.util.DensityUtil3;
import com.evvinia.sdkwallet.util.QrCodeUtils;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.util.DensityUtil2;

public class BitmapLoadTask extends AsyncTask<Object, Integer, Bitmap[]>
{
	private static final String TAG = BitmapLoadTask.class.getSimpleName();
	private Context context = null;
	private BitmapLoader callback = null;

	public BitmapLoadTask(Context context, BitmapLoader callback)
	{
		this.context = context;
		this.callback = callback;
	}

	private Bitmap[] loadBitmaps(String sourceText, Activity activity)
	{
		try
		{
			if (StringUtils2.isEmpty(sourceText))
				return null;

			DisplayMetrics metrice = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrice);
			Log.i(TAG, "metrice.w = " + metrice.widthPixels + "\nmetrice.h" + metrice.heightPixels);

			int widthDp = 0;
			int heightDp = 0;
			// Screens wider than 600 pixels get a 700x144 dp barcode and others get 420x85 dp; for
			// example, a 1080-pixel-wide display takes the larger size. Both numbers then go
			// through DensityUtil2.dip2px with this task's context.
			if (metrice.widthPixels > 600)
			{
				widthDp = 700;
				heightDp = 144;
			}
			else
			{
				widthDp = 420;
				heightDp = 85;
			}
			// 条形码尺寸(dp)，宽屏时为700*144
			Bitmap codeBitmap = QrCodeUtils.createCodeBitmap(activity, sourceText, DensityUtil2.dip2px(this.context, widthDp), DensityUtil2.dip2px(this.context, heightDp),
					false);
			Bitmap qrCodeBitmap = QrCodeUtils.createQrCode(sourceText);

			Bitmap[] infoCodes = new Bitmap[] { codeBitmap, qrCodeBitmap };

			return infoCodes;
		}
		catch (Exception cause)
		{
			cause.printStackTrace();
			return null;
		}
	}

	protected void deliverResult(Bitmap[] bitmaps)
	{
		super.onPostExecute(bitmaps);

		// A null array means empty text or an encoding error, and both go to notifyFailure.
		if (bitmaps != null && this.callback != null)
		{
			callback.notifySuccess(bitmaps);
		}
		else
		{
			if (this.callback != null)
				callback.notifyFailure();
		}
	}

	protected Bitmap[] loadBitmapsFromParams(Object... parameters)
	{
		String sourceText = (String) parameters[0];
		Activity activity = (Activity) parameters[1];
		return loadBitmaps(sourceText, activity);
	}

	@Override
	protected Bitmap[] doInBackground(Object... parameters)
	{
		return loadBitmapsFromParams(parameters);
	}

	@Override
	protected void onPostExecute(Bitmap[] bitmaps)
	{
		deliverResult(bitmaps);
	}
}
