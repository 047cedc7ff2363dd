/*
 * Contract for saving a game's score and a user's uid, name and email.
 */
package com.velvalio.divide.Helper.interfaces;

public interface FirebaseUtils {
    void saveGameDetails(int score);
    void updateUserDetails(String uid, String name, String email);
}
