// Stand-in for the ironSource Unity plugin: com.ironsource.unity.androidbridge.AndroidBridge (the game's ad result sink).
package com.ironsource.unity.androidbridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AndroidBridge {
    /** What the app called, in order: "adSuccess:" + placement, or "adFailed". */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public void adSuccess(String placement) {
        calls.add("adSuccess:" + placement);
    }

    public void adFailed() {
        calls.add("adFailed");
    }
}
