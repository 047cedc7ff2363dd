package com.velvalio.divide;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.velvalio.divide.Helper.GameInfo;
import com.velvalio.divide.Helper.Utility;
import com.velvalio.divide.Screens.GameScreen;
import com.velvalio.divide.actors.GridBox;
import com.velvalio.divide.actors.InputBox;
import com.velvalio.divide.controllers.GridBoxController;
import com.velvalio.divide.controllers.InputBoxesController;
import com.velvalio.divide.helpers.SharedPrefManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Starts AndroidLauncher (through the headless renderer stand-in) as a fresh install would, and
 * drives the game on its own thread with touches, as a player would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    static final String DEVICE_ID = "device-under-test";
    final List<HeadlessLauncher> launchers = new ArrayList<>();

    @Before
    public void freshInstall() throws Exception {
        HeadlessLauncher.failure = null;
        HeadlessLauncher.played.clear();
        // What a new process starts with: no platform parts, no singletons, a 3x3 grid.
        clearStatic(Utility.class, "sharedPref");
        clearStatic(Utility.class, "firebaseUtils");
        clearStatic(SharedPrefManager.class, "instance");
        clearStatic(FirebaseFirestore.class, "instance");
        clearStatic(FirebaseAuth.class, "instance");
        Utility.isLoginBtnClicked = false;
        HeadlessLauncher.phoneScreen();
        GameInfo.GRID_SIZE = 3;
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
    }

    @After
    public void stopGames() throws Exception {
        for (HeadlessLauncher launcher : launchers) stop(launcher);
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    HeadlessLauncher launch() {
        return launch(null);
    }

    HeadlessLauncher launch(Intent intent) {
        HeadlessLauncher launcher = Robolectric.buildActivity(HeadlessLauncher.class, intent).create().get();
        launchers.add(launcher);
        // Runnables run from the first frame on, after create() has shown the first screen.
        onGameThread(() -> { });
        return launcher;
    }

    /** Starts on the home screen, as after the tutorial was once completed. */
    HeadlessLauncher launchHome() {
        RuntimeEnvironment.getApplication().getSharedPreferences("pref_tutorial", 0).edit().putBoolean("tutorial_completed", true).commit();
        return launch();
    }

    /** Taps 3x3 or 4x4 on the home screen and waits for the game. */
    GameScreen play(DivideGame game, Actor sizeButton) {
        tap(sizeButton);
        await(() -> game.getScreen() instanceof GameScreen && game.getScreen() == game.gameScreen);
        return game.gameScreen;
    }

    /** The front number of the queue, once it can be dragged. */
    InputBox front(GameScreen screen) {
        return front(screen.getInputBoxesGroup());
    }

    InputBox front(InputBoxesController queue) {
        InputBox[] box = new InputBox[1];
        await(() -> onGameThread(() -> {
            box[0] = queue.inputBoxArray.get(0);
            return box[0].getListeners().notEmpty() && !box[0].hasActions();
        }));
        return box[0];
    }

    /** Gives the front number a value and drags it onto the target. */
    InputBox place(GameScreen screen, int value, Actor target) {
        InputBox box = front(screen);
        onGameThread(() -> box.setValue(value));
        drag(box, target);
        return box;
    }

    GridBox cell(GameScreen screen, int x, int y) {
        return screen.getGridBoxController().getGridBoxArray()[x][y];
    }

    /** The board as the player sees it, column by column: 0 for an empty cell. */
    String board(GameScreen screen) {
        return board(screen.getGridBoxController());
    }

    String board(GridBoxController grid) {
        return onGameThread(() -> {
            StringBuilder text = new StringBuilder();
            for (GridBox[] column : grid.getGridBoxArray()) {
                for (GridBox box : column) text.append(box.isEmpty() ? 0 : box.getValue()).append(' ');
                text.append('|');
            }
            return text.toString();
        });
    }

    /** A document as the store holds it. */
    DocumentSnapshot stored(String path) {
        DocumentSnapshot[] snapshot = new DocumentSnapshot[1];
        FirebaseFirestore.getInstance().document(path).get().addOnSuccessListener(found -> snapshot[0] = found);
        await(() -> snapshot[0] != null);
        return snapshot[0];
    }

    /** The app goes away: libGDX pauses the game, then disposes it. */
    void stop(HeadlessLauncher launcher) throws InterruptedException {
        launcher.app.exit();
        assertTrue("game did not stop", launcher.stopped.await(10, TimeUnit.SECONDS));
    }

    /** Runs on the game's thread, between two frames, and hands back its result or failure. */
    <T> T onGameThread(Callable<T> step) {
        Object[] outcome = new Object[2];
        CountDownLatch done = new CountDownLatch(1);
        Gdx.app.postRunnable(() -> {
            try {
                outcome[0] = step.call();
            } catch (Throwable t) {
                outcome[1] = t;
            } finally {
                done.countDown();
            }
        });
        await(() -> done.getCount() == 0);
        if (outcome[1] != null) throw new AssertionError(outcome[1]);
        @SuppressWarnings("unchecked") T result = (T) outcome[0];
        return result;
    }

    void onGameThread(Runnable step) {
        onGameThread(() -> {
            step.run();
            return null;
        });
    }

    /** Waits for a condition, running the main looper where task listeners post. */
    void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                assertNull("the game failed", HeadlessLauncher.failure);
                assertTrue("timed out", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    Stage stage() {
        return (Stage) Gdx.input.getInputProcessor();
    }

    static Vector2 centre(Actor actor) {
        return actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
    }

    /** A finger's tap in the middle of the actor. */
    void tap(Actor actor) {
        Vector2 at = centre(actor);
        tapAt(at.x, at.y);
    }

    void tapAt(float x, float y) {
        onGameThread(() -> {
            InputProcessor input = Gdx.input.getInputProcessor();
            input.touchDown((int) x, HeadlessLauncher.HEIGHT - (int) y, 0, 0);
            input.touchUp((int) x, HeadlessLauncher.HEIGHT - (int) y, 0, 0);
        });
    }

    /** A finger's drag from the middle of one actor to the middle of another. */
    void drag(Actor from, Actor to) {
        drag(from, to, () -> null);
    }

    /** The drag, then more work in the same frame, whose result it hands back. */
    <T> T drag(Actor from, Actor to, Callable<T> sameFrame) {
        Vector2 start = centre(from);
        Vector2 end = centre(to);
        return onGameThread(() -> {
            InputProcessor input = Gdx.input.getInputProcessor();
            input.touchDown((int) start.x, HeadlessLauncher.HEIGHT - (int) start.y, 0, 0);
            for (int step = 1; step <= 4; step++) {
                float x = start.x + (end.x - start.x) * step / 4;
                float y = start.y + (end.y - start.y) * step / 4;
                input.touchDragged((int) x, HeadlessLauncher.HEIGHT - (int) y, 0);
            }
            input.touchUp((int) end.x, HeadlessLauncher.HEIGHT - (int) end.y, 0, 0);
            return sameFrame.call();
        });
    }

    @SuppressWarnings("unchecked")
    static <T extends Actor> T find(Group group, Class<T> type) {
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor)) return (T) actor;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
