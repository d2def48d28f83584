package com.google.firebase.firebase_common;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int font = 0x7f0300eb;
        public static final int fontProviderAuthority = 0x7f0300ed;
        public static final int fontProviderCerts = 0x7f0300ee;
        public static final int fontProviderFetchStrategy = 0x7f0300ef;
        public static final int fontProviderFetchTimeout = 0x7f0300f0;
        public static final int fontProviderPackage = 0x7f0300f1;
        public static final int fontProviderQuery = 0x7f0300f2;
        public static final int fontStyle = 0x7f0300f4;
        public static final int fontWeight = 0x7f0300f6;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f040000;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 0x7f050194;
        public static final int notification_icon_bg_color = 0x7f050195;
        public static final int notification_material_background_media_default_color = 0x7f050196;
        public static final int primary_text_default_material_dark = 0x7f05019b;
        public static final int ripple_material_light = 0x7f0501a0;
        public static final int secondary_text_default_material_dark = 0x7f0501a1;
        public static final int secondary_text_default_material_light = 0x7f0501a2;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f060077;
        public static final int compat_button_inset_vertical_material = 0x7f060078;
        public static final int compat_button_padding_horizontal_material = 0x7f060079;
        public static final int compat_button_padding_vertical_material = 0x7f06007a;
        public static final int compat_control_corner_material = 0x7f06007b;
        public static final int notification_action_icon_size = 0x7f0600fa;
        public static final int notification_action_text_size = 0x7f0600fb;
        public static final int notification_big_circle_margin = 0x7f0600fc;
        public static final int notification_content_margin_start = 0x7f0600fd;
        public static final int notification_large_icon_height = 0x7f0600fe;
        public static final int notification_large_icon_width = 0x7f0600ff;
        public static final int notification_main_column_padding_top = 0x7f060100;
        public static final int notification_media_narrow_margin = 0x7f060101;
        public static final int notification_right_icon_size = 0x7f060102;
        public static final int notification_right_side_padding_top = 0x7f060103;
        public static final int notification_small_icon_background_padding = 0x7f060104;
        public static final int notification_small_icon_size_as_large = 0x7f060105;
        public static final int notification_subtext_size = 0x7f060106;
        public static final int notification_top_pad = 0x7f060107;
        public static final int notification_top_pad_large_text = 0x7f060108;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 0x7f0700c0;
        public static final int notification_bg = 0x7f0700c2;
        public static final int notification_bg_low = 0x7f0700c3;
        public static final int notification_bg_low_normal = 0x7f0700c4;
        public static final int notification_bg_low_pressed = 0x7f0700c5;
        public static final int notification_bg_normal = 0x7f0700c6;
        public static final int notification_bg_normal_pressed = 0x7f0700c7;
        public static final int notification_icon_background = 0x7f0700c8;
        public static final int notification_template_icon_bg = 0x7f0700c9;
        public static final int notification_template_icon_low_bg = 0x7f0700ca;
        public static final int notification_tile_bg = 0x7f0700cb;
        public static final int notify_panel_notification_icon_bg = 0x7f0700cc;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 0x7f080027;
        public static final int action_container = 0x7f080030;
        public static final int action_divider = 0x7f080032;
        public static final int action_image = 0x7f080034;
        public static final int action_text = 0x7f08003d;
        public static final int actions = 0x7f08003e;
        public static final int async = 0x7f080049;
        public static final int blocking = 0x7f080052;
        public static final int cancel_action = 0x7f080062;
        public static final int chronometer = 0x7f080069;
        public static final int end_padder = 0x7f08008f;
        public static final int forever = 0x7f08009b;
        public static final int icon = 0x7f0800a6;
        public static final int icon_group = 0x7f0800a7;
        public static final int info = 0x7f0800b8;
        public static final int italic = 0x7f0800ba;
        public static final int line1 = 0x7f0800c6;
        public static final int line3 = 0x7f0800c7;
        public static final int media_actions = 0x7f0800d2;
        public static final int normal = 0x7f0800e0;
        public static final int notification_background = 0x7f0800e1;
        public static final int notification_main_column = 0x7f0800e2;
        public static final int notification_main_column_container = 0x7f0800e3;
        public static final int right_icon = 0x7f080104;
        public static final int right_side = 0x7f080105;
        public static final int status_bar_latest_event_content = 0x7f080133;
        public static final int text = 0x7f080142;
        public static final int text2 = 0x7f080143;
        public static final int time = 0x7f08015e;
        public static final int title = 0x7f08015f;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 0x7f090004;
        public static final int google_play_services_version = 0x7f090009;
        public static final int status_bar_notification_info_maxnum = 0x7f090010;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 0x7f0b0043;
        public static final int notification_action_tombstone = 0x7f0b0044;
        public static final int notification_media_action = 0x7f0b0045;
        public static final int notification_media_cancel_action = 0x7f0b0046;
        public static final int notification_template_big_media = 0x7f0b0047;
        public static final int notification_template_big_media_custom = 0x7f0b0048;
        public static final int notification_template_big_media_narrow = 0x7f0b0049;
        public static final int notification_template_big_media_narrow_custom = 0x7f0b004a;
        public static final int notification_template_custom_big = 0x7f0b004b;
        public static final int notification_template_icon_group = 0x7f0b004c;
        public static final int notification_template_lines_media = 0x7f0b004d;
        public static final int notification_template_media = 0x7f0b004e;
        public static final int notification_template_media_custom = 0x7f0b004f;
        public static final int notification_template_part_chronometer = 0x7f0b0050;
        public static final int notification_template_part_time = 0x7f0b0051;

        private layout() {
        }
    }

    public static final class string {
        public static final int common_google_play_services_unknown_issue = 0x7f0f0032;
        public static final int status_bar_notification_info_overflow = 0x7f0f0070;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f100120;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f100121;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f100122;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f100123;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f100124;
        public static final int TextAppearance_Compat_Notification_Media = 0x7f100125;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f100126;
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f100127;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f100128;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f100129;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f1001d8;
        public static final int Widget_Compat_NotificationActionText = 0x7f1001d9;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = {
                0x7f0300ed,
                0x7f0300ee,
                0x7f0300ef,
                0x7f0300f0,
                0x7f0300f1,
                0x7f0300f2
        };
        public static final int[] FontFamilyFont = {
                0x01010532,
                0x01010533,
                0x0101053f,
                0x0101056f,
                0x01010570,
                0x7f0300eb,
                0x7f0300f4,
                0x7f0300f5,
                0x7f0300f6,
                0x7f03023b
        };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        private styleable() {
        }
    }
}
