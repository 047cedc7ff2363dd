/*
 * Sets up the Android side of the game. onCreate fills Utility's static slots with the shared
 * preferences, the Firebase helper, this activity as game callback and the share helper, then
 * embeds the libGDX view in a layout that the ad controller also receives. Push messages reach the
 * player as toasts, both from a local broadcast receiver that lives as long as the activity and
 * from the extra on the intent that started it. Through GameCallback the game asks for the device
 * id and for e-mail login; login builds a dialog on the UI thread and passes the values to
 * Firebase Authentication, whose result goes back through Utility.
 */
package com.velvalio.divide;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.velvalio.divide.Helper.GameInfo;
import com.velvalio.divide.Helper.Utility;
import com.velvalio.divide.Helper.interfaces.GameCallback;
import com.velvalio.divide.helpers.AdsController;
import com.velvalio.divide.helpers.FirebaseUtilsImpl;
import com.velvalio.divide.helpers.ShareHelper;
import com.velvalio.divide.helpers.SharedPrefManager;
import com.velvalio.divide.notification.NotificationService;

/**
 * The Android start: wires the platform parts into Utility, then runs DivideGame in a layout that
 * also holds the banner.
 */
public class AndroidLauncher extends AndroidApplication implements GameCallback {

    /**
     * Listens for the local PUSH_NOTIFICATION broadcast registered in onCreate; a broadcast
     * without a KEY_MESSAGE extra shows nothing, because showMessage drops null.
     */
    private final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showMessage(intent.getStringExtra(NotificationService.KEY_MESSAGE));
        }
    };
    /**
     * Kept as a field so onDestroy can release the ads this controller created.
     */
    private AdsController adsController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Utility slots are filled before the game is handed to initializeForView, so the
        // game's own setup finds them when it runs.
        Utility.setSharedPref(SharedPrefManager.getInstance(this));
        Utility.setFirebaseUtils(new FirebaseUtilsImpl());
        Utility.setGameCallback(this);
        Utility.setHelper(new ShareHelper(this));

        RelativeLayout layout = new RelativeLayout(this);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        layout.addView(initializeForView(new DivideGame(), config));
        // The controller receives the layout after the game view is already in it, and it is
        // registered with Utility before the first banner is requested.
        adsController = new AdsController(this, layout);
        Utility.setAdController(adsController);
        adsController.showBannerAd();
        setContentView(layout);

        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver,
                new IntentFilter(NotificationService.PUSH_NOTIFICATION));
        // A tray notification that opened the app carries its message.
        showMessage(getIntent().getStringExtra(NotificationService.KEY_MESSAGE));
        // From API 33 posting notifications needs this runtime permission; older versions grant it
        // at install, so no request is made there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate; the local broadcast manager would otherwise keep
        // holding this activity's receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
        adsController.destroy();
        super.onDestroy();
    }

    /**
     * Null means there is no message and is skipped; any other text shows as a long toast.
     */
    private void showMessage(String message) {
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public String getDeviceId_2() {
        // Settings.Secure.getString returns null when the setting is absent, so callers can
        // receive null here.
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public void onEmailLogin() {
        // Dialogs must be created on the UI thread; posting the work lets the game's render thread
        // call this method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoginDialog();
            }
        });
    }

    private void showLoginDialog() {
        final EditText email = new EditText(this);
        email.setHint("E-mail");
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        final EditText password = new EditText(this);
        password.setHint("Password");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LinearLayout fields = new LinearLayout(this);
        fields.setOrientation(LinearLayout.VERTICAL);
        fields.addView(email);
        fields.addView(password);

        // Log in passes the trimmed e-mail and the untrimmed password to signIn. Cancel, and
        // dismissal by back or by a touch outside, both set Utility.isLoginBtnClicked back to
        // false, while Log in leaves it set until signIn fails.
        new AlertDialog.Builder(this)
                .setTitle("Save progress")
                .setView(fields)
                .setPositiveButton("Log in", (dialog, which) ->
                        signIn(email.getText().toString().trim(), password.getText().toString()))
                .setNegativeButton("Cancel", (dialog, which) -> Utility.isLoginBtnClicked = false)
                .setOnCancelListener(dialog -> Utility.isLoginBtnClicked = false)
                .show();
    }

    /**
     * The call is asynchronous and its listeners run when Firebase answers. On success, the user's
     * id, display name and e-mail are stored under the GameInfo keys before
     * Utility.updateUserDetails receives the same three values; on failure, the login flag is
     * cleared and the error text is shown as a toast.
     */
    private void signIn(String email, String password) {
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password)
                .addOnSuccessListener(result -> {
                    FirebaseUser user = result.getUser();
                    Utility.getSharedPref().updatePreference(GameInfo.KEY_USER_ID, user.getUid());
                    Utility.getSharedPref().updatePreference(GameInfo.KEY_USER_NAME, user.getDisplayName());
                    Utility.getSharedPref().updatePreference(GameInfo.KEY_USER_EMAIL, user.getEmail());
                    Utility.updateUserDetails(user.getUid(), user.getDisplayName(), user.getEmail());
                })
                .addOnFailureListener(e -> {
                    Utility.isLoginBtnClicked = false;
                    showMessage(e.getMessage());
                });
    }
}
