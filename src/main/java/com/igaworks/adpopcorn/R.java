package com.igaworks.adpopcorn;

/**
 * automatic generated R file
 */
public final class R {

    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static final int igaw_ap_slide_bottom = 0x7f01001d;


        public static final int igaw_ap_slide_out_bottom = 0x7f01001e;


        public static final int igaw_ap_slide_out_right = 0x7f01001f;


        public static final int igaw_ap_slide_right = 0x7f010020;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int ap_reward_arrow_drop_down = 0x7f080090;


        public static final int ap_reward_back = 0x7f080091;


        public static final int ap_reward_card_round_bg = 0x7f080092;


        public static final int ap_reward_choice_icon = 0x7f080093;


        public static final int ap_reward_expand_more = 0x7f080094;


        public static final int ap_reward_help = 0x7f080095;


        public static final int ap_reward_ic_checkbox_off = 0x7f080096;


        public static final int ap_reward_ic_checkbox_on = 0x7f080097;


        public static final int ap_reward_native_more = 0x7f080098;


        public static final int ap_reward_native_more_2 = 0x7f080099;


        public static final int ap_reward_subtab_select_round_bg = 0x7f08009a;


        public static final int ap_reward_subtab_timespread_select_round_bg = 0x7f08009b;


        public static final int ap_reward_subtab_timespread_unselect_round_bg = 0x7f08009c;


        public static final int ap_reward_subtab_unselect_round_bg = 0x7f08009d;


        public static final int ap_webview_back_navigation = 0x7f08009e;


        public static final int ap_webview_close = 0x7f08009f;


        public static final int ap_webview_next_navigation = 0x7f0800a0;


        public static final int ap_webview_prev_navigation = 0x7f0800a1;


        public static final int fanmaum_voteicon = 0x7f0800e7;


        public static final int igaw_ap_back_btn = 0x7f08011c;


        public static final int igaw_ap_badge_end = 0x7f08011d;


        public static final int igaw_ap_badge_hot = 0x7f08011e;


        public static final int igaw_ap_badge_new = 0x7f08011f;


        public static final int igaw_ap_btn_check_normal = 0x7f080120;


        public static final int igaw_ap_btn_check_select = 0x7f080121;


        public static final int igaw_ap_btn_clamp = 0x7f080122;


        public static final int igaw_ap_btn_clamp_big = 0x7f080123;


        public static final int igaw_ap_card_shadow = 0x7f080124;


        public static final int igaw_ap_circular_progress_bar = 0x7f080125;


        public static final int igaw_ap_ic_arrow_back = 0x7f080126;


        public static final int igaw_ap_ic_checkbox_off = 0x7f080127;


        public static final int igaw_ap_ic_checkbox_on = 0x7f080128;


        public static final int igaw_ap_ic_close = 0x7f080129;


        public static final int igaw_ap_ic_close_video = 0x7f08012a;


        public static final int igaw_ap_ic_down = 0x7f08012b;


        public static final int igaw_ap_ic_info_circle_fill = 0x7f08012c;


        public static final int igaw_ap_ic_lock = 0x7f08012d;


        public static final int igaw_ap_ic_pick = 0x7f08012e;


        public static final int igaw_ap_ic_play = 0x7f08012f;


        public static final int igaw_ap_ic_ques = 0x7f080130;


        public static final int igaw_ap_ic_reward = 0x7f080131;


        public static final int igaw_ap_list_bullet = 0x7f080132;


        public static final int igaw_ap_logo_adpopcorn_video = 0x7f080133;


        public static final int igaw_ap_main_logo_android = 0x7f080134;


        public static final int igaw_ap_news_back_navigation = 0x7f080135;


        public static final int igaw_ap_news_close = 0x7f080136;


        public static final int igaw_ap_shadow = 0x7f080137;


        public static final int igaw_ap_tcpa_checkbox_off = 0x7f080138;


        public static final int igaw_ap_tcpa_checkbox_on = 0x7f080139;


        public static final int igaw_ap_tcpa_close_button = 0x7f08013a;


        public static final int igaw_ap_tcpa_ic_chevron_circle_fill_right = 0x7f08013b;


        public static final int igaw_ap_tcpa_ic_download_circle = 0x7f08013c;


        public static final int igaw_ap_webview_close = 0x7f08013d;


        public static final int lottemem_back = 0x7f080140;


        public static final int lottemem_card_round_bg = 0x7f080141;


        public static final int lottemem_card_top_round_bg = 0x7f080142;


        public static final int lottemem_cs = 0x7f080143;


        public static final int lottemem_payback = 0x7f080144;


        public static final int onestore__ic_my_cash = 0x7f0801af;


        public static final int onestore_btn_dropdown_n = 0x7f0801b0;


        public static final int onestore_card_round_bg = 0x7f0801b1;


        public static final int onestore_faq_landscape = 0x7f0801b2;


        public static final int onestore_faq_portrait = 0x7f0801b3;


        public static final int onestore_gnb_gnb_back = 0x7f0801b4;


        public static final int onestore_ic_all_check_on = 0x7f0801b5;


        public static final int onestore_ic_bi_white = 0x7f0801b6;


        public static final int onestore_ic_check_off = 0x7f0801b7;


        public static final int onestore_ic_check_on = 0x7f0801b8;


        public static final int onestore_ic_coin = 0x7f0801b9;


        public static final int onestore_ic_detail_point = 0x7f0801ba;


        public static final int onestore_ic_gnb_back_n = 0x7f0801bb;


        public static final int onestore_ic_gnb_back_p = 0x7f0801bc;


        public static final int onestore_ic_main_point = 0x7f0801bd;


        public static final int onestore_ic_my_cash = 0x7f0801be;


        public static final int onestore_ic_radio_on = 0x7f0801bf;


        public static final int onestore_ic_sc_appicon = 0x7f0801c0;


        public static final int onestore_input_bg = 0x7f0801c1;


        public static final int onestore_x_ic_detail_cancel_2 = 0x7f0801c2;


        public static final int rcpm_card_round_bg = 0x7f0801d0;


        public static final int timespread_icon_cash_coupon_cash = 0x7f080212;


        public static final int tpmn_arrow = 0x7f080215;


        public static final int tpmn_back = 0x7f080216;


        public static final int tpmn_berricon = 0x7f080217;


        public static final int tpmn_berrypopcorn = 0x7f080218;


        public static final int tpmn_bggradient = 0x7f080219;


        public static final int tpmn_check = 0x7f08021a;


        public static final int tpmn_checknull = 0x7f08021b;


        public static final int tpmn_indicator = 0x7f08021c;


        public static final int tpmn_point = 0x7f08021d;


        public static final int tpmn_pointoff = 0x7f08021e;


        public static final int tpmn_radiofull = 0x7f08021f;


        public static final int tpmn_radionull = 0x7f080220;


        public static final int tpmn_shoppingbag = 0x7f080221;


        public static final int tpmn_shoppingbagoff = 0x7f080222;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7f120084;
    }

    public static final class style {
        private style() {
        }

        public static final int IGAWDialogAnimationFromBottom = 0x7f130130;


        public static final int IGAWFeedDialogAnimation = 0x7f130131;
    }

    /**
     * View ids that NativeRewardCpmAdapter.buildItemView gives the views of a CPM card in code (setId(0..5)), in
     * that order; not resource ids.
     */
    public static final class id {
        private id() {
        }

        public static final int main_image = 0;
        public static final int icon_container = 1;
        public static final int title_text = 2;
        public static final int desc_text = 3;
        public static final int cta_button = 4;
        public static final int link_icon = 5;
    }

}
