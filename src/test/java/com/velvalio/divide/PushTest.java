/*
 * Checks how NotificationService handles a data push depending on whether the app is in front.
 * With a running launcher the message appears as a toast and no notification is posted. With the
 * process marked as cached, a tray notification is posted that opens AndroidLauncher with the
 * message, and it carries a big picture only when the image URI can be read. dataMessage builds
 * the message, inBackground sets the reported process state, and receive delivers the message to a
 * service instance that Robolectric builds. A separate test checks where the ad banner sits in the
 * launcher layout.
 */
package com.velvalio.divide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.firebase.messaging.RemoteMessage;
import com.mopub.mobileads.MoPubView;
import com.velvalio.divide.notification.NotificationService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

public class PushTest extends GameTestBase {
    /**
     * TemporaryFolder gives each test a fresh folder for image files and removes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static RemoteMessage dataMessage(String image, boolean withTimestamp) {
        // The whole payload is one JSON string under the key "data". image is inserted without
        // escaping, so it must hold no quote or backslash: pass an empty string for the plain form
        // or a file URI for the picture form. withTimestamp false drops the timestamp key, which
        // aPayloadMissingAKeyPostsNothing relies on.
        Bundle bundle = new Bundle();
        bundle.putString("data", "{\"title\":\"Divide\",\"message\":\"New levels\",\"is_background\":false,"
                + "\"image\":\"" + image + "\"," + (withTimestamp ? "\"timestamp\":\"1700000000000\"," : "") + "\"payload\":{}}");
        return new RemoteMessage(bundle);
    }

    private static void receive(RemoteMessage message) {
        // The messaging service as the system binds it; FirebaseMessagingService hands it the message.
        Robolectric.buildService(NotificationService.class).get().onMessageReceived(message);
    }

    private static void inBackground() {
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = RuntimeEnvironment.getApplication().getPackageName();
        process.pkgList = new String[]{process.processName};
        // The only process reported is this package at cached importance, below foreground, so a
        // foreground check made through ActivityManager sees the app as not in front.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // This replaces the whole process list that the shadowed ActivityManager returns.
        shadowOf(manager).setProcesses(Collections.singletonList(process));
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void theBannerSitsAtTheBottomCentreOfTheGameView() {
        HeadlessLauncher launcher = launch();
        // The content view's first child is the game's RelativeLayout; the banner is taken as its
        // last child, so it must be added after the game view.
        RelativeLayout layout = (RelativeLayout) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        View banner = layout.getChildAt(layout.getChildCount() - 1);
        assertTrue(banner instanceof MoPubView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
        // getRules stores TRUE at a rule's index when that rule is set without an anchor view.
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
    }

    @Test
    public void aMessageInTheForegroundReachesTheLauncher() {
        launch();
        // Without inBackground, the message is expected to reach the running launcher as a toast,
        // with the tray left empty.
        receive(dataMessage("", true));
        await(() -> true);
        assertEquals("New levels", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void aMessageInTheBackgroundGoesToTheTray() throws Exception {
        inBackground();
        receive(dataMessage("", true));
        // Index 0 is read after each receive, so the checks assume the newest notification comes
        // first in the list.
        Notification plain = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Divide", plain.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New levels", plain.extras.getString(Notification.EXTRA_TEXT));
        assertNull(plain.extras.get(Notification.EXTRA_PICTURE));
        // getSavedIntent unwraps the PendingIntent, so the test can check which activity a tap
        // opens and which extras it carries.
        Intent opens = shadowOf(plain.contentIntent).getSavedIntent();
        assertEquals(AndroidLauncher.class.getName(), opens.getComponent().getClassName());
        assertEquals("New levels", opens.getStringExtra(NotificationService.KEY_MESSAGE));
        // Opening it starts the launcher, which shows the message.
        launch(new Intent(RuntimeEnvironment.getApplication(), HeadlessLauncher.class).putExtras(opens));
        // The relaunched activity receives the notification's extras and shows the message as a
        // toast.
        assertEquals("New levels", ShadowToast.getTextOfLatestToast());

        File image = folder.newFile("banner.png");
        // A 40x20 RGB PNG written to the temporary folder gives the service a readable image at a
        // file URI.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", image);
        receive(dataMessage(image.toURI().toString(), true));
        Notification big = shadowOf(notifications()).getAllNotifications().get(0);
        assertNotNull(big.extras.get(Notification.EXTRA_PICTURE));
        // An image that cannot be read leaves the plain form.
        receive(dataMessage(new File(folder.getRoot(), "missing.png").toURI().toString(), true));
        // missing.png is never created, so loading it fails and the notification falls back to
        // having no picture.
        assertNull(shadowOf(notifications()).getAllNotifications().get(0).extras.get(Notification.EXTRA_PICTURE));
    }

    @Test
    public void aPayloadMissingAKeyPostsNothing() {
        inBackground();
        // With the timestamp key absent, nothing is posted, even in the background.
        receive(dataMessage("", false));
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }
}
