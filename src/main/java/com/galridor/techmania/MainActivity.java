/*
 * The main screen. It hosts a drawer, a toolbar and a bottom navigation bar that switch between
 * three tab fragments in one container; each fragment is created when its tab is first chosen and
 * is then hidden or shown. On creation it wires these views and logs the OneSignal notification
 * state. It then compares the installed version code with the one in Firebase Remote Config to
 * offer an update dialog, shows a what's-new dialog once per version, and starts an in-app update
 * check that reports back through onInAppUpdateStatus. Drawer items open other screens, either
 * directly or once a runtime permission is granted, and the QR scanner's result returns through
 * onActivityResult. Back presses first offer the rating dialog, then need two presses within two
 * seconds to exit.
 */
package com.galridor.techmania;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.blikoon.qrcodescanner.QrCodeActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskExecutors;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.onesignal.OSDeviceState;
import com.onesignal.OSEmailSubscriptionState;
import com.onesignal.OSPermissionState;
import com.onesignal.OSSubscriptionState;
import com.onesignal.OneSignal;
import com.galridor.techmania.books.EBooks;
import com.galridor.techmania.byrne_converter.ConverterActivity;
import com.galridor.techmania.datausage.activities.SummaryActivity;
import com.galridor.techmania.fragment.TutorialFragment;
import com.galridor.techmania.fragment.category.CategoryFragment;
import com.galridor.techmania.fragment.postlist.PostListFragment;
import com.galridor.techmania.speedtest.activities.SpeedTestSplashActivity;

import eu.dkaratzas.android.inapp.update.Constants;
import eu.dkaratzas.android.inapp.update.InAppUpdateManager;
import eu.dkaratzas.android.inapp.update.InAppUpdateStatus;

import app.config.ConfigReader;

import java.util.HashMap;

public class MainActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener, InAppUpdateManager.InAppUpdateHandler {

    /**
     * Request code handed to the in-app update manager when it is first constructed.
     */
    private static final int REQ_CODE_VERSION_UPDATE =  530;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * Built in onCreate; onBackPressed reads its remaining count before and after show() to decide
     * whether that back press is consumed.
     */
    public AppRatingDialog appRatingDialog;
    private BottomNavigationView bottomNavigationView;
    private InAppUpdateManager inAppUpdateManager;
    private FirebaseRemoteConfig remoteConfig;
    /**
     * Set on the first back press and never cleared, so the rating dialog is offered at most once
     * per activity instance.
     */
    private Boolean onBackPressedTriggered = false;
    /**
     * True only during the two seconds after a first "exit" press; a second press in that window
     * closes the activity.
     */
    private Boolean doubleBackToExitPressed = false;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    /**
     * Each tab fragment is created on first selection and then reused. currentFragment is the
     * visible one, and LoadFragment, onPause and onPostResume hide or show it.
     */
    private Fragment currentFragment, fragmentCategory, fragmentTutorials, fragmentLatest;
    /**
     * Request code for the QR scanner activity; onActivityResult only reads the scan text when
     * this code comes back.
     */
    private static final int REQUEST_CODE_QR_SCAN = 101;

