/*
 * Wraps the app's default SharedPreferences in a lazily created singleton that stores string and
 * boolean values. The context from the first getInstance call decides which preferences are used,
 * and contexts passed later are ignored. Writes use apply, which updates the in-memory values at
 * once and saves to disk in the background.
 */
package com.velvalio.divide.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.velvalio.divide.Helper.interfaces.ISharedPref;

public class SharedPrefManager implements ISharedPref {

    private static SharedPrefManager instance;
    private SharedPreferences mSharedPref;
    private SharedPrefManager(Context context) {
        this.mSharedPref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPrefManager getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPrefManager(context);
        }
        return instance;
    }
	@Override
	public void updatePreference(String key, String value) {
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putString(key, value);
        editor.apply();
	}

	@Override
	public String getStringSharedPref(String key) {
		// Returns null for a missing key, which callers treat as "not yet stored".
		return mSharedPref.getString(key, null);
	}

	@Override
	public void updatePreference(String key, boolean value) {
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putBoolean(key, value);
        editor.apply();
	}

	@Override
	public Boolean getBooleanSharedPref(String key) {
		// A missing key reads as false, so an absent flag and a stored false cannot be told apart.
		return mSharedPref.getBoolean(key, false);
	}
	
	
	

}
