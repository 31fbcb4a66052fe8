/*
 * Builds one QR code bitmap in the background from the text passed as the first execute parameter,
 * with an Activity as the second. It reports to a ProgressHelper on the UI thread: onBitmapReady
 * with the image, or onFinished when the text is empty or encoding fails.
 */
package com.evvinia.sdkwallet.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.evvinia.sdkwallet.util.QrCodeUtils;
import com.evvinia.sdkwallet.util.StringUtils2;

public class SingleBitmapTask extends AsyncTask
{
    private ProgressHelper callback = null;
    
    public SingleBitmapTask(ProgressHelper callback)
    {
        this.callback = callback;
    }

    private Bitmap decodeBitmap(String sourceText, Activity activity)
    {
        try
        {
            if (StringUtils2.isEmpty(sourceText))
                return null;
            
            Bitmap codeBitmap = QrCodeUtils.createQrCode(sourceText);
            return codeBitmap;
        }
        catch (Exception cause)
        {
            // Encoding errors are swallowed and become the same null result as empty text.
            return null;
        }
    }

    protected void deliverResult(Bitmap bitmap)
    {
        super.onPostExecute(bitmap);

        if (bitmap != null && this.callback != null)
        {
            callback.onBitmapReady(bitmap);
        }
        else
        {
            if (this.callback != null)
                callback.onFinished();
        }
    }

    protected Bitmap decodeFromParams(Object... parameters)
    {
        String sourceText = (String) parameters[0];
        Activity activity = (Activity) parameters[1];
        return decodeBitmap(sourceText, activity);
    }

    @Override
    protected Bitmap doInBackground(Object... parameters)
    {
        return decodeFromParams(parameters);
    }

    @Override
    protected void onPostExecute(Object image)
    {
        // The raw AsyncTask type passes the result as Object; it is the Bitmap returned by
        // doInBackground.
        deliverResult((Bitmap) image);
    }
}
