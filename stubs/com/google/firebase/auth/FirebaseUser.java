/*
 * Stand-in for Firebase Authentication's user (see FirebaseAuth in this folder). An e-mail account
 * has no display name of its own here, so the name is the address's part before the '@'.
 */
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;
    private final String email;

    FirebaseUser(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return email.substring(0, email.indexOf('@'));
    }
}
