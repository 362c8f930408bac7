// Stand-in for the Sber Pay SDK's resource class (taldavel.sdk.res), which the tree lacks: the names
// SberButton and ButtonLabel use, pointing at the SDK resources in stubs/res (built into the app's R).
package taldavel.sdk;

import com.tallebex.stroyland.android.R;

public final class res {
    private res() {}

    public static final class color {
        public static final int colorPrimary = R.color.sber_pay_primary;
        public static final int colorLighter = R.color.sber_pay_lighter;
    }

    public static final class dimen {
        public static final int MIN_HEIGHT_LIMIT = R.dimen.sber_pay_min_height_limit;
        public static final int MIDDLE_HEIGHT_LIMIT = R.dimen.sber_pay_middle_height_limit;
        public static final int SMALL_TEXT_SIZE = R.dimen.sber_pay_small_text_size;
        public static final int MIDDLE_TEXT_SIZE = R.dimen.sber_pay_middle_text_size;
        public static final int BIG_TEXT_SIZE = R.dimen.sber_pay_big_text_size;
        public static final int DRAWABLE_PADDING_SIZE = R.dimen.sber_pay_drawable_padding_size;
        public static final int MIN_BUTTON_HEIGHT = R.dimen.sber_pay_min_button_height;
    }

    public static final class drawable {
        public static final int logo_small = R.drawable.sber_pay_logo_small;
        public static final int logo_middle = R.drawable.sber_pay_logo_middle;
        public static final int logo_big = R.drawable.sber_pay_logo_big;
    }

    public static final class id {
        public static final int paySberBtnTextView = R.id.paySberBtnTextView;
    }

    public static final class layout {
        public static final int sber_button = R.layout.sber_button;
    }

    public static final class string {
        public static final int pay = R.string.sber_pay_pay;
    }

    public static final class styleable {
        public static final int[] SberButton = R.styleable.SberButton;
        public static final int SberButton_buttonType = R.styleable.SberButton_buttonType;
        public static final int SberButton_cornerRadius = R.styleable.SberButton_cornerRadius;
        public static final int SberButton_strokeColor = R.styleable.SberButton_strokeColor;
    }
}
