// Stand-in for the Xiaomi MiMo ad SDK: its rewarded-video RewardVideoAdActivityNewPE (only the class is referenced).
package com.miui.zeus.mimo.sdk.ad.reward;

import android.app.Activity;

public class RewardVideoAdActivityNewPE extends Activity {
}
