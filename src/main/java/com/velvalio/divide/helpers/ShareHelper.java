/*
 * Shares the app as plain text: it builds an ACTION_SEND intent with a subject and a message
 * naming the game, then opens a system chooser from the launcher's base context. Any exception
 * thrown while building or starting the intent is caught and only logged.
 */
package com.velvalio.divide.helpers;

import android.content.Intent;
import android.util.Log;

import com.velvalio.divide.AndroidLauncher;
import com.velvalio.divide.Helper.interfaces.IShareUtils;

import java.lang.ref.WeakReference;

public class ShareHelper implements IShareUtils {
	
	private WeakReference<AndroidLauncher> weakReference;
	
	public ShareHelper(final AndroidLauncher launcher) {
        this.weakReference = new WeakReference<>(launcher);
    }

	@Override
	public void shareApp() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            String shareText = "https://play.google.com/store/apps/details?id=com.velvalio.divide&hl=en";

            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Divide");
            String shareMessage= "\nDivide Game Download for Android:\n\n";
            shareMessage = shareMessage + shareText;
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            if(weakReference != null) {
                // FLAG_ACTIVITY_NEW_TASK is added because the chooser is started from the base
                // context rather than from the activity itself.
                weakReference.get().getBaseContext().startActivity(Intent.createChooser(shareIntent, "choose one").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } catch (Exception e) {
            Log.i("ShareHelper","Exception ==>" + e.getMessage());
        }
	}
}
