/*
 * Wraps one AlertDialog made by the nested Builder, which gathers the activity, request code,
 * permissions, title and message. Call build() before show().
 */
package com.norvania.fileclean;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.core.app.ActivityCompat;

/**
 * Dialog shown after a denial. Its positive button asks for the permissions again under the same
 * request code, so a grant returns through the activity's onRequestPermissionsResult; negative
 * just dismisses.
 */
public class PermissionDialog {

    private final AlertDialog dialog;

    private PermissionDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Title and message are optional. The activity, request code and permissions are fixed in the
     * constructor and used only by the positive button.
     */
    public static class Builder {
        private final Activity activity;
        private final int requestCode;
        private final String[] perms;
        private String message;
        private String title;

        public Builder(Activity activity, int requestCode, String... perms) {
            this.activity = activity;
            this.requestCode = requestCode;
            this.perms = perms;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Each call creates a new AlertDialog from the current fields, so setters called
         * afterwards change only dialogs built later.
         */
        public PermissionDialog build() {
            return new PermissionDialog(new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, (d, which) ->
                            ActivityCompat.requestPermissions(activity, perms, requestCode))
                    .setNegativeButton(android.R.string.cancel, null)
                    .create());
        }
    }
}
