/*
 * Keeps per-grid game statistics (last score, last-seen time, best score, games played) in shared
 * preferences and mirrors them to a Firestore document keyed by the signed-in user id or, failing
 * that, the stored device id. Every key is suffixed with GameInfo.GRID_SIZE, so each grid size has
 * its own set of stats. saveGameDetails first updates the local values, then reads the server
 * document, merges the two by taking maxima, stores the merged values locally and writes them back
 * with updateUserInfoToFirebase. updateUserDetails separately writes the user's name, id and email
 * to the users collection.
 */
package com.velvalio.divide.helpers;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.velvalio.divide.Helper.GameInfo;
import com.velvalio.divide.Helper.Utility;
import com.velvalio.divide.Helper.interfaces.FirebaseUtils;

import java.util.HashMap;
import java.util.Map;

public class FirebaseUtilsImpl implements FirebaseUtils {
    private final String TAG = getClass().getSimpleName();
    private FirebaseFirestore firebaseFirestore = null;
    private FirebaseAuth firebaseAuth = null;

    public FirebaseUtilsImpl() {
        firebaseFirestore = FirebaseFirestore.getInstance();
        firebaseAuth = FirebaseAuth.getInstance();
    }

    /**
     * Writes the three user fields to the user's document under USERS_COLLECTION only after a read
     * of that same document succeeds; a failed read is not logged and writes nothing.
     */
    @Override
    public void updateUserDetails(final String userId, final String userName, final String userEmail) {
        // Fetch the user document first; the details are written once the read succeeds.
        firebaseFirestore.document(GameInfo.USERS_COLLECTION+"/"+userId).get()
        .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            // The snapshot's contents are not used, so the write happens whether or not the
            // document already exists.
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                // Here we can save the user details
                Map<String, String> userDetails = new HashMap<>();
                userDetails.put(GameInfo.KEY_USER_NAME, userName);
                userDetails.put(GameInfo.KEY_USER_ID,userId);
                userDetails.put(GameInfo.KEY_USER_EMAIL, userEmail);

                // set without merge options replaces the whole document, so any other fields
                // stored there are dropped.
                firebaseFirestore.collection(GameInfo.USERS_COLLECTION).document(userId).set(userDetails)
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                Log.i(TAG,"UserDetails saved successfully! " + userId);
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.e(TAG, "exception while saving User Details " + e.getMessage());
                    }
                });
            }
        });
    }

    @Override
    public void saveGameDetails(final int highScore) {
        // When neither a user id nor a device id is available, the method returns before touching
        // even the local preferences.
        String userOrDeviceId = getUserIdOrDeviceId();
        Log.i(TAG, "user id is : " + userOrDeviceId);
        if (userOrDeviceId == null) {
            return;
        }
        Utility.getSharedPref().updatePreference(GameInfo.KEY_LAST_SCORE + GameInfo.GRID_SIZE, ""+ highScore);
        Utility.getSharedPref().updatePreference(GameInfo.KEY_LAST_SEEN + GameInfo.GRID_SIZE, "" + System.currentTimeMillis());
        String bestScore = Utility.getSharedPref().getStringSharedPref(GameInfo.KEY_BEST_SCORE + GameInfo.GRID_SIZE);
        String numGames = Utility.getSharedPref().getStringSharedPref(GameInfo.KEY_NUM_GAMES + GameInfo.GRID_SIZE);

        // On the first game no local best or count exists yet, so these steps are skipped and the
        // server merge below creates both values.
        if(bestScore != null) {
            saveHighestScore(highScore, bestScore);
        }
        if(numGames != null) {
            saveNumGames(numGames);
        }
        // now fetch the values from server and update them
        updateUserInfoThroughFirebaseRead(highScore, userOrDeviceId);
    }

    /**
     * The path is the same collection/document pair that updateUserInfoToFirebase writes, so reads
     * and writes meet on one document per player and grid size.
     */
    private void updateUserInfoThroughFirebaseRead(final int score, final String userDeviceId) {
        firebaseFirestore.document(GameInfo.GAME_DETAILS + GameInfo.GRID_SIZE + "/"+userDeviceId).get()
        .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                // A missing document counts as best score 0 and 0 games.
                String highScoreFromServer = "0";
                String numGamesFromServer = "0";
                if(documentSnapshot.exists()) {
                    highScoreFromServer = documentSnapshot.getString(GameInfo.KEY_BEST_SCORE + GameInfo.GRID_SIZE);
                    numGamesFromServer  = documentSnapshot.getString(GameInfo.KEY_NUM_GAMES + GameInfo.GRID_SIZE);
                }

                // Read after saveHighestScore, so the local best already includes the current
                // score whenever a local best existed.
                String bestScoreFromDB = Utility.getSharedPref().getStringSharedPref(GameInfo.KEY_BEST_SCORE + GameInfo.GRID_SIZE);
                int localBest = (bestScoreFromDB != null) ? Integer.parseInt(bestScoreFromDB) : 0;
                // Best score here is the maximum of the three . the ones from server, the one from the current score, and the local db best score


                String highScore  = "" + Math.max(localBest,Integer.parseInt(highScoreFromServer));

                Log.i(TAG, "updateUserInfoThroughFirebaseRead highScore from server "  + highScore);
                // Worked example: local best 40, server best "55", current score 30 gives
                // highScore 55 and bestScore max(30, 55) = 55.
                String bestScore = "" + Math.max(score, Integer.parseInt(highScore));
                String numGamesFromDb = Utility.getSharedPref().getStringSharedPref(GameInfo.KEY_NUM_GAMES + GameInfo.GRID_SIZE);
                int localNumGames = (numGamesFromDb != null) ?Integer.parseInt(numGamesFromDb): 0;

                // The server count plus one stands for this game; the local count was already
                // incremented by saveNumGames. Example: local 5, server "4" gives max(5, 5) = 5.
                // On a first game with no document: max(0, 0 + 1) = 1.
                String numGames = "" + Math.max(localNumGames, Integer.parseInt(numGamesFromServer) + 1);
                Log.i(TAG, "updateUserInfoThroughFirebaseRead numGames from server " + numGames);
                // The merged values are stored locally before the upload, so the local stats stay
                // current even if the write below fails.
                Utility.getSharedPref().updatePreference(GameInfo.KEY_BEST_SCORE + GameInfo.GRID_SIZE, bestScore);
                Utility.getSharedPref().updatePreference(GameInfo.KEY_NUM_GAMES + GameInfo.GRID_SIZE, numGames);

                updateUserInfoToFirebase(bestScore, numGames, score, userDeviceId);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, "error while fetching highScore from server " + e);
            }
        });
    }

    private void updateUserInfoToFirebase(String bestScore, String numGames, int lastScore, String userDeviceId) {
        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put(GameInfo.KEY_BEST_SCORE + GameInfo.GRID_SIZE, bestScore);
        infoMap.put(GameInfo.KEY_NUM_GAMES + GameInfo.GRID_SIZE, numGames);
        // The last score is stored as a number while the other three fields are strings.
        infoMap.put(GameInfo.KEY_LAST_SCORE + GameInfo.GRID_SIZE, lastScore);
        // This is the millisecond timestamp that saveGameDetails stored just before the read.
        infoMap.put(GameInfo.KEY_LAST_SEEN + GameInfo.GRID_SIZE, Utility.getSharedPref().getStringSharedPref(GameInfo.KEY_LAST_SEEN + GameInfo.GRID_SIZE));

        firebaseFirestore.collection(GameInfo.GAME_DETAILS+GameInfo.GRID_SIZE).document(userDeviceId).set(infoMap)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.i(TAG,"Highscore saved successfully!");
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, "exception while saving highscore " + e.getMessage());
            }
        });
    }

    // This returns the userId if exists or the deviceId if user is not signed it
    private String getUserIdOrDeviceId() {
        // A cached user id wins. Once a Firebase uid is found, it is cached at the next step so
        // that later calls skip the auth lookup.
        String id = Utility.getSharedPref().getStringSharedPref(GameInfo.KEY_USER_ID);
        if(id == null) {
            FirebaseUser user = firebaseAuth.getCurrentUser();
            if(user != null) {
                if(user.getUid() != null) {
                    id = user.getUid();
                    Utility.getSharedPref().updatePreference(GameInfo.KEY_USER_ID, user.getUid());
                } else {
                    // Falls back to whatever device id is stored, which may be null.
                    id = Utility.getSharedPref().getStringSharedPref(GameInfo.KEY_DEVICE_ID);
                }
            } else  {
                id = Utility.getSharedPref().getStringSharedPref(GameInfo.KEY_DEVICE_ID);
            }
        }
        return id;
    }


    /**
     * Raises the stored best only when the new score beats it. Example: stored "40" with score 55
     * stores "55"; score 30 leaves "40".
     */
    private void saveHighestScore(int highScore, String prevScoreString) {
        int prevScore = (prevScoreString != null) ? Integer.parseInt(prevScoreString) : 0;
        if(prevScore < highScore) {
            Utility.getSharedPref().updatePreference(GameInfo.KEY_BEST_SCORE + GameInfo.GRID_SIZE, ""+highScore);
        }
    }

    /**
     * Adds one to the stored count, for example "4" becomes "5".
     */
    private void saveNumGames(String numGamesString) {
        int numGames = (numGamesString != null) ? Integer.parseInt(numGamesString) : 0;
        Utility.getSharedPref().updatePreference(GameInfo.KEY_NUM_GAMES + GameInfo.GRID_SIZE, ""+(numGames+1));
    }

}
