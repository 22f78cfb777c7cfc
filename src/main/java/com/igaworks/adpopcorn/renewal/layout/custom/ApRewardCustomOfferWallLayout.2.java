package com.igaworks.adpopcorn.renewal.layout.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.igaworks.adpopcorn.BannerFlipperView;
import com.igaworks.adpopcorn.Campaign;
import com.igaworks.adpopcorn.CampaignItemView3;
import com.igaworks.adpopcorn.DialogHelper;
import com.igaworks.adpopcorn.DisplayUtils;
import com.igaworks.adpopcorn.NetworkController;
import com.igaworks.adpopcorn.NetworkUtils;
import com.igaworks.adpopcorn.OfferwallAdapter;
import com.igaworks.adpopcorn.OfferwallManager;
import com.igaworks.adpopcorn.PreferenceStore;
import com.igaworks.adpopcorn.R;
import com.igaworks.adpopcorn.RequestParams;
import com.igaworks.adpopcorn.RewardCardDialog;
import com.igaworks.adpopcorn.SubTabInfo;
import com.igaworks.adpopcorn.TextResources;
import com.igaworks.adpopcorn.ViewUtils;
import com.igaworks.adpopcorn.style.APOfferwallTabInfo;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApRewardCustomOfferWallLayout extends FrameLayout implements NetworkController.NetResponseListener {
    private final String logTag;
    private final int categoryHeight;
    int dialogTheme;
    Context context;
    Dialog confirmDialog;
    private Context appContext;
    private int layoutMode;
    private FrameLayout rootLayout;
    private NetworkController apiClient;
    TextResources config;
    private OfferwallAdapter listAdapter;
    private OfferwallManager analytics;
    private boolean isEmbedded;
    private int scrollOffset;
    private int footerHeight;
    private Dialog activeDialog;
    private Handler handler;
    private LinearLayout contentLayout2;
    private HorizontalScrollView primaryScrollView;
    private LinearLayout contentLayout;
    private HorizontalScrollView leftTabScroll;
    private LinearLayout bottomBarLayout;
    private LinearLayout emptyView2;
    private BannerFlipperView emptyView;
    private ViewFlipper viewFlipper;
    private TextView pageCounterView;
    private LinearLayout bottomLayout;
    private int campaignType;
    
    private String currentAuth;
    private String campaignId;
    
    private int pageIndex;
    private int customMediaNo;
    private int channelCode;
    private ArrayList offerItems;
    private List primarySubTabs;
    private List allOffers;
    private List secondarySubTabs;
    private int adIndex;
    private List itemList;
    private List campaignList;
    private ArrayList extraItems;
    private List primaryIndicators;
    private ArrayList campaignList2;
    private List primaryTabTitles;
    private List secondaryTabTitles;
    private int tabIndex;
    private int currentTabIndex;
    private TextView titleView;
    private TextView subtitleView;

    private String campaignTitle;
    private String authToken;
    private int headerMargin;
    private int retryCount;
    private String apiPath;
    private String claimPath;
    private RewardCardDialog choiceAdDialog;
    private RequestParams campaignTypeInfo;
    private APOfferwallTabInfo tabInfo;
    private Campaign adapter;
    private String appTitle;
    private Campaign selectedOffer;
    private Campaign campaignSection;
    private CampaignItemView3 bannerView;
    private ArrayList adItems2;
    private String completeCampaignUrl;
    private boolean bannerSuppressed;

    /**
     * Builds two identical rows of top tabs. The first row goes into contentLayout2, which is
     * always added to rootLayout at the end, even after an exception. The second row goes into
     * contentLayout, which is returned to the caller. The two rows must stay the same length and
     * order, because a tab's index is its position in both rows.
     */
    private LinearLayout buildTabBar() {
        this.contentLayout2 = new LinearLayout(this.appContext);
        final LinearLayout linearLayout = new LinearLayout(this.appContext);
        this.primaryScrollView = new HorizontalScrollView(this.appContext);
        this.contentLayout = new LinearLayout(this.appContext);
        final LinearLayout linearLayout2 = new LinearLayout(this.appContext);
        this.leftTabScroll = new HorizontalScrollView(this.appContext);
        try {
            // The tab count is read once, so both rows and all four tab lists get the same number
            // of entries.
            final int tabCount = this.tabInfo.getTabCount();
            int topMargin;
            // An embedded layout puts the tab bar flush at the top. Otherwise it is pushed down by
            // scrollOffset dp.
            if (this.isEmbedded) {
                topMargin = 0;
            } else {
                topMargin = this.scrollOffset;
            }
            final LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-1, -2);
            this.contentLayout2.setOrientation(LinearLayout.VERTICAL);
            layoutParams4.topMargin = DisplayUtils.dpToPx(this.appContext, topMargin);
            this.contentLayout2.setGravity(17);
            this.contentLayout2.setBackgroundColor(Color.parseColor("#ffffff"));
            this.contentLayout2.setLayoutParams(layoutParams4);
            // Tab row height is retryCount dp. The same value sizes each tab cell and its title,
            // so a cell and its text always match in height.
            final FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.appContext, this.retryCount));
            layoutParams5.gravity = 49;
            // Media modes 4 and 5 inset both tab rows by 16dp on each side. Other modes use the
            // full width.
            if (this.customMediaNo == 4 || this.customMediaNo == 5) {
                layoutParams5.leftMargin = DisplayUtils.dpToPx(this.appContext, 16);
                layoutParams5.rightMargin = DisplayUtils.dpToPx(this.appContext, 16);
            }
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(17);
            linearLayout.setLayoutParams(layoutParams5);
            linearLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            this.contentLayout2.addView(linearLayout);
            final LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(-1, -2);
            if (this.customMediaNo == 4 || this.customMediaNo == 5) {
                layoutParams6.leftMargin = DisplayUtils.dpToPx(this.appContext, 16);
                layoutParams6.rightMargin = DisplayUtils.dpToPx(this.appContext, 16);
            }
            this.contentLayout.setOrientation(LinearLayout.VERTICAL);
            this.contentLayout.setGravity(17);
            this.contentLayout.setLayoutParams(layoutParams6);
            final LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.appContext, this.retryCount));
            linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout2.setGravity(17);
            linearLayout2.setLayoutParams(layoutParams7);
            linearLayout2.setBackgroundColor(Color.parseColor("#ffffff"));
            this.contentLayout.addView(linearLayout2);
            // These lists are cleared, not replaced, when they already exist, so anything holding
            // the same list object sees the rebuilt contents. Old views from an earlier build are
            // dropped from them here.
            if (this.secondaryTabTitles == null) {
                this.secondaryTabTitles = new ArrayList();
            } else {
                this.secondaryTabTitles.clear();
            }
            if (this.primaryTabTitles == null) {
                this.primaryTabTitles = new ArrayList();
            } else {
                this.primaryTabTitles.clear();
            }
            if (this.itemList == null) {
                this.itemList = new ArrayList();
            } else {
                this.itemList.clear();
            }
            if (this.primaryIndicators == null) {
                this.primaryIndicators = new ArrayList();
            } else {
                this.primaryIndicators.clear();
            }
            if (this.secondarySubTabs == null) {
                this.secondarySubTabs = new ArrayList();
            } else {
                this.secondarySubTabs.clear();
            }
            if (this.primarySubTabs == null) {
                this.primarySubTabs = new ArrayList();
            } else {
                this.primarySubTabs.clear();
            }
            // Two identical tab rows: the first goes into the root overlay, the second into the content.
            for (int i = 0; i < 2; ++i) {
                for (int j = 0; j < tabCount; ++j) {
                    final FrameLayout e = new FrameLayout(this.appContext);
                    LinearLayout.LayoutParams e2;
                    // In modes 4 and 5 the first tab wraps its text and has a 16dp right gap.
                    // Later tabs split the remaining width equally by weight. In other modes every
                    // tab gets an equal weighted share.
                    if (this.customMediaNo == 4 || this.customMediaNo == 5) {
                        if (j == 0) {
                            e2 = new LinearLayout.LayoutParams(-2, DisplayUtils.dpToPx(this.appContext, this.retryCount));
                            e2.rightMargin = DisplayUtils.dpToPx(this.appContext, 16);
                        } else {
                            e2 = new LinearLayout.LayoutParams(0, DisplayUtils.dpToPx(this.appContext, this.retryCount), 1.0f);
                        }
                    } else {
                        e2 = new LinearLayout.LayoutParams(0, DisplayUtils.dpToPx(this.appContext, this.retryCount), 1.0f);
                    }
                    e2.gravity = 49;
                    e.setLayoutParams(e2);
                    // The tab index j is stored as the tag so one shared click handler can tell
                    // which tab was tapped. Both rows use the same tags, so tapping either row
                    // selects the same tab.
                    e.setTag(Integer.valueOf(j));
                    e.setOnClickListener(new View.OnClickListener() {
                        public void onClick(final View view) {
                            ApRewardCustomOfferWallLayout.this.selectTab((int)view.getTag());
                        }
                    });
                    final TextView textView = new TextView(this.appContext);
                    textView.setLayoutParams(new FrameLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.appContext, this.retryCount)));
                    textView.setGravity(17);
                    ViewUtils.applyTextStyle(textView, this.tabInfo.getTabTitle(j), 16, Color.parseColor("#212529"), null, 0, 1, TextUtils.TruncateAt.END, false);
                    textView.setTag(Integer.valueOf(j));
                    e.addView(textView);
                    final ImageView imageView = new ImageView(this.appContext);
                    imageView.setTag(Integer.valueOf(j));
                    FrameLayout.LayoutParams f2;
                    // The selected tab gets a 2dp dark indicator and bold text, with the fake-bold
                    // paint flag (0x20) set. Unselected tabs get a 1dp light line, a normal
                    // typeface and that flag cleared. Clearing it matters because the TextView may
                    // carry the flag over from its paint.
                    if (j == this.currentTabIndex) {
                        f2 = new FrameLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.appContext, 2));
                        if (this.customMediaNo == 4 || this.customMediaNo == 5) {
                            // In modes 4 and 5 the titles are left-aligned and vertically centred
                            // instead of centred.
                            textView.setGravity(19);
                            textView.setTextColor(Color.parseColor("#000000"));
                        } else {
                            textView.setTextColor(Color.parseColor("#212529"));
                        }
                        imageView.setBackgroundColor(Color.parseColor("#212529"));
                        textView.setTypeface(textView.getTypeface(), 1);
                        textView.setPaintFlags(textView.getPaintFlags() | 0x20);
                    } else {
                        f2 = new FrameLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.appContext, 1.0f));
                        if (this.customMediaNo == 4 || this.customMediaNo == 5) {
                            textView.setGravity(19);
                            textView.setTextColor(Color.parseColor("#999999"));
                        } else {
                            textView.setTextColor(Color.parseColor("#808C99"));
                        }

                        imageView.setBackgroundColor(Color.parseColor("#F1F2F4"));
                        textView.setTypeface(null, 0);
                        textView.setPaintFlags(textView.getPaintFlags() & ~0x20);
                    }
                    // The indicator sits at the bottom of the tab cell, under the title.
                    f2.gravity = 80;
                    imageView.setLayoutParams(f2);
                    e.addView(imageView);
                    // Row 0 fills primaryTabTitles and primaryIndicators. Row 1 fills
                    // secondaryTabTitles and itemList, so itemList holds the second row's
                    // indicators.
                    if (i == 0) {
                        linearLayout.addView(e);
                        this.primaryTabTitles.add(textView);
                        this.primaryIndicators.add(imageView);
                    } else {
                        linearLayout2.addView(e);
                        this.secondaryTabTitles.add(textView);
                        this.itemList.add(imageView);
                    }
                    // Modes 4 and 5 hide the indicators but keep their space, so tab height does
                    // not change.
                    if (this.customMediaNo == 4 || this.customMediaNo == 5) {
                        imageView.setVisibility(View.INVISIBLE);
                    }
                }
            }
            // Both sub-tab strips start hidden (GONE) and are filled later by buildSubTabs. Only
            // the strip in contentLayout2 gets 16dp side margins.
            final FrameLayout.LayoutParams layoutParams8 = new FrameLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.appContext, this.headerMargin));
            layoutParams8.bottomMargin = DisplayUtils.dpToPx(this.appContext, 20);
            layoutParams8.leftMargin = DisplayUtils.dpToPx(this.appContext, 16);
            layoutParams8.rightMargin = DisplayUtils.dpToPx(this.appContext, 16);
            this.primaryScrollView.setLayoutParams(layoutParams8);
            this.primaryScrollView.setVisibility(View.GONE);
            this.primaryScrollView.setHorizontalScrollBarEnabled(false);
            this.primaryScrollView.setBackgroundColor(Color.parseColor("#ffffff"));
            this.contentLayout2.addView(this.primaryScrollView);
            final FrameLayout.LayoutParams layoutParams9 = new FrameLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.appContext, this.headerMargin));
            layoutParams9.bottomMargin = DisplayUtils.dpToPx(this.appContext, 20);
            this.leftTabScroll.setLayoutParams(layoutParams9);
            this.leftTabScroll.setVisibility(View.GONE);
            this.leftTabScroll.setHorizontalScrollBarEnabled(false);
            this.leftTabScroll.setBackgroundColor(Color.parseColor("#ffffff"));
            this.contentLayout.addView(this.leftTabScroll);
            this.contentLayout.invalidate();
            this.contentLayout2.invalidate();
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        // The add happens outside the try, so rootLayout gets contentLayout2 even if building the
        // tabs failed partway.
        this.rootLayout.addView(this.contentLayout2);
        return this.contentLayout;
    }

    /**
     * Builds the banner flipper and drops the previous one's container first, so a rebuild does
     * not leave stale banner rows.
     */
    private View buildOfferWallView() {
        try {
            if (this.emptyView2 != null) {
                this.emptyView2.removeAllViews();
                this.emptyView2 = null;
            }
            this.emptyView = new BannerFlipperView(this.appContext, this.pageIndex, isLandscapeMode(this.context, false), new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    try {
                        // Taps are ignored while a dialog is showing, which prevents a second
                        // request from a double tap.
                        if (ApRewardCustomOfferWallLayout.this.activeDialog != null && ApRewardCustomOfferWallLayout.this.activeDialog.isShowing()) {
                            return;
                        }
                        ((Integer) view.getTag()).intValue();
                        if (NetworkUtils.isNetworkConnected(ApRewardCustomOfferWallLayout.this.context)) {
                            // The tapped banner always resolves to the campaign in adapter,
                            // whatever its tag says. The campaign's type, auth and id are copied
                            // out for the follow-up request and for the participate dialog.
                            ApRewardCustomOfferWallLayout.this.selectedOffer = ApRewardCustomOfferWallLayout.this.adapter;
                            ApRewardCustomOfferWallLayout.this.campaignType = ApRewardCustomOfferWallLayout.this.selectedOffer.getCampaignType();
                            ApRewardCustomOfferWallLayout.this.currentAuth = ApRewardCustomOfferWallLayout.this.selectedOffer.getAuth();
                            ApRewardCustomOfferWallLayout.this.campaignId = ApRewardCustomOfferWallLayout.this.selectedOffer.getCampaignId();
                            ApRewardCustomOfferWallLayout.this.showProgressDialog(ApRewardCustomOfferWallLayout.this.config.loadingMessage, false);
                            // Channel code 3 marks this path. It is sent later as channel_code
                            // when the participation is confirmed.
                            ApRewardCustomOfferWallLayout.this.channelCode = 3;
                            final JSONObject jsonObject = new JSONObject();
                            jsonObject.put("auth", ApRewardCustomOfferWallLayout.this.currentAuth);
                            jsonObject.put("network", NetworkUtils.getNetworkType(ApRewardCustomOfferWallLayout.this.context));
                            // Request id 0 is the detail request made from a banner tap. The
                            // response arrives through this class's listener.
                            ApRewardCustomOfferWallLayout.this.apiClient.request(0, ApRewardCustomOfferWallLayout.this.apiPath, jsonObject, ApRewardCustomOfferWallLayout.this);
                            // A click is logged only once per campaign id for the life of
                            // adItems2, and not at all when adItems2 is null.
                            if (ApRewardCustomOfferWallLayout.this.adItems2 != null && !ApRewardCustomOfferWallLayout.this.adItems2.contains(ApRewardCustomOfferWallLayout.this.adapter.getCampaignId())) {
                                ApRewardCustomOfferWallLayout.this.analytics.collectAction("media_offerwall_tab_content_click", ApRewardCustomOfferWallLayout.this.campaignId);
                                ApRewardCustomOfferWallLayout.this.adItems2.add(ApRewardCustomOfferWallLayout.this.campaignId);
                            }
                        } else {
                            ApRewardCustomOfferWallLayout.this.showCampaignDialog(ApRewardCustomOfferWallLayout.this.config.networkErrorTitle, ApRewardCustomOfferWallLayout.this.config.networkErrorMessage, false);
                        }
                    }
                    catch (Exception ex) {}
                }
            });
            // The child views are looked up by the fixed ids 0, 1 and 2 that BannerFlipperView
            // gives them.
            this.emptyView2 = (LinearLayout)this.emptyView.findViewById(0);
            this.viewFlipper = (ViewFlipper)this.emptyView.findViewById(1);
            this.pageCounterView = (TextView)this.emptyView.findViewById(2);
            // The next page slides in from one full width to the right, and the current page
            // slides out one full width to the left. Both take 1000 ms. Only the incoming page
            // keeps its final position.
            final TranslateAnimation inAnimation = new TranslateAnimation(1, 1.0f, 1, 0.0f, 1, 0.0f, 1, 0.0f);
            inAnimation.setFillAfter(true);
            inAnimation.setDuration(1000L);
            final TranslateAnimation outAnimation = new TranslateAnimation(1, 0.0f, 1, -1.0f, 1, 0.0f, 1, 0.0f);
            outAnimation.setFillAfter(false);
            outAnimation.setDuration(1000L);
            this.viewFlipper.setInAnimation((Animation)inAnimation);
            this.viewFlipper.setOutAnimation((Animation)outAnimation);
            return (View)this.emptyView;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // On failure a zero-height placeholder is returned, so the caller's addView still
            // succeeds and the layout simply has no banner.
            final View view = new View(this.appContext);
            view.setLayoutParams(new FrameLayout.LayoutParams(-1, 0));
            return(View) view;
        }
    }

    /**
     * Section order depends on the media mode. Mode 0 stacks banner, tabs, then category bar.
     * Modes 4 and 5 put the category bar above the tabs and have no banner. Any other mode returns
     * an empty container.
     */
    private LinearLayout buildContentLayout() {
        this.bottomBarLayout = new LinearLayout(this.appContext);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.gravity = 17;
        this.bottomBarLayout.setOrientation(LinearLayout.VERTICAL);
        this.bottomBarLayout.setGravity(17);
        this.bottomBarLayout.setLayoutParams(layoutParams);
        this.bottomBarLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        if (this.customMediaNo == 0) {
            this.bottomBarLayout.addView(this.buildOfferWallView());
            this.bottomBarLayout.addView(this.buildTabBar());
            this.bottomBarLayout.addView(this.createCategoryBar());
        } else if (this.customMediaNo == 4 || this.customMediaNo == 5) {
            this.bottomBarLayout.addView(this.createCategoryBar());
            this.bottomBarLayout.addView(this.buildTabBar());
        }
        return this.bottomBarLayout;
    }

    /**
     * Footer bar anchored to the bottom, footerHeight dp tall. The left text takes the remaining
     * width by weight, and the right link wraps its content.
     */
    private LinearLayout buildFooter() {
        this.bottomLayout = new LinearLayout(this.appContext);
        int n = DisplayUtils.dpToPx(this.appContext, this.footerHeight);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, n);
        layoutParams.gravity = 80;
        this.bottomLayout.setLayoutParams(layoutParams);
        this.bottomLayout.setBackgroundColor(Color.parseColor("#F8F9FA"));
        this.bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.bottomLayout.setGravity(16);
        final TextView textView = new TextView(this.appContext);
        final LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, -1, 1.0f);
        layoutParams2.leftMargin = DisplayUtils.dpToPx(this.context, 16);
        textView.setLayoutParams(layoutParams2);
        textView.setGravity(19);
        ViewUtils.applyTextStyle(textView, "Examplecorp All Rights Reserved", 12, Color.parseColor("#9CA6AF"), null, 0, 1, TextUtils.TruncateAt.END, false);
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                ApRewardCustomOfferWallLayout.this.showBottomBarDialog();
            }
        });
        final TextView textView2 = new TextView(this.appContext);
        final LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-2, -1);
        layoutParams3.rightMargin = DisplayUtils.dpToPx(this.context, 16);
        textView2.setLayoutParams(layoutParams3);
        textView2.setGravity(17);
        ViewUtils.applyTextStyle(textView2, this.config.privacyPolicyText, 12, Color.parseColor("#9CA6AF"), null, 0, 1, TextUtils.TruncateAt.END, false);
        textView2.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                ApRewardCustomOfferWallLayout.this.openUrl("https://www.examplecorp.example/policy/privacy");
            }
        });
        this.bottomLayout.addView(textView);
        this.bottomLayout.addView(textView2);
        return this.bottomLayout;
    }

    /**
     * Any open confirm dialog is closed first, so only one is shown at a time. The dialog cannot
     * be cancelled, so the user must choose one of the buttons.
     */
    private void showParticipateConfirmDialog() {
        try {
            this.dismissDialog();
            (this.confirmDialog = new DialogHelper.ConfirmDialog(this.context, this.dialogTheme, this.config.participateTitle, this.config.participateMessage, -1, this.config.cancelButtonText, new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    ApRewardCustomOfferWallLayout.this.dismissDialog();
                }
            }, this.config.confirmButtonText, new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Campaign types 7 and 23 store a participation flag for the campaign id
                    // before the request is sent. The list is refreshed so rows reading that flag
                    // update at once.
                    if (ApRewardCustomOfferWallLayout.this.campaignType == 7 || ApRewardCustomOfferWallLayout.this.campaignType == 23) {
                        PreferenceStore.getInstance().putBoolean(ApRewardCustomOfferWallLayout.this.appContext, "participateFlag", ApRewardCustomOfferWallLayout.this.campaignId, true);
                        if (ApRewardCustomOfferWallLayout.this.listAdapter != null) {
                            ApRewardCustomOfferWallLayout.this.listAdapter.notifyDataSetChanged();
                        }
                    }
                    try {
                        final JSONObject jsonObject = new JSONObject();
                        jsonObject.put("auth", ApRewardCustomOfferWallLayout.this.authToken);
                        jsonObject.put("network", NetworkUtils.getNetworkType(ApRewardCustomOfferWallLayout.this.context));
                        jsonObject.put("channel_code", ApRewardCustomOfferWallLayout.this.channelCode);
                        // Request id 1 is the participation claim. It sends authToken, not the
                        // currentAuth taken from a banner tap, together with the channel code last
                        // set.
                        ApRewardCustomOfferWallLayout.this.apiClient.request(1, ApRewardCustomOfferWallLayout.this.claimPath, jsonObject, ApRewardCustomOfferWallLayout.this);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    // The progress or detail dialog is closed along with the confirm dialog, so
                    // none is left on screen.
                    if (ApRewardCustomOfferWallLayout.this.activeDialog != null) {
                        ApRewardCustomOfferWallLayout.this.activeDialog.dismiss();
                        ApRewardCustomOfferWallLayout.this.activeDialog = null;
                    }
                    ApRewardCustomOfferWallLayout.this.dismissDialog();
                }
            }, isLandscapeMode(this.context, false))).setCancelable(false);
            this.confirmDialog.show();
        }
        catch (Exception ex) {}
    }

    /**
     * Category 0 means all offers and reloads the full list. Any other category refills offerItems
     * from allOffers with only the matching entries, keeping their original order. The method does
     * nothing until campaignList exists.
     */
    private void updateFilteredOffers() {
        try {
            if (this.campaignList == null) {
                return ;
            }
            if (((SubTabInfo)this.campaignList.get(this.adIndex)).getCategory() == 0 ) {
                this.refreshOfferList(false, false);
            } else {
                // offerItems is cleared in place because the list adapter is refreshed from it
                // with notifyDataSetChanged.
                if (this.offerItems.size() != 0) {
                    this.offerItems.clear();
                }
                final int a = ((SubTabInfo)this.campaignList.get(this.adIndex)).getCategory();
                for (int i = 0; i < this.allOffers.size(); ++i) {
                    final Campaign campaign2 = (Campaign)this.allOffers.get(i);
                    if (campaign2.getCategory() == a) {
                        this.offerItems.add(campaign2);
                    }
                }
                this.listAdapter.notifyDataSetChanged();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds the two mirrored sub-tab strips from campaignList. The selection resets to index 0
     * to match the first chip, which is drawn as selected.
     */
    private void buildSubTabs() {
        try {
            if (this.primaryScrollView != null) {
                this.primaryScrollView.removeAllViews();
            }
            if (this.leftTabScroll != null) {
                this.leftTabScroll.removeAllViews();
            }
            if (this.secondarySubTabs == null) {
                this.secondarySubTabs = new ArrayList();
            } else {
                this.secondarySubTabs.clear();
            }
            if (this.primarySubTabs == null) {
                this.primarySubTabs = new ArrayList();
            } else {
                this.primarySubTabs.clear();
            }
            this.adIndex = 0;
            for (int i = 0; i < 2; ++i) {
                final LinearLayout linearLayout = new LinearLayout(this.appContext);
                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -1);
                linearLayout.setLayoutParams(layoutParams);
                // In modes 4 and 5 the chip row has no padding. In other modes it has 16dp on the
                // left and 8dp on the right.
                if (this.customMediaNo == 4 || this.customMediaNo == 5) {
                    linearLayout.setPadding(0, 0, 0, 0);
                } else {
                    linearLayout.setPadding(DisplayUtils.dpToPx(this.appContext, 16), 0, DisplayUtils.dpToPx(this.appContext, 8), 0);
                }
                linearLayout.setGravity(16);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                if (i == 0) {
                    this.primaryScrollView.addView(linearLayout);
                } else {
                    this.leftTabScroll.addView(linearLayout);
                }
                for (int j = 0; j < this.campaignList.size(); ++j) {
                    final TextView textView = new TextView(this.appContext);
                    LinearLayout.LayoutParams layoutParams2;
                    // Chips are 34dp tall in modes 4 and 5 and 28dp otherwise, with an 8dp gap
                    // after each.
                    if (this.customMediaNo == 4 || this.customMediaNo == 5) {
                        layoutParams2 = new LinearLayout.LayoutParams(-2, DisplayUtils.dpToPx(this.appContext, 34));
                    } else {
                        layoutParams2 = new LinearLayout.LayoutParams(-2, DisplayUtils.dpToPx(this.appContext, 28));
                    }
                    layoutParams2.gravity = 16;
                    layoutParams2.rightMargin = DisplayUtils.dpToPx(this.appContext, 8);
                    textView.setLayoutParams(layoutParams2);
                    textView.setGravity(17);
                    if (j == 0) {
                        ViewUtils.applyTextStyle(textView, ((SubTabInfo)this.campaignList.get(j)).getTitle(), 14, Color.parseColor("#ffffff"), null, 0, 1, TextUtils.TruncateAt.END, false);
                        if (this.customMediaNo == 4 || this.customMediaNo == 5) {
                            textView.setBackgroundResource(R.drawable.ap_reward_subtab_timespread_select_round_bg);
                        } else {
                            textView.setBackgroundResource(R.drawable.ap_reward_subtab_select_round_bg);
                        }
                    } else {
                        ViewUtils.applyTextStyle(textView, ((SubTabInfo)this.campaignList.get(j)).getTitle(), 14, Color.parseColor("#808C99"), null, 0, 1, TextUtils.TruncateAt.END, false);
                        if (this.customMediaNo == 4 || this.customMediaNo == 5) {
                            textView.setBackgroundResource(R.drawable.ap_reward_subtab_timespread_unselect_round_bg);
                        } else {
                            textView.setBackgroundResource(R.drawable.ap_reward_subtab_unselect_round_bg);
                        }
                    }
                    // The chip index is stored as the tag, so onTagClicked can map a tap in either
                    // strip to the same sub-tab.
                    textView.setTag(j);
                    linearLayout.addView(textView);
                    textView.setPadding(DisplayUtils.dpToPx(this.appContext, 10), 0, DisplayUtils.dpToPx(this.appContext, 10), 0);
                    if (i == 0) {
                        this.primarySubTabs.add(textView);
                    } else {
                        this.secondarySubTabs.add(textView);
                    }
                    textView.setOnClickListener(view -> this.onTagClicked(view));
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
