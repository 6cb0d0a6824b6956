/*
 * An androidx dialog fragment whose arguments bundle is built and read by
 * RationaleDialogFragment's static helpers, so both fragments share keys and click handling.
 * newInstance fills the arguments and showDialog displays it. A click goes to the parent fragment
 * if there is one, otherwise to the activity.
 */
package com.norvania.fileclean;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * androidx twin of RationaleDialogFragment, shown by BasePermissionHelper. The host is the parent
 * fragment when there is one (FragmentPermissionHelper uses the child manager), else the activity.
 */
public class RationaleDialogFragmentCompat extends DialogFragment implements DialogInterface.OnClickListener {

    /**
     * Unlike RationaleDialogFragment.newInstance, the message comes first.
     */
    public static RationaleDialogFragmentCompat newInstance(String message,
            String positiveButtonText, String negativeButtonText, int theme, int requestCode,
            String... perms) {
        RationaleDialogFragmentCompat fragment = new RationaleDialogFragmentCompat();
        // buildArgs takes the positive text first and the message third, so the arguments are
        // reordered here.
        fragment.setArguments(RationaleDialogFragment.buildArgs(positiveButtonText,
                negativeButtonText, message, theme, requestCode, perms));
        return fragment;
    }

    public void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back or an outside tap cannot dismiss the dialog, so every close goes through onClick.
        setCancelable(false);
        return RationaleDialogFragment.buildDialog(requireContext(), requireArguments(), this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Shown from a fragment's child manager, the parent fragment both requests the permissions
        // and receives the denial. The denial reaches it only if it implements
        // PermissionChecker.Callback.
        Fragment parent = getParentFragment();
        if (parent != null) {
            RationaleDialogFragment.handleClick(which, requireArguments(),
                    PermissionHelper.newInstance(parent), parent);
        } else {
            // requireActivity throws IllegalStateException if the fragment is no longer attached
            // when the click arrives.
            RationaleDialogFragment.handleClick(which, requireArguments(),
                    PermissionHelper.newInstance(requireActivity()), requireActivity());
        }
    }
}
