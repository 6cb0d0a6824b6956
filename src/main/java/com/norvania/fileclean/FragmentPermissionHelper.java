/*
 * Binds permission handling to an AndroidX Fragment. Rationale dialogs go into its child
 * FragmentManager, and requests go through the fragment, so results return to the fragment's own
 * onRequestPermissionsResult.
 */
package com.norvania.fileclean;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentPermissionHelper extends BasePermissionHelper<Fragment> {

    public FragmentPermissionHelper(@NonNull Fragment host) {
        super(host);
    }

    @Override
    public FragmentManager getManager() {
        return getHost().getChildFragmentManager();
    }

    @Override
    public void requestPermissions(int requestCode, @NonNull String... perms) {
        getHost().requestPermissions(perms, requestCode);
    }

    @Override
    public boolean shouldShowRationale(@NonNull String perm) {
        return getHost().shouldShowRequestPermissionRationale(perm);
    }

    @Override
    public Context getContext() {
        // getActivity returns null while the fragment is not attached to an Activity.
        return getHost().getActivity();
    }
}
