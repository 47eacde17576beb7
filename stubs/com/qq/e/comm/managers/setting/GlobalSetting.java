// Stand-in for the Tencent GDT ad SDK (GlobalSetting): keeps the channel number.
package com.qq.e.comm.managers.setting;

public final class GlobalSetting {
    private static int channel;

    public static void setChannel(int value) {
        channel = value;
    }
}
