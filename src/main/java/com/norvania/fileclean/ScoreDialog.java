package com.norvania.fileclean;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

/**
 * Asks the user to rate the app. "Rate" stores KEY_IS_SCORE = true, which stops the dialog for
 * good, and opens the store page when there is somewhere to open it; "Later" only dismisses.
 */
public class ScoreDialog {

    public static void show(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.home_score_title)
                .setMessage(R.string.home_score_message)
                .setPositiveButton(R.string.home_score_rate, (dialog, which) -> {
                    PrefsHelper.setBoolean(activity, "KEY_IS_SCORE", true);
                    Intent intent = MainActivity.buildRateIntent(activity);
                    if (intent != null) {
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.home_score_later, null)
                .show();
    }
}
