package com.google.android.setupcompat;

public final class R {
  private R() {}

  public static final class attr {
    public static final int activityAction = 2130968614;

    public static final int activityName = 2130968616;

    public static final int alwaysExpand = 2130968628;

    public static final int clearTop = 2130968780;

    public static final int finishPrimaryWithSecondary = 2130969057;

    public static final int finishSecondaryWithPrimary = 2130969058;

    public static final int placeholderActivityName = 2130969492;

    public static final int primaryActivityName = 2130969512;

    public static final int secondaryActivityAction = 2130969545;

    public static final int secondaryActivityName = 2130969546;

    public static final int splitLayoutDirection = 2130969595;

    public static final int splitRatio = 2130969598;

    public static final int sucButtonType = 2130969636;

    public static final int sucContainer = 2130969637;

    public static final int sucFooterBarButtonAlignEnd = 2130969638;

    public static final int sucFooterBarButtonAllCaps = 2130969639;

    public static final int sucFooterBarButtonColorControlHighlight = 2130969640;

    public static final int sucFooterBarButtonColorControlHighlightRipple = 2130969641;

    public static final int sucFooterBarButtonCornerRadius = 2130969642;

    public static final int sucFooterBarButtonFontFamily = 2130969643;

    public static final int sucFooterBarButtonHighlightAlpha = 2130969644;

    public static final int sucFooterBarMinHeight = 2130969645;

    public static final int sucFooterBarPaddingBottom = 2130969646;

    public static final int sucFooterBarPaddingEnd = 2130969647;

    public static final int sucFooterBarPaddingStart = 2130969648;

    public static final int sucFooterBarPaddingTop = 2130969649;

    public static final int sucFooterBarPaddingVertical = 2130969650;

    public static final int sucFooterBarPrimaryFooterBackground = 2130969651;

    public static final int sucFooterBarPrimaryFooterButton = 2130969652;

    public static final int sucFooterBarSecondaryFooterBackground = 2130969653;

    public static final int sucFooterBarSecondaryFooterButton = 2130969654;

    public static final int sucFooterButtonPaddingEnd = 2130969655;

    public static final int sucFooterButtonPaddingStart = 2130969656;

    public static final int sucFullDynamicColor = 2130969657;

    public static final int sucGlifHeaderMarginBottom = 2130969658;

    public static final int sucGlifHeaderMarginTop = 2130969659;

    public static final int sucGlifIconMarginTop = 2130969660;

    public static final int sucHeaderContainerMarginBottom = 2130969661;

    public static final int sucHeaderText = 2130969662;

    public static final int sucHeaderTextColor = 2130969663;

    public static final int sucLayoutFullscreen = 2130969664;

    public static final int sucLayoutTheme = 2130969665;

    public static final int sucLightStatusBar = 2130969666;

    public static final int sucLightSystemNavBar = 2130969667;

    public static final int sucStatusBarBackground = 2130969668;

    public static final int sucSystemNavBarBackgroundColor = 2130969669;

    public static final int sucSystemNavBarDividerColor = 2130969670;

    public static final int sucUsePartnerResource = 2130969671;

    private attr() {}
  }

  public static final class color {
    public static final int suc_customization_button_highlight_default = 2131100502;

    public static final int suc_customization_button_highlight_ripple = 2131100503;

    private color() {}
  }

  public static final class id_2 {
    public static final int add_another = 2131361871;

    public static final int always = 2131361877;

    public static final int androidx_window_activity_scope = 2131361879;

    public static final int cancel = 2131361957;

    public static final int clear = 2131361978;

    public static final int done = 2131362034;

    public static final int locale = 2131362174;

    public static final int ltr = 2131362176;

    public static final int never = 2131362256;

    public static final int next = 2131362258;

    public static final int opt_in = 2131362289;

    public static final int other = 2131362290;

    public static final int rtl = 2131362353;

    public static final int skip = 2131362387;

    public static final int suc_customization_original_weight = 2131362426;

    public static final int stop = 2131362421;

    public static final int suc_footer_button_bar = 2131362427;

    public static final int suc_layout_content = 2131362429;

    public static final int suc_layout_footer = 2131362430;

    public static final int suc_layout_status = 2131362431;

    private id_2() {}
  }

  public static final class layout {
    public static final int partner_customization_layout = 2131558585;

    public static final int suc_button = 2131558590;

    public static final int suc_footer_button_bar = 2131558591;

    private layout() {}
  }

  public static final class style {
    public static final int SucPartnerCustomizationButtonBar = 2131952079;

    public static final int SucPartnerCustomizationButtonBar_Stackable = 2131952080;

    public static final int SucPartnerCustomizationButton_Primary = 2131952077;

    public static final int SucPartnerCustomizationButton_Secondary = 2131952078;

    private style() {}
  }

  public static final class styleable {
    public static final int ActivityFilter_activityAction = 0;

    public static final int ActivityFilter_activityName = 1;

    public static final int ActivityRule_alwaysExpand = 0;

    public static final int SplitPairFilter_primaryActivityName = 0;

    public static final int SplitPairFilter_secondaryActivityAction = 1;

    public static final int SplitPairFilter_secondaryActivityName = 2;

    public static final int SplitPairRule_clearTop = 0;

    public static final int SplitPairRule_finishPrimaryWithSecondary = 1;

    public static final int SplitPairRule_finishSecondaryWithPrimary = 2;

