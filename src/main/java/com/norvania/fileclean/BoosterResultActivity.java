package com.norvania.fileclean;

import android.content.Intent;
import android.widget.TextView;

/**
 * Result screen of the phone boost: shows the MB handed over by JunkCleanActivity.
 */
public class BoosterResultActivity extends BaseActivity {

    public TextView titleText;
    public TextView resultText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_booster_result;
    }

    public final void showResult() {
        titleText.setText(R.string.by);
        Intent intent = getIntent();
        // MainActivity opens this screen without the extra; then the fallback text shows.
        if (intent.hasExtra("KEY_INTENT_BOOSTER_SCAN2RESULT")) {
            int freedMb = intent.getIntExtra("KEY_INTENT_BOOSTER_SCAN2RESULT", 0);
            resultText.setText(getString(R.string.boost_freed, freedMb));
        } else {
            resultText.setText(R.string.boost_done);
        }
    }

    @Override
    public void initViews() {
        titleText = findViewById(R.id.bg);
        resultText = findViewById(R.id.booster_result_text);
        findViewById(R.id.bf).setOnClickListener(v -> finish());
        showResult();
    }
}
