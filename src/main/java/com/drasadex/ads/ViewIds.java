/*
 * Mirrors constants from R.id as static final int fields of ViewIds with identical names, so code
 * in this package can refer to these view identifiers through one class. Each field holds exactly
 * the value of the R.id constant it names. Renaming or removing a layout id therefore requires
 * editing the matching line here, or compilation fails.
 */
package com.drasadex.ads;

public final class ViewIds {
    /**
     * A field's value is whatever R.id assigns; nothing here chooses the numbers.
     */
    public static final int btn_enter = R.id.btn_enter;
    public static final int btn_back = R.id.btn_back;
    public static final int btn_exit = R.id.btn_exit;
    public static final int btn_submit = R.id.btn_submit;
    public static final int loading_dialog = R.id.loading_dialog;
    public static final int layout_to_do = R.id.layout_to_do;
    public static final int layout_privacy_title = R.id.layout_privacy_title;
    public static final int layout_terms_title = R.id.layout_terms_title;
    public static final int layout_recommend_title = R.id.layout_recommend_title;
    public static final int bgLayout = R.id.bgLayout;
    public static final int tv_bottom_tips = R.id.tv_bottom_tips;
    public static final int tv_bottom_tips2 = R.id.tv_bottom_tips2;
    public static final int tv_tips_title = R.id.tv_tips_title;
    public static final int tv_tips = R.id.tv_tips;
    public static final int tv_QQ_tips = R.id.tv_QQ_tips;
    public static final int tv_privacy_tips = R.id.tv_privacy_tips;
    public static final int tv_privacy_tips_text = R.id.tv_privacy_tips_text;
    public static final int tv_note = R.id.tv_note;
    public static final int web_view = R.id.web_view;
    public static final int web_view_container = R.id.web_view_container;
    public static final int s_v = R.id.s_v;
    public static final int dialogScrollView = R.id.dialogScrollView;
    public static final int line = R.id.line;

    public static final int add_content = R.id.add_content;
    public static final int text_privacy_title = R.id.text_privacy_title;

}
