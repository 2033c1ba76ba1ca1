package com.bratemex.imageprocessing;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int black = 0x7f050028;

    public static final int btn_dialog_fragment_selected_color = 0x7f05002f;

    public static final int colorAccent = 0x7f050037;

    public static final int colorPrimary = 0x7f050039;

    public static final int colorPrimaryDark = 0x7f05003a;

    public static final int color_bg = 0x7f05003c;

    public static final int color_common_btn_disable_end = 0x7f05003d;

    public static final int color_common_btn_disable_start = 0x7f05003e;

    public static final int color_common_btn_end = 0x7f05003f;

    public static final int color_common_btn_start = 0x7f050040;

    public static final int color_common_btn_text_disable = 0x7f050041;

    public static final int color_common_btn_text_enable = 0x7f050042;

    public static final int color_text_gray = 0x7f050043;

    public static final int color_text_red = 0x7f050044;

    public static final int color_trade_rule_indicator = 0x7f050045;

    public static final int common_bg_color = 0x7f050046;

    public static final int common_brand_theme = 0x7f050047;

    public static final int common_brand_theme_transparent = 0x7f050048;

    public static final int common_color_layer = 0x7f050049;

    public static final int common_color_light_yellow = 0x7f05004a;

    public static final int common_color_orange = 0x7f05004b;

    public static final int common_color_plat = 0x7f05004c;

    public static final int common_divider_block = 0x7f05004d;

    public static final int common_divider_line = 0x7f05004e;

    public static final int common_foreground_color = 0x7f05004f;

    public static final int common_gradient_end = 0x7f050050;

    public static final int common_gradient_start = 0x7f050051;

    public static final int common_high_color = 0x7f050052;

    public static final int common_quote_default = 0x7f050053;

    public static final int common_quote_green = 0x7f050054;

    public static final int common_quote_red = 0x7f050055;

    public static final int common_status_bar_color = 0x7f050056;

    public static final int common_text_dark = 0x7f050057;

    public static final int common_text_light = 0x7f050058;

    public static final int common_text_light_more = 0x7f050059;

    public static final int common_text_normal = 0x7f05005a;

    public static final int common_title_bg_color = 0x7f05005b;

    public static final int common_toolbar_bg = 0x7f05005c;

    public static final int common_toolbar_text = 0x7f05005d;

    public static final int common_window_bg = 0x7f05005e;

    public static final int default_key = 0x7f05005f;

    public static final int default_value = 0x7f050060;

    public static final int divider = 0x7f05008b;

    public static final int item_filler = 0x7f0500a0;

    public static final int item_frame = 0x7f0500a1;

    public static final int item_normal = 0x7f0500a2;

    public static final int item_pressed = 0x7f0500a3;

    public static final int item_unable = 0x7f0500a4;

    public static final int quote_light_black = 0x7f0502d3;

    public static final int translucent = 0x7f0502ec;

    public static final int white = 0x7f050311;
  }

  public static final class drawable {
    private drawable() {}

    public static final int app_ic_launcher = 0x7f070055;

    public static final int bg_classfit = 0x7f070065;

    public static final int bg_compress = 0x7f070066;

    public static final int bg_drawer_vip = 0x7f070067;

    public static final int bg_drawer_vip_open = 0x7f070068;

    public static final int bg_home_vip = 0x7f070069;

    public static final int bg_login = 0x7f07006a;

    public static final int bg_main = 0x7f07006c;

    public static final int bg_not = 0x7f07006d;

    public static final int bg_pay_sel = 0x7f07006f;

    public static final int bg_qq_login = 0x7f070070;

    public static final int bg_qq_weixin = 0x7f070071;

    public static final int bg_staple = 0x7f070072;

    public static final int bg_vip_sel = 0x7f070073;

    public static final int bg_vip_top = 0x7f070074;

    public static final int firing_background = 0x7f070089;

    public static final int fun_beauty = 0x7f07008c;

    public static final int fun_beauty_bg = 0x7f07008d;

    public static final int fun_compress = 0x7f07008e;

    public static final int fun_convert = 0x7f07008f;

    public static final int fun_crop = 0x7f070090;

    public static final int fun_document = 0x7f070091;

    public static final int fun_document_bg = 0x7f070092;

    public static final int fun_matting = 0x7f070093;

    public static final int fun_puzzle = 0x7f070094;

    public static final int fun_scale = 0x7f070095;

    public static final int ic_ali = 0x7f0700b0;

    public static final int ic_back = 0x7f0700b2;

    public static final int ic_bg_close = 0x7f0700b3;

    public static final int ic_bg_sure = 0x7f0700b4;

    public static final int ic_close = 0x7f0700b7;

    public static final int ic_contact = 0x7f0700b9;

    public static final int ic_drawer_back = 0x7f0700bb;

    public static final int ic_hello = 0x7f0700be;

    public static final int ic_history = 0x7f0700bf;

    public static final int ic_other = 0x7f0700cc;

    public static final int ic_pay_sel = 0x7f0700cd;

    public static final int ic_pay_ser = 0x7f0700ce;

    public static final int ic_privacy_sel = 0x7f0700cf;

    public static final int ic_privacy_state = 0x7f0700d0;

    public static final int ic_problem = 0x7f0700d1;

    public static final int ic_qq = 0x7f0700d3;

    public static final int ic_recommendation = 0x7f0700d4;

    public static final int ic_seting = 0x7f0700d7;

    public static final int ic_share = 0x7f0700d8;

    public static final int ic_stickers = 0x7f0700db;

    public static final int ic_switch = 0x7f0700dc;

    public static final int ic_switch_bg = 0x7f0700dd;

    public static final int ic_vip_drawer = 0x7f0700de;

    public static final int ic_vip_white = 0x7f0700df;

    public static final int ic_wexin = 0x7f0700e0;

    public static final int ic_wx = 0x7f0700e1;

    public static final int icon_standard1 = 0x7f0700e2;

    public static final int icon_standard2 = 0x7f0700e3;

    public static final int icon_standard3 = 0x7f0700e4;

    public static final int icon_standard4 = 0x7f0700e5;

    public static final int item0 = 0x7f0700eb;

    public static final int item1 = 0x7f0700ec;

    public static final int item2 = 0x7f0700ed;

    public static final int item3 = 0x7f0700ee;

    public static final int item4 = 0x7f0700ef;

    public static final int item5 = 0x7f0700f0;

    public static final int item6 = 0x7f0700f1;

    public static final int item7 = 0x7f0700f2;

    public static final int shape_00f_99 = 0x7f07022a;

    public static final int shape_07c160_99 = 0x7f07022b;

    public static final int shape_0f74fa_12 = 0x7f07022c;

    public static final int shape_1f46bc_12 = 0x7f07022d;

    public static final int shape_333_99 = 0x7f07022e;

    public static final int shape_e5e6eb_99 = 0x7f07022f;

    public static final int shape_ececec_8 = 0x7f070230;

    public static final int shape_eff3f6_12 = 0x7f070231;

    public static final int shape_f2f3f5_8 = 0x7f070232;

    public static final int shape_f5f5f5_99 = 0x7f070233;

    public static final int shape_ff332e_99 = 0x7f070234;

    public static final int shape_fff_12 = 0x7f070235;

    public static final int shape_fff_20 = 0x7f070236;

    public static final int shape_fff_8 = 0x7f070237;

    public static final int shape_fff_99 = 0x7f070238;

    public static final int shape_fff_top_12 = 0x7f070239;

    public static final int shape_fff_top_16 = 0x7f07023a;

    public static final int share_fff_10 = 0x7f07023d;

    public static final int share_fff_r_32 = 0x7f07023e;

    public static final int share_need = 0x7f07023f;

    public static final int vip_ad = 0x7f07028c;

    public static final int vip_batch = 0x7f07028d;

    public static final int vip_filter = 0x7f07028e;

    public static final int vip_matting = 0x7f07028f;

    public static final int vip_photo = 0x7f070290;

    public static final int vip_photo_usr = 0x7f070291;
  }

  public static final class id {
    private id() {}

    public static final int agreement = 0x7f080053;

    public static final int bottom_gallery = 0x7f080072;

    public static final int bt0 = 0x7f080079;

    public static final int bt1 = 0x7f08007a;

    public static final int bt2 = 0x7f08007b;

    public static final int bt3 = 0x7f08007c;

    public static final int btSel = 0x7f08007d;

    public static final int bt_cancel = 0x7f08007e;

    public static final int bt_ok = 0x7f08007f;

    public static final int bt_sure = 0x7f080080;

    public static final int ccv = 0x7f08009e;

    public static final int checkBox = 0x7f0800a6;

    public static final int content = 0x7f0800bf;

    public static final int contrast = 0x7f0800c7;

    public static final int crop_panel = 0x7f0800cd;

    public static final int drawer_view = 0x7f0800f5;

    public static final int drawerlayout_drawer = 0x7f0800f6;

    public static final int edHeight = 0x7f0800fc;

    public static final int edWidth = 0x7f0800fd;

    public static final int et_contact = 0x7f080105;

    public static final int et_feedback_content = 0x7f080106;

    public static final int flContent = 0x7f080113;

    public static final int fl_privacy = 0x7f080114;

    public static final int idRatio = 0x7f080134;

    public static final int idSizeMM = 0x7f080135;

    public static final int idSizePX = 0x7f080136;

    public static final int idSpecifications = 0x7f080137;

    public static final int image = 0x7f08013b;

    public static final int indicator = 0x7f080147;

    public static final int iv1 = 0x7f08014e;

    public static final int ivImage = 0x7f080152;

    public static final int iv_avatar = 0x7f080156;

    public static final int iv_bg_close = 0x7f080158;

    public static final int iv_privacy = 0x7f080162;

    public static final int iv_sure = 0x7f080164;

    public static final int ll1 = 0x7f0803bd;

    public static final int ll2 = 0x7f0803be;

    public static final int llHeight = 0x7f0803bf;

    public static final int ll_added = 0x7f0803c0;

    public static final int ll_agreement = 0x7f0803c1;

    public static final int ll_bg = 0x7f0803c2;

    public static final int ll_compress = 0x7f0803c3;

    public static final int ll_contact = 0x7f0803c4;

    public static final int ll_convert = 0x7f0803c5;

    public static final int ll_crop = 0x7f0803c6;

    public static final int ll_format = 0x7f0803c8;

    public static final int ll_history = 0x7f0803c9;

    public static final int ll_isvip = 0x7f0803ca;

    public static final int ll_logoff = 0x7f0803cb;

    public static final int ll_logout = 0x7f0803cc;

    public static final int ll_matting = 0x7f0803cd;

    public static final int ll_open_vip = 0x7f0803ce;

    public static final int ll_privacy = 0x7f0803d1;

    public static final int ll_problem = 0x7f0803d2;

    public static final int ll_puzzle = 0x7f0803d3;

    public static final int ll_qq = 0x7f0803d4;

    public static final int ll_recommendation = 0x7f0803d5;

    public static final int ll_scale = 0x7f0803d6;

    public static final int ll_setting = 0x7f0803d7;

    public static final int ll_share = 0x7f0803d8;

    public static final int ll_switch = 0x7f0803da;

    public static final int ll_update = 0x7f0803db;

    public static final int ll_vip_center = 0x7f0803dc;

    public static final int ll_wexin = 0x7f0803dd;

    public static final int mTitleBar = 0x7f0803e9;

    public static final int mWebView = 0x7f0803ea;

    public static final int main_image = 0x7f0803ec;

    public static final int privacy = 0x7f080462;

    public static final int rg = 0x7f080484;

    public static final int rotate_panel = 0x7f08048f;

    public static final int rvColor = 0x7f080494;

    public static final int rvSize = 0x7f080495;

    public static final int rv_bg = 0x7f080496;

    public static final int rv_tab = 0x7f080498;

    public static final int rv_vip = 0x7f080499;

    public static final int scroll = 0x7f0804a2;

    public static final int seekbar = 0x7f0804b1;

    public static final int splash_container = 0x7f0804cb;

    public static final int start_button = 0x7f0804df;

    public static final int sticker_panel = 0x7f0804e6;

    public static final int title_bar = 0x7f080518;

    public static final int tv1 = 0x7f08053c;

    public static final int tv2 = 0x7f08053d;

    public static final int tvDescription = 0x7f080542;

    public static final int tvExplain = 0x7f080543;

    public static final int tvName = 0x7f080544;

    public static final int tvProblem = 0x7f080545;

    public static final int tvPx = 0x7f080546;

    public static final int tvPxReal = 0x7f080547;

    public static final int tvSel = 0x7f080548;

    public static final int tvVip = 0x7f08054a;

    public static final int tvWidth = 0x7f08054b;

    public static final int tv_agreement = 0x7f08054c;

    public static final int tv_app_version = 0x7f080551;

    public static final int tv_cancel = 0x7f080553;

    public static final int tv_confirm = 0x7f080554;

    public static final int tv_day_money = 0x7f080559;

    public static final int tv_demo = 0x7f08055a;

    public static final int tv_money = 0x7f080562;

    public static final int tv_name = 0x7f080563;

    public static final int tv_not_vip = 0x7f080564;

    public static final int tv_num = 0x7f080565;

    public static final int tv_old_money = 0x7f080566;

    public static final int tv_privacy = 0x7f08056a;

    public static final int tv_start = 0x7f08056f;

    public static final int tv_title = 0x7f080573;

    public static final int tv_update = 0x7f080575;

    public static final int tv_vip_time = 0x7f080576;

    public static final int tv_vip_type = 0x7f080577;

    public static final int ucrop = 0x7f080579;

    public static final int vipView = 0x7f0805a2;

    public static final int vp = 0x7f0805a5;

    public static final int vpPicture = 0x7f0805a6;

    public static final int vtH = 0x7f0805a7;

    public static final int vtW = 0x7f0805a8;

    public static final int work_space = 0x7f0805ae;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_feedback = 0x7f0b002d;

    public static final int activity_firing = 0x7f0b002e;

    public static final int activity_history = 0x7f0b002f;

    public static final int activity_login = 0x7f0b0031;

    public static final int activity_main = 0x7f0b0032;

    public static final int activity_matting = 0x7f0b0033;

    public static final int activity_photo_document = 0x7f0b0034;

    public static final int activity_photo_document_crop = 0x7f0b0035;

    public static final int activity_picture_compress = 0x7f0b0036;

    public static final int activity_picture_format = 0x7f0b0037;

    public static final int activity_picture_prepare = 0x7f0b0038;

    public static final int activity_picture_scale = 0x7f0b0039;

    public static final int activity_picture_size_select = 0x7f0b003a;

    public static final int activity_problem = 0x7f0b003b;

    public static final int activity_setting = 0x7f0b003e;

    public static final int activity_splash = 0x7f0b003f;

    public static final int activity_test = 0x7f0b0040;

    public static final int activity_vip = 0x7f0b0041;

    public static final int activity_web = 0x7f0b0042;

    public static final int fragment_picture_compress = 0x7f0b005f;

    public static final int fragment_picture_fommat = 0x7f0b0060;

    public static final int item_picture_color = 0x7f0b0064;

    public static final int item_picture_size = 0x7f0b0065;

    public static final int item_prepare = 0x7f0b0066;

    public static final int item_problem = 0x7f0b0067;

    public static final int item_vip_open = 0x7f0b0069;

    public static final int pop_login_privacy = 0x7f0b0140;

    public static final int pop_logoff = 0x7f0b0141;

    public static final int pop_main_drawer = 0x7f0b0142;

    public static final int pop_privacy = 0x7f0b0145;

    public static final int viwe_vip_state = 0x7f0b0186;
  }

  public static final class string {
    private string() {}

    public static final int BG_PATH_KEY = 0x7f100000;

    public static final int CHOOSE_PRE_INSTALLED_MODEL_KEY = 0x7f100001;

    public static final int CPU_POWER_MODE_DEFAULT = 0x7f100002;

    public static final int CPU_POWER_MODE_KEY = 0x7f100003;

    public static final int CPU_THREAD_NUM_DEFAULT = 0x7f100004;

    public static final int CPU_THREAD_NUM_KEY = 0x7f100005;

    public static final int ENABLE_CUSTOM_SETTINGS_KEY = 0x7f100006;

    public static final int IMAGE_PATH_KEY = 0x7f100007;

    public static final int INPUT_COLOR_FORMAT_DEFAULT = 0x7f100008;

    public static final int INPUT_COLOR_FORMAT_KEY = 0x7f100009;

    public static final int INPUT_SHAPE_DEFAULT = 0x7f10000a;

    public static final int INPUT_SHAPE_KEY = 0x7f10000b;

    public static final int LABEL_PATH_KEY = 0x7f10000c;

    public static final int LITE_POWER_NO_BIND = 0x7f10000d;

    public static final int MODEL_PATH_DEFAULT = 0x7f10000e;

    public static final int MODEL_PATH_KEY = 0x7f10000f;

    public static final int app_name = 0x7f10002d;

    public static final int buglyid = 0x7f100045;

    public static final int edit_adds = 0x7f10004d;

    public static final int edit_beauty = 0x7f10004e;

    public static final int edit_brightness = 0x7f10004f;

    public static final int edit_contrast = 0x7f100050;

    public static final int edit_edit = 0x7f100051;

    public static final int edit_exposure = 0x7f100052;

    public static final int edit_filter = 0x7f100053;

    public static final int edit_frame = 0x7f100054;

    public static final int edit_hue = 0x7f100055;

    public static final int edit_saturation = 0x7f100056;

    public static final int edit_sharpness = 0x7f100057;

    public static final int edit_vibrance = 0x7f100058;

    public static final int filter_Earlybird = 0x7f10005d;

    public static final int filter_amaro = 0x7f10005e;

    public static final int filter_antique = 0x7f10005f;

    public static final int filter_beauty = 0x7f100060;

    public static final int filter_blackcat = 0x7f100061;

    public static final int filter_brannan = 0x7f100062;

    public static final int filter_brooklyn = 0x7f100063;

    public static final int filter_calm = 0x7f100064;

    public static final int filter_cool = 0x7f100065;

    public static final int filter_crayon = 0x7f100066;

    public static final int filter_emerald = 0x7f100067;

    public static final int filter_evergreen = 0x7f100068;

    public static final int filter_fairytale = 0x7f100069;

    public static final int filter_freud = 0x7f10006a;

    public static final int filter_healthy = 0x7f10006b;

    public static final int filter_hefe = 0x7f10006c;

    public static final int filter_hudson = 0x7f10006d;

    public static final int filter_inkwell = 0x7f10006e;

    public static final int filter_kevin = 0x7f10006f;

    public static final int filter_latte = 0x7f100070;

    public static final int filter_lomo = 0x7f100071;

    public static final int filter_n1977 = 0x7f100072;

    public static final int filter_nashville = 0x7f100073;

    public static final int filter_none = 0x7f100074;

    public static final int filter_nostalgia = 0x7f100075;

    public static final int filter_pixar = 0x7f100076;

    public static final int filter_rise = 0x7f100077;

    public static final int filter_romance = 0x7f100078;

    public static final int filter_sakura = 0x7f100079;

    public static final int filter_sierra = 0x7f10007a;

    public static final int filter_sketch = 0x7f10007b;

    public static final int filter_skinwhiten = 0x7f10007c;

    public static final int filter_sunrise = 0x7f10007d;

    public static final int filter_sunset = 0x7f10007e;

    public static final int filter_sutro = 0x7f10007f;

    public static final int filter_sweets = 0x7f100080;

    public static final int filter_tender = 0x7f100081;

    public static final int filter_toastero = 0x7f100082;

    public static final int filter_valencia = 0x7f100083;

    public static final int filter_walden = 0x7f100084;

    public static final int filter_warm = 0x7f100085;

    public static final int filter_whitecat = 0x7f100086;

    public static final int filter_xproii = 0x7f100087;

    public static final int privacy = 0x7f10010a;

    public static final int qq_appid = 0x7f100167;

    public static final int qq_appsecret = 0x7f100168;

    public static final int select_gallery = 0x7f10016c;

    public static final int show_histogram = 0x7f10016d;

    public static final int source_image = 0x7f10016e;

    public static final int umid = 0x7f1001b6;

    public static final int wx_appid = 0x7f1001b9;

    public static final int wx_appsecret = 0x7f1001ba;
  }

  public static final class style {
    private style() {}

    public static final int AppTheme = 0x7f11000a;

    public static final int BaseTheme = 0x7f11011a;

    public static final int Image_Compress_quality = 0x7f11012d;

    public static final int SplashStyle = 0x7f11018b;
  }

  public static final class xml {
    private xml() {}

    public static final int bd_file_paths = 0x7f130001;

    public static final int data_extraction_rules = 0x7f130002;

    public static final int file_paths = 0x7f130003;

    public static final int gdt_file_path = 0x7f130004;

    public static final int network_security_config = 0x7f130006;

    public static final int pangle_file_paths = 0x7f130007;
  }
}
