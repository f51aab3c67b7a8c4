/*
 * Holds one shared constant, a socket timeout of 5000 milliseconds.
 */
package com.synerel.bhalalaparivar.Utils;

public class Helper {
    public static final int MY_SOCKET_TIMEOUT_MS = 5000;


}
