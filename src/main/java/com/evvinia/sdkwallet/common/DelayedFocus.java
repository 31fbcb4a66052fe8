/*
 * Defers focus by 300 ms, either to an EditText with the soft keyboard or to the first cell of a
 * GridPasswordView. A Timer fires once on its own thread, and a Handler created on the calling
 * thread carries the work back there, because view and keyboard calls must run on the UI thread.
 */
package com.evvinia.sdkwallet.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.evvinia.sdkwallet.util.RechargeDialogs;

import java.util.Timer;
import java.util.TimerTask;

public class DelayedFocus
{
    public static void focusDelayed(final Activity activity, final EditText editText)
    {
        // The timer thread is a daemon, so a pending delay does not keep the process alive; the
        // timer is cancelled as soon as the message arrives.
        final Timer timer = new Timer(true);
        final Handler handler1 = new Handler()
        {
            @Override
            public void handleMessage(android.os.Message msg)
            {
                // 1 is the only message value sent, and any other message just falls through to
                // the default handling.
                if (msg.what == 1)
                {
                    timer.cancel();
                    RechargeDialogs.showSoftInput2(editText, activity);
                }
                super.handleMessage(msg);
            }
        };
        TimerTask task1 = new TimerTask()
        {
            @Override
            public void run()
            {
                Message message = new Message();
                message.what = 1;
                handler1.sendMessage(message);
            }
        };
        timer.schedule(task1, 300);
    }
    
    public static void focusDelayed(final GridPasswordView passwordView)
    {
        final Timer timer = new Timer(true);
        final Handler handler1 = new Handler()
        {
            @Override
            public void handleMessage(android.os.Message msg)
            {
                if (msg.what == 1)
                {
                    timer.cancel();
                    passwordView.focusFirst();
                }
                super.handleMessage(msg);
            }
        };
        TimerTask task1 = new TimerTask()
        {
            @Override
            public void run()
            {
                Message message = new Message();
                message.what = 1;
                handler1.sendMessage(message);
            }
        };
        timer.schedule(task1, 300);
    }
}
