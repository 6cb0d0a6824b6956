/*
 * Plays the splash animation view and, when it finishes, starts MainActivity in a new task and
 * closes itself. PluginManager is set up before the animation view is looked up.
 */
package com.norvania.fileclean;

import android.content.Intent;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

public class SplashActivity2 extends BaseActivity {

    private SVGAImageView splashView;

    @Override
    public void initViews() {
        PluginManager.initFacebook();
        splashView = findViewById(R.id.b5);
        splashView.setCallback(new SVGACallback() {
            // Finishing here after the launch removes the splash screen, so Back from MainActivity
            // does not return to it.
            @Override public void onFinished() {
                Intent intent = new Intent(SplashActivity2.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchActivity(intent);
                SplashActivity2.this.finish();
            }

            @Override public void onPause() {

            }

            @Override public void onStep(int frame, double percentage) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac;
    }
}
