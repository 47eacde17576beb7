package com.game.BallBlast;

import com.game.fktjzcjzc.cn.honor.StringFog;

public class ByteConstans {

    public static String APP_NAME = StringFog.decrypt("");
    public static String APP_ID = "";
    public static String SPLASH_POSITION_ID = "";


    public static final String DEFAULT_BANNER_POSITION_ID = null;
    public static final String SUPPLY_BANNER_POSITION_ID = null;
    public static final String DEFAULT_INTERSTIAL_POSITION_ID = null;
    public static final String DEFAULT_RewardVideo_POSITION_ID = null;
    public static final String SUPPLY_INTERSTIAL_POSITION_ID = null;
    public static final String DEFAULT_FullScreenVideo_POSITION_ID = null;
}
