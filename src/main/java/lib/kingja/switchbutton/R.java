package lib.kingja.switchbutton;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int disableColor = 2130969037;
        public static final int selectedColor = 2130969831;
        public static final int selectedTab = 2130969832;
        public static final int selectedTextColor = 2130969833;
        public static final int strokeColor = 2130970004;
        public static final int strokeRadius = 2130970005;
        public static final int strokeWidth = 2130970006;
        public static final int switchTabs = 2130970032;
        public static final int textSize = 2130970131;
        public static final int typeface = 2130970228;
        public static final int unSelectedTextColor = 2130970229;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131951673;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] SwitchMultiButton = {2130969037, 2130969831, 2130969832, 2130969833, 2130970004,
                2130970005, 2130970006, 2130970032, 2130970131, 2130970228, 2130970229};
        public static final int SwitchMultiButton_disableColor = 0;
        public static final int SwitchMultiButton_selectedColor = 1;
        public static final int SwitchMultiButton_selectedTab = 2;
        public static final int SwitchMultiButton_selectedTextColor = 3;
        public static final int SwitchMultiButton_strokeColor = 4;
        public static final int SwitchMultiButton_strokeRadius = 5;
        public static final int SwitchMultiButton_strokeWidth = 6;
        public static final int SwitchMultiButton_switchTabs = 7;
        public static final int SwitchMultiButton_textSize = 8;
        public static final int SwitchMultiButton_typeface = 9;
        public static final int SwitchMultiButton_unSelectedTextColor = 10;
    }
}
