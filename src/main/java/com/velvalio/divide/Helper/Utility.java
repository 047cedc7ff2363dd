/*
 * Static registry through which core game code reaches services supplied by the host platform: a
 * preference store, score and user saving, a game callback, a banner ad controller and app
 * sharing. Each setter must run before the calls that use it, and each getter returns null until
 * then. firstTimeSetup needs both the preference store and the game callback set. The tutorial
 * flag is kept apart, in the libGDX preferences file named pref_tutorial.
 */
package com.velvalio.divide.Helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.velvalio.divide.Helper.interfaces.FirebaseUtils;
import com.velvalio.divide.Helper.interfaces.GameCallback;
import com.velvalio.divide.Helper.interfaces.IMoPub;
import com.velvalio.divide.Helper.interfaces.IShareUtils;
import com.velvalio.divide.Helper.interfaces.ISharedPref;

public class  Utility {
    private static FirebaseUtils firebaseUtils;
    private static ISharedPref sharedPref;
    public static boolean isLoginBtnClicked = false;
    private static GameCallback gameCallback;
    private static IMoPub adController;
    private static IShareUtils shareUtils;

    public static ISharedPref getSharedPref() {
        return sharedPref;
    }

    public static FirebaseUtils getFirebaseUtils() {
        return firebaseUtils;
    }

    public static void setSharedPref(ISharedPref pref) {
        // Only the first store registered is kept; later calls are ignored once one is set.
        if(sharedPref == null) {
            sharedPref = pref;
        }
    }

    public static void setFirebaseUtils(FirebaseUtils firebaseUtilsImpl) {
        // As with the preference store, the first implementation set stays.
        if(firebaseUtils == null)
            firebaseUtils = firebaseUtilsImpl;
    }

    public static void firstTimeSetup() {
        // Setup runs only while the first-use flag is not stored as true. The flag is written as
        // the last step, so if an earlier step throws, setup runs again next time.
        if(getSharedPref().getBooleanSharedPref(GameInfo.KEY_NOT_FIRST_TIME_USE) != true) {
            // Calling run() rather than start() executes the body on the calling thread. The
            // device id and flags are therefore stored before firstTimeSetup returns.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String deviceId = gameCallback.getDeviceId_2();
                    getSharedPref().updatePreference(GameInfo.KEY_DEVICE_ID, deviceId);
                    GameStateManager.getInstance().setMusicState(true);
                    getSharedPref().updatePreference(GameInfo.KEY_NOT_FIRST_TIME_USE, true);
                }
            }).run();
        }
    }

    public static void saveGameDetails(int score) {
        // Does nothing when no score saver is registered.
        if(firebaseUtils == null)
            return;
        firebaseUtils.saveGameDetails(score);
    }

    public static GameCallback getGameCallback() {
        return gameCallback;
    }

    public static void setGameCallback(GameCallback gameCallbackImpl) {
        // Unlike the two setters above, this one replaces any earlier callback.
        gameCallback = gameCallbackImpl;
    }

    public static void updateUserDetails(String uid, String name, String email) {
        firebaseUtils.updateUserDetails(uid, name, email);
    }

    public static void setAdController(IMoPub controllerImpl) {
        adController = controllerImpl;
    }

    public static IMoPub getAdController() {
        return adController;
    }

    public static void setHelper(IShareUtils utils) {
        shareUtils = utils;
    }

    public static void shareApp() {
        shareUtils.shareApp();
    }

    public static void setTutorialCompleted() {
        // Writes and flushes only on the first call; flush persists the value to storage.
        if(!isTutorialCompleted()) {
            Preferences pref = Gdx.app.getPreferences("pref_tutorial");
            pref.putBoolean("tutorial_completed", true);
            pref.flush();
        }
    }

    public static boolean isTutorialCompleted() {
        Preferences pref = Gdx.app.getPreferences("pref_tutorial");
        if(pref != null) {
            // getBoolean yields false for a missing key, so a fresh install reads as not
            // completed.
            return pref.getBoolean("tutorial_completed");
        }else
            return false;
    }
}