    /**
     * The manager lives in the static field instance and is constructed only when that field is
     * null, so a later activity instance does not replace it here. Only the handler is pointed at
     * the current activity.
     */
    private void InAppUpdateCheck() {
        // Configure the shared update manager, then check for an available update
        if (InAppUpdateManager.instance == null) {
            InAppUpdateManager.instance = new InAppUpdateManager(this, REQ_CODE_VERSION_UPDATE);
        }
        InAppUpdateManager manager = InAppUpdateManager.instance;
        // Keeps the update flow going across resumes and uses the flexible mode, so the download
        // runs in the background while the app stays usable.
        manager.resumeUpdates = true;
        manager.mode = Constants.UpdateMode.FLEXIBLE;
        manager.snackBarMessage = "An update has just been downloaded.";
        // setupSnackbar runs after the message is set and again after the action is set, so the
        // second call sees both values.
        manager.setupSnackbar();
        manager.snackBarAction = "RESTART";
        manager.setupSnackbar();
        // Pointing the handler at this activity routes status changes to onInAppUpdateStatus and
        // errors to onInAppUpdateError.
        manager.handler = this;
        inAppUpdateManager = manager;
        // Asks the Play update service for update info; the listener gets the shared manager and
        // runs on the main thread, so it can touch UI.
        Task<AppUpdateInfo> updateInfoTask = manager.appUpdateManager.getAppUpdateInfo();
        InAppUpdateManager.UpdateInfoListener updateListener = new InAppUpdateManager.UpdateInfoListener(manager, true);
        updateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, updateListener);
    }

    private void whatsNewDialog() {
        // The dialog is always built, but whether it is shown depends on the version code stored
        // in preferences below.
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.whats_new_dialog);
        TextView versionCode = dialog.findViewById(R.id.versionCode);
        TextView changes = dialog.findViewById(R.id.changes);
        Button button = dialog.findViewById(R.id.okBtn);
        versionCode.setText("v" + getAppVersionName(MainActivity.this));
        // Remote Config stores line breaks as the two characters backslash and n; this turns them
        // into real newlines.
        changes.setText(firebaseRemoteConfig.getString(Keys.WHATS_NEW_KEY).replace("\\n", "\n"));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 50 marks a first launch: nothing is shown, only the version is stored
        if (ConfigReader.getPreferences().getInt(Keys.WHATS_NEW_KEY, 50) != 50) {
            // Example: stored 12 and installed 13 shows the dialog and then stores 13; on the next
            // launch 13 equals 13, so this returns without showing or writing.
            if (ConfigReader.getPreferences().getInt(Keys.WHATS_NEW_KEY, 50) == getAppVersionCode(MainActivity.this))
                return;
            dialog.show();
        }
        // Storing the current version code is what limits the dialog to one showing per version
        // code; a first launch reaches here without the dialog and only records the code.
        SharedPreferences.Editor editor = ConfigReader.getPreferences().edit();
        editor.putInt(Keys.WHATS_NEW_KEY, getAppVersionCode(MainActivity.this));
        editor.apply();
    }

    /**
     * Installs the update that the flexible flow downloaded; this depends on inAppUpdateManager,
     * which InAppUpdateCheck sets during onCreate.
     */
    public void onRestartClicked(View view)
    {
        inAppUpdateManager.appUpdateManager.completeUpdate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        remoteConfig = FirebaseRemoteConfig.getInstance();

        // Trigger and repeat counts go to the rating dialog's builder; onBackPressed is where the
        // dialog is offered.
        appRatingDialog = new AppRatingDialog.Builder(this)
                .setTriggerCount(2)
                .setRepeatCount(5)
                .build();

        // The rating dialog cannot be dismissed by tapping outside it or by pressing back.
        appRatingDialog.setCancelable(false);

        getWindow().setStatusBarColor(getResources().getColor(R.color.backgroundColor));
        getWindow().setNavigationBarColor(getResources().getColor(R.color.backgroundColor));

        drawerLayout = findViewById(R.id.drawerLayout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The toggle links the toolbar's home button to the drawer; it must be added as a drawer
        // listener so its icon follows the drawer's slide.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);

        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // syncState makes the indicator match the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();
        actionBarDrawerToggle.setDrawerSlideAnimationEnabled(true);

        TextView toolbarTitle = findViewById(R.id.toolbar_title);

        if (getSupportActionBar() != null)
        {
            // The built-in title is blanked because the app name is shown in the custom
            // toolbar_title view.
            getSupportActionBar().setTitle("");
            toolbarTitle.setText(getResources().getString(R.string.app_name));
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_drawer);
        }

        bottomNavigationView = findViewById(R.id.bottom_navigation);
        // The latest-posts tab is loaded before the listener is attached, so it is the first
        // screen without any selection event.
        LoadFragment(R.id.page_latest);

        // Every bottom tab goes through LoadFragment; returning true lets the bar mark the tapped
        // item as selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                LoadFragment(item.getItemId());
                return true;
            }
        });
        navigationView = findViewById(R.id.navigationView);
        navigationView.setNavigationItemSelectedListener(this);


        // The "secret" drawer item is hidden whenever SecurityManager.isSecure returns true for
        // this activity.
        MenuItem navigationViewItem = navigationView.getMenu().findItem(R.id.secret);

        if (SecurityManager.isSecure(MainActivity.this))
            navigationViewItem.setVisible(false);

        // Build the OneSignal device state, or log an error when OneSignal was not initialised
        Context appContext = OneSignal.appContext;
        OSDeviceState deviceState;
        if (appContext == null) {
            deviceState = null;
            OneSignal.Log(OneSignal.LOG_LEVEL.ERROR, "OneSignal.initWithContext has not been called. Could not get OSDeviceState", null);
        } else {
            OSSubscriptionState subscriptionState = OneSignal.getCurrentSubscriptionState(appContext);
            OSPermissionState permissionState = OneSignal.getCurrentPermissionState(appContext);
            OSEmailSubscriptionState emailSubscriptionState = OneSignal.getCurrentEmailSubscriptionState(appContext);
            deviceState = new OSDeviceState(subscriptionState, permissionState, emailSubscriptionState);
        }

        // Only logs the notification flag; nothing else reads deviceState.
        if (deviceState != null)
            Log.d("OneSignal", deviceState.areNotificationsEnabled() + "onCreate: ");
        // updateCheck reads remoteConfig, so it must run after that field is set at the top of
        // onCreate.
        updateCheck();
        whatsNewDialog();
        InAppUpdateCheck();

        // Adds the in-app message trigger "main_start" with value 0, so OneSignal messages keyed
        // on that trigger can show on this screen.
        HashMap<String, Object> eventData = new HashMap<>();
        eventData.put("main_start", 0);
        OneSignal.getInAppMessageController().addTriggers(eventData);
    }

    @Override
    public void onInAppUpdateStatus(InAppUpdateStatus status) {
        // status.installState may be null, and its status is read only after that check.
        boolean hasInstallState = status.installState != null;
        if (hasInstallState && status.installState.installStatus() == InstallStatus.DOWNLOADED) {
            // The snackbar stays until its action is used; RESTART calls onRestartClicked, which
            // completes the downloaded update.
            Snackbar snackbar = Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("RESTART", MainActivity.this::onRestartClicked);
            snackbar.show();
        }
    }

    @Override
    public void onInAppUpdateError(int code, Throwable error) {

    }

    /**
     * Shows the installed and the newer version names. Download opens the given address in an app
     * the user picks and leaves the dialog open; only Cancel dismisses it.
     */
    public void onUpdateCheckListener(final String url, int latestVersionCode, String oldVersion, String newVersion) {
        final Dialog dialog = new Dialog(this);

        dialog.setContentView(R.layout.update_dialog);
        Button cancelButton = dialog.findViewById(R.id.btnCancel);
        Button downloadBtn = dialog.findViewById(R.id.btnDownload);
        ImageView boringImg = dialog.findViewById(R.id.boringImg);
        ImageView happyImg = dialog.findViewById(R.id.happyImg);
        TextView oldVersionText = dialog.findViewById(R.id.oldVersionText);
        TextView newVersionText = dialog.findViewById(R.id.newVersionText);
        oldVersionText.setText("v" + oldVersion);
        newVersionText.setText("v" + newVersion);

        // Glide loads the two drawables into the dialog's image views.
        com.bumptech.glide.Glide.with(this).load(R.drawable.ic_boring).into(boringImg);
        com.bumptech.glide.Glide.with(this).load(R.drawable.ic_happy).into(happyImg);

        View[] buttons = {cancelButton, downloadBtn};

        new f.r.a.e_2(buttons);

        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser lets the user pick which app opens the store address.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(Intent.createChooser(intent, "View"));
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }



    /**
     * Does everything in one transaction: hide the visible fragment, add the chosen one if it is
     * new, show it and commit. Choosing the current tab hides and reshows it in that same
     * transaction.
     */
    private void LoadFragment(int id) {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        if (currentFragment != null)
            fragmentTransaction.hide(currentFragment);

        switch (id) {

            case R.id.page_latest:
                // The fragment is added only the first time; later selections reuse the same
                // instance, which keeps its state while it is hidden.
                if (fragmentLatest == null) {
                    fragmentLatest = PostListFragment.newInstance(null, "", "", "");
                    fragmentTransaction.add(R.id.fragmentsContainer, fragmentLatest);
                }

                currentFragment = fragmentLatest;
                break;

            case R.id.page_category:
                if (fragmentCategory == null) {
                    fragmentCategory = CategoryFragment.newInstance();
                    fragmentTransaction.add(R.id.fragmentsContainer, fragmentCategory);
                }

                currentFragment = fragmentCategory;
                break;

            case R.id.page_tutorial:
                if (fragmentTutorials == null) {
                    fragmentTutorials = TutorialFragment.newInstance();
                    fragmentTransaction.add(R.id.fragmentsContainer, fragmentTutorials);
                }

                currentFragment = fragmentTutorials;
                break;
        }

        // currentFragment can only be null here when no tab has ever loaded and the id matched no
        // case; the transaction is then dropped without a commit.
        if (currentFragment == null)
            return;

        fragmentTransaction.show(currentFragment);
        fragmentTransaction.commit();
    }

    /**
     * Example: the first press sets the flag and shows a toast; a second press within 2000 ms
     * calls super.onBackPressed and finish. Once the delay runs, the flag resets and the next
     * press starts over.
     */
    private void doubleBackPressCheck() {
        if (doubleBackToExitPressed) {
            super.onBackPressed();
            finish();
        } else {
            doubleBackToExitPressed = true;
            Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressed = false;
                }
            }, 2000);
        }
    }

    /**
     * Returns 0 when the package lookup fails; updateCheck and whatsNewDialog compare against this
     * value.
     */
    private int getAppVersionCode(Context context) {
        int v = 0;
        try {
            v = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
        return v;
    }

    /**
     * Returns an empty string when the package lookup fails, so the dialogs show just "v".
     */
    private String getAppVersionName(Context context) {
        String v = "";
        try {
            v = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
        return v;
    }

    private void updateCheck() {
        // Example: installed 20 and remote 21 shows the update dialog with the store address. An
        // equal or lower remote value, or a missing key (which getLong reads as 0), shows the
        // toast instead.
        if (getAppVersionCode(this) < (int) remoteConfig.getLong("versionCode"))
            onUpdateCheckListener("https://play.google.com/store/apps/details?id=" + getPackageName(), (int) remoteConfig.getLong("versionCode"), getAppVersionName(MainActivity.this), remoteConfig.getString("version"));
        else
            Toast.makeText(this, "You have updated version", Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result that is not OK (of any request): show the scanner's decoding error, if any, and
        // stop.
        if (resultCode != RESULT_OK) {
            Log.d("QR SCANNER", "COULD NOT GET A GOOD RESULT.");
            if (data == null) {
                return;
            }
            //Getting the decoding error
            String result = data.getStringExtra("com.blikoon.qrcodescanner.error_decoding_image");
            // The scanner puts this extra only when it failed to decode an image; other non-OK
            // results such as a cancel end silently.
            if (result != null) {
                AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                alertDialog.setTitle("Scan Error");
                alertDialog.setMessage("QR Code could not be scanned");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }

            return;
        }
        // Only the scanner's request is handled; OK results for any other request code are
        // ignored.
        if (requestCode == REQUEST_CODE_QR_SCAN) {
            if (data == null)
                return;
            //Getting the passed result
            final String result = data.getStringExtra("com.blikoon.qrcodescanner.got_qr_scan_relult");
            // result may be null if the extra is missing; the dialog and the copy action then use
            // that null.
            Log.d("QR SCANNER", "Have scan result in your app activity :" + result);

            final AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK).create();
            alertDialog.setTitle("QR Result");
            alertDialog.setMessage(result);
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Close",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            // The copy button puts the scanned text on the clipboard under the label "QR Result".
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "COPY", new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("QR Result", result);
                    // getSystemService may return null, which is reported with a toast rather than
                    // a crash.
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(MainActivity.this, "Result copied to clipboard.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MainActivity.this, "Some error occured", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            alertDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Only the first back press offers the rating dialog. If show() leaves the remaining count
        // unchanged, that press is consumed; if the count changes, the press also goes on to the
        // double-press exit check.
        if (!onBackPressedTriggered) {
            onBackPressedTriggered = true;
            Log.d("Remaining Before", "" + appRatingDialog.getRemainingCount());
            int remainingRatingCountBefore = appRatingDialog.getRemainingCount();
            appRatingDialog.show();
            int remainingRatingCountAfter = appRatingDialog.getRemainingCount();
            Log.d("Remaining After", "" + appRatingDialog.getRemainingCount());
            if (remainingRatingCountBefore == remainingRatingCountAfter)
                return;
        }
        doubleBackPressCheck();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the toolbar menu, which holds the notifications item handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Always returns false, so the drawer never marks a tapped item as checked. Items that build
     * an intent break out and start it at the end; permission-gated items start their screen
     * inside onGranted and return at once.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        Intent intent = null;
        // The drawer is closed first so it is not left open over the screen that starts next.
        if (drawerLayout.isDrawerOpen(Gravity.START))
            drawerLayout.closeDrawer(Gravity.START);

        switch (id)
        {
            case R.id.byrne_converter:
                intent = new Intent(this, ConverterActivity.class);
                break;
            // ContainerActivity chooses what to display from the "screen" extra and uses "title"
            // for its heading.
            case R.id.setting:
                intent = new Intent(this, ContainerActivity.class);
                intent.putExtra("screen", "settings");
                intent.putExtra("title", "Settings");
                break;
            case R.id.ping_master:
                intent = new Intent(this, ContainerActivity.class);
                intent.putExtra("screen", "ping_master");
                intent.putExtra("title", "Ping Master");
                break;
            case R.id.saved_articles:
                intent = new Intent(this, ContainerActivity.class);
                intent.putExtra("screen", "savedPosts");
                intent.putExtra("title", "Saved Articles");
                break;
            case R.id.qr_generator:
                // Both storage permissions are requested together; the generator opens only if
                // they are granted, and a denial does nothing here.
                Permissions.check(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, null, null, new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(MainActivity.this, ContainerActivity.class);
                        intent.putExtra("screen", "qrgen");
                        intent.putExtra("title", "QR Generator");
                        startActivity(intent);
                    }
                });
                return false;
            case R.id.whatsapp:
                Permissions.check(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, null, null, new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(MainActivity.this, ContainerActivity.class);
                        intent.putExtra("screen", "whatsapp");
                        intent.putExtra("title", "Whatsapp Tools");
                        startActivity(intent);
                    }
                });
                return false;
            case R.id.secret_codes:
                intent = new Intent(this, ContainerActivity.class);
                intent.putExtra("screen", "secret_code");
                intent.putExtra("title", "Secret Code");
                break;
            case R.id.wifi_analyzer:
                // Location permission is requested before the Wi-Fi analyzer opens; the analyzer
                // only starts from onGranted.
                Permissions.check(this, Manifest.permission.ACCESS_FINE_LOCATION, null, new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(MainActivity.this, com.valletra.wifianalyzer.MainActivity.class);
                        startActivity(intent);
                    }
                });
                return false;
            case R.id.books:
                Permissions.check(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, null, new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(MainActivity.this, EBooks.class);
                        startActivity(intent);
                    }
                });
                return false;
            case R.id.speedtest:
                // Stores the "UNIT" preference as Mbps before the speed test starts, so it begins
                // with that unit.
                ConfigReader.putString("UNIT", "Mbps");
                intent = new Intent(this, SpeedTestSplashActivity.class);
                break;
            case R.id.url_shortner:
                intent = new Intent(this, ContainerActivity.class);
                intent.putExtra("screen", "url_shortner");
                intent.putExtra("title", "URL Shortner");
                break;
            case R.id.qr_scanner:
                Permissions.check(this, Manifest.permission.CAMERA, null, new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(MainActivity.this, QrCodeActivity.class);
                        // Started for a result, so the scan comes back to onActivityResult with
                        // REQUEST_CODE_QR_SCAN.
                        startActivityForResult(intent, REQUEST_CODE_QR_SCAN);
                    }
                });
                return false;
            case R.id.shareApp:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, "Check out TechMania - Know The Tech at: \n https://play.google.com/store/apps/details?id=" + getPackageName());
                try {
                    // If no app can take the share, the exception is printed and nothing else
                    // happens.
                    startActivity(Intent.createChooser(share, "My Profile ..."));
                } catch (ActivityNotFoundException anfe) {
                    anfe.printStackTrace();
                }
                return false;
            case R.id.rate:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                break;
            // Runs the same version comparison as at startup: either the update dialog or the
            // "updated version" toast.
            case R.id.update:
                updateCheck();
                return false;
            case R.id.speed_meter:
                intent = new Intent(this, SummaryActivity.class);
                break;
            case R.id.contact:
                // When isSecure returns false, this builds a feedback mail; otherwise it opens a
                // web form in ContainerActivity.
                if (!SecurityManager.isSecure(MainActivity.this))
                {
                    String deviceName = Build.MANUFACTURER
                            + " " + Build.MODEL;
                    String androidOS = Build.VERSION.RELEASE;
                    int appVersionCode = getAppVersionCode(MainActivity.this);
                    int android_sdk = Build.VERSION.SDK_INT;
                    // The version name in the mail body is this literal, while the version code
                    // next to it comes from the package.
                    String appVersion = "21.4.3";
                    String locale = getResources().getConfiguration().locale.getCountry();


                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Device name : ").append(deviceName).append("\n App version: ").append(appVersionCode).append("  (").append(appVersion).append(")\n")
                            .append("Android SDK: ").append(android_sdk).append(" (").append(androidOS).append(")\n").append(" locale: ").append(locale).append(" \n ")
                            .append("---------------------------").append("\n").append("Write From Here\n").append("---------------------------").append("\n");

                    String shareThis = stringBuilder.toString();

                    Intent mailIntent = new Intent(Intent.ACTION_SEND);
                    mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                    mailIntent.setType("message");
                    // The mail intent is tied to one mail app package; if that app is missing,
                    // ActivityNotFoundException is caught and printed.
                    mailIntent.setPackage("com.google.android.gm");
                    mailIntent.putExtra(Intent.EXTRA_TEXT, shareThis);
                    mailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " : " + getPackageName());
                    mailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(mailIntent);
                    } catch (ActivityNotFoundException anfe) {
                        anfe.printStackTrace();
                    }
                } else {
                    intent = new Intent(getApplicationContext(), ContainerActivity.class);
                    intent.putExtra("screen", "webview");
                    intent.putExtra("url", "https://forms.office.com/Pages/ResponsePage.aspx?id=YOUR_FORM_ID");
                    // NEW_TASK is set because the intent uses the application context;
                    // REORDER_TO_FRONT brings an existing ContainerActivity forward instead of
                    // stacking another.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                }
                break;
        }

        if (intent != null)
            startActivity(intent);
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The drawer toggle consumes taps on the home button; other items fall through.
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        } else if (item.getItemId() == R.id.main_notification) {
            Intent intent = new Intent(MainActivity.this, ContainerActivity.class);
            intent.putExtra("screen", "notifications");
            intent.putExtra("title", "Notifications");
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Hides the visible fragment when the activity pauses. The commit happens before the
        // activity's state is saved, which is when commits are allowed.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null)
            fragmentTransaction.hide(currentFragment).commit();
        super.onPause();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Shows the fragment again. onPostResume is the point after resume where fragment
        // transactions can be committed safely.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null)
            fragmentTransaction.show(currentFragment).commit();
    }
}
