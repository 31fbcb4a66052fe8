/*
 * Small static helpers used across the app: hashing, dialling and browsing intents, clipboard,
 * money rounding, asset reading, list footers, version lookup, keyboard hiding, and checks on ID
 * numbers and passwords. Each method stands alone except doubleClickExit, which keeps the time of
 * the last back press in a static field shared by every caller, and the footer overload that
 * styles the view the plain getFooterView inflates. Checks that fail for user input report it in a
 * toast through ToastUtils as well as in their return value.
 */
package com.fenvirex.android.uncommon.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvirex.android.uncommon.R;
import com.hjq.toast.ToastUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppUtils {

    /**
     * Epoch milliseconds of the last back press that did not exit. It starts at 0, so the first
     * press always falls outside the two-second window.
     */
    private static long lastBackTime;

    /**
     * Lower-case hex MD5 of the text, as the server takes passwords.
     */
    public static String Md5(String text) {
        try {
            // Each byte becomes two hex digits. Masking with 0xff stops negative bytes from
            // sign-extending, so -1 prints as "ff".
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java SE requires every platform to provide MD5, so this is not expected. It is
            // rethrown unchecked so callers need no try.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Opens the dialler with the number.
     */
    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only puts the number in the dialler; the user still places the call, so no
        // call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Lets a Context that is not an Activity, such as the application, start the dialler.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void copyToClip(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * True for a second back press within two seconds of the first; the first one asks for it.
     */
    public static boolean doubleClickExit() {
        long now = System.currentTimeMillis();
        // lastBackTime is not updated on success, so any further press within two seconds of the
        // first also returns true.
        if (now - lastBackTime < 2000) {
            return true;
        }
        lastBackTime = now;
        ToastUtils.show("再按一次退出程序");
        return false;
    }

    /**
     * Rounded half up to cents.
     */
    public static double doubleTo(double value) {
        // Going through Double.toString rounds the shortest decimal form. 2.675 becomes "2.675"
        // and then 2.68, while new BigDecimal(2.675) holds 2.67499… and would give 2.67.
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * A number as money text with two decimals: "3.5" gives "3.50".
     */
    public static String doubleToString(String value) {
        // Text that is not a number throws NumberFormatException. toPlainString keeps very large
        // or small values out of exponent form.
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String getAssetsJson(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        // try-with-resources closes the asset stream even when reading fails.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops the line breaks, so lines are joined with nothing between them.
                sb.append(line);
            }
        } catch (IOException e) {
            // On failure, such as a missing asset, the text read so far is returned, which is ""
            // when opening failed.
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * The "no more" line under a list. It goes into the adapter's footer, a LinearLayout, so it is laid out as one's child:
     * the list may have no layout manager yet.
     */
    public static View getFooterView(Context context, RecyclerView recyclerView) {
        return LayoutInflater.from(context).inflate(R.layout.nomore_data_layout, new LinearLayout(context), false);
    }

    public static View getFooterView(Context context, RecyclerView recyclerView, String text, int colorRes) {
        // colorRes is a colour resource id resolved by ContextCompat. The footer layout must hold
        // a TextView with id tv_no_more.
        View view = getFooterView(context, recyclerView);
        TextView textView = view.findViewById(R.id.tv_no_more);
        textView.setText(text);
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
        return view;
    }

    /**
     * The manifest's versionName, "" when it has none.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void hideSoftInput(View view) {
        // The window token comes from the view's window, so the view should be attached. Flags 0
        // put no condition on hiding.
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * An 18-character ID card number with a right check digit; a wrong one is told in a toast.
     */
    public static boolean isLegalId(String id) {
        // String.matches needs the whole text to fit: 17 digits, then a digit or an X in either
        // case.
        if (id != null && id.matches("\\d{17}[\\dXx]")) {
            int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // Weighted sum of the first 17 digits, each weighted by the same position in
                // weights.
                sum += (id.charAt(i) - '0') * weights[i];
            }
            // The remainder indexes the 11-character table: remainder 0 needs '1' and remainder 2
            // needs 'X'. The last character is upper-cased so 'x' passes too.
            if ("10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17))) {
                return true;
            }
        }
        // Reached alike for null, for a wrong shape and for a wrong check digit.
        ToastUtils.show("请输入正确的身份证号码");
        return false;
    }

    /**
     * 6 to 20 letters or digits.
     */
    public static boolean isPassword(String password) {
        // Any other character, spaces and punctuation included, fails; null gives false.
        return password != null && password.matches("[A-Za-z0-9]{6,20}");
    }

    /**
     * Opens the address in the browser.
     */
    public static void jumpOutWeb(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Uri.parse does not validate the text. With no app to handle it, startActivity throws
        // ActivityNotFoundException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
