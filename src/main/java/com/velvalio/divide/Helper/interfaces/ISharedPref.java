/*
 * Key-value store with string and boolean values, used for the first-use flag, device id and best
 * scores.
 */
package com.velvalio.divide.Helper.interfaces;

public interface ISharedPref {
        void updatePreference(String key, String value);
        void updatePreference(String key, boolean value);
        Boolean getBooleanSharedPref(String key);
        String getStringSharedPref(String key);
}
