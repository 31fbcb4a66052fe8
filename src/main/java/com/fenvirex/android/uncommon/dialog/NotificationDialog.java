/*
 * Dialog whose confirm button opens this app's notification settings.
 */
package com.fenvirex.android.uncommon.dialog;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseDialog;

/**
 * Asks to turn on the app's notifications and opens their settings.
 */
public class NotificationDialog extends BaseDialog {

    public NotificationDialog(Context context) {
        super(context, R.layout.dialog_notification);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            // The dialog is closed before the settings screen opens.
            dismiss();
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            // Needed when context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }
}
