/*
 * Single-method contract that Utility.shareApp forwards to.
 */
package com.velvalio.divide.Helper.interfaces;

public interface IShareUtils {
    void shareApp();
}