    public static final int SplitPairRule_splitLayoutDirection = 3;

    public static final int SplitPairRule_splitMinSmallestWidth = 4;

    public static final int SplitPairRule_splitMinWidth = 5;

    public static final int SplitPairRule_splitRatio = 6;

    public static final int SplitPlaceholderRule_placeholderActivityName = 0;

    public static final int SplitPlaceholderRule_splitLayoutDirection = 1;

    public static final int SplitPlaceholderRule_splitMinSmallestWidth = 2;

    public static final int SplitPlaceholderRule_splitMinWidth = 3;

    public static final int SplitPlaceholderRule_splitRatio = 4;

    public static final int SucFooterBarMixin_sucFooterBarButtonAlignEnd = 0;

    public static final int SucFooterBarMixin_sucFooterBarButtonAllCaps = 1;

    public static final int SucFooterBarMixin_sucFooterBarButtonColorControlHighlight = 2;

    public static final int SucFooterBarMixin_sucFooterBarButtonColorControlHighlightRipple = 3;

    public static final int SucFooterBarMixin_sucFooterBarButtonCornerRadius = 4;

    public static final int SucFooterBarMixin_sucFooterBarButtonFontFamily = 5;

    public static final int SucFooterBarMixin_sucFooterBarButtonHighlightAlpha = 6;

    public static final int SucFooterBarMixin_sucFooterBarMinHeight = 7;

    public static final int SucFooterBarMixin_sucFooterBarPaddingBottom = 8;

    public static final int SucFooterBarMixin_sucFooterBarPaddingEnd = 9;

    public static final int SucFooterBarMixin_sucFooterBarPaddingStart = 10;

    public static final int SucFooterBarMixin_sucFooterBarPaddingTop = 11;

    public static final int SucFooterBarMixin_sucFooterBarPaddingVertical = 12;

    public static final int SucFooterBarMixin_sucFooterBarPrimaryFooterBackground = 13;

    public static final int SucFooterBarMixin_sucFooterBarPrimaryFooterButton = 14;

    public static final int SucFooterBarMixin_sucFooterBarSecondaryFooterBackground = 15;

    public static final int SucFooterBarMixin_sucFooterBarSecondaryFooterButton = 16;

    public static final int SucFooterButton_android_text = 1;

    public static final int SucFooterButton_android_theme = 0;

    public static final int SucFooterButton_sucButtonType = 2;

    public static final int SucFooterButton_sucFooterButtonPaddingEnd = 3;

    public static final int SucFooterButton_sucFooterButtonPaddingStart = 4;

    public static final int SucHeaderMixin_sucGlifHeaderMarginBottom = 0;

    public static final int SucHeaderMixin_sucGlifHeaderMarginTop = 1;

    public static final int SucHeaderMixin_sucGlifIconMarginTop = 2;

    public static final int SucHeaderMixin_sucHeaderContainerMarginBottom = 3;

    public static final int SucHeaderMixin_sucHeaderText = 4;

    public static final int SucHeaderMixin_sucHeaderTextColor = 5;

    public static final int SucPartnerCustomizationLayout_sucFullDynamicColor = 0;

    public static final int SucPartnerCustomizationLayout_sucLayoutFullscreen = 1;

    public static final int SucPartnerCustomizationLayout_sucUsePartnerResource = 2;

    public static final int SucStatusBarMixin_sucLightStatusBar = 0;

    public static final int SucStatusBarMixin_sucStatusBarBackground = 1;

    public static final int SucSystemNavBarMixin_sucLightSystemNavBar = 0;

    public static final int SucSystemNavBarMixin_sucSystemNavBarBackgroundColor = 1;

    public static final int SucSystemNavBarMixin_sucSystemNavBarDividerColor = 2;

    public static final int SucTemplateLayout_android_layout = 0;

    public static final int SucTemplateLayout_sucContainer = 1;

    public static final int[] ActivityFilter = {
      2130968614, 2130968616,
    };

    public static final int[] ActivityRule = {
      2130968628,
    };

    public static final int[] SplitPairFilter = {
      2130969512, 2130969545, 2130969546,
    };

    public static final int[] SplitPairRule = {
      2130968780, 2130969057, 2130969058, 2130969595, 2130969596, 2130969597, 2130969598,
    };

    public static final int[] SplitPlaceholderRule = {
      2130969492, 2130969595, 2130969596, 2130969597, 2130969598,
    };

    public static final int[] SucFooterBarMixin = {
      2130969638, 2130969639, 2130969640, 2130969641, 2130969642, 2130969643, 2130969644, 2130969645,
      2130969646, 2130969647, 2130969648, 2130969649, 2130969650, 2130969651, 2130969652, 2130969653,
      2130969654,
    };

    public static final int[] SucFooterButton = {
      16842752, 16843087, 2130969636, 2130969655, 2130969656,
    };

    public static final int[] SucHeaderMixin = {
      2130969658, 2130969659, 2130969660, 2130969661, 2130969662, 2130969663,
    };

    public static final int[] SucPartnerCustomizationLayout = {
      2130969657, 2130969664, 2130969671,
    };

    public static final int[] SucStatusBarMixin = {
      2130969666, 2130969668,
    };

    public static final int[] SucSystemNavBarMixin = {
      2130969667, 2130969669, 2130969670,
    };

    public static final int[] SucTemplateLayout = {
      16842994, 2130969637,
    };

    private styleable() {}
  }
}
