package com.norvania.fileclean;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Result screen that shows the size handed over by JunkScanActivity.
 */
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
        Resources resource = getResources();
        String titleString = resource.getString(R.string.bj);
        titleText.setText(titleString);
        Intent intent = getIntent();
        String size = intent.getStringExtra("KEY_INTENT_JUNK_SCAN2RESULT");
        // A missing extra falls back to the "no result" text rather than a size.
        if (size != null) {
            Resources resources = getResources();
            String zero_size = resources.getString(R.string.a);
            // The prefix and size are joined with no separator added here.
            resultText.setText(zero_size + size);
        } else {
            Resources resources = getResources();
            String no_text = resources.getString(R.string.bx);
            resultText.setText(no_text);
        }

    }

    @Override
    public void initViews() {
        titleText = (TextView)findViewById(R.id.bg);
        LinearLayout animationLayout = (LinearLayout)findViewById(R.id.b0);
        findViewById(R.id.g4);

        View backButton = findViewById(R.id.bf);
        backButton.setOnClickListener(v -> finish());
        resultText = (TextView)findViewById(R.id.ek);
        // Needs titleText and resultText, so it runs after both are looked up.
        showResult();
    }
}
