/*
 * The kinds of grid box. STORE and DELETE boxes get their own icon and label when drawn.
 */
package com.velvalio.divide.actors.enums;

public enum BoxType {
    NORMAL, STORE, DELETE
}
