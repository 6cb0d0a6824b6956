/*
 * Binds permission handling to a platform Activity. Requests and rationale checks go through
 * ActivityCompat with the Activity itself. Rationale dialogs are shown as a
 * RationaleDialogFragment in the Activity's android.app FragmentManager under a fixed tag.
 */
package com.norvania.fileclean;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.core.app.ActivityCompat;

public class ActivityPermissionHelper extends PermissionHelper<Activity> {

    public ActivityPermissionHelper(Activity host) {
        super(host);
    }

    @Override
    public void showRationale(@NonNull String message, @NonNull String positiveButtonText,
            @NonNull String negativeButtonText, @StyleRes int theme, int requestCode,
            @NonNull String... perms) {
        final FragmentManager fm = getHost().getFragmentManager();

        // Check if fragment is already showing
        Fragment prev = fm.findFragmentByTag("RationaleDialogFragment");
        // Only a fragment of the RationaleDialogFragment type under the tag blocks a second
        // dialog; a fragment of any other type under that tag is ignored and a new dialog is
        // shown.
        if (prev instanceof RationaleDialogFragment) {
            Log.d("ActPermissionHelper", "Found existing fragment, not showing rationale.");
            return;
        }

        // Show new fragment
        RationaleDialogFragment fragment = RationaleDialogFragment
                .newInstance(positiveButtonText, negativeButtonText, message, theme, requestCode, perms);
        // Unlike the compat variant, newInstance here takes the two button texts before the
        // message.
        fragment.showDialog(fm, "RationaleDialogFragment");
    }

    @Override
    public void requestPermissions(int requestCode, @NonNull String... perms) {
        // The outcome reaches the host Activity's onRequestPermissionsResult with the same
        // requestCode.
        ActivityCompat.requestPermissions(getHost(), perms, requestCode);
    }

    @Override
    public boolean shouldShowRationale(@NonNull String perm) {
        return ActivityCompat.shouldShowRequestPermissionRationale(getHost(), perm);
    }

    @Override
    public Context getContext() {
        return getHost();
    }
}
