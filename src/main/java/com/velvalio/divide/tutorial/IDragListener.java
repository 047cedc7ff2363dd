/*
 * Callback that a drag listener fires after each correct tutorial drag step.
 */
package com.velvalio.divide.tutorial;

public interface IDragListener {
    void onSuccess();
}
