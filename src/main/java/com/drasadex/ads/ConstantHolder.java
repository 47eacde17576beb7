/*
 * Holds one shared AdFrequencyManager, created when this class is first initialized.
 */
package com.drasadex.ads;

public abstract class ConstantHolder {

    public static final AdFrequencyManager helper = new AdFrequencyManager();
}
