/*
 * Holds the rationale dialog logic shared by hosts that use an AndroidX FragmentManager.
 * Subclasses supply the manager through getManager and still implement the request and
 * rationale-check methods of PermissionHelper.
 */
package com.norvania.fileclean;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public abstract class BasePermissionHelper<T> extends PermissionHelper<T> {

    public BasePermissionHelper(@NonNull T host) {
        super(host);
    }

    /**
     * Must return the manager that the rationale dialog is both looked up in and added to.
     */
    public abstract FragmentManager getManager();

    @Override
    public void showRationale(@NonNull String message, @NonNull String positiveButtonText,
            @NonNull String negativeButtonText, @StyleRes int theme, int requestCode,
            @NonNull String... perms) {
        final FragmentManager fm = getManager();

        // Check if fragment is already showing
        Fragment prev = fm.findFragmentByTag("RationaleDialogFragmentCompat");
        // A RationaleDialogFragmentCompat already under the tag means one is pending, so no
        // duplicate is shown.
        if (prev instanceof RationaleDialogFragmentCompat) {
            Log.d("BSPermissionsHelper", "Found existing fragment, not showing rationale.");
            return;
        }

        // Show new fragment
        RationaleDialogFragmentCompat fragment = RationaleDialogFragmentCompat.newInstance(message, positiveButtonText,
                negativeButtonText, theme, requestCode, perms);

        fragment.showDialog(fm, "RationaleDialogFragmentCompat");
    }
}
