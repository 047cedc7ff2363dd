/*
 * Host callbacks: an email-login trigger and the device id stored at first setup.
 */
package com.velvalio.divide.Helper.interfaces;

public interface GameCallback {
    void onEmailLogin();
    String getDeviceId_2();
}
