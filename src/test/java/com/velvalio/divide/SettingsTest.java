/*
 * Exercises the settings panel opened by the settings button. Turning music off silences later
 * sounds and survives a restart. Share starts a chooser wrapping a plain-text send intent that
 * holds the store link. Home leaves a running game for the home screen. openSettings taps the
 * button and checks that the shared SettingsController is on the current stage; Close and Home
 * take it off the stage again.
 */
package com.velvalio.divide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velvalio.divide.Helper.GameStateManager;
import com.velvalio.divide.Screens.GameScreen;
import com.velvalio.divide.Screens.HomeScreen;
import com.velvalio.divide.actors.settings.buttons.CloseButton;
import com.velvalio.divide.actors.settings.buttons.HomeButton;
import com.velvalio.divide.actors.settings.buttons.MusicButton;
import com.velvalio.divide.actors.settings.buttons.ShareButton;
import com.velvalio.divide.controllers.SettingsController;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SettingsTest extends GameTestBase {

    private SettingsController openSettings(DivideGame game) {
        tap(game.resources.settingsButton);
        SettingsController settings = game.resources.settingsController;
        assertSame(stage(), settings.getStage());
        return settings;
    }

    @Test
    public void musicOffSilencesTheGameAndIsKeptAcrossARestart() throws Exception {
        HeadlessLauncher first = launchHome();
        DivideGame game = first.game;
        SettingsController settings = openSettings(game);
        // The click of opening the panel is recorded because music was still on at that point.
        assertTrue(HeadlessLauncher.played.contains("sounds/click.wav"));
        tap(find(settings, MusicButton.class));
        assertFalse(onGameThread(() -> GameStateManager.getInstance().getMusicState()));
        // Clearing played means only sounds made after music is turned off are counted.
        HeadlessLauncher.played.clear();
        tap(find(settings, CloseButton.class));
        assertNull(settings.getStage());
        tap(game.resources.playButtonSizeThree);
        // No sound may be recorded after music is off, including the click of the play button.
        assertTrue(HeadlessLauncher.played.isEmpty());
        stop(first);

        // A fresh launch still reading music as off shows the setting was saved, not just held in
        // memory.
        launch();
        assertFalse(onGameThread(() -> GameStateManager.getInstance().getMusicState()));
    }

    @Test
    public void shareOpensTheChooserWithTheStoreLink() {
        DivideGame game = launchHome().game;
        tap(find(openSettings(game), ShareButton.class));
        Intent chooser;
        // Earlier taps may have started other activities, so started intents are read and
        // discarded until a chooser appears or the queue is empty, which leaves chooser null.
        do {
            chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (chooser != null && !Intent.ACTION_CHOOSER.equals(chooser.getAction()));
        assertNotNull("no chooser started", chooser);
        // EXTRA_INTENT holds the send intent that the chooser wraps.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.velvalio.divide"));
    }

    @Test
    public void homeLeavesTheGameForTheHomeScreen() {
        DivideGame game = launchHome().game;
        GameScreen screen = play(game, game.resources.playButtonSizeThree);
        SettingsController settings = openSettings(game);
        // Opening settings over a game leaves the current screen unchanged.
        assertSame(screen, game.getScreen());
        tap(find(settings, HomeButton.class));
        await(() -> game.getScreen() instanceof HomeScreen);
        assertNull(settings.getStage());
    }
}
