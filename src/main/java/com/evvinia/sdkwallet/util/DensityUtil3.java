/*
 * Collects separate UI helpers: a dimension scaler, reading and writing screen brightness, a
 * bottom popup that offers to dial a fixed number, string and boolean storage in one private
 * SharedPreferences file, and phone-number grouping and masking. The methods share no state except
 * that preferences file. The brightness and popup helpers need an Activity, and the popup casts
 * its Context to one.
 */
package com.evvinia.sdkwallet.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.evvinia.sdkwallet.R;

/**
 * 屏幕参数获取辅助类
 *
 */
public class DensityUtil3 {
    /**
     * Methods:getDimenPx(获取以像素为单位的高度).
     */
    public static int getDimenPx(Context context, float ratio) {
        // Scales the pixel size of the h dimension resource by ratio and truncates toward zero,
        // e.g. ratio 2.5 with a 10.8px dimension gives 27.
        return (int) (ratio * (context.getResources().getDimension(R.dimen.h)));
    }

    public static int getScreenBrightness(Activity activity) {
        int nowBrightnessValue = 0;
        int result = 255;
        ContentResolver resolver = activity.getContentResolver();
        // Reads the system-wide brightness setting; if the read throws, for example because the
        // setting is missing, the default 255 is returned instead.
        try {
            nowBrightnessValue = android.provider.Settings.System.getInt(resolver,
                    Settings.System.SCREEN_BRIGHTNESS);
            result = nowBrightnessValue;
        } catch (Exception e) {
            return result;
        }
        return result;
    }

    public static void setScreenBrightness(int value, Activity activity) {
        ContentResolver resolver = activity.getContentResolver();
        try {

            // Writes the system-wide setting, not the window's; any exception, such as a
            // SecurityException when the app may not write settings, is only printed.
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, value);

        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    public static void setWindowBrightness(int brightness,Activity activity) {
        Window window = activity.getWindow();
        LayoutParams lp = window.getAttributes();
        // 0到1,调整亮度暗到全亮

        float tempBrightness = brightness/255f;

        // Maps the 0–255 scale onto the 0–1 range the window expects, e.g. 128 gives about 0.502;
        // only this activity's window changes, not the system setting.
        lp.screenBrightness = tempBrightness;

        window.setAttributes(lp);

    }

    public static String getPhoneNumber(Context context) {

        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        String phoneNumber = tm.getLine1Number();

        // The raw line number is grouped by formatPhoneWithSpaces, which returns "" whenever
        // StringUtils2.isEmpty accepts it.
        return com.evvinia.sdkwallet.util.DensityUtil3.formatPhoneWithSpaces(phoneNumber);

    }

    /**
     * 客服电话提示pop
     */
    public static void showCustomerCallPopup(final Context context, View view) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(
                R.layout.customer_call_popwindow, null);
        WindowManager manager = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE));
        double height = manager.getDefaultDisplay().getHeight();
        // The popup spans the full width and a quarter of the display height, e.g. 480px on a
        // 1920px-tall screen.
        final PopupWindow popupWindow = new PopupWindow(popView,
                LayoutParams.MATCH_PARENT, (int) (0.25 * height));
        // Focusable together with outside-touchable lets an outside tap or the back key close the
        // popup, which runs the dismiss listener below.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.setAnimationStyle(R.style.AnimBottom); // popupWindow出/入动画样式
        // context is cast to Activity here and in every listener, so passing any other Context
        // throws ClassCastException.
        LayoutParams params = ((Activity) context).getWindow()
                .getAttributes();
        // Dims the activity behind the popup; alpha is set back to 1 when the popup is dismissed.
        params.alpha = 0.5f;
        ((Activity) context).getWindow().setAttributes(params); // 背景更改半透明
        // Restores full opacity whichever way the popup closes, so the activity behind it does not
        // stay dimmed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                LayoutParams params = ((Activity) context)
                        .getWindow().getAttributes();
                params.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(params);
            }
        });
        // （popupwindow以外区域）
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0); // 显示PopupWindow
        Button btnSure = (Button) popView.findViewById(R.id.alert_ok_btn);
        Button btnCancel = (Button) popView
                .findViewById(R.id.alert_cancel_btn);
        btnSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the fixed number filled in; the user
                // still has to place the call, and the popup stays open.
                intent.setData(Uri.parse("tel:" + "5550100"));
                context.startActivity(intent);
            }
        });
        btnCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // dismiss() already fires the dismiss listener, which also resets alpha to 1.
                popupWindow.dismiss();
                LayoutParams params = ((Activity) context)
                        .getWindow().getAttributes();
                params.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(params);// 背景
            }
        });
    }

    /**
     * All of these helpers share the private "evvinia" preferences file. commit() writes
     * synchronously.
     */
    public static void saveString(Context context, String key, String value) {
        SharedPreferences mShared = context.getSharedPreferences("evvinia",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mShared.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        SharedPreferences mShared = context.getSharedPreferences("evvinia",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mShared.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 获取sharePreference中存入的boolean值，默认为false
     */
    public static boolean loadBoolean(Context context, String key) {
        SharedPreferences mShared = context.getSharedPreferences("evvinia",
                Context.MODE_PRIVATE);
        // 读取boolean型数据，第二个参数为缺省值（如果preference中不存在该key，将返回缺省值）
        return mShared.getBoolean(key, false);
    }

    public static String loadString(Context context, String key) {
        SharedPreferences mShared = context.getSharedPreferences("evvinia",
                Context.MODE_PRIVATE);
        // Returns null when the key has never been saved.
        return mShared.getString(key, null);
    }

    /**
     * 格式化手机号显示（前3位、中间4位、其余位之间用两个空格分隔）
     */

    public static String formatPhoneWithSpaces(String phoneNumber) {
        // Expects at least seven characters: "13800138000" becomes "138  0013  8000", while a
        // shorter non-empty string makes substring throw.
        if (StringUtils2.isEmpty(phoneNumber)) {
            return "";
        }
        return phoneNumber.substring(0, 3) + "  " + phoneNumber.substring(3, 7)
                + "  " + phoneNumber.substring(7);
    }

    /**
     * 手机号码中间四位用*代替
     */
    public static String maskPhoneNumber(String phoneNumber) {
        if (StringUtils2.isEmpty(phoneNumber)) {
            return "";
        }
        // Keeps the first three characters and everything from the eighth on, e.g. "13800138000"
        // becomes "138****8000"; it also needs at least seven characters.
        return phoneNumber.substring(0, 3) + "****"
                + phoneNumber.substring(7);
    }

    /**
     * 去除编辑框不可见的空白字符串
     */
    public static String getTrimmedText(EditText editText) {

        // "\\s*" matches whitespace anywhere in the text, so "a b\n c" comes back as "abc", not
        // just trimmed at the ends.
        return editText.getText().toString().trim()
                .replaceAll("\\s*", "");
    }
}
