/*
 * Launches the game twice in one test to check first-start behaviour. The first launch must open
 * the tutorial, record the device id in shared preferences and leave music on. The tutorial is
 * then marked complete on the game thread before that launcher stops, so the second launch must
 * open the home screen and put its four buttons on the stage.
 */
package com.velvalio.divide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.velvalio.divide.Helper.GameStateManager;
import com.velvalio.divide.Helper.Utility;
import com.velvalio.divide.Screens.HomeScreen;
import com.velvalio.divide.tutorial.TutorialScreen;

import org.junit.Test;

public class LaunchTest extends GameTestBase {

    @Test
    public void firstStartShowsTheTutorialThenTheHomeScreenWithItsButtons() throws Exception {
        HeadlessLauncher first = launch();
        assertTrue(first.game.getScreen() instanceof TutorialScreen);
        assertEquals(DEVICE_ID, Utility.getSharedPref().getStringSharedPref("device_id"));
        assertTrue(GameStateManager.getInstance().getMusicState());
        onGameThread(Utility::setTutorialCompleted);
        stop(first);

        HeadlessLauncher second = launch();
        DivideGame game = second.game;
        assertTrue(game.getScreen() instanceof HomeScreen);
        // The stage's actors are copied into a new Array on the game thread, so the checks below
        // read a fixed snapshot and not the live list.
        Array<Actor> shown = onGameThread(() -> new Array<>(stage().getActors()));
        // The true argument makes contains compare by identity, so each check must find the exact
        // button instance held in game.resources.
        assertTrue(shown.contains(game.resources.playButtonSizeThree, true));
        assertTrue(shown.contains(game.resources.playButtonSizeFour, true));
        assertTrue(shown.contains(game.resources.fbLoginButton, true));
        assertTrue(shown.contains(game.resources.settingsButton, true));
    }
}
