/*
 * Runs the game in tests without an Android GL surface. initializeForView captures the DivideGame
 * and starts a HeadlessApplication around a Device listener. Device.create installs fixed-size
 * graphics, a GL proxy, input that keeps its processor and audio that records plays, then calls
 * the game's create. Any exception from create, render or pause is stored in the static failure
 * field that the tests' wait loop checks. Dispose only releases the stopped latch that
 * GameTestBase.stop waits on.
 */
package com.velvalio.divide;

import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * The device's renderer stand-in for the tests. AndroidGraphics needs EGL natives that Robolectric
 * cannot give, so this launcher runs the same DivideGame on libGDX's headless backend and returns a
 * plain view. The headless device reports a phone-sized screen, answers GL calls like a driver,
 * hands touches to the screen's input processor and notes each sound played; its preferences are
 * the launcher's own Android ones, as on a device.
 */
public class HeadlessLauncher extends AndroidLauncher {
    static final int WIDTH = 1080;
    static final int HEIGHT = 1920;
    /**
     * Synchronized because sounds are played on the game thread while tests read the list from
     * their own thread.
     */
    static final List<String> played = Collections.synchronizedList(new ArrayList<String>());
    /**
     * volatile so a failure set on the headless loop's thread is seen by the test thread.
     */
    static volatile Throwable failure;

    DivideGame game;
    HeadlessApplication app;
    /**
     * Counted down once, in Device.dispose, after the headless application exits.
     */
    final CountDownLatch stopped = new CountDownLatch(1);

    @Override
    public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
        // The cast holds because onCreate passes a new DivideGame.
        game = (DivideGame) listener;
        app = new HeadlessApplication(new Device()) {
            @Override
            public Preferences getPreferences(String name) {
                // Routes libGDX preferences to AndroidApplication's own, which are backed by
                // Android SharedPreferences of the same name, so tests can seed values such as
                // pref_tutorial.
                return HeadlessLauncher.this.getPreferences(name);
            }
        };
        app.setLogLevel(Application.LOG_ERROR);
        // A plain View fills the layout where the GL surface would go; nothing draws into it.
        return new View(this);
    }

    /** Sets a phone-sized screen where none is yet, so GameInfo reads a real size. */
    static void phoneScreen() {
        // MockGraphics reports a width of 0, which marks that no phone screen is set yet; a
        // PhoneGraphics already in place is kept.
        if (Gdx.graphics == null || Gdx.graphics.getWidth() == 0) {
            Gdx.graphics = new PhoneGraphics(new MockGraphics());
        }
    }

    private class Device implements ApplicationListener {
        @Override
        public void create() {
            // The headless application's MockGraphics is wrapped, not replaced, because the
            // headless loop keeps updating that instance's frame time, which PhoneGraphics reads.
            Gdx.graphics = new PhoneGraphics((MockGraphics) Gdx.graphics);
            Gdx.gl = Gdx.gl20 = driverGl();
            Gdx.input = new TouchInput();
            Gdx.audio = new NotedAudio();
            // The game's create runs only after the device parts are in place, since the batch and
            // textures call GL and sounds come from Gdx.audio.
            run(game::create);
        }

        @Override
        public void render() {
            run(game::render);
        }

        @Override
        public void resize(int width, int height) {
            // resize and resume are forwarded without run, so their exceptions are not stored in
            // failure.
            game.resize(width, height);
        }

        @Override
        public void pause() {
            run(game::pause);
        }

        @Override
        public void resume() {
            game.resume();
        }

        @Override
        public void dispose() {
            // Only releases the latch, which tells stop that the headless loop reached disposal.
            stopped.countDown();
        }

        /**
         * Records the failure before rethrowing, so await stops with "the game failed" instead of
         * timing out, while the exception still reaches the headless application.
         */
        private void run(Runnable step) {
            try {
                step.run();
            } catch (RuntimeException | Error e) {
                failure = e;
                throw e;
            }
        }
    }

    private static GL20 driverGl() {
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class}, (proxy, method, args) -> {
            String name = method.getName();
            // ShaderProgram reads compile and link status through these calls; writing 1 makes
            // every shader count as compiled, and other queries, such as log length, get 0.
            if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) && args[2] instanceof IntBuffer) {
                int pname = (Integer) args[1];
                ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
            }
            Class<?> type = method.getReturnType();
            // Every int-returning call gets 1, so generated handles and uniform locations look
            // valid; booleans get true, floats 0 and strings empty, while void and object calls
            // get null.
            if (type == int.class) return 1;
            if (type == boolean.class) return true;
            if (type == float.class) return 0f;
            if (type == String.class) return "";
            return null;
        });
    }

    static class PhoneGraphics extends MockGraphics {
        private final MockGraphics clock;

        PhoneGraphics(MockGraphics clock) {
            this.clock = clock;
        }

        @Override
        public int getWidth() {
            // Fixed at 1080 by 1920 for both the logical and the back-buffer size, so test layouts
            // match a phone whatever the host.
            return WIDTH;
        }

        @Override
        public int getHeight() {
            return HEIGHT;
        }

        @Override
        public int getBackBufferWidth() {
            return WIDTH;
        }

        @Override
        public int getBackBufferHeight() {
            return HEIGHT;
        }

        @Override
        public float getDeltaTime() {
            // Delta time comes from the wrapped instance because only that one is advanced by the
            // headless loop.
            return clock.getDeltaTime();
        }
    }

    static class TouchInput extends MockInput {
        private InputProcessor processor;

        @Override
        public void setInputProcessor(InputProcessor processor) {
            // Keeps the processor the Stage sets, so tests can find the stage and feed it touches.
            this.processor = processor;
        }

        @Override
        public InputProcessor getInputProcessor() {
            return processor;
        }
    }

    static class NotedAudio extends MockAudio {
        @Override
        public Sound newSound(FileHandle file) {
            String path = file.path();
            // Each sound is a proxy that records its file path on play; with no real audio, tests
            // check sounds through played.
            return (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[]{Sound.class}, (proxy, method, args) -> {
                if (method.getName().equals("play")) played.add(path);
                if (method.getName().equals("toString")) return path;
                // Identity-based hashCode and equals let these proxies sit in maps and sets like
                // ordinary objects.
                if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
                if (method.getName().equals("equals")) return proxy == args[0];
                // play and loop return long ids, which are answered with 0; void methods get null.
                return method.getReturnType() == long.class ? 0L : null;
            });
        }
    }
}
