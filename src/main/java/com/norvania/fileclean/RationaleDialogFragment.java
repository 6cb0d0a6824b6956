package com.norvania.fileclean;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.Arrays;

/**
 * Platform (android.app) dialog fragment explaining why permissions are needed. Positive requests
 * them through the host activity, negative reports them denied to it. The static helpers are
 * shared with RationaleDialogFragmentCompat.
 */
public class RationaleDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    public static RationaleDialogFragment newInstance(String positiveButtonText,
            String negativeButtonText, String message, int theme, int requestCode,
            String... perms) {
        RationaleDialogFragment fragment = new RationaleDialogFragment();
        fragment.setArguments(buildArgs(positiveButtonText, negativeButtonText, message, theme,
                requestCode, perms));
        return fragment;
    }

    static Bundle buildArgs(String positiveButtonText, String negativeButtonText, String message,
            int theme, int requestCode, String[] perms) {
        Bundle args = new Bundle();
        args.putString("positive", positiveButtonText);
        args.putString("negative", negativeButtonText);
        args.putString("message", message);
        args.putInt("theme", theme);
        args.putInt("requestCode", requestCode);
        args.putStringArray("perms", perms);
        return args;
    }

    /**
     * Theme 0 means the context's default alert dialog theme.
     */
    static AlertDialog buildDialog(Context context, Bundle args,
            DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context, args.getInt("theme"))
                .setMessage(args.getString("message"))
                .setPositiveButton(args.getString("positive"), listener)
                .setNegativeButton(args.getString("negative"), listener)
                .create();
    }

    /**
     * Positive requests the perms through helper; negative hands them to receiver's
     * onPermissionsDenied when it is a PermissionChecker.Callback.
     */
    static void handleClick(int which, Bundle args, PermissionHelper<?> helper, Object receiver) {
        int requestCode = args.getInt("requestCode");
        String[] perms = args.getStringArray("perms");
        if (which == DialogInterface.BUTTON_POSITIVE) {
            helper.requestPermissions(requestCode, perms);
        } else if (receiver instanceof PermissionChecker.Callback) {
            ((PermissionChecker.Callback) receiver).onPermissionsDenied(requestCode, Arrays.asList(perms));
        }
    }

    public void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Not cancelable, so the user always ends up on one of the two buttons.
        setCancelable(false);
        return buildDialog(getActivity(), getArguments(), this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity activity = getActivity();
        handleClick(which, getArguments(), PermissionHelper.newInstance(activity), activity);
    }
}
