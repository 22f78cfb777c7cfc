package com.igaworks.adpopcorn.renewal.layout.custom;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.igaworks.adpopcorn.OfferwallAdapter;
import com.igaworks.adpopcorn.DialogHelper;
import com.igaworks.adpopcorn.NetworkController;
import com.igaworks.adpopcorn.ApiResponse;
import com.igaworks.adpopcorn.Campaign;
import com.igaworks.adpopcorn.CampaignListView3;
import com.igaworks.adpopcorn.PreferenceStore;
import com.igaworks.adpopcorn.SignStore;
import com.igaworks.adpopcorn.RoundImageView;
import com.igaworks.adpopcorn.ViewUtils;
import com.igaworks.adpopcorn.RequestParams;
import com.igaworks.adpopcorn.OfferwallManager;
import com.igaworks.adpopcorn.NetworkUtils;
import com.igaworks.adpopcorn.DisplayUtils;
import com.igaworks.adpopcorn.LoadingView;
import com.igaworks.adpopcorn.ImageLoader2;
import com.igaworks.adpopcorn.style.APOfferwallTabInfo;
import com.igaworks.adpopcorn.CampaignItemView3;
import com.igaworks.adpopcorn.TextResources;
import com.igaworks.adpopcorn.ApLogger;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApRewardCustomOfferWallLayout extends FrameLayout implements NetworkController.NetResponseListener {
    private String campaignTitle;
    private LinearLayout tabBarLayout;
    private String campaignDesc;
    private String appName;
    private LinearLayout primaryTabLayout;
    private String appIconUrl;
    private LinearLayout secondaryTabLayout;
    private HorizontalScrollView secondaryTabScroll;
    private Handler handler;
    private HorizontalScrollView primaryTabScroll;
    private Runnable delayedTask;
    private int campaignType;
    private List secondaryTabTitles;
    private List primaryTabTitles;
    private List sectionList;
    private String campaignId;
    private List secondaryTabIndicators;
    private String currentAuth;
    private List primaryTabIndicators;
    private Dialog activeDialog;
    private APOfferwallTabInfo tabInfo;
    private int layoutMode;
    private NetworkController apiClient;
    TextResources config;
    private int headerHeight;
    private RequestParams signParams;
    private int footerHeight;
    private FrameLayout rootLayout;
    private int tabBarHeight;
    private LinearLayout headerLayout;
    private LinearLayout emptyStateLayout;
    private TextView titleText;
    private int itemSpacing;
    private TextView subtitleText;
    private OfferwallAdapter listAdapter;
    private LinearLayout bannerLayout;
    private GradientDrawable tabBackground;
    private CampaignListView3 listView;
    private ViewFlipper bannerFlipper;
    private CampaignListView3 landscapeListView;
    private List allOffers;
    private boolean fixedTabMode;
    private ArrayList offerItems;
    private ArrayList headerCampaigns;
    Dialog confirmDialog;
    private Campaign bannerCampaign;
    private Campaign headerCampaign;
    private CampaignItemView3 headerItemView;
    private boolean bannerSuppressed;
    private RoundImageView headerImage;
    private OfferwallManager analytics;
    private ArrayList impressionOfferIds;
    private String apiPath;
    private String completeCampaignUrl;
    private final String logTag;
    private int pageCount;
    private final int pageLimit;
    private final int tabPadding;
    private final int tabMargin;
    private Campaign selectedOffer;
    private int currentPage;
    int dialogTheme;
    private boolean headerStyleFlag;
    private int requestType;
    private int layoutType;
    private int listDisplayMode;
    private int themeType;
    private boolean tabLoaded;
    private long lastLoadTime;
    private int currentTabType;
    private int selectedTabIndex;
    AdapterView.OnItemClickListener itemClickListener;
    AbsListView.OnScrollListener scrollListener;
    Context context;
    private Context appContext;
    private boolean isInitialized;


    // =========================================================================
    //  결과 다이얼로그
    // =========================================================================

    /**
     * 앱 설치 참여 결과 처리
     */
    private void handleInstallResult(ApiResponse response) {
        // The progress dialog is closed first so it never stays open behind a result dialog or on
        // a silent outcome.
        dismissProgressDialog();

        // An error response, a non-empty body and a null or empty body each take their own branch,
        // and type 23 stays silent in all of them.
        if(response != null && response.hasError()){
            if(this.campaignType != 23)
                showNoticeDialog(this.config.requestErrorMessage , this.config.installDoneMessage,false);

        }else if(response != null && response.getBody().length() > 0){
            try{
                ApLogger.log(context, "ApRewardCustomOfferWallLayout", "callbackRewardAppInstall result = " + response.getBody(), 3);

                JSONObject jobj = new JSONObject(response.getBody());
                // getBoolean, getInt and getString throw JSONException when a key is missing, so a
                // body lacking Result, ResultCode or ResultMsg goes to the catch below.
                boolean data = jobj.getBoolean("Result");
                int resultCode = jobj.getInt("ResultCode");
                String resultMsg = jobj.getString("ResultMsg");

                if(data){

                    // For campaign type 23 no dialog is shown and the list is not refreshed on any
                    // outcome; success only records the campaign as completed in the preference
                    // store.
                    if(this.campaignType == 23){
                        PreferenceStore.getInstance().saveCompletedCampaign(context, this.selectedOffer.getCampaignId());

                    }else{
                        showResultDialog(1004);
                        PreferenceStore.getInstance().saveCompletedCampaign(context, this.selectedOffer.getCampaignId());
                        refreshOfferList(false, false);
                        if(this.analytics != null) this.analytics.notifyParticipation(false);
                    }

                }else{
                    if(this.campaignType == 23){
                        // A failed result with code 2000 is still recorded as completed, just like
                        // a successful result; code 2050 clears the participate flag for
                        // campaignId instead.
                        if(resultCode == 2000){
                            PreferenceStore.getInstance().saveCompletedCampaign(context, this.selectedOffer.getCampaignId());

                        }else if(resultCode == 2050){
                            // The flag is keyed by the campaignId field set when the offer was
                            // clicked, not read from the response, so it depends on that field
                            // still holding the clicked offer.
                            PreferenceStore.getInstance().putBoolean(appContext, "participateFlag" , campaignId , false);

                        }

                    }else{
                        // For other campaign types, code 2000 shows the install-complete dialog
                        // (1005) before marking completion and reloading, code 2050 reloads
                        // without a dialog, and any other code shows the server's ResultMsg.
                        if(resultCode == 2000){
                            showResultDialog(1005);
                            PreferenceStore.getInstance().saveCompletedCampaign(context, this.selectedOffer.getCampaignId());
                            refreshOfferList(false, false);

                        }else if(resultCode == 2050){
                            PreferenceStore.getInstance().putBoolean(appContext, "participateFlag" , campaignId , false);
                            refreshOfferList(false, false);

                        }else{
                            showNoticeDialog(this.config.participateFailTitle, resultMsg,true);
                        }
                    }

                }
            }catch(JSONException e){
                if(this.campaignType != 23)
                    showNoticeDialog(this.config.noticeTitle , this.config.requestErrorMessage, true);
                e.printStackTrace();
            }

        }else{
            if(this.campaignType != 23)
                showNoticeDialog(this.config.noticeTitle , this.config.networkErrorMessage,false);

        }
    }

    /**
     * 배너가 보이는 동안 노출된 캠페인 기록
     */
    private void recordBannerImpression(){
        try{
            ArrayList ids = this.impressionOfferIds;
            // An id is added at most once, and only while the banner flipper is visible; any
            // exception, such as a null bannerCampaign, is swallowed so impression tracking never
            // interrupts the caller.
            if(ids != null && !ids.contains(this.bannerCampaign.getCampaignId()) && ViewUtils.isViewVisible(this.bannerFlipper)){
                this.impressionOfferIds.add(this.bannerCampaign.getCampaignId());
            }
        }catch(Exception e){}
    }

    /**
     * 결과 다이얼로그 표시
     * @param resultCode
     */
    private void showResultDialog(final int resultCode){
        try {
            dismissPopup();
            dismissProgressDialog();

            TextResources texts = this.config;
            String title = texts.resultDialogTitle;
            String msg = "";

            if(resultCode == 1000) msg = texts.openLandingUrlMessage;
            else if(resultCode == 1001) msg = texts.installGuideMessage;
            else if(resultCode == 1002) msg = texts.startClickCompleteMessage;
            else if(resultCode == 1004) msg = texts.clickCompleteMessage;
            else if(resultCode == 1003) msg = texts.detailMessage;
            else if(resultCode == 1005) msg = texts.installCompleteMessage;
            else if(resultCode == 1012) msg = texts.campaignMessage;
            else if(resultCode == 1013) msg = texts.complianceMessage;

            // Codes 1000, 1001, 1002, 1004 and 1005 share a single-button dialog; 1003 and 1012
            // open the detail dialog; 1013 gets close and launch buttons. Any other code builds a
            // message but shows nothing.
            if(resultCode == 1000 || resultCode == 1001 || resultCode == 1002 || resultCode == 1004 || resultCode == 1005){
                // 확인 버튼 하나인 메시지 다이얼로그
                String msgY = texts.confirmButtonText;
                try{
                    confirmDialog = new DialogHelper.MessageDialog(
                            context,
                            dialogTheme,
                            title,
                            msg,
                            -1,
                            msgY,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try{
                                        // Only 1004 reloads the campaign list for the current page
                                        // when its button is pressed, and only while a network
                                        // connection exists; otherwise a network error dialog is
                                        // shown.
                                        if(resultCode == 1004){
                                            if(NetworkUtils.isNetworkConnected(ApRewardCustomOfferWallLayout.this.context)){
                                                showProgressDialog(ApRewardCustomOfferWallLayout.this.config.loadingMessage, false);
                                                ApRewardCustomOfferWallLayout.this.apiClient.requestCampaignList(ApRewardCustomOfferWallLayout.this.currentPage, ApRewardCustomOfferWallLayout.this);
                                            }else{
                                                showCampaignDialog(ApRewardCustomOfferWallLayout.this.config.networkErrorMessage , ApRewardCustomOfferWallLayout.this.config.confirmButtonText , false);
                                            }
                                        }

                                        if(ApRewardCustomOfferWallLayout.this.listAdapter != null) ApRewardCustomOfferWallLayout.this.listAdapter.notifyDataSetChanged();

                                        dismissPopup();
                                    }catch(Exception e){
                                    }
                                }
                            },
                            isLandscapeMode(context, false),
                            false);

                    // Not cancelable, so the dialog closes only through its button handler, which
                    // also refreshes the adapter.
                    confirmDialog.setCancelable(false);
                    confirmDialog.show();
                }catch(Exception e){
                    e.printStackTrace();
                }

            }else if(resultCode == 1003 || resultCode == 1012){
                try{
                    showDetailDialog();
                }catch(Exception e){
                    e.printStackTrace();
                }

            }else if(resultCode == 1013){
                // 닫기 / 앱 실행 버튼 다이얼로그
                try{
                    String msgX = texts.closeButtonText;
                    String msgY = texts.launchButtonText;
                    confirmDialog = new DialogHelper.MessageDialog(
                            context,
                            dialogTheme,
                            title,
                            msg,
                            -1,
                            msgX,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismissPopup();
                                }
                            }, msgY, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try{
                                        // The install is reported as complete only when launchApp
                                        // returns true for the selected offer's package.
                                        if(launchApp(ApRewardCustomOfferWallLayout.this.selectedOffer.getPackageName())) {
                                            completeInstallCampaign(ApRewardCustomOfferWallLayout.this.selectedOffer.getPackageName());
                                        }
                                    }catch(Exception e){
                                        e.printStackTrace();
                                    }
                                    dismissPopup();
                                }
                            },isLandscapeMode(context, false));

                    confirmDialog.setCancelable(false);
                    confirmDialog.show();

                }catch(Exception e){
                    e.printStackTrace();
                }
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 탭 선택 처리 (탭 강조 표시, 서브 탭 표시 여부, 헤더 캠페인 클릭 설정)
     */
    private void selectTab(int tabIndex){
        try {
            // Choosing the tab that is already selected does nothing, so the list is not reloaded
            // and no visit event is logged again.
            if(this.selectedTabIndex == tabIndex){
                return;
            }

            FrameLayout.LayoutParams selectedParams = new FrameLayout.LayoutParams(-1, DisplayUtils.dpToPx(appContext, 2));
            selectedParams.gravity = Gravity.BOTTOM;
            FrameLayout.LayoutParams normalParams = new FrameLayout.LayoutParams(-1, DisplayUtils.dpToPxFromFloat(appContext, 1.0F));
            normalParams.gravity = Gravity.BOTTOM;

            // Both the primary and secondary tab rows are restyled on each pass; each of the four
            // lists must hold at least getTabCount() entries, or get() throws and the catch at the
            // end silently ends tab selection.
            for(int group = 0; group < 2; group++){
                for(int index = 0; index < this.tabInfo.getTabCount(); index++){
                    TextView titleView;
                    View indicator;
                    if(group == 0){
                        titleView = (TextView) this.primaryTabTitles.get(index);
                        indicator = (ImageView) this.primaryTabIndicators.get(index);
                    }else{
                        titleView = (TextView) this.secondaryTabTitles.get(index);
                        indicator = (ImageView) this.secondaryTabIndicators.get(index);
                    }

                    if(tabIndex == index){
                        if(this.themeType != 4 && this.themeType != 5){
                            titleView.setTextColor(Color.parseColor("#212529"));
                        }else{
                            titleView.setTextColor(Color.parseColor("#000000"));
                        }
                        indicator.setBackgroundColor(Color.parseColor("#212529"));
                        // Style 1 is Typeface.BOLD; the unselected branch passes null with style 0
                        // to return to the default normal face.
                        titleView.setTypeface(titleView.getTypeface(), 1);
                        // 0x20 is Paint.FAKE_BOLD_TEXT_FLAG; it is set on the selected title and
                        // cleared on the others so only one tab looks bold.
                        titleView.setPaintFlags(titleView.getPaintFlags() | 0x20);
                        indicator.setLayoutParams(selectedParams);
                    }else{
                        if(this.themeType != 4 && this.themeType != 5){
                            titleView.setTextColor(Color.parseColor("#808C99"));
                        }else{
                            titleView.setTextColor(Color.parseColor("#999999"));
                        }
                        indicator.setBackgroundColor(Color.parseColor("#F1F2F4"));
                        titleView.setTypeface(null, 0);
                        titleView.setPaintFlags(titleView.getPaintFlags() & ~0x20);
                        indicator.setLayoutParams(normalParams);
                    }
                }
            }

            int tabType = this.tabInfo.getTabType(tabIndex);
            this.currentTabType = tabType;

            // listDisplayMode is chosen per layout: fixed tab mode always uses 0, layout type 2
            // always uses 2, and otherwise tab types 9, 10, 11 and 0 use 2. The sub-tab rows show
            // only for tab type 8 in the first two cases and only for mode 0 in the last.
            if(this.fixedTabMode){
                this.listDisplayMode = 0;
                if(tabType == 8){
                    this.primaryTabScroll.setVisibility(View.VISIBLE);
                    this.secondaryTabScroll.setVisibility(View.VISIBLE);
                }else{
                    this.primaryTabScroll.setVisibility(View.GONE);
                    this.secondaryTabScroll.setVisibility(View.GONE);
                }
            }else if(this.layoutType == 2){
                this.listDisplayMode = 2;
                if(tabType == 8){
                    this.primaryTabScroll.setVisibility(View.VISIBLE);
                    this.secondaryTabScroll.setVisibility(View.VISIBLE);
                }else{
                    this.primaryTabScroll.setVisibility(View.GONE);
                    this.secondaryTabScroll.setVisibility(View.GONE);
                }
            }else{
                this.listDisplayMode = 0;
                if(tabType == 9 || tabType == 10 || tabType == 11 || tabType == 0){
                    this.listDisplayMode = 2;
                }
                if(this.listDisplayMode == 0){
                    this.primaryTabScroll.setVisibility(View.VISIBLE);
                    this.secondaryTabScroll.setVisibility(View.VISIBLE);
                }else{
                    this.primaryTabScroll.setVisibility(View.GONE);
                    this.secondaryTabScroll.setVisibility(View.GONE);
                }
            }

            if(!this.fixedTabMode){
                // tabBarHeight is in dp and converted here; themes 4 and 5 also get a 16 dp margin
                // on the top, left and right.
                LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(appContext, this.tabBarHeight));
                barParams.gravity = Gravity.CENTER;
                if(this.themeType == 4 || this.themeType == 5){
                    barParams.topMargin = DisplayUtils.dpToPx(appContext, 16);
                    barParams.leftMargin = DisplayUtils.dpToPx(appContext, 16);
                    barParams.rightMargin = DisplayUtils.dpToPx(appContext, 16);
                }
                this.tabBarLayout.setOrientation(LinearLayout.HORIZONTAL);
                this.tabBarLayout.setGravity(Gravity.CENTER);
                this.tabBarLayout.setLayoutParams(barParams);
            }

            this.primaryTabLayout.invalidate();
            this.secondaryTabLayout.invalidate();

            // The adapter must get the new display mode before refreshOfferList below, since that
            // reload notifies the adapter.
            if(this.listAdapter != null) this.listAdapter.setDisplayMode(this.listDisplayMode);

            View headerView = this.headerItemView;
            if(headerView != null) headerView.setVisibility(View.GONE);

            // The list reloads while selectedTabIndex still holds the previous tab; the new index
            // is stored only afterwards.
            refreshOfferList(false, false);
            this.selectedTabIndex = tabIndex;

            Campaign header = this.headerCampaign;
            if(header != null){
                CampaignItemView3 itemView = this.headerItemView;
                if(itemView != null){
                    itemView.bind(itemView, context, header, false, this.headerStyleFlag, 0);
                    this.headerItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try{
                                // A tap on the header is ignored while another dialog is showing,
                                // so a second request cannot start on top of the first.
                                if(ApRewardCustomOfferWallLayout.this.activeDialog != null
                                        && ApRewardCustomOfferWallLayout.this.activeDialog.isShowing()){
                                    return;
                                }
                                ApRewardCustomOfferWallLayout layout = ApRewardCustomOfferWallLayout.this;
                                layout.selectedOffer = layout.headerCampaign;
                                layout.campaignType = layout.selectedOffer.getCampaignType();
                                layout.currentAuth = layout.selectedOffer.getAuth();
                                layout.campaignId = layout.selectedOffer.getCampaignId();
                                layout.showProgressDialog(layout.config.progressMessage, false);
                                layout.analytics.logEvent("media_offerwall_tab_content_click", layout.campaignId);
                                // requestType is set before the request so the response callback
                                // can tell this header participation apart from other requests.
                                layout.requestType = 2;

                                JSONObject jobj = new JSONObject();
                                jobj.put("auth", layout.currentAuth);
                                jobj.put("network", NetworkUtils.getNetworkType(layout.context));
                                layout.apiClient.sendRequest(0, layout.apiPath, jobj, layout);
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            if(this.analytics != null) this.analytics.logEvent("media_offerwall_tab_visit", "" + this.currentTabType);
        }catch(Exception e){}
    }

    private void onDismissClicked(View v) {
        dismissPopup();
    }

    private void onLinkClicked(String url, View v) {
        dismissPopup();
        openUrl(url);
    }

    private void refreshOfferList(boolean cached, boolean isRefresh){
        try {
            // Resetting lastLoadTime to zero on each reload makes the next time-based check treat
            // the list as never loaded.
            this.lastLoadTime = 0L;
            this.dismissProgressDialog();

            // With no offers at all, both the no-ad dialog and the inline message are shown and
            // nothing else is touched.
            if (this.allOffers == null || this.allOffers.size() == 0) {
                this.showNoAdDialog(cached);
                this.showMessageView( this.config.noAdMessage, true);

                return;
            }

            this.showMessageView("" , false);

            if(this.signParams != null && this.signParams.isSignEnabled()){
                ApLogger.log(this.context, "ApRewardCustomOfferWallLayout", "sign1 : true", 3);
                SignStore.updateSign(this.context);
            }

            this.updateOfferList(isRefresh);

            // For tab type 8 an empty filtered list also opens the no-ad dialog and stops; other
            // tab types only show the inline message and keep going to update the header and
            // banner.
            if(this.currentTabType == 8){
                if(this.offerItems == null || this.offerItems.size() == 0){
                    this.showNoAdDialog(false);
                    this.showMessageView(this.config.noAdMessage, true);
                    return;
                }
            } else{
                if(this.offerItems == null || this.offerItems.size() == 0){
                    this.showMessageView(this.config.noAdMessage, true);
                }
            }

            // 헤더 캠페인 이미지
            if(this.headerCampaign != null){
                if(!this.bannerSuppressed && !this.isLandscapeMode(context, false)){
                    this.setRefreshing(true);
                } else{
                    if(isRefresh){
                        this.scheduleRefresh();
                    }
                    if(this.headerImage != null) {
                        // Only the first entry of headerCampaigns is loaded, so this branch
                        // expects that list to hold at least one campaign; an empty or null list
                        // throws and lands in the catch below, which only logs and closes the
                        // progress dialog.
                        ImageLoader2.loadImage(this.context, ((Campaign) this.headerCampaigns.get(0)).getImageUrl(), this.headerImage, 0, 0, null);
                    }
                }
            } else{
                // With no header campaign the banner is marked suppressed, so later passes take
                // the same path as a landscape or suppressed layout instead of calling
                // setRefreshing.
                this.bannerSuppressed = true;
                if(isRefresh){
                    this.scheduleRefresh();
                }
                if(this.headerImage != null) {
                    ImageLoader2.loadImage(this.context, ((Campaign) this.headerCampaigns.get(0)).getImageUrl(), this.headerImage, 0, 0, null);
                }
            }

            if (this.bannerCampaign != null && this.bannerLayout != null) {
                this.bannerLayout.setVisibility(View.VISIBLE);
            } else {
                if(this.bannerLayout != null) this.bannerLayout.setVisibility(View.GONE);
            }

            // The adapter is attached only when on page 1; later pages reuse the attached adapter
            // and rely on notifyDataSetChanged.
            if(this.isLandscapeMode(context, false)){
                if(this.currentPage == 1){
                    this.landscapeListView.setAdapter(this.listAdapter);
                }
            } else{
                if(this.currentPage == 1){
                    this.listView.setAdapter(this.listAdapter);
                }
            }

            if(this.listAdapter != null) this.listAdapter.notifyDataSetChanged();
            this.showRewardText();

        }catch(Exception e){
            e.printStackTrace();
            this.dismissProgressDialog();
        }
    }


    private void showNoAdDialog(boolean cached){
        try {
            dismissProgressDialog();
            dismissPopup();

            String title = this.config.noticeTitle;

            // 기본/캐시 문구
            String message1 = this.config.noAdMessage + this.config.noAdGuideMessage;
            // The cached form replaces the default text and adds a line break before the guide;
            // the default joins the two messages with nothing between them.
            if(cached)   message1 = this.config.noAdRetryMessage + '\n' + this.config.noAdGuideMessage;

            String confirmButtonText = this.config.confirmButtonText;
            String cancelButtonText = this.config.faqButtonText;

            confirmDialog = new DialogHelper.MessageDialog(this.context,
                    this.dialogTheme,
                    title,
                    message1,
                    -1,
                    confirmButtonText,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissPopup();
                            closeOfferwallIfNeeded();
                        }
                    },
                    cancelButtonText,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissPopup();

                            PreferenceStore pref = PreferenceStore.getInstance();
                            String case2Uri = pref.getString(ApRewardCustomOfferWallLayout.this.context , "adpopcorn_sdk_flag", "no_ad_landingurl", "https://faq.example/no-ad");
                            // A stored value that is null or empty falls back to the built-in FAQ
                            // address, so the button always opens some page.
                            if(case2Uri == null || case2Uri.length() <= 0){
                                case2Uri = "https://faq.example/no-ad";
                            }
                            openUrl(case2Uri);

                        }
                    },
                    isLandscapeMode(context, false));

            // Not cancelable, so the dialog is left only through its two buttons, and the confirm
            // button also closes the offerwall when needed.
            confirmDialog.setCancelable(false);
            confirmDialog.show();
        }catch(Exception e){}
    }


    private LoadingView createEmptyView(int index){
        LoadingView view = new LoadingView(this.appContext, index);
        // The empty-state layout and its text are found by the ids 0 and 1 set inside LoadingView;
        // the layout starts hidden.
        this.emptyStateLayout = (LinearLayout) view.findViewById(0);
        TextView textView = (TextView)view.findViewById(1);

        this.emptyStateLayout.setVisibility(View.GONE);

        textView.setText(this.config.emptyListMessage);

        return view;
    }

    /**
     * The argument is inverted: true hides the empty-state layout and false shows it.
     */
    private void setEmptyViewVisible(boolean b){
        if(b){
            this.emptyStateLayout.setVisibility(View.GONE);
        }else{
            this.emptyStateLayout.setVisibility(View.VISIBLE);
        }
    }

    private void onRetryClicked(View v) {
        closeOfferwallIfNeeded();
    }
}
