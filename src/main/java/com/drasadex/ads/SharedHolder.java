/*
 * Holds one shared AdConstants instance, created when the class loads.
 */
package com.drasadex.ads;

public abstract class SharedHolder {
    public static final AdConstants instance = new AdConstants();
}
