/*
 * Fills an about screen: initViews looks up the views, sets the version label from a string
 * resource, appends app info to the layout's own text and sends two links to WebPageActivity. The
 * back button is wired separately through bindBackListener.
 */
package com.norvania.fileclean;

import android.view.View;
import android.widget.TextView;

public class AboutActivity extends ListBaseActivity implements View.OnClickListener {

    public TextView versionText;
    public View backButton;
    public TextView appInfoText;

    @Override
    public int getLayoutId() {
        return R.layout.a2;
    }

    @Override
    public void bindBackListener() {
        // Relies on initViews having assigned backButton first; before that the field is null.
        backButton.setOnClickListener(v -> finish());
    }

    public final void setVersionText(){
        versionText.setText(getResources().getString(R.string.a2));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.i_:
                openServicePage();
                break;
            case R.id.ie:
                openPrivacyPage();
                break;
        }
    }

    @Override
    public void initViews() {
        versionText = findViewById(R.id.bg);
        backButton = findViewById(R.id.bf);
        appInfoText = findViewById(R.id.in);

        findViewById(R.id.ie).setOnClickListener(this);
        findViewById(R.id.i_).setOnClickListener(this);

        setVersionText();

        // Appends to the text the layout already holds instead of replacing it.
        appInfoText.setText(appInfoText.getText() + PackageHelper.getAppInfo(getPackageName()));
    }

    public void openPrivacyPage() {
        // Both links use the same key; only the final flag, false here and true for the service
        // page, tells them apart.
        launchPage(this, WebPageActivity.class, "KEY_ABOUT2RESULT", false);
    }

    public void openServicePage() {
        launchPage(this, WebPageActivity.class, "KEY_ABOUT2RESULT", true);
    }
}
