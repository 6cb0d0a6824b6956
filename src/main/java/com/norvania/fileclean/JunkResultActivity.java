/*
 * Shows the outcome of a clean. The title comes from a string resource, and the body joins a
 * prefix with the size string passed by JunkScanActivity, or shows fallback text when that extra
 * is absent.
 */
package com.norvania.fileclean;

import android.view.View;
import android.widget.TextView;

public class JunkResultActivity extends BaseActivity {

    public TextView titleText;
    public TextView resultText;

    @Override
    public int getLayoutId() {
        return R.layout.a_;
    }

    @Override
    public String getAnimationFileName() {
        return "jc.svga";
    }

    public final void showResult(){
        titleText.setText(getResources().getString(R.string.bj));
        String size = getIntent().getStringExtra("KEY_INTENT_JUNK_SCAN2RESULT");
        // A missing extra yields null, which picks the fallback text instead of appending "null".
        if (size != null) {
            resultText.setText(getResources().getString(R.string.a) + size);
        } else {
            resultText.setText(getResources().getString(R.string.bx));
        }

    }

    @Override
    public void initViews() {
        titleText = findViewById(R.id.bg);

        View backButton = findViewById(R.id.bf);
        backButton.setOnClickListener(v -> finish());
        resultText = findViewById(R.id.ek);
        showResult();
    }
}
