// Stand-in for AndPermission (served only on AndroidX, see README): runtime permissions through Android's own check and request.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AndPermission {
    private final Activity activity;

    private AndPermission(Activity activity) {
        this.activity = activity;
    }

    public static AndPermission with(Activity activity) {
        return new AndPermission(activity);
    }

    public Request runtime() {
        return new Request(activity);
    }

    /** True when one of the permissions is denied and Android will no longer ask the user for it. */
    public static boolean hasAlwaysDeniedPermission(Activity activity, String... permissions) {
        for (String permission : permissions) {
            // Activity.checkSelfPermission and the request calls exist only from API 23, while the
            // library itself also runs on older Android.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
                    && !activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> denied(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) denied.add(permission);
        }
        return denied;
    }

    public static class Request {
        private final Activity activity;
        private String[] permissions = new String[0];
        private Action<List<String>> granted;
        private Action<List<String>> denied;

        Request(Activity activity) {
            this.activity = activity;
        }

        public Request permission(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Request onGranted(Action<List<String>> granted) {
            this.granted = granted;
            return this;
        }

        public Request onDenied(Action<List<String>> denied) {
            this.denied = denied;
            return this;
        }

        /** Calls onGranted at once when all are granted; otherwise asks Android and answers when the user has. */
        public void start() {
            List<String> missing = denied(activity, permissions);
            if (missing.isEmpty()) {
                deliver();
                return;
            }
            // The library asks through its own transparent activity; this stub asks through a
            // headless platform Fragment added to the caller's activity.
            RequestFragment fragment = new RequestFragment();
            fragment.request = this;
            Bundle args = new Bundle();
            args.putStringArray("permissions", missing.toArray(new String[0]));
            fragment.setArguments(args);
            activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
        }

        void deliver() {
            List<String> missing = denied(activity, permissions);
            if (missing.isEmpty()) {
                if (granted != null) granted.onAction(Arrays.asList(permissions));
            } else if (denied != null) {
                denied.onAction(missing);
            }
        }
    }

    /** Headless fragment that receives Android's answer to the permission request. */
    public static class RequestFragment extends Fragment {
        private Request request;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else if (savedInstanceState == null) {
                requestPermissions(getArguments().getStringArray("permissions"), 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (request != null) request.deliver();
        }
    }
}
