/*
 * Runs the home screen: a two-tab pager, a side drawer that scales and slides as it opens, and
 * menu buttons that open other screens. onCreate registers the history receiver before it can send
 * the history broadcast. It sends that broadcast and loads an ad only once storage permission is
 * held, either at once or through the request-code-100 callbacks. Static flags are shared with
 * other activities: JunkCleanActivity sets some of them, timers here reset them after
 * interstitialDelayMs, and onResume checks them to show the score dialog. onDestroy releases the
 * ad and unregisters the receiver.
 */
package com.norvania.fileclean;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity
    extends BaseActivity
    implements PermissionChecker.Callback, DrawerLayout.DrawerListener, View.OnClickListener,
    ViewPager.OnPageChangeListener {

    /**
     * Cleared after the score dialog is shown once, so it appears at most once while the process
     * lives.
     */
    public static boolean scoreDialogEnabled = true;
    public static boolean showScoreDialog;

    /**
     * Set true by JunkCleanActivity after a clean, and set back to false by a timer scheduled in
     * onClick.
     */
    public static boolean boosterResultShown;
    public static boolean junkResultShown;
    public View menuButton;
    private DrawerLayout drawerLayout;

    private FragmentPagerItemAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * Starting at 0 makes the first back press always count as more than 2000 ms after the last
     * one, so it shows the toast.
     */
    private long lastBackPressTime = 0L;
    /**
     * 6 × 60 × 1000 = 360000 ms, so the timers reset the result flags six minutes after they are
     * scheduled.
     */
    private int interstitialDelayMs = 6 * 60 * 1000;
    private FrameLayout drawerPanel;
    private FileListFragment.HistoryReceiver historyReceiver;

    /**
     * The filter's action matches the one used in sendHistoryBroadcast, so this receiver gets that
     * broadcast.
     */
    private void registerHistoryReceiver() {
        historyReceiver = new FileListFragment.HistoryReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.norvania.fileclean.history.HistoryFragment");
        registerReceiver(historyReceiver, filter);
    }

    /**
     * Nothing shows once KEY_IS_SCORE is set or the dialog has already appeared. Otherwise it
     * shows only after JunkCleanActivity has set showScoreDialog.
     */
    private void showScoreDialogIfNeeded() {
        if (PrefsHelper.getBoolean(this, "KEY_IS_SCORE", false)) {
            return;
        }
        if (!scoreDialogEnabled) {
            return;
        }
        if (showScoreDialog) {
            ScoreDialog.show(this);
            scoreDialogEnabled = false;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // 100 is the request code used in onCreate and in the denial dialog, so only that request
        // triggers the broadcast and the ad load.
        if (requestCode == 100) {
            sendHistoryBroadcast();
            AdManager.getInstance().loadAd();
        }
    }

    /**
     * Uses viewPager and menuButton, so onCreate has to assign them before calling this.
     */
    private void setupViews() {
        drawerLayout = findViewById(R.id.d2);
        drawerPanel = findViewById(R.id.f5);
        drawerLayout.addDrawerListener(this);
        drawerLayout.setFitsSystemWindows(true);
        drawerLayout.setClipToPadding(false);
        findViewById(R.id.g3).setOnClickListener(this);
        findViewById(R.id.bc).setOnClickListener(this);
        findViewById(R.id.g7).setOnClickListener(this);
        findViewById(R.id.g2).setOnClickListener(this);
        findViewById(R.id.e4).setOnClickListener(this);
        findViewById(R.id.e7).setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);
        menuButton.setOnClickListener(v ->
            startActivity(
                new Intent(MainActivity.this, FileBrowserActivity.class)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PluginManager.onActivityResultCode(this, requestCode);
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        long nowTime = System.currentTimeMillis();
        // For example, a press at 10000 ms shows the toast and stores 10000. A second press at
        // 11500 ms is within 2000 ms and exits, while one at 12500 ms shows the toast again.
        if ((nowTime - lastBackPressTime) > 2000) {
            Toast.makeText(this, getString(R.string.a6), Toast.LENGTH_LONG).show();
            lastBackPressTime = nowTime;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.g7:
                // buildRateIntent returns null when the store package is missing and no activity
                // handles a web URL, and that result is passed to launchActivity unchanged.
                intent = buildRateIntent(this);
                launchActivity(intent);
                break;
            case R.id.g2:
                launchActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.g3:
                intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:support@mail.example"));
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.be));
                // The exception is caught and printed, so a device with no mail app just stays on
                // this screen.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.bc:
                drawerLayout.openDrawer(drawerPanel);
                break;
            case R.id.e4:
                // Each tap schedules a new Timer that clears boosterResultShown after six minutes.
                // Within that window a tap opens the result screen, and otherwise it opens
                // JunkCleanActivity.
                Timer timer1 = new Timer();
                timer1.schedule(new TimerTask() {
                    @Override public void run() {
                        boosterResultShown = false;
                    }
                }, interstitialDelayMs);
                if (boosterResultShown) {
                    launchActivity(new Intent(this, BoosterResultActivity.class));
                    boosterResultShown = true;
                } else {
                    launchActivity(new Intent(this, JunkCleanActivity.class));
                }
                break;
            case R.id.e7:
                // The six-minute reset timer is scheduled only when a new scan is started.
                if (junkResultShown) {
                    launchActivity(new Intent(this, JunkResultActivity.class));
                    junkResultShown = true;
                } else {
                    Timer timer2 = new Timer();
                    launchActivity(new Intent(this, JunkScanActivity.class));
                    timer2.schedule(new TimerTask() {
                        @Override public void run() {
                            junkResultShown = false;
                        }
                    }, interstitialDelayMs);
                }
                break;
            default:

                break;
        }
    }


    @SuppressLint("CheckResult") @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerHistoryReceiver();
        // History is cleared before the permission check, which may send the broadcast that the
        // receiver handles.
        HistoryDao.getInstance().clearHistory();
        FragmentManager fm = getSupportFragmentManager();
        // Tab order sets the page positions: 0 is CategoryFragment and 1 is FileListFragment,
        // which onPageSelected checks.
        FragmentPagerItems pages = FragmentPagerItems.with(this)
            .add(R.string.bo, CategoryFragment.class)
            .add(R.string.c6, FileListFragment.class)
            .create();
        pagerAdapter = new FragmentPagerItemAdapter(fm, pages);
        viewPager = findViewById(R.id.io);
        viewPager.setAdapter(pagerAdapter);
        menuButton = findViewById(R.id.gm);
        SmartTabLayout viewPagerTab = findViewById(R.id.ip);
        viewPagerTab.setViewPager(viewPager);
        String[] perms = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE };
        // The broadcast and ad load happen here when permission is already held. Otherwise they
        // wait for onPermissionsGranted with code 100.
        if (PermissionChecker.hasPermissions(this, perms)) {
            sendHistoryBroadcast();
            AdManager.getInstance().loadAd();
        } else {
            PermissionChecker
                .requestPermissions(this, null, 100, perms);
        }
        setupViews();
        PluginManager.scheduleActivityCheck(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdManager.getInstance().destroy();
        // Null until registerHistoryReceiver has run in onCreate.
        if (historyReceiver != null) {
            unregisterReceiver(historyReceiver);
        }
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
    }

    /**
     * The drawer's child at index 0 is treated as the main content. With slideOffset 0 (closed),
     * the content has scale 1.0 and no shift, and the drawer has scale 0.7 and alpha 0.6. At 0.5,
     * the content has scale 0.9, the drawer 0.85 and alpha 0.8. At 1 (open), the content has scale
     * 0.8 and is shifted by the drawer's full width, and the drawer has scale 1.0 and alpha 1.0.
     */
    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
        View content = drawerLayout.getChildAt(0);
        float scale = 1 - slideOffset;
        float contentScale = 0.8f + (scale * 0.2f);
        float drawerScale = 1 - 0.3f * scale;
        drawerView.setScaleX(drawerScale);
        drawerView.setScaleY(drawerScale);
        drawerView.setAlpha(0.6f + 0.4f * (1 - scale));
        drawerView.setBackgroundColor(getResources().getColor(R.color.b5));
        //通过translation把滑出部分显示出来
        float xOffset = drawerView.getMeasuredWidth() * (1 - scale);
        content.setTranslationX(xOffset);
        content.invalidate();
        content.setScaleX(contentScale);
        content.setScaleY(contentScale);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Page 1 is the FileListFragment tab, and only there does the menu button get the b6
        // background.
        if (position == 1) {
            menuButton.setBackgroundColor(getResources().getColor(R.color.b6));
        } else {
            menuButton.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
        int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This activity is the PermissionChecker.Callback, so the outcome arrives at
        // onPermissionsGranted or onPermissionsDenied.
        PermissionChecker.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        PluginManager.onPermissionsResult(requestCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        showScoreDialogIfNeeded();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // The dialog is built with request code 100 and the same storage permission, so a later
        // grant goes through the same path as in onCreate.
        PermissionDialog.Builder builder =
            new PermissionDialog.Builder(this, 100,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        builder.setMessage(getString(R.string.c8));
        builder.setTitle(getString(R.string.c9));
        PermissionChecker.showDialog(builder.build());
    }

    private void sendHistoryBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.norvania.fileclean.history.HistoryFragment");
        sendBroadcast(intent);
    }

    /**
     * Returns true when the package manager has info for the name. A NameNotFoundException is
     * printed and gives false.
     */
    public static boolean isPackageInstalled(@NonNull String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds a market details link for this app's package. It pins the link to the store package
     * when that is installed. Otherwise it returns null if no activity can open a web URL, and
     * leaves the link unpinned if one can. FLAG_ACTIVITY_NEW_TASK lets a caller start it from any
     * Context.
     */
    public static Intent buildRateIntent(Context context) {
        Uri marketUri = Uri.parse("http://market.android.com/details?id=" + context.getPackageName());
        Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        if(isPackageInstalled("com.android.vending", context)) {
            rateAppIntent.setPackage("com.android.vending");
        } else {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com"));
            ResolveInfo resolveInfo =
                context.getPackageManager().resolveActivity(webIntent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfo == null) {
                return null;
            }
        }
        rateAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return rateAppIntent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.aa;
    }
}
