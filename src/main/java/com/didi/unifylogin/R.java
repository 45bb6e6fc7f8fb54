package com.didi.unifylogin;

/**
 * 资源引用
 *
 */
public final class R {

    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int login_edit_bg             = 2130969638;
        public static final int login_unify_code_edit_bg  = 2130969640;

        public static final int login_unify_icon_hint_set_pwd = 2130969645;

        //color
        public static final int login_unify_color_btn_text              = 2130969642;
        public static final int login_unify_second_color_basic_theme    = 2130969650;
        public static final int login_unify_color_basic_theme           = 2130969641;
        public static final int login_unify_selector_button             = 2130969651;
        public static final int login_unify_resend_code_btn_bg          = 2130969648;
        public static final int login_unify_selector_law_checkbox       = 2130969653;
        public static final int login_unify_pad_background              = 2130969646;
        public static final int login_unify_pad_padding                 = 2130969647;

        //other
        public static final int login_unify_edit_text_cursor            = 2130969643;

        public static final int titlebar_leftview_back_image            = 2130970426;
    }

    public static final class style {
        private style() {
        }

        public static final int LoginUnifyBaseStyle = 2131952114;
    }
    public static final class string {
        private string() {
        }

        public static final int app_name = 2131886325;
    }
}
