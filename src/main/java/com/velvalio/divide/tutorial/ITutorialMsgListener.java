/*
 * Package-private callback fired once the last tutorial message is tapped through.
 */
package com.velvalio.divide.tutorial;

interface ITutorialMsgListener {
    void onComplete();
}
