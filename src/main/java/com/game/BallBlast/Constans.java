package com.game.BallBlast;

import com.game.fktjzcjzc.cn.honor.StringFog;

public class Constans {

    //悬浮id
    public static final String MI_FLOAT_ICON_ID = StringFog.decrypt("");
    public static final String DEFAULT_BANNER_POSITION_ID = StringFog.decrypt("");
    public static final String DEFAULT_INTERSTIAL_POSITION_ID = StringFog.decrypt("");
    public static final String SUPPLY_BANNER_POSITION_ID = StringFog.decrypt("");
    public static final String SUPPLY_INTERSTIAL_POSITION_ID = StringFog.decrypt(""); //供应商插页
    public static final String DEFAULT_RewardVideo_POSITION_ID = StringFog.decrypt("");//激励视频


    public static String AppId = StringFog.decrypt("");
    public static String AppKey = StringFog.decrypt("");
    public static String APP_ID = "";
    public static String SPLASH_POSITION_ID = StringFog.decrypt("");


}
