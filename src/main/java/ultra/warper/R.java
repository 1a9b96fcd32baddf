package ultra.warper;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class xml {
        public static final int settings=0x7f080000;
        public static final int wallpaper=0x7f080001;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int bannershow=0x7f070001;
        public static final int checkNew=0x7f070002;
        public static final int checkNewBanner=0x7f070003;
        public static final int description=0x7f070004;
        public static final int getfulvers=0x7f070005;
        public static final int menu_GetfullVer=0x7f070006;
        public static final int menu_email=0x7f070007;
        public static final int menu_moreWallpaper=0x7f070008;
        public static final int menu_myActionIcon=0x7f070009;
        public static final int menu_rate=0x7f07000a;
        public static final int menu_share=0x7f07000b;
        public static final int menu_videos=0x7f07000c;
        public static final int preference_radius_summary=0x7f07000d;
        public static final int preference_radius_title=0x7f07000e;
        public static final int setWP=0x7f07000f;
        public static final int settings_title=0x7f070010;
        public static final int setwallpaper=0x7f070011;
        public static final int supportNfollow=0x7f070012;
    }
    public static final class menu {
        public static final int menu_main=0x7f060000;
    }
    public static final class layout {
        public static final int main_extralarge=0x7f050000;
        public static final int main_large=0x7f050001;
        public static final int main_normal=0x7f050002;
        public static final int main_small=0x7f050003;
    }
    public static final class id {
        public static final int banner=0x7f040000;
        public static final int body=0x7f040001;
        public static final int browserbtn=0x7f040002;
        public static final int btnEmail=0x7f040003;
        public static final int btnFB=0x7f040004;
        public static final int btnGplus=0x7f040005;
        public static final int btnMoreWP=0x7f040006;
        public static final int btnRate=0x7f040007;
        public static final int btnSetWP=0x7f040008;
        public static final int btnShare=0x7f040009;
        public static final int btnTwitt=0x7f04000a;
        public static final int btnVideo=0x7f04000b;
        public static final int btnYT=0x7f04000c;
        public static final int foot=0x7f04000d;
        public static final int head=0x7f04000e;
        public static final int menu_moreWallpaper=0x7f04000f;
        public static final int menu_myActionIcon=0x7f040010;
        public static final int menu_rate=0x7f040011;
        public static final int menu_share=0x7f040012;
        public static final int menu_videos=0x7f040013;
        public static final int pbrLoadImage=0x7f040014;
        public static final int root=0x7f040015;
        public static final int socialLO=0x7f040016;
        public static final int text=0x7f040017;
    }
    public static final class drawable {
        public static final int action_share=0x7f030000;
        public static final int app_lunar_lander=0x7f030001;
        public static final int bg=0x7f030002;
        public static final int ic_email=0x7f030003;
        public static final int ic_fb=0x7f030004;
        public static final int ic_getfull=0x7f030005;
        public static final int ic_getfull_click=0x7f030006;
        public static final int ic_internet=0x7f030007;
        public static final int ic_morewall=0x7f030008;
        public static final int ic_morewall_click=0x7f030009;
        public static final int ic_play=0x7f03000a;
        public static final int ic_plus=0x7f03000b;
        public static final int ic_rate=0x7f03000c;
        public static final int ic_rate_click=0x7f03000d;
        public static final int ic_setwall=0x7f03000e;
        public static final int ic_setwall_click=0x7f03000f;
        public static final int ic_share=0x7f030010;
        public static final int ic_share_click=0x7f030011;
        public static final int ic_twitter=0x7f030012;
        public static final int ic_video=0x7f030013;
        public static final int ic_video_click=0x7f030014;
        public static final int ic_vis=0x7f030015;
        public static final int ic_vis_click=0x7f030016;
        public static final int ic_youtube=0x7f030017;
        public static final int icon=0x7f030018;
    }
    public static final class color {
        public static final int red=0x7f020000;
    }
    public static final class array {
        public static final int incr_names=0x7f010000;
        public static final int incr_values=0x7f010001;
        public static final int loop_names=0x7f010002;
        public static final int loop_values=0x7f010003;
        public static final int pattern_names=0x7f010004;
        public static final int pattern_values=0x7f010005;
        public static final int radius_names=0x7f010006;
        public static final int radius_values=0x7f010007;
        public static final int texture_names=0x7f010008;
        public static final int texture_values=0x7f010009;
    }
}
