package com.weldemex.speeding.car.adam;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int game_barrier=0x7f020000;
        public static final int game_brake=0x7f020001;
        public static final int game_brake_warn=0x7f020002;
        public static final int game_bridge_down=0x7f020003;
        public static final int game_car_a=0x7f020004;
        public static final int game_car_b=0x7f020005;
        public static final int game_car_c=0x7f020006;
        public static final int game_car_c_s=0x7f020007;
        public static final int game_car_c_sb=0x7f020008;
        public static final int game_car_d=0x7f020009;
        public static final int game_car_d_s=0x7f02000a;
        public static final int game_car_d_sb=0x7f02000b;
        public static final int game_car_des_a=0x7f02000c;
        public static final int game_car_des_b=0x7f02000d;
        public static final int game_car_des_c=0x7f02000e;
        public static final int game_car_des_d=0x7f02000f;
        public static final int game_car_des_e=0x7f020010;
        public static final int game_car_e=0x7f020011;
        public static final int game_car_e_s=0x7f020012;
        public static final int game_car_warning=0x7f020013;
        public static final int game_clue=0x7f020014;
        public static final int game_coin=0x7f020015;
        public static final int game_coin_double=0x7f020016;
        public static final int game_coin_pts=0x7f020017;
        public static final int game_env_plane=0x7f020018;
        public static final int game_lev1_lamp=0x7f020019;
        public static final int game_lev1_lamp_des=0x7f02001a;
        public static final int game_lev1_platform=0x7f02001b;
        public static final int game_lev1_road=0x7f02001c;
        public static final int game_lev1_rock=0x7f02001d;
        public static final int game_lev2_back=0x7f02001e;
        public static final int game_lev2_lamp=0x7f02001f;
        public static final int game_lev2_lamp_des=0x7f020020;
        public static final int game_lev2_road=0x7f020021;
        public static final int game_lev_building_a=0x7f020022;
        public static final int game_lev_building_b=0x7f020023;
        public static final int game_lev_building_c=0x7f020024;
        public static final int game_lev_crossroad=0x7f020025;
        public static final int game_lev_fin=0x7f020026;
        public static final int game_lev_gangway=0x7f020027;
        public static final int game_lev_palm=0x7f020028;
        public static final int game_lev_palm_des=0x7f020029;
        public static final int game_lev_ped_a_a=0x7f02002a;
        public static final int game_lev_ped_a_b=0x7f02002b;
        public static final int game_lev_ped_b_a=0x7f02002c;
        public static final int game_lev_ped_b_b=0x7f02002d;
        public static final int game_lev_ped_c_a=0x7f02002e;
        public static final int game_lev_ped_c_b=0x7f02002f;
        public static final int game_lev_ped_d_a=0x7f020030;
        public static final int game_lev_ped_d_b=0x7f020031;
        public static final int game_lev_pool=0x7f020032;
        public static final int game_lev_road=0x7f020033;
        public static final int game_leve_plane=0x7f020034;
        public static final int game_num_eight=0x7f020035;
        public static final int game_num_five=0x7f020036;
        public static final int game_num_four=0x7f020037;
        public static final int game_num_nine=0x7f020038;
        public static final int game_num_one=0x7f020039;
        public static final int game_num_seven=0x7f02003a;
        public static final int game_num_six=0x7f02003b;
        public static final int game_num_three=0x7f02003c;
        public static final int game_num_two=0x7f02003d;
        public static final int game_num_zero=0x7f02003e;
        public static final int game_over=0x7f02003f;
        public static final int game_pause=0x7f020040;
        public static final int game_pause_butt=0x7f020041;
        public static final int game_ped_pts=0x7f020042;
        public static final int game_player_car_nitro_a=0x7f020043;
        public static final int game_player_car_part=0x7f020044;
        public static final int game_player_car_part_b=0x7f020045;
        public static final int game_smoke=0x7f020046;
        public static final int ic_facebook=0x7f020047;
        public static final int ic_googleplus=0x7f020048;
        public static final int ic_launcher=0x7f020049;
        public static final int ic_logo=0x7f02004a;
        public static final int loading=0x7f02004b;
        public static final int menu_back=0x7f02004c;
        public static final int menu_button_back=0x7f02004d;
        public static final int menu_button_go_cop_run=0x7f02004e;
        public static final int menu_button_go_dist=0x7f02004f;
        public static final int menu_button_go_race=0x7f020050;
        public static final int menu_button_next=0x7f020051;
        public static final int menu_button_previous=0x7f020052;
        public static final int menu_button_unlock=0x7f020053;
        public static final int menu_car_a=0x7f020054;
        public static final int menu_car_b=0x7f020055;
        public static final int menu_car_back=0x7f020056;
        public static final int menu_car_c=0x7f020057;
        public static final int menu_car_d=0x7f020058;
        public static final int menu_car_e=0x7f020059;
        public static final int menu_car_f=0x7f02005a;
        public static final int menu_choice=0x7f02005b;
        public static final int menu_gold_pack=0x7f02005c;
        public static final int menu_map_a=0x7f02005d;
        public static final int menu_map_b=0x7f02005e;
        public static final int menu_map_c=0x7f02005f;
        public static final int menu_options=0x7f020060;
        public static final int menu_song_choice=0x7f020061;
        public static final int menu_songs=0x7f020062;
        public static final int menu_tun_brake_a=0x7f020063;
        public static final int menu_tun_brake_b=0x7f020064;
        public static final int menu_tun_engine_a=0x7f020065;
        public static final int menu_tun_engine_b=0x7f020066;
        public static final int menu_tun_engine_c=0x7f020067;
        public static final int menu_tun_nitro=0x7f020068;
        public static final int menu_tuning=0x7f020069;
        public static final int menu_tuning_level_up=0x7f02006a;
        public static final int menu_tuning_no_money=0x7f02006b;
        public static final int menu_tuning_stage=0x7f02006c;
        public static final int ntimainw=0x7f02006d;
    }
    public static final class id {
        public static final int b_cl_cont=0x7f080000;
        public static final int b_cl_menu=0x7f080001;
        public static final int b_game_start=0x7f080007;
        public static final int b_ov_cont=0x7f080005;
        public static final int b_ov_menu=0x7f080006;
        public static final int gf_b_info_a=0x7f080002;
        public static final int gf_b_info_b=0x7f080003;
        public static final int gf_b_info_c=0x7f080004;
        public static final int pbLoad=0x7f080009;
        public static final int tv_loading=0x7f080008;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int game_clue=0x7f030001;
        public static final int game_fin=0x7f030002;
        public static final int game_over=0x7f030003;
        public static final int loading=0x7f030004;
    }
    public static final class raw {
        public static final int game_scream_a=0x7f050000;
        public static final int so_car_ign_d=0x7f050001;
        public static final int so_env_back=0x7f050002;
        public static final int so_game_car_b=0x7f050003;
        public static final int so_game_coin=0x7f050004;
        public static final int so_game_crash=0x7f050005;
        public static final int so_game_double=0x7f050006;
        public static final int so_game_levd_back=0x7f050007;
        public static final int so_game_leve_plane=0x7f050008;
        public static final int so_game_levf_wind=0x7f050009;
        public static final int so_game_plane=0x7f05000a;
        public static final int so_game_song_a=0x7f05000b;
        public static final int so_game_song_b=0x7f05000c;
        public static final int so_game_song_c=0x7f05000d;
        public static final int so_intro=0x7f05000e;
        public static final int so_menu_button=0x7f05000f;
        public static final int so_menu_song=0x7f050010;
        public static final int so_nitro_start=0x7f050011;
        public static final int so_nitro_work=0x7f050012;
        public static final int socarcrash=0x7f050013;
        public static final int socarruna=0x7f050014;
        public static final int socarskid=0x7f050015;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int game=0x7f060004;
        public static final int game_start=0x7f060003;
        public static final int menu=0x7f060005;
        public static final int menu_settings=0x7f060001;
        public static final int restart=0x7f060006;
        public static final int title_activity_main=0x7f060002;
    }
    public static final class style {
        public static final int AppTheme=0x7f070000;
    }
    public static final class xml {
        public static final int prefs=0x7f040000;
    }
}
