package com.norvania.fileclean;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Static entry points for the runtime-permission flow: checking, requesting (with a rationale
 * dialog when the system says one is due) and turning results into Callback calls.
 */
public class PermissionChecker {

    /**
     * Receives the outcome of a request, split into the granted and the denied permissions.
     */
    public interface Callback {
        void onPermissionsGranted(int requestCode, @NonNull List<String> perms);

        void onPermissionsDenied(int requestCode, @NonNull List<String> perms);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null rationale falls back to the default text. The rationale dialog replaces the request
     * when any of perms should show one.
     */
    public static void requestPermissions(Activity activity, String rationale, int requestCode,
            String... perms) {
        PermissionHelper<Activity> helper = PermissionHelper.newInstance(activity);
        for (String perm : perms) {
            if (helper.shouldShowRationale(perm)) {
                String message = rationale != null
                        ? rationale : activity.getString(R.string.home_permission_rationale);
                helper.showRationale(message, activity.getString(android.R.string.ok),
                        activity.getString(android.R.string.cancel), 0, requestCode, perms);
                return;
            }
        }
        helper.requestPermissions(requestCode, perms);
    }

    /**
     * Each receiver that is a Callback gets onPermissionsGranted when any were granted and
     * onPermissionsDenied when any were denied (both when the result is mixed).
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            if (receiver instanceof Callback) {
                Callback callback = (Callback) receiver;
                if (!granted.isEmpty()) {
                    callback.onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    callback.onPermissionsDenied(requestCode, denied);
                }
            }
        }
    }

    public static void showDialog(PermissionDialog dialog) {
        dialog.show();
    }
}
