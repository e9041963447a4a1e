package dev.fred.webmedia;

/**
 * Generated layout ids in the 0x7f03 range, alphabetical by file name, passed to setContentView
 * and to inflate.
 */
public final class R$layout {
    public static final int banner=0x7f030000;
    public static final int bannerdetail=0x7f030001;
    public static final int banneritem=0x7f030002;
    public static final int channel=0x7f030003;
    public static final int channeldetail=0x7f030004;
    public static final int channelflip1=0x7f030005;
    public static final int feedback=0x7f030006;
    public static final int footerbar_common=0x7f030007;
    public static final int listgroup=0x7f030008;
    public static final int main=0x7f030009;
    public static final int mainlistview=0x7f03000a;
    public static final int newbanner=0x7f03000b;
    public static final int others=0x7f03000c;
    public static final int playhistory=0x7f03000d;
    public static final int playhistoryitem=0x7f03000e;
    public static final int playview=0x7f03000f;
    public static final int search=0x7f030010;
    public static final int searchbar=0x7f030011;
    public static final int searchresult=0x7f030012;
    public static final int startloading=0x7f030013;
    public static final int titlebar=0x7f030014;
    public static final int topfooter=0x7f030015;
    public static final int videodetail=0x7f030016;
    public static final int videolistlitem=0x7f030017;
}
