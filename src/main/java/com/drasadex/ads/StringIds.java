/*
 * Holds fixed int identifiers named after strings: app_name and a group of entries prefixed ppp_.
 * The values are compile-time constants, so code using them gets the numbers inlined.
 */
package com.drasadex.ads;

public final class StringIds {
    public static final int app_name = 2131689557;
    /**
     * From here the ppp_ identifiers run consecutively, each one greater than the last, through
     * ppp_users_note. app_name sits apart below them.
     */
    public static final int ppp_confirmed = 2131689657;
    public static final int ppp_opt_privacy = 2131689658;
    public static final int ppp_opt_terms = 2131689659;
    public static final int ppp_privacy_agree = 2131689660;
    public static final int ppp_privacy_exit = 2131689661;
    public static final int ppp_privacy_tips = 2131689662;
    public static final int ppp_privacy_tips_key1 = 2131689663;
    public static final int ppp_privacy_tips_key2 = 2131689664;
    public static final int ppp_privacy_tips_text = 2131689665;
    public static final int ppp_recommend_tips = 2131689666;
    public static final int ppp_recommend_tips_bottom = 2131689667;
    public static final int ppp_recommend_tips_bottom2 = 2131689668;
    public static final int ppp_recommend_tips_title = 2131689669;
    public static final int ppp_users_note = 2131689670;
}
