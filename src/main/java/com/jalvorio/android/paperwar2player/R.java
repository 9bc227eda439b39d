package com.jalvorio.android.paperwar2player;

public final class R {
    public static final class anim {
        public static final int main_title_fing=0x7f040000;
    }
    public static final class array {
        public static final int pref_scorename_list=0x7f080000;
        public static final int pref_scorevalue_list=0x7f080001;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int transparent_background=0x7f090000;
    }
    public static final class drawable {
        public static final int adfree=0x7f020000;
        public static final int alliance_btn=0x7f020001;
        public static final int alpha=0x7f020002;
        public static final int anti_aircraft_btn=0x7f020003;
        public static final int back_btn=0x7f020004;
        public static final int cannon_battle_btn=0x7f020005;
        public static final int cover_bg=0x7f020006;
        public static final int cover_bg_upgraded=0x7f020007;
        public static final int d_logo=0x7f020008;
        public static final int defense_btn=0x7f020009;
        public static final int facebook_icon=0x7f02000a;
        public static final int game_logo=0x7f02000b;
        public static final int gear=0x7f02000c;
        public static final int icon=0x7f02000d;
        public static final int leaderboard_bg=0x7f02000e;
        public static final int multi_1on1_btn=0x7f02000f;
        public static final int multi_battle_share=0x7f020010;
        public static final int multi_coast_share=0x7f020011;
        public static final int plane_smasher_btn=0x7f020012;
        public static final int play_btn=0x7f020013;
        public static final int premium=0x7f020014;
        public static final int premium_discount=0x7f020015;
        public static final int scores_btn=0x7f020016;
        public static final int share=0x7f020017;
        public static final int single_btn=0x7f020018;
        public static final int survive_btn=0x7f020019;
        public static final int transparent=0x7f02001a;
        public static final int upgrade=0x7f02001b;
    }
    public static final class id {
        public static final int adsContains=0x7f0b0001;
        public static final int allianceBtn=0x7f0b0007;
        public static final int allianceContainer=0x7f0b0017;
        public static final int alliance_defense_btn=0x7f0b0018;
        public static final int alliance_defense_scores_btn=0x7f0b001a;
        public static final int alliance_survive_btn=0x7f0b0019;
        public static final int alliance_survive_scores_btn=0x7f0b001b;
        public static final int back_btn=0x7f0b0016;
        public static final int back_btn2=0x7f0b0011;
        public static final int back_btn3=0x7f0b001c;
        public static final int bg=0x7f0b0000;
        public static final int freemiumBtn=0x7f0b0022;
        public static final int game1_btn=0x7f0b0013;
        public static final int game2_btn=0x7f0b0014;
        public static final int game3_btn=0x7f0b0015;
        public static final int gameLinkBtn=0x7f0b0002;
        public static final int leaderboardContainer=0x7f0b0009;
        public static final int line1=0x7f0b000a;
        public static final int line2=0x7f0b000b;
        public static final int line3=0x7f0b000c;
        public static final int multigamesContainer=0x7f0b0012;
        public static final int multiplayerBtn=0x7f0b0006;
        public static final int premiumBtn=0x7f0b0021;
        public static final int scoreBackBtn=0x7f0b000d;
        public static final int scores_btn=0x7f0b0010;
        public static final int setting_btn=0x7f0b0004;
        public static final int shareBtn=0x7f0b0008;
        public static final int singleBtn=0x7f0b0005;
        public static final int singleContainer=0x7f0b000e;
        public static final int single_play_btn=0x7f0b000f;
        public static final int upgradeBtn=0x7f0b0003;
        public static final int upgradeContainer=0x7f0b001f;
        public static final int upgrade_txt=0x7f0b0020;
        public static final int versionTxt=0x7f0b001d;
        public static final int xmllayoutexample_rendersurfaceview=0x7f0b001e;
    }
    public static final class layout {
        public static final int cover=0x7f030000;
        public static final int main=0x7f030001;
        public static final int upgrade=0x7f030002;
    }
    public static final class raw {
        public static final int btn_sound=0x7f060000;
    }
    public static final class string {
        public static final int app_name=0x7f070001;
        public static final int billing_not_supported_message=0x7f070005;
        public static final int billing_not_supported_title=0x7f070004;
        public static final int cannot_connect_message=0x7f070007;
        public static final int cannot_connect_title=0x7f070006;
        public static final int hello=0x7f070000;
        public static final int help_url=0x7f070009;
        public static final int learn_more=0x7f07000a;
        public static final int not_androidmarket_download=0x7f070008;
        public static final int restoring_transactions=0x7f070002;
        public static final int restoring_transactions_fail=0x7f070003;
        public static final int upgrade_help=0x7f07000d;
        public static final int upgrade_non_share=0x7f07000b;
        public static final int upgrade_shared=0x7f07000c;
    }
    public static final class style {
        public static final int Theme_Transparent=0x7f0a0000;
    }
    public static final class xml {
        public static final int preferences=0x7f050000;
    }
}
