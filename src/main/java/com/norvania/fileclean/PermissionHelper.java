package com.norvania.fileclean;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.fragment.app.Fragment;

/**
 * Runtime-permission operations for one host (an Activity or an androidx Fragment); the static
 * newInstance methods pick the subclass that fits the host.
 */
public abstract class PermissionHelper<T> {

    private final T host;

    public PermissionHelper(@NonNull T host) {
        this.host = host;
    }

    public static PermissionHelper<Activity> newInstance(Activity host) {
        return new ActivityPermissionHelper(host);
    }

    public static PermissionHelper<Fragment> newInstance(Fragment host) {
        return new FragmentPermissionHelper(host);
    }

    public T getHost() {
        return host;
    }

    /**
     * Shows a dialog explaining why perms are needed; its positive button requests them under
     * requestCode, its negative button reports them denied.
     */
    public abstract void showRationale(@NonNull String message, @NonNull String positiveButtonText,
            @NonNull String negativeButtonText, @StyleRes int theme, int requestCode,
            @NonNull String... perms);

    public abstract void requestPermissions(int requestCode, @NonNull String... perms);

    public abstract boolean shouldShowRationale(@NonNull String perm);

    public abstract Context getContext();
}
