/*
 * Holds one compile-time constant flag, DEBUG, set to false.
 */
package com.galridor.techmania;

public class Config {
    public static final boolean DEBUG = false;
}
