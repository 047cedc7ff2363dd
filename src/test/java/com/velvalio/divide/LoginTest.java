/*
 * Drives the login dialog from the home screen and checks what a successful or refused sign-in
 * leaves behind: the user fields in shared preferences, the stored Users document, and whether the
 * login and save-progress buttons draw. logIn taps the button, waits for the Android dialog, fills
 * its two fields in order (e-mail, then password) and presses OK. drawn tells whether a button
 * renders by drawing it once into a Batch that only records calls.
 */
package com.velvalio.divide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.firebase.firestore.DocumentSnapshot;
import com.velvalio.divide.Helper.Utility;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Proxy;

public class LoginTest extends GameTestBase {

    /** Whether the actor draws anything in a frame. */
    private boolean drawn(Actor actor) {
        // A one-element array lets the lambda below set the flag, since locals captured by a
        // lambda must be effectively final.
        boolean[] drew = new boolean[1];
        // The proxy answers every Batch method with null and notes only calls named draw, so any
        // draw overload counts as drawing.
        Batch batch = (Batch) Proxy.newProxyInstance(Batch.class.getClassLoader(), new Class<?>[]{Batch.class}, (proxy, method, args) -> {
            if (method.getName().equals("draw")) drew[0] = true;
            return null;
        });
        onGameThread(() -> actor.draw(batch, 1));
        return drew[0];
    }

    /** Taps the login button and fills in the dialog that comes up. */
    private void logIn(DivideGame game, String email, String password) {
        tap(game.resources.fbLoginButton);
        assertTrue(Utility.isLoginBtnClicked);
        // While the click is being handled, the login button is expected to draw nothing.
        assertFalse(drawn(game.resources.fbLoginButton));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom view is a LinearLayout whose children 0 and 1 are the e-mail and
        // password fields.
        LinearLayout fields = (LinearLayout) shadowOf(dialog).getView();
        ((EditText) fields.getChildAt(0)).setText(email);
        ((EditText) fields.getChildAt(1)).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> true);
    }

    @Test
    public void aLoginKeepsTheUserAndHidesTheButtons() {
        DivideGame game = launchHome().game;
        logIn(game, "ana@example.com", "secret");
        String uid = Utility.getSharedPref().getStringSharedPref("user_id");
        // The expected name "ana" is the part of the address before the @.
        assertEquals("ana", Utility.getSharedPref().getStringSharedPref("user_name"));
        assertEquals("ana@example.com", Utility.getSharedPref().getStringSharedPref("user_email"));
        DocumentSnapshot user = stored("Users/" + uid);
        assertEquals(uid, user.getString("user_id"));
        assertEquals("ana", user.getString("user_name"));
        assertEquals("ana@example.com", user.getString("user_email"));

        // With the click flag cleared, the buttons must still stay hidden, so it is the stored
        // login that hides them and not the click in progress.
        Utility.isLoginBtnClicked = false;
        assertFalse(drawn(game.resources.fbLoginButton));
        assertFalse(drawn(game.resources.saveProgressButton));
        // For a logged-in user, saving a score of 12 must create a Game_Details_3 document under
        // the user id; the test waits until it exists.
        Utility.saveGameDetails(12);
        await(() -> stored("Game_Details_3/" + uid).exists());
    }

    @Test
    public void aRefusedLoginShowsTheButtonThatLogsInOnTheNextTap() {
        DivideGame game = launchHome().game;
        // "no-at-sign" has no @, so signInWithEmailAndPassword returns a failed task: the flag is
        // reset, the button draws again and no user id is stored.
        logIn(game, "no-at-sign", "secret");
        assertFalse(Utility.isLoginBtnClicked);
        assertTrue(drawn(game.resources.fbLoginButton));
        assertEquals(null, Utility.getSharedPref().getStringSharedPref("user_id"));

        // The same button then logs in on a second pass through logIn.
        logIn(game, "ana@example.com", "secret");
        String uid = Utility.getSharedPref().getStringSharedPref("user_id");
        assertEquals("ana@example.com", stored("Users/" + uid).getString("user_email"));
    }
}
