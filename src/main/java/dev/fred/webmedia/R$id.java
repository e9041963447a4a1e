package dev.fred.webmedia;

/**
 * Generated view ids in the 0x7f06 range. Their numbers follow the order in which the layouts
 * declare them rather than the alphabetical order of the names, so they are not sorted. Look views
 * up through these constants with findViewById; different layouts that reuse a name share the same
 * id.
 */
public final class R$id {
    public static final int ImageView1=0x7f06003a;
    public static final int ImageView2=0x7f06001b;
    public static final int MainList=0x7f060024;
    public static final int TextView1=0x7f06003c;
    public static final int Toggle_1=0x7f06001a;
    public static final int Toggle_2=0x7f06001c;
    public static final int Toggle_3=0x7f06001d;
    public static final int Toggle_4=0x7f06001e;
    public static final int Toggle_5=0x7f06001f;
    public static final int banner_info=0x7f060001;
    public static final int bannerdetail_list=0x7f060004;
    public static final int banneritem_img=0x7f060006;
    public static final int banneritem_info=0x7f060007;
    public static final int bottom_1_1=0x7f06002d;
    public static final int buttons_filter=0x7f06000e;
    public static final int channel_dm=0x7f06000b;
    public static final int channel_dsj=0x7f060009;
    public static final int channel_dy=0x7f060008;
    public static final int channel_mv=0x7f06000d;
    public static final int channel_yl=0x7f06000c;
    public static final int channel_zy=0x7f06000a;
    public static final int checkupdate_btn=0x7f06002b;
    public static final int clear_btn=0x7f06003e;
    public static final int contact_info=0x7f060029;
    public static final int contact_title=0x7f060028;
    public static final int containerBody=0x7f060023;
    public static final int content_scroll=0x7f06003f;
    public static final int ct1_11=0x7f06002e;
    public static final int ct1_12=0x7f060013;
    public static final int detail_act=0x7f06004a;
    public static final int detail_act_tile=0x7f060049;
    public static final int detail_comment=0x7f06004c;
    public static final int detail_comment_title=0x7f06004b;
    public static final int edit_btn=0x7f06003d;
    public static final int episode_list=0x7f060048;
    public static final int episode_title=0x7f060045;
    public static final int episode_totle=0x7f060046;
    public static final int episodebtn_top=0x7f060047;
    public static final int feedback_btn=0x7f06002a;
    public static final int feedback_contact_edit=0x7f060019;
    public static final int feedback_contact_lable=0x7f060018;
    public static final int feedback_content_edit=0x7f060017;
    public static final int feedback_content_lable=0x7f060016;
    public static final int feedback_dlg=0x7f060015;
    public static final int flip1_12=0x7f060014;
    public static final int gallery=0x7f060000;
    public static final int gallery_switch=0x7f060002;
    public static final int group_title=0x7f060020;
    public static final int hotest_btn=0x7f060010;
    public static final int hotsearch_title=0x7f060035;
    public static final int indicator=0x7f060021;
    public static final int logo_image=0x7f060032;
    public static final int newbanner=0x7f060025;
    public static final int newest_btn=0x7f06000f;
    public static final int playhistory_list=0x7f06002c;
    public static final int ratingbar_layout=0x7f06004f;
    public static final int return_btn=0x7f06003b;
    public static final int search_bar=0x7f060034;
    public static final int search_bar2=0x7f060039;
    public static final int search_bar_text=0x7f060037;
    public static final int search_button=0x7f060038;
    public static final int searchresult_list=0x7f060012;
    public static final int searchresult_noresult=0x7f060005;
    public static final int searchwords_list=0x7f060036;
    public static final int sep_1=0x7f060003;
    public static final int sep_2=0x7f060011;
    public static final int start_loading_progressbar=0x7f060033;
    public static final int title_bar=0x7f060022;
    public static final int version_info=0x7f060027;
    public static final int version_title=0x7f060026;
    public static final int video_actors=0x7f06004e;
    public static final int video_date=0x7f060043;
    public static final int video_dir=0x7f060042;
    public static final int video_img=0x7f060040;
    public static final int video_loading_progressbar=0x7f06004d;
    public static final int video_playbtn=0x7f060030;
    public static final int video_ratingbar=0x7f060050;
    public static final int video_ratingbar_text=0x7f060051;
    public static final int video_score=0x7f060044;
    public static final int video_title=0x7f06002f;
    public static final int video_type=0x7f060041;
    public static final int webview_play=0x7f060031;
}
