package com.igaworks.adpopcorn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.igaworks.adpopcorn.activity.ApVideoAdActivity;
import com.igaworks.adpopcorn.style.APOfferwallTabInfo;
import com.igaworks.adpopcorn.style.StyleConfig;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OfferWallLayout extends FrameLayout implements NetworkController.NetResponseListener {
   /**
    * Host context; it is cast to Activity in several places (display metrics, showLoading,
    * isLandscapeLayout), so the layout must be created with an Activity.
    */
   Context context;
   /**
    * Host activity, set through setOfferwallActivity; when it is null, finishActivity does nothing
    * and closeOfferwall rebuilds the view instead of finishing.
    */
   private Activity activity;
   private Context appContext;
   /**
    * Session settings taken from the manager in initState; read for the block flags in
    * onCampaignListResult and the sign flag in updateCampaignList.
    */
   private RequestParams session;
   TextResources stringConfig;
   /**
    * Endpoint URLs filled in by setServerUrls according to OfferwallManager.useStaging; they are
    * refreshed after every campaign-list reply and on configuration change.
    */
   private String checkCampaignUrl;
   private String joinCampaignUrl;
   private String completeInstallUrl;
   private String rewardVideoUrl;
   private String joinCpmUrl;
   private String joinNewsUrl;
   private String joinWebtoonUrl;
   private final String logTag = "ApLottemMemOfferWallLayout";
   private Handler mainHandler;
   /**
    * Runnable that advances the special-offer flipper; scheduleRotation posts it on mainHandler,
    * and rotateSpecialOffer reposts it, which keeps the rotation going.
    */
   private Runnable rotationRunnable;
   /**
    * Raw campaigns across all loaded pages; page 1 replaces it and later pages append to it in
    * setCampaigns. refreshCampaignLists never changes it, so switching tabs can re-filter it
    * without a new request.
    */
   private List campaignList;
   /**
    * Usable width in pixels handed to SpecialOfferView; for offerwallType 1 it is reduced by the
    * 18 dp of side padding.
    */
   private int screenWidth;
   /**
    * Set after a failed page load or a lost network during paging, and it then blocks further
    * scroll-triggered loads; only initState sets it back to false.
    */
   private boolean loadingPaused;
   /**
    * Gate for scroll-triggered paging; cleared as soon as a load is triggered and set again when
    * any campaign-list reply is handled, so there is at most one page request in flight.
    */
   private boolean canLoadMore;
   /**
    * True once pageNumber has reached totalPages, which makes the scroll listener hide the
    * load-more bar instead of requesting more.
    */
   private boolean pageExhausted;
   /**
    * Number of the next page to request; reset to 1 on each full reload and incremented after each
    * parsed list reply.
    */
   private int pageNumber = 0;
   private int totalPages = 1;
   /**
    * Filtered campaigns the list adapter renders. refreshCampaignLists clears and refills this
    * list object in place, and a notifyDataSetChanged call follows, so the list is never replaced
    * after initState.
    */
   private ArrayList displayList;
   private ArrayList bannerList;
   /**
    * Campaigns the header flipper rotates through; a pinned campaign is inserted at index 0, and
    * specialOfferIndex points into this list.
    */
   private ArrayList specialOfferList;
   private ArrayList cpmCampaignList;
   /**
    * In landscape, up to two campaigns moved out of displayList to sit beside the special offer; a
    * header click with tag n (n >= 1) selects item n - 1.
    */
   private ArrayList pinnedGridItems;
   private ArrayList impressionIds;
   /**
    * Keys already reported by a header click, so each click action is sent once.
    */
   private ArrayList clickedCampaignKeys;
   /**
    * Reward total recomputed from zero on every updateCampaignList pass; which campaigns count
    * depends on offerwallType and the tab setup in refreshCampaignLists.
    */
   private long totalReward = 0L;
   /**
    * Auth token from the check reply, replaced by the Auth of the join, news or webtoon reply; the
    * join request, the completion requests and the video detail request all send it.
    */
   private String joinAuth;
   private String campaignAuth;
   private String campaignKey;
   /**
    * Redirect target from the last join reply, or an empty string when the reply has none; a
    * campaign's custom redirect can override it.
    */
   private String redirectUrl;
   /**
    * Participation id from the last join reply; it keeps its previous value when a reply lacks the
    * field.
    */
   private String participatedTid;
   /**
    * Campaign the current participation flow acts on; set by a list tap or a header click and read
    * by every result handler that follows.
    */
   private Campaign selectedCampaign = new Campaign();
   /**
    * Special offer currently shown in the flipper; a header click with tag 0 selects it, and
    * rotateSpecialOffer keeps it in step with the visible slide.
    */
   private Campaign featuredCampaign;
   private Campaign pinnedCampaign;
   /**
    * Detail dialog with the join button; its dismiss listener nulls this field, so item taps are
    * blocked only while it is open.
    */
   private Dialog campaignDialog;
   private Dialog moreDialog;
   private CampaignDetailDialog2 campaignDetailDialog;
   /**
    * The one message-style dialog on screen; every show helper dismisses it before creating a new
    * one.
    */
   Dialog currentDialog;
   private DialogUtils.LoadingDialog loadingDialog;
   /**
    * Status from the check reply; the handlers compare it with 0, 50 and 125, the same values as
    * statusNone, statusPending and statusInstalled below.
    */
   private int campaignStatus;
   private int partiType;
   private int specialOfferIndex = 0;
   /**
    * Set when the package check for code 7 or 23 sees status 125; the next successful join then
    * sends install completion instead of opening the redirect, and clears the flag.
    */
   private boolean awaitingInstall = false;
   private final int statusNone = 0;
   private final int statusPending = 50;
   private final int statusInstalled = 125;
   /**
    * HideBrowser flag from the join reply; when true the redirect loads in the hidden in-layout
    * WebView instead of an external browser.
    */
   private boolean hideBrowser = false;
   /**
    * Keys already placed during the current refreshCampaignLists pass, used by isCampaignAllowed
    * to drop duplicates; destroy may set it to null, after which duplicates are no longer dropped.
    */
   private HashMap shownCampaignKeys = new HashMap<>();
   private NetworkController apiClient;
   private OfferwallManager sdk;
   private FrameLayout rootLayout;
   private LinearLayout contentLayout;
   private LinearLayout loadMoreLayout;
   private TextView testModeLabel;
   private TextView messageView;
   private CampaignListAdapter4 campaignAdapter;
   private CampaignListView3 singleColumnList;
   private CampaignListView3 gridList;
   private SpecialOfferView specialOfferView;
   private LinearLayout specialOfferContainer;
   private ViewFlipper specialOfferFlipper;
   private WebView webView;
   private LinearLayout tabLayout;
   /**
    * Floating tab bar added straight to rootLayout; createTabBar returns a blank placeholder of
    * the same height for the list header, and the scroll listener toggles this bar for
    * offerwallType 3.
    */
   private LinearLayout tabBar;
   private List tabTitles;
   /**
    * Title and underline views for the tabs, indexed by tab position; selectTab restyles them.
    * tabTitles and tabBackgrounds are only cleared, never filled.
    */
   private List tabTextViews;
   private List tabBackgrounds;
   private List tabLineViews;
   /**
    * Host-chosen landscape flag; isLandscapeLayout returns it when no configuration check is asked
    * for, and it selects the two-column grid.
    */
   private boolean apOfferWallLandscape;
   /**
    * Copied from the selected campaign in onCheckCampaignResult; when true, the join button first
    * opens a confirmation dialog.
    */
   private boolean needsCheckPopup;
   int dialogTheme = 0;
   private boolean hideTopBar = false;
   private boolean hideCloseButtons = false;
   private boolean customViewMode = false;
   /**
    * Sent as channel_code with the join request: list taps set 1 and special-offer header clicks
    * set 3.
    */
   private int channelCode = 1;
   /**
    * Layout variant chosen by the host: 1 adds padding over a translucent background, 2 keeps only
    * campaigns with a feed image and never rotates offers, 3 gets the floating tab bar and its own
    * placement rules.
    */
   private int offerwallType = 0;
   /**
    * 2 when the current tab type is 10 or 11; that disables the special offer and, outside
    * offerwallType 2 and 3, keeps only campaigns with a feed image.
    */
   private int listMode = 0;
   private boolean inMultiWindow = false;
   private APOfferwallTabInfo tabInfo;
   /**
    * Type of the selected tab, used by ViewUtils.isAllowedSymbol to filter campaigns; type 8 shows
    * what no other typed tab claims.
    */
   private int currentTabType = 0;
   private int selectedTabIndex = 0;
   /**
    * Host-supplied keys that isCampaignAllowed always rejects.
    */
   private List filterCampaignKeys;

   /**
    * Join button handler given to CampaignDetailDialog. It sends join request 1 with the joinAuth
    * from the check reply; when the campaign needs a confirmation popup it defers to
    * showParticipateConfirmDialog instead.
    */
   View.OnClickListener joinClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
         try {
            if (needsCheckPopup) {
               showParticipateConfirmDialog();
            } else {
               // For codes 7 and 23 the participate flag is stored before the request, so the
               // redrawn row already shows the campaign as joined; a 2050 install-completion reply
               // clears it again.
               if (partiType == 7 || partiType == 23) {
                  PreferenceStore.getInstance().putBoolean(appContext, "participateFlag", campaignKey, true);
                  if (campaignAdapter != null) {
                     campaignAdapter.notifyDataSetChanged();
                  }
               }
               sdk.collectAction("media_offerwall_tab_content_engagement", campaignKey);
               try {
                  JSONObject params = new JSONObject();
                  params.put("auth", joinAuth);
                  params.put("network", NetworkUtils.getNetworkType(context));
                  params.put("channel_code", channelCode);
                  apiClient.sendRequest(1, joinCampaignUrl, params, OfferWallLayout.this);
               } catch (JSONException e) {
                  e.printStackTrace();
               }
               // The detail dialog closes right after the request is sent; its reply is handled
               // later in onJoinCampaignResult.
               if (campaignDialog != null) {
                  campaignDialog.dismiss();
                  campaignDialog = null;
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   };

   /**
    * List tap handler; it picks the campaign at the tapped position and routes it by participation
    * code to a direct join, a check request or a local reopen.
    */
   AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
         try {
            // Taps are ignored while a detail dialog is open, so a second flow cannot overwrite
            // selectedCampaign in the middle of a participation.
            if (campaignDialog != null && campaignDialog.isShowing()) {
               return;
            }
            if (campaignDetailDialog != null && campaignDetailDialog.isShowing()) {
               return;
            }
            selectedCampaign = (Campaign) displayList.get(position);
            if (selectedCampaign.isHidden()) {
               return;
            }
            // Code 43 skips the check step and posts straight to joinCpmUrl as request 27, with no
            // loading dialog; onCpmJoinResult opens the landing page.
            if (selectedCampaign.getPartiTypeCode() == 43) {
               JSONObject params = new JSONObject();
               params.put("app_key", sdk.getSettings().getAppKey());
               params.put("adid", sdk.getSettings().getAdid());
               params.put("usn", sdk.getSettings().getUsn());
               params.put("integration_type_no", selectedCampaign.getIntegrationTypeNo());
               params.put("point", selectedCampaign.getPoint());
               apiClient.sendRequest(27, joinCpmUrl, params, OfferWallLayout.this);
               sdk.collectAction("media_offerwall_tab_content_click", selectedCampaign.getCampaignId());
            } else if (selectedCampaign.getPartiTypeCode() == 48) {
               showLoading(stringConfig.participateLoadingMessage, false);
               sdk.collectAction("media_offerwall_tab_content_click", selectedCampaign.getCampaignId());
               channelCode = 1;
               JSONObject params = new JSONObject();
               params.put("auth", selectedCampaign.getCampaignAuth());
               params.put("network", NetworkUtils.getNetworkType(context));
               apiClient.sendRequest(2, checkCampaignUrl, params, OfferWallLayout.this);
            } else if (selectedCampaign.getPartiTypeCode() == 46) {
               if (selectedCampaign.isCompleted()) {
                  if (selectedCampaign.isOpenInBrowser()) {
                     PreferenceStore.getInstance().saveNewsViewed(context, selectedCampaign.getContentId());
                     // Local reopen URL, with auth and sign left blank because no join happened; a
                     // landing page L with 30 seconds and threshold 70 gives
                     // "L?auth=&minViewSec=30&scrollTH=70&sign=&network=" followed by the network
                     // type.
                     String url = String.format("%s?auth=%s&minViewSec=%d&scrollTH=%d&sign=%s&network=%s",
                           selectedCampaign.getLandingUrl(), "", selectedCampaign.getMinViewSeconds(),
                           selectedCampaign.getScrollThreshold(), "", NetworkUtils.getNetworkType(context));
                     openWebBrowser(url);
                  } else {
                     // The refresh callback only calls the base refresh, so reopening a completed
                     // item sends no completion request.
                     campaignDetailDialog = new CampaignDetailDialog2(context, dialogTheme, selectedCampaign, stringConfig,
                           new AbstractRefreshable() {
                              @Override
                              public void refresh() {
                                 super.refresh();
                              }
                           });
                     campaignDetailDialog.show();
                  }
               } else {
                  JSONObject params = new JSONObject();
                  params.put("app_key", sdk.getSettings().getAppKey());
                  params.put("adid", sdk.getSettings().getAdid());
                  params.put("usn", sdk.getSettings().getUsn());
                  params.put("integration_type_no", selectedCampaign.getIntegrationTypeNo());
                  params.put("point", selectedCampaign.getPoint());
                  params.put("newsId", selectedCampaign.getContentId());
                  apiClient.sendRequest(29, joinNewsUrl, params, OfferWallLayout.this);
               }
               sdk.collectAction("media_offerwall_tab_content_click", selectedCampaign.getCampaignId());
            } else if (selectedCampaign.getPartiTypeCode() == 53) {
               if (selectedCampaign.isCompleted()) {
                  if (selectedCampaign.isOpenInBrowser()) {
                     PreferenceStore.getInstance().saveNewsViewed(context, selectedCampaign.getContentId());
                     String url = String.format("%s?auth=%s&minViewSec=%d&scrollTH=%d&sign=%s&network=%s",
                           selectedCampaign.getLandingUrl(), "", selectedCampaign.getMinViewSeconds(),
                           selectedCampaign.getScrollThreshold(), "", NetworkUtils.getNetworkType(context));
                     openWebBrowser(url);
                  } else {
                     campaignDetailDialog = new CampaignDetailDialog2(context, dialogTheme, selectedCampaign, stringConfig,
                           new AbstractRefreshable() {
                              @Override
                              public void refresh() {
                                 super.refresh();
                              }
                           });
                     campaignDetailDialog.show();
                  }
               } else {
                  JSONObject params = new JSONObject();
                  params.put("app_key", sdk.getSettings().getAppKey());
                  params.put("adid", sdk.getSettings().getAdid());
                  params.put("usn", sdk.getSettings().getUsn());
                  params.put("integration_type_no", selectedCampaign.getIntegrationTypeNo());
                  params.put("point", selectedCampaign.getPoint());
                  params.put("webtoon_id", selectedCampaign.getContentId());
                  apiClient.sendRequest(32, joinWebtoonUrl, params, OfferWallLayout.this);
               }
               sdk.collectAction("media_offerwall_tab_content_click", selectedCampaign.getCampaignId());
            } else {
               partiType = selectedCampaign.getPartiTypeCode();
               campaignAuth = ((Campaign) displayList.get(position)).getCampaignAuth();
               campaignKey = ((Campaign) displayList.get(position)).getCampaignKey();
               showLoading(stringConfig.participateLoadingMessage, false);
               sdk.collectAction("media_offerwall_tab_content_click", campaignKey);
               channelCode = 1;
               JSONObject params = new JSONObject();
               params.put("auth", campaignAuth);
               params.put("network", NetworkUtils.getNetworkType(context));
               apiClient.sendRequest(0, checkCampaignUrl, params, OfferWallLayout.this);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   };

   /**
    * Scroll handler: toggles the floating tab bar for offerwallType 3, records special-offer
    * impressions and triggers loading of the next page when the last row comes into view.
    */
   AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
         // The floating tab bar only shows once the list header has scrolled away
         if (offerwallType == 3) {
            View firstChild = view.getChildAt(0);
            if (firstChild != null) {
               // The negated top of the first child is how far the header has scrolled; a top of
               // -120 px gives 120, and with a 48 dp summary bar at density 2 (96 px) the bar
               // becomes visible.
               int scrollY = -firstChild.getTop();
               int summaryBarHeight = StyleConfig.getInstance().getInt("OFFERWALL_REWARD_SUMMARY_BAR_HEIGHT");
               if (firstVisibleItem >= 1) {
                  if (tabBar != null) {
                     tabBar.setVisibility(0);
                  }
               } else if (scrollY >= DisplayUtils.dpToPx(appContext, summaryBarHeight)) {
                  if (tabBar != null) {
                     tabBar.setVisibility(0);
                  }
               } else if (tabBar != null) {
                  tabBar.setVisibility(8);
               }
            } else if (tabBar != null) {
               tabBar.setVisibility(8);
            }
         }
         try {
            // An impression is recorded only while the header row is first and the flipper has
            // more than one offer to rotate.
            if (firstVisibleItem == 0 && specialOfferList != null && specialOfferList.size() > 1) {
               recordSpecialOfferImpression();
            }
         } catch (Exception e) {
         }
         if (canLoadMore && !loadingPaused) {
            if (!pageExhausted && pageNumber <= totalPages) {
               // The last row is visible when first + visible equals the total, for example 4 + 6
               // = 10 rows; an empty adapter (total 0) never triggers a load.
               if (totalItemCount >= 1 && firstVisibleItem + visibleItemCount == totalItemCount) {
                  // canLoadMore is cleared at once because onScroll fires many times before the
                  // posted runnable runs; the list reply sets it back to true.
                  canLoadMore = false;
                  // Showing the footer and sending the request are posted, so they run after the
                  // current scroll callback returns.
                  new Handler().post(new Runnable() {
                     @Override
                     public void run() {
                        setLoadMoreHidden(false);
                        if (NetworkUtils.isNetworkConnected(context)) {
                           canLoadMore = false;
                           pageExhausted = false;
                           apiClient.requestCampaignList(pageNumber, OfferWallLayout.this);
                        } else {
                           // With no network, paging pauses until initState runs again, and the
                           // footer is hidden.
                           loadingPaused = true;
                           setLoadMoreHidden(true);
                        }
                     }
                  });
               }
            } else {
               // Paging is done or the last page was reached, so the footer is hidden.
               new Handler().post(new Runnable() {
                  @Override
                  public void run() {
                     setLoadMoreHidden(true);
                  }
               });
            }
         }
      }

      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
      }
   };

   /**
    * Fills its parent; initialize must be called before startOfferwall, because the views, lists
    * and network client are created there.
    */
   public OfferWallLayout(Context context) {
      super(context);
      this.context = context;
      this.appContext = context.getApplicationContext();
      setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
   }

   public int getOfferwallType() {
      return this.offerwallType;
   }

   @Override
   public void onNetResponseListener(int aReqType, ApiResponse aResult) {
      switch (aReqType) {
      case 0:
      case 2:
         this.onCheckCampaignResult(aReqType, aResult);
         break;
      case 1:
         this.onJoinCampaignResult(aResult);
         break;
      case 3:
      case 4:
         this.onPackageCheckResult(aReqType, aResult);
         break;
      case 5:
         this.onInstallCompleteResult(aResult);
         break;
      case 6:
         this.onCampaignListResult(aResult);
         break;
      case 11:
         this.onVideoDetailResult(aResult);
         break;
      case 19:
         this.onRewardAppExecuteResult(aResult);
         break;
      case 27:
         this.onCpmJoinResult(aResult);
         break;
      case 29:
         this.onNewsJoinResult(aResult);
         break;
      case 32:
         this.onJoinWebtoonResult(aResult);
         break;
      default:
         break;
      }
   }

   public void setApOfferWallOrientation(boolean landscape) {
      this.apOfferWallLandscape = landscape;
   }

   public void setCustomViewMode(boolean customViewMode) {
      this.customViewMode = customViewMode;
   }

   public void setFilterCampaignKeyList(List<String> list) {
      this.filterCampaignKeys = list;
   }

   public void setOfferwallActivity(Activity activity) {
      this.activity = activity;
   }

   /**
    * The first tab's type is read only when tabInfo is already set, so setTabOfferwallInfo has to
    * be called first; otherwise currentTabType keeps its previous value.
    */
   public void setOfferwallType(int type) {
      if (this.tabInfo != null) {
         this.currentTabType = this.tabInfo.getTabType(0);
      }
      this.offerwallType = type;
      this.listMode = 0;
      if (this.currentTabType == 11 || this.currentTabType == 10) {
         this.listMode = 2;
      }
   }

   public void setTabOfferwallInfo(APOfferwallTabInfo info) {
      this.tabInfo = info;
   }

   /**
    * Creates the main-looper handler and the rotation runnable once; later calls keep the existing
    * instances, so removeCallbacks still matches the posted runnable.
    */
   private void initHandlers() {
      if (this.mainHandler == null) {
         this.mainHandler = new Handler(Looper.getMainLooper());
      }
      if (this.rotationRunnable == null) {
         this.rotationRunnable = new Runnable() {
            @Override
            public void run() {
               OfferWallLayout.this.rotateSpecialOffer();
            }
         };
      }
   }

   private void dismissLoadingDialog() {
      try {
         if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * No-op when the top bar is hidden or no activity is set; overridePendingTransition(0, 0)
    * removes the exit animation, and the manager is told the offerwall closed.
    */
   private void finishActivity() {
      try {
         if (!this.hideTopBar) {
            if (this.activity != null) {
               this.activity.finish();
               this.activity.overridePendingTransition(0, 0);
               if (this.sdk != null) {
                  this.sdk.notifyOfferwallClosed((String) null);
               }
            }
         }
      } catch (Exception e) {
      }
   }

   /**
    * Sets each endpoint from one of two fixed hosts according to OfferwallManager.useStaging; the
    * completion requests build their URLs inline from the same flag instead of using these fields.
    */
   private void setServerUrls() {
      if (OfferwallManager.useStaging) {
         this.checkCampaignUrl = "https://api-staging.offerwall.example/ap/v1/sdk/media/checkcampaign";
         this.joinCampaignUrl = "https://api-staging.offerwall.example/ap/v1/sdk/media/joincampaign";
         this.completeInstallUrl = "https://api-staging.offerwall.example/ap/v1/common/conversion/completeinstallcampaign";
         this.rewardVideoUrl = "https://api-staging.offerwall.example/ap/v1/sdk/video/getrewardvideodetail";
         this.joinCpmUrl = "https://api-staging.offerwall.example/ap/v1/sdk/media/joincpmcampaign";
         this.joinNewsUrl = "https://api-staging.offerwall.example/ap/v1/sdk/media/joinnewscampaign";
         this.joinWebtoonUrl = "https://api-staging.offerwall.example/ap/v1/sdk/media/JoinWebtoonCampaign";
      } else {
         this.checkCampaignUrl = "https://api.offerwall.example/ap/v1/sdk/media/checkcampaign";
         this.joinCampaignUrl = "https://api.offerwall.example/ap/v1/sdk/media/joincampaign";
         this.completeInstallUrl = "https://api.offerwall.example/ap/v1/common/conversion/completeinstallcampaign";
         this.rewardVideoUrl = "https://api.offerwall.example/ap/v1/sdk/video/getrewardvideodetail";
         this.joinCpmUrl = "https://api.offerwall.example/ap/v1/sdk/media/joincpmcampaign";
         this.joinNewsUrl = "https://api.offerwall.example/ap/v1/sdk/media/joinnewscampaign";
         this.joinWebtoonUrl = "https://api.offerwall.example/ap/v1/sdk/media/JoinWebtoonCampaign";
      }
   }

   /**
    * Full reload from page 1. It also clears news and webtoon view history once per calendar day,
    * using day-of-year (Calendar field 6): a stored 45 against today's 46 clears the history, then
    * 46 is stored.
    */
   private void loadCampaigns() {
      this.canLoadMore = false;
      this.pageExhausted = false;
      this.pageNumber = 1;
      // The splash reward quantity is set back to zero on every full load.
      PreferenceStore.getInstance().putLong(this.context, "adpopcorn_splash_reward_sp", "adpopcorn_splash_reward_quantity", 0L);
      int today = Calendar.getInstance().get(6);
      if (PreferenceStore.getInstance().getInt(this.context, "adpopcorn_news_sp", "adpopcorn_news_imp_day", 0) != today) {
         PreferenceStore.getInstance().clearNewsHistory(this.context);
      }
      PreferenceStore.getInstance().putInt(this.context, "adpopcorn_news_sp", "adpopcorn_news_imp_day", today);
      if (PreferenceStore.getInstance().getInt(this.context, "adpopcorn_webtoon_sp", "adpopcorn_webtoon_imp_day", 0) != today) {
         PreferenceStore.getInstance().clearWebtoonHistory(this.context);
      }
      PreferenceStore.getInstance().putInt(this.context, "adpopcorn_webtoon_sp", "adpopcorn_webtoon_imp_day", today);
      if (!this.pageExhausted && this.pageNumber <= this.totalPages) {
         ApLogger.logMessage(this.context, logTag, "initCampaignLoading", 3);
         // With no network, the message dialog finishes the activity when closed, because there is
         // nothing to show yet.
         if (NetworkUtils.isNetworkConnected(this.context)) {
            this.showLoading(this.stringConfig.loadingMessage, false);
            this.apiClient.requestCampaignList(this.pageNumber, this);
         } else {
            this.showMessageDialog(this.stringConfig.networkErrorMessage, this.stringConfig.confirmText, true);
         }
      } else {
         this.setLoadMoreHidden(true);
      }
   }

   /**
    * Builds the view tree: rootLayout holds the content column, the bottom load-more bar and,
    * later, the floating tab bar, test label and message text. The adapter is created here, but
    * updateCampaignList attaches it when page 1 arrives.
    */
   private void buildLayout() {
      int bottomBarHeight = StyleConfig.getInstance().getInt("BOTTOM_BAR_HEIGHT");
      if (offerwallType == 1) {
         // The variant-1 background sits behind the 9 dp / 15 dp padding set in initState and
         // applyConfiguration.
         setBackgroundColor(Color.parseColor("#a6000000"));
      }
      rootLayout = new FrameLayout(appContext);
      FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(-1, -1);
      rootLayout.setLayoutParams(rootParams);
      rootLayout.setBackgroundColor(Color.parseColor(StyleConfig.getInstance().getString("OFFERWALL_BG_COLOR")));
      contentLayout = new LinearLayout(appContext);
      FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(-1, -1);
      contentLayout.setOrientation(LinearLayout.VERTICAL);
      contentLayout.setBackgroundColor(StyleConfig.getInstance().getInt("OFFERWALL_BG_COLOR"));
      contentLayout.setLayoutParams(contentParams);
      // Bottom padding equal to the bottom bar height keeps the last rows from sitting under the
      // overlaid load-more bar.
      contentLayout.setPadding(0, 0, 0, DisplayUtils.dpToPx(context, bottomBarHeight));
      rootLayout.addView(contentLayout);
      rootLayout.addView(createBottomBar(bottomBarHeight));
      int sidePadding = StyleConfig.getInstance().getInt("OFFERWALL_LR_PADDING");
      // The top bar sits above the list inside contentLayout; createTabBar subtracts its height
      // from the floating bar's offset when it is hidden.
      if (!hideTopBar) {
         contentLayout.addView(createTopBar());
      }
      int footerMargin = StyleConfig.getInstance().getInt("CAMPAIGN_LIST_FOOTER_MARGIN_DP");
      View footer = new LinearLayout(appContext);
      footer.setLayoutParams(new FrameLayout.LayoutParams(-1, DisplayUtils.dpToPx(context, footerMargin)));
      LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(-1, -1);
      // Landscape uses a two-column grid whose header is only the special offer; portrait uses one
      // column whose header also carries the tab-bar placeholder.
      if (isLandscapeLayout(context, false)) {
         gridList = new CampaignListView3(appContext);
         gridList.setLayoutParams(listParams);
         gridList.setSelector(new StateListDrawable());
         gridList.setPadding(DisplayUtils.dpToPx(context, 8), DisplayUtils.dpToPx(context, 8), DisplayUtils.dpToPx(context, 8), 0);
         gridList.setNumColumns(2);
         gridList.setHorizontalSpacing(DisplayUtils.dpToPx(context, 8));
         gridList.setVerticalSpacing(0);
         gridList.addHeaderView(createSpecialOffer());
         gridList.addFooterView(footer);
         contentLayout.addView(gridList);
         // The adapter's boolean argument is true for the grid and false for the single column.
         campaignAdapter = new CampaignListAdapter4(appContext, displayList, stringConfig, true, offerwallType, listMode, customViewMode);
         gridList.setOnItemClickListener(itemClickListener);
         gridList.setOnScrollListener(scrollListener);
      } else {
         singleColumnList = new CampaignListView3(appContext);
         singleColumnList.setVerticalScrollBarEnabled(false);
         singleColumnList.setLayoutParams(listParams);
         singleColumnList.setSelector(new StateListDrawable());
         singleColumnList.setNumColumns(1);
         singleColumnList.setHorizontalSpacing(0);
         singleColumnList.setVerticalSpacing(0);
         singleColumnList.addHeaderView(createListContainer());
         contentLayout.addView(singleColumnList);
         campaignAdapter = new CampaignListAdapter4(appContext, displayList, stringConfig, false, offerwallType, listMode, customViewMode);
         singleColumnList.setSelector(new StateListDrawable());
         singleColumnList.setOnItemClickListener(itemClickListener);
         singleColumnList.setOnScrollListener(scrollListener);
         singleColumnList.setPadding(DisplayUtils.dpToPx(context, sidePadding), 0, DisplayUtils.dpToPx(context, sidePadding), 0);
      }
      addView(rootLayout);
   }

   /**
    * Resets per-session state. The order matters because later steps use the manager, the session
    * and the display metrics set up first; the cast requires an Activity context.
    */
   private void initState() {
      this.sdk = OfferwallManager.getInstance(this.context);
      this.session = this.sdk.getSettings();
      ImageLoader2.initialize(this.context);
      if (!this.customViewMode) {
         DisplayUtils.resetDisplayMetrics();
      }
      DisplayUtils.initDisplayMetrics((Activity) this.context);
      this.stringConfig = TextResources.getInstance();
      this.stringConfig.load();
      this.pageNumber = 1;
      this.pageExhausted = false;
      this.needsCheckPopup = false;
      this.loadingPaused = false;
      this.channelCode = 1;
      this.displayList = new ArrayList<>();
      this.bannerList = new ArrayList<>();
      this.specialOfferList = new ArrayList<>();
      this.cpmCampaignList = new ArrayList<>();
      this.featuredCampaign = new Campaign();
      this.pinnedGridItems = new ArrayList<>();
      this.impressionIds = new ArrayList<>();
      this.clickedCampaignKeys = new ArrayList<>();
      // Pixel width of the default display; for offerwallType 1 the 18 dp of side padding is
      // subtracted, so 1080 px at density 3 becomes 1080 - 54 = 1026.
      this.screenWidth = ((WindowManager) this.context.getSystemService("window")).getDefaultDisplay().getWidth();
      if (this.offerwallType == 1) {
         this.setPadding(DisplayUtils.dpToPx(this.context, 9), DisplayUtils.dpToPx(this.context, 15), DisplayUtils.dpToPx(this.context, 9), DisplayUtils.dpToPx(this.context, 15));
         this.screenWidth -= DisplayUtils.dpToPx(this.context, 18);
      }
      if (this.apiClient == null) {
         this.apiClient = new NetworkController(this.context);
      }
      // The theme is cached here and reused for every dialog this layout creates.
      this.dialogTheme = DialogUtils.getDialogTheme(this.context);
      PreferenceStore.getInstance().putBoolean(this.context, "adpopcorn_sdk_flag", "isAdPopcornUser", true);
      this.initHandlers();
      try {
         // The choice-impression store is cleared on the first visit of each day-of-year; the -1
         // default makes the first run ever clear it too.
         int today = Calendar.getInstance().get(6);
         if (today != PreferenceStore.getInstance().getInt(this.context, "adpopcorn_sdk_flag", "adpopcorn_last_visit_day", -1)) {
            PreferenceStore.getInstance().clearPreferences(this.context, "adpopcorn_choice_impression_sp");
            PreferenceStore.getInstance().putInt(this.context, "adpopcorn_sdk_flag", "adpopcorn_last_visit_day", today);
         }
      } catch (Exception e) {
      }
   }

   /**
    * Wires the top bar's children by the ids 0, 1 and 2 it assigns: the first two close the
    * offerwall and the third opens the expand menu. INVISIBLE keeps their space when close buttons
    * are hidden.
    */
   private RelativeLayout createTopBar() {
      OfferwallTopBar aTopBar = new OfferwallTopBar(this.appContext);
      ImageView aBackBtn = (ImageView) aTopBar.findViewById(0);
      View aCsBtn = (LinearLayout) aTopBar.findViewById(1);
      View aMenuBtn = (ImageView) aTopBar.findViewById(2);
      aBackBtn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            OfferWallLayout.this.finishActivity();
         }
      });
      aCsBtn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            OfferWallLayout.this.finishActivity();
         }
      });
      aMenuBtn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            OfferWallLayout.this.showExpandMenu();
         }
      });
      if (this.hideCloseButtons) {
         aBackBtn.setVisibility(4);
         aCsBtn.setVisibility(4);
      }
      return aTopBar;
   }

   /**
    * Rebuilds the header: any previous container is emptied, a new SpecialOfferView is created
    * with a click handler, and its flipper gets slide animations. Only the newest flipper is kept
    * in specialOfferFlipper.
    */
   private View createSpecialOffer() {
      try {
         if (specialOfferContainer != null) {
            specialOfferContainer.removeAllViews();
            specialOfferContainer = null;
         }
         specialOfferView = new SpecialOfferView(appContext, screenWidth, isLandscapeLayout(context, false), offerwallType, stringConfig, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               try {
                  if (campaignDialog != null && campaignDialog.isShowing()) {
                     return;
                  }
                  // The clicked view's tag carries the slot index that the inline comment below
                  // splits between the featured offer and the pinned grid items.
                  int index = (Integer) view.getTag();
                  if (NetworkUtils.isNetworkConnected(context)) {
                     // Index 0 is the featured campaign, the rest are the pinned grid items
                     if (index == 0) {
                        selectedCampaign = featuredCampaign;
                     } else {
                        index--;
                        selectedCampaign = (Campaign) pinnedGridItems.get(index);
                     }
                     partiType = selectedCampaign.getPartiTypeCode();
                     campaignAuth = selectedCampaign.getCampaignAuth();
                     campaignKey = selectedCampaign.getCampaignKey();
                     showLoading(stringConfig.participateLoadingMessage, false);
                     // Channel 3 marks joins that started from the header, while list taps use 1.
                     channelCode = 3;
                     JSONObject params = new JSONObject();
                     params.put("auth", campaignAuth);
                     params.put("network", NetworkUtils.getNetworkType(context));
                     apiClient.sendRequest(0, checkCampaignUrl, params, OfferWallLayout.this);
                     // The click action is sent only while clickedCampaignKeys lacks the featured
                     // campaign's key.
                     if (clickedCampaignKeys != null && !clickedCampaignKeys.contains(featuredCampaign.getCampaignKey())) {
                        sdk.collectAction("media_offerwall_tab_content_click", campaignKey);
                        clickedCampaignKeys.add(campaignKey);
                     }
                  } else {
                     showMessageDialog(stringConfig.networkErrorMessage, stringConfig.confirmText, false);
                  }
               } catch (Exception e) {
               }
            }
         });
         if (isLandscapeLayout(context, false)) {
            specialOfferContainer = (LinearLayout) specialOfferView.findViewById(0);
            specialOfferFlipper = (ViewFlipper) specialOfferView.findViewById(1);
         } else {
            specialOfferContainer = (LinearLayout) specialOfferView.findViewById(0);
            specialOfferFlipper = (ViewFlipper) specialOfferView.findViewById(1);
         }
         // Slides in from one full width to the right to its own position over one second, and out
         // to one width to the left; fillAfter on the in-animation keeps the new slide in place.
         Animation inAnimation = new TranslateAnimation(1, 1.0F, 1, 0.0F, 1, 0.0F, 1, 0.0F);
         inAnimation.setFillAfter(true);
         inAnimation.setDuration(1000L);
         Animation outAnimation = new TranslateAnimation(1, 0.0F, 1, -1.0F, 1, 0.0F, 1, 0.0F);
         outAnimation.setFillAfter(false);
         outAnimation.setDuration(1000L);
         specialOfferFlipper.setInAnimation(inAnimation);
         specialOfferFlipper.setOutAnimation(outAnimation);
         return specialOfferView;
      } catch (Exception e) {
         e.printStackTrace();
         View emptyView = new View(appContext);
         emptyView.setLayoutParams(new FrameLayout.LayoutParams(-1, 0));
         return emptyView;
      }
   }

   /**
    * Portrait header: the tab placeholder on top, then the special offer. createTabBar also adds
    * the floating bar to rootLayout, so rootLayout must already exist.
    */
   private LinearLayout createListContainer() {
      tabLayout = new LinearLayout(appContext);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
      params.gravity = 17;
      tabLayout.setOrientation(LinearLayout.VERTICAL);
      tabLayout.setGravity(17);
      tabLayout.setLayoutParams(params);
      tabLayout.setBackgroundColor(Color.parseColor("#ffffff"));
      tabLayout.addView(createTabBar(0));
      tabLayout.addView(createSpecialOffer());
      return tabLayout;
   }

   /**
    * Non-cancelable confirmation shown when the campaign requires a check popup. Its participate
    * button repeats the join steps: the participate flag for 7 or 23, join request 1 with
    * joinAuth, and closing the detail dialog.
    */
   private void showParticipateConfirmDialog() {
      try {
         this.dismissCurrentDialog();
         TextResources texts = this.stringConfig;
         String title = texts.noticeTitle;
         String message = texts.participateConfirmMessage;
         String cancelText = texts.cancelText;
         String participateText = texts.participateText;
         this.currentDialog = new DialogUtils.MessageDialog(this.context, this.dialogTheme, title, message, -1, cancelText, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               OfferWallLayout.this.dismissCurrentDialog();
            }
         }, participateText, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if (partiType == 7 || partiType == 23) {
                  PreferenceStore.getInstance().putBoolean(appContext, "participateFlag", campaignKey, true);
                  if (campaignAdapter != null) {
                     campaignAdapter.notifyDataSetChanged();
                  }
               }
               try {
                  JSONObject params = new JSONObject();
                  params.put("auth", joinAuth);
                  params.put("network", NetworkUtils.getNetworkType(context));
                  params.put("channel_code", channelCode);
                  apiClient.sendRequest(1, joinCampaignUrl, params, OfferWallLayout.this);
               } catch (JSONException e) {
                  e.printStackTrace();
               }
               if (campaignDialog != null) {
                  campaignDialog.dismiss();
                  campaignDialog = null;
               }
               OfferWallLayout.this.dismissCurrentDialog();
            }
         }, this.isLandscapeLayout(this.context, false));
         this.currentDialog.setCancelable(false);
         this.currentDialog.show();
      } catch (Exception e) {
      }
   }

   /**
    * Opens the expand menu and stops the offer rotation while it is open; dismissing it calls
    * rotateSpecialOffer, which moves one slide at once and reschedules.
    */
   private void showExpandMenu() {
      try {
         // The fullscreen flag is true only when the stored dialog theme is the translucent
         // no-title fullscreen theme.
         boolean fullscreen = this.dialogTheme == android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
         this.moreDialog = new CustomerSupportDialog2(this.context, this.dialogTheme, this.isLandscapeLayout(this.context, false), this.stringConfig, fullscreen, this);
         this.moreDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
               OfferWallLayout.this.rotateSpecialOffer();
            }
         });
         this.moreDialog.show();
         this.cancelRotation();
      } catch (Exception e) {
      }
   }

   /**
    * Replaces the loading dialog with the campaign detail dialog. Its join button runs
    * joinClickListener and its menu button opens the expand menu.
    */
   private void showConfirmDialog() {
      this.dismissLoadingDialog();
      try {
         this.campaignDialog = new CampaignDetailDialog(this.context, this.dialogTheme, this.selectedCampaign, this.stringConfig, this.joinClickListener, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               try {
                  OfferWallLayout.this.showExpandMenu();
               } catch (Exception e) {
               }
            }
         });
         this.campaignDialog.show();
         // Nulling campaignDialog on dismiss lets the tap guard in itemClickListener let new taps
         // through again.
         this.campaignDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
               if (OfferWallLayout.this.campaignDialog != null) {
                  OfferWallLayout.this.campaignDialog = null;
               }
            }
         });
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Creates the centered "Test Mode" label once; on later calls it only flips visibility, visible
    * only when useStaging is set.
    */
   private void showTestModeLabel() {
      try {
         if (this.testModeLabel == null) {
            this.testModeLabel = new TextView(this.appContext);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
            params.gravity = 17;
            this.testModeLabel.setLayoutParams(params);
            this.testModeLabel.setGravity(17);
            ViewUtils.applyTextStyleWithSpacing(this.testModeLabel, "Test Mode", 20, StyleConfig.getInstance().getInt("OFFERWALL_THEME_COLOR"), null, 0, 1, TextUtils.TruncateAt.END, false);
            this.rootLayout.addView(this.testModeLabel);
         }
         if (OfferwallManager.useStaging) {
            this.testModeLabel.setVisibility(0);
         } else {
            this.testModeLabel.setVisibility(4);
         }
      } catch (Exception e) {
      }
   }

   /**
    * Removing before posting keeps at most one rotation pending, so repeated calls from
    * updateCampaignList do not speed up the 5-second interval.
    */
   private void scheduleRotation() {
      try {
         if (this.mainHandler != null) {
            this.mainHandler.removeCallbacks(this.rotationRunnable);
            this.mainHandler.postDelayed(this.rotationRunnable, 5000L);
         }
      } catch (Exception e) {
      }
   }

   private void cancelRotation() {
      if (this.mainHandler != null) {
         this.mainHandler.removeCallbacks(this.rotationRunnable);
      }
   }

   /**
    * Releases what the layout owns: loading dialog, rotation, open dialogs, dedupe map, adapter,
    * WebView and image caches. It should run when the host is destroyed.
    */
   public void destroy() {
      try {
         this.dismissLoadingDialog();
         this.cancelRotation();
         if (this.rotationRunnable != null) {
            this.rotationRunnable = null;
         }
         if (this.campaignDialog != null && this.campaignDialog.isShowing()) {
            this.campaignDialog.dismiss();
            this.campaignDialog = null;
         }
         if (this.moreDialog != null && this.moreDialog.isShowing()) {
            this.moreDialog.dismiss();
            this.moreDialog = null;
         }
         if (this.shownCampaignKeys != null && this.shownCampaignKeys.size() > 0) {
            this.shownCampaignKeys.clear();
            this.shownCampaignKeys = null;
         }
         if (this.campaignAdapter != null) {
            this.campaignAdapter.recycle();
         }
         if (this.webView != null) {
            this.webView.destroy();
            this.webView = null;
         }
         ImageLoader.clear();
         ImageLoader2.release(this.context);
         ViewRecycler.recycle(this);
      } catch (Exception e) {
      }
   }

   /**
    * Tells the manager first, then finishes the host activity; with no activity, it instead
    * rebuilds and reloads the view through applyConfiguration.
    */
   public void closeOfferwall() {
      try {
         if (this.sdk != null) {
            this.sdk.notifyOfferwallClosed((String) null);
         }
         if (this.activity != null) {
            this.activity.finish();
            this.activity.overridePendingTransition(0, 0);
         } else {
            this.applyConfiguration(new Configuration());
         }
      } catch (Exception e) {
      }
   }

   /**
    * Lets the host resume a detail dialog's progress, for example after returning from a browser.
    */
   public void updateDetailDialog() {
      try {
         if (this.campaignDetailDialog != null && this.campaignDetailDialog.isShowing()) {
            this.campaignDetailDialog.resumeProgress();
         }
      } catch (Exception e) {
      }
   }

   /**
    * Runs the full start sequence again, including the orientation and agreement gates.
    */
   public void reload() {
      this.startOfferwall(false);
   }

   /**
    * A package with no launch intent makes getLaunchIntentForPackage return null, and the
    * resulting exception is caught and reported as false.
    */
   private boolean launchPackage(String packageName) {
      try {
         Intent launchIntent = this.context.getPackageManager().getLaunchIntentForPackage(packageName);
         launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         this.context.startActivity(launchIntent);
         return true;
      } catch (Exception e) {
         return false;
      }
   }

   /**
    * No-campaign dialog. Its close button finishes the activity; its help button opens the stored
    * no-ad landing URL, or the default help URL when the stored value is empty.
    */
   private void showNotEligibleDialog(boolean soldOutForce) {
      try {
         this.dismissLoadingDialog();
         this.dismissCurrentDialog();
         String title = this.stringConfig.noticeTitle;
         String message = this.stringConfig.noCampaignMessage + "\n" + this.stringConfig.noCampaignGuideMessage;
         String closeText = this.stringConfig.confirmText;
         String helpText = this.stringConfig.helpButtonText;
         // soldOutForce swaps the first line for the sold-out message, as requested when the list
         // reply has result code 500.
         if (soldOutForce) {
            message = this.stringConfig.soldOutMessage + "\n" + this.stringConfig.noCampaignGuideMessage;
         }
         this.currentDialog = new DialogUtils.MessageDialog(this.context, this.dialogTheme, title, message, -1, closeText, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               OfferWallLayout.this.dismissCurrentDialog();
               OfferWallLayout.this.finishActivity();
            }
         }, helpText, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               OfferWallLayout.this.dismissCurrentDialog();
               String savedUrl = PreferenceStore.getInstance().getString(OfferWallLayout.this.context, "adpopcorn_sdk_flag", "no_ad_landingurl", "https://help.offerwall.example/faq");
               String landingUrl = savedUrl != null && savedUrl.length() > 0 ? savedUrl : "https://help.offerwall.example/faq";
               OfferWallLayout.this.openWebBrowser(landingUrl);
            }
         }, this.isLandscapeLayout(this.context, false));
         this.currentDialog.setCancelable(false);
         this.currentDialog.show();
      } catch (Exception e) {
      }
   }

   /**
    * Re-filters campaignList into the display lists and refreshes the list. An empty raw list, or
    * an empty main tab, ends in the no-campaign dialog, which finishes the activity on close.
    */
   private void updateCampaignList(boolean aSoldOutForce) {
      try {
         this.totalReward = 0L;
         this.dismissLoadingDialog();
         if (this.campaignList == null || this.campaignList.size() == 0) {
            this.showNotEligibleDialog(aSoldOutForce);
            this.setMessageText(this.stringConfig.noCampaignMessage, true);
            return;
         }
         this.setMessageText("", false);
         if (this.session != null && this.session.isSignEnabled()) {
            ApLogger.logMessage(this.context, this.logTag, "sign1 : true", 3);
            SignStore.refresh(this.context);
         }
         this.refreshCampaignLists();
         // && binds tighter than ||, so this means (type 3 and tab 0) or (any other type and tab
         // 8): the main tab, where an empty result is treated as fatal.
         if (this.offerwallType == 3 && this.currentTabType == 0 || this.offerwallType != 3 && this.currentTabType == 8) {
            if (this.displayList == null || this.displayList.size() == 0) {
               // In landscape an empty displayList is acceptable when the first campaigns were
               // moved into pinnedGridItems.
               if (!isLandscapeLayout(this.context, false)) {
                  this.showNotEligibleDialog(false);
                  this.setMessageText(this.stringConfig.noCampaignMessage, true);
                  return;
               }
               if (this.pinnedGridItems == null || this.pinnedGridItems.size() == 0) {
                  this.showNotEligibleDialog(false);
                  this.setMessageText(this.stringConfig.noCampaignMessage, true);
                  return;
               }
            }
         } else if (this.displayList == null || this.displayList.size() == 0) {
            this.setMessageText(this.stringConfig.noCampaignMessage, true);
         }
         // offerwallType 2 never rotates offers; for the others the header container shows only
         // when a featured campaign exists.
         if (this.offerwallType != 2) {
            this.scheduleRotation();
            if (this.featuredCampaign != null && this.specialOfferContainer != null) {
               this.specialOfferContainer.setVisibility(0);
            } else if (this.specialOfferContainer != null) {
               this.specialOfferContainer.setVisibility(8);
            }
         }
         // The adapter is attached only on page 1; later pages only notify, which keeps the list's
         // scroll position.
         if (isLandscapeLayout(this.context, false)) {
            if (this.pageNumber == 1) {
               this.gridList.setAdapter(this.campaignAdapter);
            }
         } else if (this.pageNumber == 1) {
            this.singleColumnList.setAdapter(this.campaignAdapter);
         }
         if (this.campaignAdapter != null) {
            this.campaignAdapter.notifyDataSetChanged();
         }
      } catch (Exception e) {
         e.printStackTrace();
         this.dismissLoadingDialog();
      }
   }

   /**
    * Entry point after initialize, and again after a configuration change. It checks the window,
    * resumes an open detail dialog, asks for pending rewards, then either shows the user-agreement
    * dialog or loads campaigns.
    */
   public void startOfferwall(boolean fromConfigurationChange) {
      try {
         this.inMultiWindow = false;
         if (Build.VERSION.SDK_INT >= 24 && this.activity != null && this.activity.isInMultiWindowMode()) {
            this.inMultiWindow = true;
         }
         if (!this.inMultiWindow) {
            // Outside multi-window, a device in landscape (checked from the real configuration) is
            // refused with a long toast and the activity finishes.
            if (this.isLandscapeLayout(this.context, true)) {
               Toast.makeText(this.context, this.stringConfig.orientationNotSupportedMessage, 1).show();
               this.finishActivity();
               return;
            }
         } else if (this.inMultiWindow && (DisplayUtils.getDisplayWidth() <= DisplayUtils.dpToPx(this.context, 300) || DisplayUtils.getDisplayHeight() <= DisplayUtils.dpToPx(this.context, 260))) {
            Toast.makeText(this.context, this.stringConfig.screenTooSmallMessage, 1).show();
            this.finishActivity();
            return;
         }
         // With a detail dialog open, the list is not reloaded, so the dialog's progress survives
         // the return.
         if (this.campaignDetailDialog != null && this.campaignDetailDialog.isShowing()) {
            this.campaignDetailDialog.resumeProgress();
            return;
         }
         if (this.sdk != null) {
            this.sdk.requestPendingRewardItems(false);
         }
         // The agreement is stored as a preference, so the dialog appears only until the user
         // agrees once; disagreeing notifies the manager and closes the offerwall.
         if (!PreferenceStore.getInstance().getBoolean(this.context, "adpopcorn_parameter", "check_user_agreement", false)) {
            this.dismissCurrentDialog();
            TextResources texts = this.stringConfig;
            this.currentDialog = new DialogUtils.PrivacyPolicyCheckDialog(this.context, this.dialogTheme, texts.privacyPolicyTitle, "", -1, texts.disagreeText, new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  if (OfferwallManager.getInstance(OfferWallLayout.this.context) != null) {
                     OfferwallManager.getInstance(OfferWallLayout.this.context).notifyPrivacyDisagreed();
                  }
                  OfferWallLayout.this.dismissCurrentDialog();
                  OfferWallLayout.this.finishActivity();
               }
            }, texts.agreeText, new AgreementClickListener(this, fromConfigurationChange), this.isLandscapeLayout(this.context, false));
            this.currentDialog.setCancelable(false);
            this.currentDialog.show();
         } else {
            this.loadCampaigns();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Handles request 5. For code 23 it only records the outcome quietly, with no error dialogs;
    * for other codes it shows reward or already-joined dialogs and refreshes the list.
    */
   private void onInstallCompleteResult(ApiResponse aResult) {
      this.dismissLoadingDialog();
      if (aResult != null && aResult.isNetworkError()) {
         if (this.partiType != 23) {
            this.showAlert(this.stringConfig.errorTitle, this.stringConfig.errorMessage, false);
         }
      } else if (aResult != null && aResult.getResult().length() > 0) {
         try {
            ApLogger.logMessage(this.context, this.logTag, "callbackRewardAppInstall result = " + aResult.getResult(), 3);
            JSONObject json = new JSONObject(aResult.getResult());
            boolean success = json.getBoolean("Result");
            // ResultCode is read before the success branch, so a reply without it goes to the JSON
            // error branch even when Result is true.
            int resultCode = json.getInt("ResultCode");
            String resultMsg = json.getString("ResultMsg");
            if (success) {
               if (this.partiType == 23) {
                  PreferenceStore.getInstance().saveCompletedCampaign(this.context, this.selectedCampaign.getCampaignKey());
               } else {
                  this.showResultDialog(1004);
                  PreferenceStore.getInstance().saveCompletedCampaign(this.context, this.selectedCampaign.getCampaignKey());
                  this.updateCampaignList(false);
                  if (this.sdk != null) {
                     this.sdk.requestPendingRewardItems(false);
                  }
               }
            } else if (this.partiType == 23) {
               // For code 23, a failed reply with 2000 is still stored as completed, and 2050
               // clears the participate flag so the row no longer shows as joined.
               if (resultCode == 2000) {
                  PreferenceStore.getInstance().saveCompletedCampaign(this.context, this.selectedCampaign.getCampaignKey());
               } else if (resultCode == 2050) {
                  PreferenceStore.getInstance().putBoolean(this.appContext, "participateFlag", this.campaignKey, false);
               }
            } else if (resultCode == 2000) {
               this.showResultDialog(1005);
               PreferenceStore.getInstance().saveCompletedCampaign(this.context, this.selectedCampaign.getCampaignKey());
               this.updateCampaignList(false);
            } else if (resultCode == 2050) {
               PreferenceStore.getInstance().putBoolean(this.appContext, "participateFlag", this.campaignKey, false);
               this.updateCampaignList(false);
            } else {
               this.showAlert(this.stringConfig.participateFailTitle, resultMsg, true);
            }
         } catch (JSONException e) {
            if (this.partiType != 23) {
               this.showAlert(this.stringConfig.noticeTitle, this.stringConfig.errorTitle, true);
            }
            e.printStackTrace();
         }
      } else if (this.partiType != 23) {
         this.showAlert(this.stringConfig.noticeTitle, this.stringConfig.networkErrorMessage, false);
      }
   }

   /**
    * LoadingView exposes its load-more row and label as ids 0 and 1; the row starts GONE until
    * paging shows it.
    */
   private LoadingView createBottomBar(int barHeight) {
      LoadingView aBottomBar = new LoadingView(this.appContext, barHeight);
      this.loadMoreLayout = (LinearLayout) aBottomBar.findViewById(0);
      TextView label = (TextView) aBottomBar.findViewById(1);
      this.loadMoreLayout.setVisibility(8);
      label.setText(this.stringConfig.bottomBarText);
      return aBottomBar;
   }

   /**
    * Two-button error dialog for the video detail step; its retry button sends request 11 again
    * with a loading dialog.
    */
   private void showLoadErrorDialog(boolean networkError) {
      try {
         dismissLoadingDialog();
         dismissCurrentDialog();
         TextResources texts = this.stringConfig;
         String title = texts.noticeTitle;
         String confirmText = texts.confirmText;
         String retryText = texts.retryText;
         String message = networkError ? texts.loadFailMessage : texts.errorMessage;
         this.currentDialog = new DialogUtils.MessageDialog(this.context, this.dialogTheme, title, message, -1, confirmText, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               OfferWallLayout.this.dismissCurrentDialog();
            }
         }, retryText, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               OfferWallLayout.this.requestVideoDetail(true);
               OfferWallLayout.this.dismissCurrentDialog();
            }
         }, this.isLandscapeLayout(this.context, false));
         this.currentDialog.setCancelable(false);
         this.currentDialog.setCanceledOnTouchOutside(false);
         this.currentDialog.show();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Flags are stored before initState and buildLayout read them; hideTopBar also makes
    * finishActivity a no-op.
    */
   public void initialize(boolean hideTopBar, boolean hideCloseButton) {
      this.hideTopBar = hideTopBar;
      this.hideCloseButtons = hideCloseButton;
      try {
         this.initState();
         this.setServerUrls();
         this.buildLayout();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * GONE removes the load-more bar from layout entirely, while VISIBLE shows it over the list
    * bottom.
    */
   private void setLoadMoreHidden(boolean hidden) {
      if (hidden) {
         this.loadMoreLayout.setVisibility(8);
      } else {
         this.loadMoreLayout.setVisibility(0);
      }
   }

   /**
    * Moves to the next special offer and wraps: with 3 offers the index goes 0 -> 1 -> 2 -> 0.
    * featuredCampaign follows the slide so a header click hits what is shown.
    */
   private void rotateSpecialOffer() {
      try {
         this.specialOfferIndex++;
         // With one offer or none the runnable is not reposted, so the rotation loop stops until
         // scheduleRotation is called again.
         if (this.specialOfferList != null && this.specialOfferList.size() > 1) {
            if (this.specialOfferIndex >= this.specialOfferList.size()) {
               this.specialOfferIndex = 0;
            }
            this.featuredCampaign = (Campaign) this.specialOfferList.get(this.specialOfferIndex);
            if (this.featuredCampaign != null) {
               this.specialOfferFlipper.showNext();
               this.scheduleRotation();
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Sends request 33 with joinAuth and a sign from NetworkUtils.hmacMd5Hex over the campaign id
    * and joinAuth; the endpoint host follows useStaging.
    */
   private void completeWebtoonCampaign() {
      try {
         String auth = this.joinAuth;
         if (this.selectedCampaign != null) {
            String campaignId = this.selectedCampaign.getCampaignId();
            ApLogger.logMessage(this.context, this.logTag, "completeWebtoonCampaign : " + campaignId, 3);
            if (this.apiClient == null) {
               this.apiClient = new NetworkController(this.context);
            }
            JSONObject params = new JSONObject();
            params.put("auth", this.joinAuth);
            params.put("network", NetworkUtils.getNetworkType(this.context));
            params.put("sign", NetworkUtils.hmacMd5Hex(campaignId, auth));
            if (OfferwallManager.useStaging) {
               this.apiClient.sendRequest(33, "https://api-staging.offerwall.example/ap/v1/common/conversion/CompleteWebtoonCampaign", params, this);
            } else {
               this.apiClient.sendRequest(33, "https://api.offerwall.example/ap/v1/common/conversion/CompleteWebtoonCampaign", params, this);
            }
         } else {
            ApLogger.logMessage(this.context, this.logTag, "completeWebtoonCampaign failed", 3);
         }
      } catch (Exception e) {
         e.printStackTrace();
         ApLogger.logMessage(this.context, this.logTag, "completeWebtoonCampaign failed : " + e.getMessage(), 3);
      }
   }

   /**
    * Multi-window always gets the portrait layout. With useConfiguration the device orientation is
    * read (2 means landscape); otherwise the host's flag decides.
    */
   public boolean isLandscapeLayout(Context aContext, boolean useConfiguration) {
      if (Build.VERSION.SDK_INT >= 24 && this.activity != null && this.activity.isInMultiWindowMode()) {
         return false;
      }
      if (useConfiguration) {
         Configuration configuration = ((Activity) aContext).getResources().getConfiguration();
         return configuration != null && configuration.orientation == 2;
      }
      return this.apOfferWallLandscape;
   }

   /**
    * Handles request 32. The response Auth replaces joinAuth before success is checked; the
    * campaign then opens in a browser with a signed URL, or in a detail dialog that completes it
    * on refresh.
    */
   private void onJoinWebtoonResult(ApiResponse aResult) {
      this.dismissLoadingDialog();
      if (aResult != null && aResult.isNetworkError()) {
         this.showAlert(this.stringConfig.errorTitle, this.stringConfig.errorMessage, false);
      } else if (aResult != null && aResult.getResult().length() > 0) {
         try {
            ApLogger.logMessage(this.context, this.logTag, "callbackJoinWebtoonCampaign result = " + aResult.getResult(), 3);
            JSONObject json = new JSONObject(aResult.getResult());
            boolean success = json.getBoolean("Result");
            this.joinAuth = json.getString("Auth");
            if (success) {
               // Browser path: the item is marked viewed at once, so the next refresh hides it;
               // the sign binds the campaign id to the new joinAuth.
               if (this.selectedCampaign.isOpenInBrowser()) {
                  PreferenceStore.getInstance().saveWebtoonViewed(this.context, this.selectedCampaign.getContentId());
                  this.openWebBrowser(String.format("%s?auth=%s&minViewSec=%d&scrollTH=%d&sign=%s&network=%s", this.selectedCampaign.getLandingUrl(), this.joinAuth, this.selectedCampaign.getMinViewSeconds(), this.selectedCampaign.getScrollThreshold(), NetworkUtils.hmacMd5Hex(this.selectedCampaign.getCampaignId(), this.joinAuth), NetworkUtils.getNetworkType(this.context)));
               } else {
                  this.campaignDetailDialog = new CampaignDetailDialog2(this.context, this.dialogTheme, this.selectedCampaign, this.stringConfig, new AbstractRefreshable() {
                     @Override
                     public void refresh() {
                        super.refresh();
                        // The isCompleted check plus setCompleted(true) make completion fire once,
                        // even if refresh is called repeatedly.
                        if (!OfferWallLayout.this.selectedCampaign.isCompleted()) {
                           OfferWallLayout.this.completeWebtoonCampaign();
                           PreferenceStore.getInstance().saveWebtoonViewed(OfferWallLayout.this.context, OfferWallLayout.this.selectedCampaign.getContentId());
                           OfferWallLayout.this.selectedCampaign.setCompleted(true);
                        }
                     }
                  });
                  this.campaignDetailDialog.show();
                  // Redrawing on dismiss shows the completed state the refresh callback recorded.
                  this.campaignDetailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                     @Override
                     public void onDismiss(DialogInterface dialog) {
                        if (OfferWallLayout.this.campaignAdapter != null) {
                           OfferWallLayout.this.campaignAdapter.notifyDataSetChanged();
                        }
                     }
                  });
               }
            } else {
               this.showAlert(this.stringConfig.errorTitle, this.stringConfig.errorMessage, false);
            }
         } catch (JSONException e) {
            this.showAlert(this.stringConfig.errorTitle, this.stringConfig.errorMessage, false);
            e.printStackTrace();
         } catch (Exception e) {
            this.showAlert(this.stringConfig.errorTitle, this.stringConfig.errorMessage, false);
            e.printStackTrace();
         }
      } else {
         this.showAlert(this.stringConfig.alertTitle, this.stringConfig.networkErrorMessage, false);
      }
   }

   /**
    * Single-button notice (the 1 argument selects that variant); finishOnClose decides whether
    * closing it also ends the activity.
    */
   private void showMessageDialog(String aMessage, String aButtonText, final boolean finishOnClose) {
      try {
         this.dismissLoadingDialog();
         this.dismissCurrentDialog();
         String title = this.stringConfig.noticeTitle;
         this.currentDialog = new DialogUtils.MessageDialog(this.context, this.dialogTheme, title, aMessage, 1, aButtonText, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               OfferWallLayout.this.dismissCurrentDialog();
               if (finishOnClose) {
                  OfferWallLayout.this.finishActivity();
               }
            }
         }, isLandscapeLayout(this.context, false), false);
         this.currentDialog.setCancelable(false);
         this.currentDialog.show();
      } catch (Exception e) {
      }
   }

   /**
    * Handles request 11. Only a Result-true reply that AdDetailParser turns into a detail opens
    * the video activity; every other outcome, including bad JSON, reaches the error dialog at the
    * end.
    */
   private void onVideoDetailResult(ApiResponse aResult) {
      if (aResult != null && aResult.isNetworkError()) {
         this.showLoadErrorDialog(true);
         return;
      } else if (aResult != null && aResult.getResult().length() > 0) {
         try {
            ApLogger.logMessage(this.context, this.logTag, "callbackVideoAdDetailInfoRequest result = " + aResult.getResult(), 3);
            if (new JSONObject(aResult.getResult()).getBoolean("Result")) {
               AdDetail detail = AdDetailParser.parse(aResult.getResult());
               if (detail != null) {
                  this.openVideoAdActivity(this.selectedCampaign.getCampaignKey(), this.joinAuth, detail.getAverageRating(), detail.getLandscapeImageUrl(), detail.getClickAction(), detail.getCampaignDescription(), detail.getIconImageUrl(), detail.getCampaignName(), detail.getNumberOfDownloads(), detail.getRedirectUrl(), detail.getVideoUrl(), detail.getAdType(), detail.isAutoRedirect(), this.selectedCampaign.getRewardName(), detail.getSkipAllowSeconds(), detail.getVideoImpressionUrl(), detail.getMoreClickReportUrl(), this.selectedCampaign.getCampaignCondition());
                  return;
               }
            }
         } catch (JSONException e) {
         }
      }
      this.showLoadErrorDialog(false);
   }

   /**
    * Rebuilds everything for a new size or orientation: metrics, width, paging from page 1,
    * endpoints, open dialogs closed, rotation stopped, views recreated, then startOfferwall(true).
    * campaignList is kept until the new page 1 replaces it.
    */
   public void applyConfiguration(Configuration newConfig) {
      try {
         if (!customViewMode) {
            DisplayUtils.resetDisplayMetrics();
         }
         DisplayUtils.initDisplayMetrics((Activity) context);
         screenWidth = ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getWidth();
         if (offerwallType == 1) {
            setPadding(DisplayUtils.dpToPx(context, 9), DisplayUtils.dpToPx(context, 15), DisplayUtils.dpToPx(context, 9), DisplayUtils.dpToPx(context, 15));
            screenWidth -= DisplayUtils.dpToPx(context, 18);
         }
         pageNumber = 1;
         pageExhausted = false;
         channelCode = 1;
         setServerUrls();
         if (campaignDialog != null && campaignDialog.isShowing()) {
            campaignDialog.dismiss();
            campaignDialog = null;
         }
         if (moreDialog != null && moreDialog.isShowing()) {
            moreDialog.dismiss();
            moreDialog = null;
         }
         if (campaignDetailDialog != null && campaignDetailDialog.isShowing()) {
            campaignDetailDialog.dismiss();
            campaignDetailDialog = null;
         }
         cancelRotation();
         // The old views are dropped before buildLayout because it adds a fresh rootLayout and
         // would otherwise stack a second tree.
         removeAllViewsInLayout();
         removeAllViews();
         invalidate();
         buildLayout();
         startOfferwall(true);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Centered message label in rootLayout, created on first use; hiding uses INVISIBLE. rootLayout
    * must exist, or the exception is swallowed and nothing is shown.
    */
   private void setMessageText(String aMessage, boolean isVisible) {
      try {
         if (this.messageView == null) {
            this.messageView = new TextView(this.appContext);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
            params.gravity = 17;
            this.messageView.setLayoutParams(params);
            this.messageView.setGravity(17);
            this.messageView.setText(aMessage);
            this.messageView.setTextColor(Color.parseColor("#000000"));
            this.messageView.setTextSize(15.0F);
            this.rootLayout.addView(this.messageView);
         } else {
            this.messageView.setText(aMessage);
         }
         if (isVisible) {
            this.messageView.setVisibility(0);
         } else {
            this.messageView.setVisibility(4);
         }
      } catch (Exception e) {
      }
   }

   /**
    * Handles request 19, with the same result-code rules as the non-23 branch of install
    * completion: success gives the reward dialog and pending rewards, 2000 already-participated,
    * 2050 clears the participate flag.
    */
   private void onRewardAppExecuteResult(ApiResponse aResult) {
      this.dismissLoadingDialog();
      if (aResult != null && aResult.isNetworkError()) {
         this.showAlert(this.stringConfig.errorTitle, this.stringConfig.errorMessage, false);
      } else if (aResult != null && aResult.getResult().length() > 0) {
         try {
            ApLogger.logMessage(this.context, this.logTag, "callbackRewardAppExecute result = " + aResult.getResult(), 3);
            JSONObject json = new JSONObject(aResult.getResult());
            boolean success = json.getBoolean("Result");
            int resultCode = json.getInt("ResultCode");
            String resultMsg = json.getString("ResultMsg");
            if (success) {
               this.showResultDialog(1004);
               this.updateCampaignList(false);
               if (this.sdk != null) {
                  this.sdk.requestPendingRewardItems(false);
               }
            } else if (resultCode == 2000) {
               this.showResultDialog(1005);
               this.updateCampaignList(false);
            } else if (resultCode == 2050) {
               PreferenceStore.getInstance().putBoolean(this.appContext, "participateFlag", this.campaignKey, false);
               this.updateCampaignList(false);
            } else {
               this.showAlert(this.stringConfig.participateFailTitle, resultMsg, true);
            }
         } catch (JSONException e) {
            this.showAlert(this.stringConfig.noticeTitle, this.stringConfig.errorTitle, true);
            e.printStackTrace();
         }
      } else {
         this.showAlert(this.stringConfig.noticeTitle, this.stringConfig.networkErrorMessage, false);
      }
   }

   /**
    * Nulls the field only after dismissing a showing dialog; the show helpers call this before
    * assigning a new currentDialog.
    */
   final void dismissCurrentDialog() {
      if (this.currentDialog != null && this.currentDialog.isShowing()) {
         this.currentDialog.dismiss();
         this.currentDialog = null;
      }
   }

   /**
    * Maps a result type to a message and a dialog form: 1000, 1001, 1002, 1004 and 1005 get a
    * one-button notice; 1003 and 1012 open the campaign detail dialog instead; 1013 asks to launch
    * the app. Other values only close existing dialogs.
    */
   private void showResultDialog(final int resultType) {
      try {
         this.dismissCurrentDialog();
         this.dismissLoadingDialog();
         TextResources texts = this.stringConfig;
         String title = texts.alertTitle;
         String message = "";
         if (resultType == 1000) {
            message = texts.participateCompleteMessage;
         } else if (resultType == 1001) {
            message = texts.participateProgressMessage;
         } else if (resultType == 1002) {
            message = texts.appNotInstalledMessage;
         } else if (resultType == 1004) {
            message = texts.rewardCompleteMessage;
         } else if (resultType == 1003) {
            message = texts.rewardPendingMessage;
         } else if (resultType == 1005) {
            message = texts.alreadyParticipatedMessage;
         } else if (resultType == 1012) {
            message = texts.campaignGuideMessage;
         } else if (resultType == 1013) {
            message = texts.launchAppMessage;
         }
         if (resultType != 1000 && resultType != 1001 && resultType != 1002 && resultType != 1004 && resultType != 1005) {
            if (resultType != 1003 && resultType != 1012) {
               if (resultType == 1013) {
                  try {
                     this.currentDialog = new DialogUtils.MessageDialog(this.context, this.dialogTheme, title, message, -1, texts.cancelText, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                           OfferWallLayout.this.dismissCurrentDialog();
                        }
                     }, texts.launchAppText, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                           try {
                              // The install completion request is sent only when the app's launch
                              // intent could be started.
                              if (OfferWallLayout.this.launchPackage(OfferWallLayout.this.selectedCampaign.getPackageName())) {
                                 OfferWallLayout.this.completeInstallCampaign(OfferWallLayout.this.selectedCampaign.getPackageName());
                              }
                           } catch (Exception e) {
                              e.printStackTrace();
                           }
                           OfferWallLayout.this.dismissCurrentDialog();
                        }
                     }, isLandscapeLayout(this.context, false));
                     this.currentDialog.setCancelable(false);
                     this.currentDialog.show();
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }
            } else {
               try {
                  this.showConfirmDialog();
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         } else {
            String confirmText = texts.confirmText;
            try {
               this.currentDialog = new DialogUtils.MessageDialog(this.context, this.dialogTheme, title, message, -1, confirmText, new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                     try {
                        // After a reward, reload the campaign list
                        if (resultType == 1004) {
                           // After a reward, confirming reloads page 1 so the rewarded campaign
                           // disappears; without network a notice is shown instead.
                           if (NetworkUtils.isNetworkConnected(OfferWallLayout.this.context)) {
                              OfferWallLayout.this.showLoading(OfferWallLayout.this.stringConfig.loadingMessage, false);
                              OfferWallLayout.this.pageNumber = 1;
                              OfferWallLayout.this.pageExhausted = false;
                              OfferWallLayout.this.apiClient.requestCampaignList(OfferWallLayout.this.pageNumber, OfferWallLayout.this);
                           } else {
                              OfferWallLayout.this.showMessageDialog(OfferWallLayout.this.stringConfig.networkErrorMessage, OfferWallLayout.this.stringConfig.confirmText, false);
                           }
                        }
                        if (OfferWallLayout.this.campaignAdapter != null) {
                           OfferWallLayout.this.campaignAdapter.notifyDataSetChanged();
                        }
                        OfferWallLayout.this.dismissCurrentDialog();
                     } catch (Exception e) {
                     }
                  }
               }, isLandscapeLayout(this.context, false), false);
               this.currentDialog.setCancelable(false);
               this.currentDialog.show();
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Loads a URL in a hidden (INVISIBLE) WebView with JavaScript enabled, created once and kept
    * until destroy. Store links are handed to the system, and other navigations stay in the same
    * hidden view.
    */
   private void openWebView(String url) {
      try {
         if (this.webView == null) {
            this.webView = new WebView(this.appContext);
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.webView.setWebChromeClient(new WebChromeClient());
            this.addView(this.webView);
            this.webView.setVisibility(4);
            this.webView.setWebViewClient(new WebViewClient() {
               @Override
               public boolean shouldOverrideUrlLoading(WebView view, String loadingUrl) {
                  try {
                     ApLogger.logMessage(OfferWallLayout.this.context, OfferWallLayout.this.logTag, "shouldOverrideUrlLoading = " + loadingUrl, 3);
                     // Links under the Play Store apps path, over http or https, have that prefix
                     // replaced by the market scheme so openWebBrowser can hand them to the store
                     // app.
                     if (loadingUrl != null && loadingUrl.startsWith("http://play.google.com/store/apps/")) {
                        loadingUrl = loadingUrl.replace("http://play.google.com/store/apps/", "market://");
                     } else if (loadingUrl != null && loadingUrl.startsWith("https://play.google.com/store/apps/")) {
                        loadingUrl = loadingUrl.replace("https://play.google.com/store/apps/", "market://");
                     }
                     if (loadingUrl != null && loadingUrl.contains("market://")) {
                        OfferWallLayout.this.openWebBrowser(loadingUrl);
                        // Returning false after handing off a market link lets the WebView
                        // continue with the URL too; every other URL is loaded explicitly and true
                        // is returned.
                        return false;
                     }
                     view.loadUrl(loadingUrl);
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
                  return true;
               }
            });
         }
         ApLogger.logMessage(this.context, this.logTag, "openWebViewBrowser = " + url, 3);
         this.webView.loadUrl(url);
      } catch (Exception e) {
      }
   }

   /**
    * Adds the featured offer's key to impressionIds once, and only while the flipper is actually
    * on screen.
    */
   private void recordSpecialOfferImpression() {
      try {
         if (this.impressionIds != null && !this.impressionIds.contains(this.featuredCampaign.getCampaignKey()) && ViewUtils.isVisibleOnScreen(this.specialOfferFlipper)) {
            this.impressionIds.add(this.featuredCampaign.getCampaignKey());
         }
      } catch (Exception e) {
      }
   }

   /**
    * Handles request 27. The landing URL that opens depends on the integration type; tracking URLs
    * are then pinged. A failed or unparsable reply shows an error and skips tracking.
    */
   private void onCpmJoinResult(ApiResponse aResult) {
      this.dismissLoadingDialog();
      if (aResult != null && aResult.isNetworkError()) {
         this.showAlert(this.stringConfig.errorTitle, this.stringConfig.errorMessage, false);
      } else if (aResult != null && aResult.getResult().length() > 0) {
         try {
            ApLogger.logMessage(this.context, this.logTag, "callbackJoinCPMCampaign result = " + aResult.getResult(), 3);
            JSONObject json = new JSONObject(aResult.getResult());
            boolean success = json.getBoolean("Result");
            String cpmTid = json.getString("CPMParticipatedTid");
            if (!success) {
               this.showAlert(this.stringConfig.errorTitle, this.stringConfig.errorMessage, false);
               return;
            }
            // Integration 16 appends the participation id as URL-encoded JSON: tid 123 becomes
            // {"tid":"123"}, then %7B%22tid%22%3A%22123%22%7D. If encoding fails the raw JSON is
            // appended.
            if (this.selectedCampaign.getIntegrationTypeNo() == 16) {
               JSONObject custom = new JSONObject();
               custom.put("tid", cpmTid);
               String customData = custom.toString();
               try {
                  customData = URLEncoder.encode(custom.toString(), "utf-8");
               } catch (Exception e) {
                  e.printStackTrace();
               }
               this.openWebBrowser(this.selectedCampaign.getLandingUrl() + "&custom=" + customData);
            } else if (this.selectedCampaign.getIntegrationTypeNo() == 40) {
               if (!this.selectedCampaign.isCompleted()) {
                  this.completeCampaign(json.getString("Auth"));
                  this.selectedCampaign.setCompleted(true);
               } else {
                  ApLogger.logMessage(this.context, this.logTag, "callbackJoinCPMCampaign already completed", 3);
               }
               this.openWebBrowser(this.selectedCampaign.getLandingUrl());
            } else {
               this.openWebBrowser(this.selectedCampaign.getLandingUrl());
            }
         } catch (JSONException e) {
            this.showAlert(this.stringConfig.errorTitle, this.stringConfig.errorMessage, false);
            e.printStackTrace();
            return;
         }
         try {
            // Each tracking URL gets a GET as request 14 with an empty listener, so their replies
            // are not checked.
            for (String trackingUrl : (List<String>) this.selectedCampaign.getTrackingUrls()) {
               this.apiClient.sendGetRequest(14, trackingUrl, "", new NetworkController.NetResponseListener() {
                  @Override
                  public void onNetResponseListener(int reqType, ApiResponse response) {
                  }
               });
            }
         } catch (Exception e) {
         }
      } else {
         this.showAlert(this.stringConfig.alertTitle, this.stringConfig.networkErrorMessage, false);
      }
   }

   /**
    * Builds the floating tab bar in rootLayout and returns a same-height placeholder for the list
    * header. The bar's top margin is top bar + expand menu + extra margin, for example 56 + 40 + 0
    * = 96 dp; with the top bar hidden only the extra margin counts.
    */
   private LinearLayout createTabBar(int extraTopMargin) {
      this.tabBar = new LinearLayout(this.appContext);
      LinearLayout placeholder = new LinearLayout(this.appContext);
      try {
         int tabCount = this.tabInfo.getTabCount();
         int topBarHeight = StyleConfig.getInstance().getInt("TOP_BAR_HEIGHT");
         int tabBarHeight = StyleConfig.getInstance().getInt("OFFERWALL_TAB_BAR_HEIGHT");
         boolean expandMenuEnabled = StyleConfig.getInstance().getBoolean("ENABLE_TOP_BAR_EXPAND_MENU");
         int expandMenuHeight = expandMenuEnabled ? StyleConfig.getInstance().getInt("TOP_BAR_EXPAND_MENU_HEIGHT") : 0;
         if (this.hideTopBar) {
            topBarHeight = 0;
            expandMenuHeight = 0;
         }
         FrameLayout.LayoutParams tabBarParams = new FrameLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.appContext, tabBarHeight));
         tabBarParams.gravity = 49;
         tabBarParams.topMargin = DisplayUtils.dpToPx(this.appContext, topBarHeight + expandMenuHeight + extraTopMargin);
         this.tabBar.setOrientation(0);
         this.tabBar.setGravity(3);
         this.tabBar.setLayoutParams(tabBarParams);
         this.tabBar.setBackgroundColor(Color.parseColor("#ffffff"));
         LinearLayout.LayoutParams placeholderParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.appContext, tabBarHeight));
         placeholder.setOrientation(0);
         placeholder.setGravity(3);
         placeholder.setLayoutParams(placeholderParams);
         placeholder.setBackgroundColor(Color.parseColor("#ffffff"));
         if (this.tabTitles == null) {
            this.tabTitles = new ArrayList<>();
         } else {
            this.tabTitles.clear();
         }
         if (this.tabTextViews == null) {
            this.tabTextViews = new ArrayList<>();
         } else {
            this.tabTextViews.clear();
         }
         if (this.tabBackgrounds == null) {
            this.tabBackgrounds = new ArrayList<>();
         } else {
            this.tabBackgrounds.clear();
         }
         if (this.tabLineViews == null) {
            this.tabLineViews = new ArrayList<>();
         } else {
            this.tabLineViews.clear();
         }
         // Each tab's index is stored as its tag so the click handler and selectTab can look up
         // the matching title and underline.
         for (int i = 0; i < tabCount; i++) {
            FrameLayout tab = new FrameLayout(this.appContext);
            LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(-2, DisplayUtils.dpToPx(this.appContext, tabBarHeight));
            tabParams.gravity = 3;
            if (i == 0) {
               tabParams.leftMargin = DisplayUtils.dpToPx(this.appContext, 16);
            }
            tabParams.rightMargin = DisplayUtils.dpToPx(this.appContext, 20);
            tab.setLayoutParams(tabParams);
            tab.setTag(i);
            tab.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  OfferWallLayout.this.selectTab((Integer) view.getTag());
               }
            });
            TextView title = new TextView(this.appContext);
            title.setLayoutParams(new FrameLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.appContext, 50)));
            title.setGravity(17);
            title.setTextColor(Color.parseColor("#222222"));
            title.setTextSize(1, 14.0F);
            title.setText(this.tabInfo.getTabTitle(i));
            title.setTag(i);
            tab.addView(title);
            View line = new ImageView(this.appContext);
            line.setTag(i);
            FrameLayout.LayoutParams lineParams;
            // The first tab starts selected with a 1 dp underline; the others get a zero-height
            // line and unselected colors, matching selectTab's initial selectedTabIndex of 0.
            if (i == 0) {
               lineParams = new FrameLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.appContext, 1));
               title.setTextColor(StyleConfig.getInstance().getInt("OFFERWALL_TAB_SELECT_TEXT_COLOR"));
               line.setBackgroundColor(StyleConfig.getInstance().getInt("OFFERWALL_TAB_SELECT_LINE_COLOR"));
            } else {
               lineParams = new FrameLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.appContext, 0.0F));
               title.setTextColor(StyleConfig.getInstance().getInt("OFFERWALL_TAB_UNSELECT_TEXT_COLOR"));
               line.setBackgroundColor(StyleConfig.getInstance().getInt("OFFERWALL_TAB_UNSELECT_LINE_COLOR"));
            }
            lineParams.gravity = 83;
            line.setLayoutParams(lineParams);
            tab.addView(line);
            this.tabBar.addView(tab);
            this.tabTextViews.add(title);
            this.tabLineViews.add(line);
         }
      } catch (Exception e) {
      }
      // The bar is added after the content column so it draws over the list; it is added even when
      // building the tabs threw, for example with no tabInfo.
      this.rootLayout.addView(this.tabBar);
      return placeholder;
   }

   /**
    * Sends news completion request 30, signed like the webtoon case with the campaign id and
    * joinAuth.
    */
   private void completeNewsCampaign() {
      try {
         String auth = this.joinAuth;
         if (this.selectedCampaign != null) {
            String campaignId = this.selectedCampaign.getCampaignId();
            ApLogger.logMessage(this.context, this.logTag, "completeNewsCampaign : " + campaignId, 3);
            if (this.apiClient == null) {
               this.apiClient = new NetworkController(this.context);
            }
            JSONObject params = new JSONObject();
            params.put("auth", this.joinAuth);
            params.put("network", NetworkUtils.getNetworkType(this.context));
            params.put("sign", NetworkUtils.hmacMd5Hex(campaignId, auth));
            if (OfferwallManager.useStaging) {
               this.apiClient.sendRequest(30, "https://api-staging.offerwall.example/ap/v1/common/conversion/CompleteNewsCampaign", params, this);
            } else {
               this.apiClient.sendRequest(30, "https://api.offerwall.example/ap/v1/common/conversion/CompleteNewsCampaign", params, this);
            }
         } else {
            ApLogger.logMessage(this.context, this.logTag, "completeNewsCampaign failed", 3);
         }
      } catch (Exception e) {
         e.printStackTrace();
         ApLogger.logMessage(this.context, this.logTag, "completeNewsCampaign failed : " + e.getMessage(), 3);
      }
   }

   /**
    * Rebuilds the display structures from campaignList: clears them, filters each campaign by key,
    * completion and tab, places it per offerwallType, adds up rewards, then rebuilds the landscape
    * grid items and the flipper slides.
    */
   private void refreshCampaignLists() {
      try {
         if (this.featuredCampaign != null) {
            this.featuredCampaign = null;
         }
         if (this.pinnedCampaign != null) {
            this.pinnedCampaign = null;
         }
         if (this.specialOfferList != null) {
            this.specialOfferList.clear();
         }
         if (this.displayList.size() != 0) {
            this.displayList.clear();
         }
         if (this.bannerList.size() != 0) {
            this.bannerList.clear();
         }
         if (this.cpmCampaignList.size() != 0) {
            this.cpmCampaignList.clear();
         }
         if (this.shownCampaignKeys != null) {
            this.shownCampaignKeys.clear();
         }
         // listMode 2 or 3 forces the special offer off regardless of the style setting.
         boolean disableSpecialOffer = StyleConfig.getInstance().getBoolean("DISABLE_SPECIAL_OFFER");
         if (this.listMode == 2 || this.listMode == 3) {
            disableSpecialOffer = true;
         }
         for (int i = 0; i < this.campaignList.size(); i++) {
            Campaign campaign = (Campaign) this.campaignList.get(i);
            // isCampaignAllowed runs first and records the key even when the campaign then turns
            // out completed, so a later duplicate of a completed key is also dropped.
            if (this.isCampaignAllowed(campaign.getCampaignKey()) && !PreferenceStore.getInstance().isCompletedCampaign(this.context, campaign.getCampaignKey())) {
               boolean visible;
               // Tab type 8 keeps a campaign unless some other tab, not of type 0 or 8, accepts
               // its participation code.
               if (this.currentTabType == 8) {
                  visible = true;
                  for (int tab = 0; tab < this.tabInfo.getTabCount(); tab++) {
                     if (this.tabInfo.getTabType(tab) != 8 && this.tabInfo.getTabType(tab) != 0 && ViewUtils.isAllowedSymbol(this.tabInfo.getTabType(tab), campaign.getPartiTypeCode())) {
                        visible = false;
                     }
                  }
               } else {
                  visible = ViewUtils.isAllowedSymbol(this.currentTabType, campaign.getPartiTypeCode());
               }
               // Codes 43 and 48 are also collected in cpmCampaignList; codes 46 and 53 become
               // invisible once their content was viewed.
               if (visible && (campaign.getPartiTypeCode() == 43 || campaign.getPartiTypeCode() == 48)) {
                  this.cpmCampaignList.add(campaign);
               } else if (visible && campaign.getPartiTypeCode() == 46) {
                  if (PreferenceStore.getInstance().isNewsViewed(this.context, campaign.getContentId())) {
                     visible = false;
                  }
               } else if (visible && campaign.getPartiTypeCode() == 53 && PreferenceStore.getInstance().isWebtoonViewed(this.context, campaign.getContentId())) {
                  visible = false;
               }
               // offerwallType 2 keeps only non-hidden campaigns with a feed image, in server
               // order, and counts their reward even when the tab filter hides them.
               if (this.offerwallType == 2) {
                  if (!campaign.isHidden() && campaign.getFeedImageUrl() != null && campaign.getFeedImageUrl().length() > 0) {
                     if (visible) {
                        this.displayList.add(campaign);
                     }
                     try {
                        this.totalReward += campaign.getReward();
                     } catch (Exception e) {
                     }
                  }
               } else if (this.offerwallType == 3) {
                  if (visible && !campaign.isHidden()) {
                     // A pinned campaign goes to the front of both lists and becomes featured; a
                     // later pinned one pushes an earlier one back. Raw order A, special B,
                     // special C, pinned D gives display D, B, A, C and offers D, B, C.
                     if (campaign.isPinned()) {
                        this.pinnedCampaign = campaign;
                        this.displayList.add(0, campaign);
                        if (!disableSpecialOffer) {
                           this.specialOfferList.add(0, campaign);
                           this.featuredCampaign = campaign;
                        }
                     } else if (!disableSpecialOffer && campaign.isSpecialOffer()) {
                        this.specialOfferList.add(campaign);
                        // Only the first special offer jumps to the front of the display list, and
                        // only while no pinned campaign has been seen; later offers keep server
                        // order.
                        if (this.specialOfferList != null && this.specialOfferList.size() <= 1) {
                           if (this.pinnedCampaign == null) {
                              this.featuredCampaign = campaign;
                              this.displayList.add(0, campaign);
                           } else {
                              this.displayList.add(campaign);
                           }
                        } else {
                           this.displayList.add(campaign);
                        }
                     } else {
                        this.displayList.add(campaign);
                     }
                  }
                  if (!campaign.isHidden()) {
                     try {
                        this.totalReward += campaign.getReward();
                     } catch (Exception e) {
                     }
                  }
               } else {
                  if (visible) {
                     if (this.listMode != 2 && this.listMode != 3) {
                        if (!campaign.isHidden()) {
                           if (campaign.isPinned()) {
                              this.pinnedCampaign = campaign;
                              this.displayList.add(0, campaign);
                              if (!disableSpecialOffer) {
                                 this.specialOfferList.add(0, campaign);
                                 this.featuredCampaign = campaign;
                              }
                           } else if (!disableSpecialOffer && campaign.isSpecialOffer()) {
                              this.specialOfferList.add(campaign);
                              if (this.specialOfferList != null && this.specialOfferList.size() <= 1) {
                                 if (this.pinnedCampaign == null) {
                                    this.featuredCampaign = campaign;
                                    this.displayList.add(0, campaign);
                                 } else {
                                    this.displayList.add(campaign);
                                 }
                              } else {
                                 this.displayList.add(campaign);
                              }
                           } else {
                              this.displayList.add(campaign);
                           }
                        }
                     } else if (!campaign.isHidden() && campaign.getFeedImageUrl() != null && campaign.getFeedImageUrl().length() > 0) {
                        this.displayList.add(campaign);
                     }
                  }
                  try {
                     // With several tabs, campaigns accepted by tab types 9, 10 or 11 count toward
                     // the total only when they are non-hidden and have a feed image; with one tab
                     // every allowed, non-completed campaign counts, visible or not.
                     if (this.tabInfo != null && this.tabInfo.getTabCount() > 1) {
                        if (!ViewUtils.isAllowedSymbol(9, campaign.getPartiTypeCode()) && !ViewUtils.isAllowedSymbol(10, campaign.getPartiTypeCode()) && !ViewUtils.isAllowedSymbol(11, campaign.getPartiTypeCode())) {
                           this.totalReward += campaign.getReward();
                        } else if (!campaign.isHidden() && campaign.getFeedImageUrl() != null && campaign.getFeedImageUrl().length() > 0) {
                           this.totalReward += campaign.getReward();
                        }
                     } else {
                        this.totalReward += campaign.getReward();
                     }
                  } catch (Exception e) {
                  }
               }
            }
         }
         // In the landscape grid the first two campaigns move next to the special offer
         if (isLandscapeLayout(this.context, false)) {
            if (this.pinnedGridItems != null) {
               this.pinnedGridItems.clear();
            }
            if (this.featuredCampaign != null) {
               if (this.displayList != null && this.displayList.size() > 0) {
                  this.pinnedGridItems.add((Campaign) this.displayList.get(0));
                  this.displayList.remove(0);
               }
               if (this.displayList != null && this.displayList.size() > 0) {
                  this.pinnedGridItems.add((Campaign) this.displayList.get(0));
                  this.displayList.remove(0);
               }
               this.specialOfferView.setItems(this.pinnedGridItems, this.customViewMode);
            }
         }
         // Flipper slides are rebuilt to match specialOfferList, one image view each, and the
         // index restarts at 0 so it lines up with the first slide.
         if (this.specialOfferList != null) {
            this.specialOfferIndex = 0;
            if (this.specialOfferFlipper != null) {
               this.specialOfferFlipper.removeAllViews();
            }
            // Portrait rounds the slide corners by SPECIAL_OFFER_TOP_ROUND_DP; landscape uses
            // square corners.
            int roundDp = !isLandscapeLayout(this.context, false) ? StyleConfig.getInstance().getInt("SPECIAL_OFFER_TOP_ROUND_DP") : 0;
            for (int i = 0; i < this.specialOfferList.size(); i++) {
               RoundImageView image = new RoundImageView(this.context, DisplayUtils.dpToPx(this.context, roundDp));
               FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
               image.setScaleType(ImageView.ScaleType.FIT_XY);
               image.setLayoutParams(params);
               this.specialOfferFlipper.addView(image);
               ImageLoader2.loadImage(this.context, ((Campaign) this.specialOfferList.get(i)).getSpecialOfferImageUrl(), image, 0, 0, null);
            }
         }
      } catch (Exception e) {
      }
   }

   /**
    * Hands the URL to the system with ACTION_VIEW; if no app can handle it, the exception is
    * swallowed and nothing is shown.
    */
   private void openWebBrowser(String url) {
      try {
         ApLogger.logMessage(this.context, this.logTag, "openWebBrowser = " + url, 3);
         Intent intent = new Intent("android.intent.action.VIEW");
         intent.setData(Uri.parse(url));
         this.context.startActivity(intent);
      } catch (Exception e) {
      }
   }

   /**
    * Handles request 29 like the webtoon join: Auth replaces joinAuth, then the item opens in a
    * browser (marked viewed at once) or in a detail dialog that sends completion request 30 on its
    * first refresh.
    */
   private void onNewsJoinResult(ApiResponse aResult) {
      this.dismissLoadingDialog();
      if (aResult != null && aResult.isNetworkError()) {
         this.showAlert(this.stringConfig.errorTitle, this.stringConfig.errorMessage, false);
      } else if (aResult != null && aResult.getResult().length() > 0) {
         try {
            ApLogger.logMessage(this.context, this.logTag, "callbackJoinNewsCampaign result = " + aResult.getResult(), 3);
            JSONObject json = new JSONObject(aResult.getResult());
            boolean success = json.getBoolean("Result");
            // The tid value is discarded, but getString still throws when the key is missing,
            // which sends such replies to the error alert.
            json.getString("NewsParticipatedTid");
            this.joinAuth = json.getString("Auth");
            if (success) {
               if (this.selectedCampaign.isOpenInBrowser()) {
                  PreferenceStore.getInstance().saveNewsViewed(this.context, this.selectedCampaign.getContentId());
                  this.openWebBrowser(String.format("%s?auth=%s&minViewSec=%d&scrollTH=%d&sign=%s&network=%s", this.selectedCampaign.getLandingUrl(), this.joinAuth, this.selectedCampaign.getMinViewSeconds(), this.selectedCampaign.getScrollThreshold(), NetworkUtils.hmacMd5Hex(this.selectedCampaign.getCampaignId(), this.joinAuth), NetworkUtils.getNetworkType(this.context)));
               } else {
                  this.campaignDetailDialog = new CampaignDetailDialog2(this.context, this.dialogTheme, this.selectedCampaign, this.stringConfig, new AbstractRefreshable() {
                     @Override
                     public void refresh() {
                        super.refresh();
                        if (!OfferWallLayout.this.selectedCampaign.isCompleted()) {
                           OfferWallLayout.this.completeNewsCampaign();
                           PreferenceStore.getInstance().saveNewsViewed(OfferWallLayout.this.context, OfferWallLayout.this.selectedCampaign.getContentId());
                           OfferWallLayout.this.selectedCampaign.setCompleted(true);
                        }
                     }
                  });
                  this.campaignDetailDialog.show();
                  this.campaignDetailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                     @Override
                     public void onDismiss(DialogInterface dialog) {
                        if (OfferWallLayout.this.campaignAdapter != null) {
                           OfferWallLayout.this.campaignAdapter.notifyDataSetChanged();
                        }
                     }
                  });
               }
            } else {
               this.showAlert(this.stringConfig.errorTitle, this.stringConfig.errorMessage, false);
            }
         } catch (JSONException e) {
            this.showAlert(this.stringConfig.errorTitle, this.stringConfig.errorMessage, false);
            e.printStackTrace();
         } catch (Exception e) {
            this.showAlert(this.stringConfig.errorTitle, this.stringConfig.errorMessage, false);
            e.printStackTrace();
         }
      } else {
         this.showAlert(this.stringConfig.alertTitle, this.stringConfig.networkErrorMessage, false);
      }
   }

   /**
    * Sends completion request 28, signed with the campaign id and the auth from the join reply;
    * any failure shows an error alert.
    */
   private void completeCampaign(String auth) {
      try {
         String campaignId = this.selectedCampaign.getCampaignId();
         if (this.selectedCampaign == null) {
            ApLogger.logMessage(this.context, this.logTag, "completeCampaign failed", 3);
            return;
         }
         ApLogger.logMessage(this.context, this.logTag, "completeCampaign success", 3);
         if (this.apiClient == null) {
            this.apiClient = new NetworkController(this.context);
         }
         JSONObject params = new JSONObject();
         params.put("auth", auth);
         params.put("network", NetworkUtils.getNetworkType(this.context));
         params.put("sign", NetworkUtils.hmacMd5Hex(campaignId, auth));
         if (OfferwallManager.useStaging) {
            this.apiClient.sendRequest(28, "https://api-staging.offerwall.example/ap/v1/common/conversion/CompleteCPMClick", params, this);
         } else {
            this.apiClient.sendRequest(28, "https://api.offerwall.example/ap/v1/common/conversion/CompleteCPMClick", params, this);
         }
      } catch (Exception e) {
         ApLogger.logMessage(this.context, this.logTag, "completeCampaign failed : " + e.getMessage(), 3);
         this.showAlert(this.stringConfig.alertTitle, this.stringConfig.errorMessage, false);
      }
   }

   // Request types 3 and 4 check whether the campaign app is installed on the device
   private void onPackageCheckResult(int aReqType, ApiResponse aResult) {
      try {
         // A successful check: code 6 with status 0 shows the not-installed dialog, and with 50 or
         // 125 either joins (request 4) or shows the confirm dialog (request 3). Codes 7 and 23:
         // status 0 not installed; 50 sends completion (7) or offers to launch (23); 125 joins and
         // waits for install.
         if (aResult != null && aResult.isSuccess()) {
            if (this.partiType == 6) {
               this.dismissLoadingDialog();
               if (this.campaignStatus == 0) {
                  this.showResultDialog(1002);
               } else if (this.campaignStatus == 50 || this.campaignStatus == 125) {
                  if (aReqType == 4) {
                     this.sdk.collectAction("media_offerwall_tab_content_engagement", this.campaignKey);
                     try {
                        JSONObject params = new JSONObject();
                        params.put("auth", this.joinAuth);
                        params.put("network", NetworkUtils.getNetworkType(this.context));
                        params.put("channel_code", this.channelCode);
                        this.apiClient.sendRequest(1, this.joinCampaignUrl, params, this);
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  } else {
                     this.showConfirmDialog();
                  }
               }
            } else if (this.partiType == 7 || this.partiType == 23) {
               if (this.campaignStatus == 0) {
                  this.dismissLoadingDialog();
                  this.showResultDialog(1002);
               } else if (this.campaignStatus == 50) {
                  if (this.partiType == 23) {
                     this.dismissLoadingDialog();
                     this.showResultDialog(1013);
                  } else {
                     // For code 7 the loading dialog stays up; onInstallCompleteResult dismisses
                     // it when request 5 returns.
                     this.completeInstallCampaign(this.selectedCampaign.getPackageName());
                  }
               } else if (this.campaignStatus == 125) {
                  this.awaitingInstall = true;
                  this.sdk.collectAction("media_offerwall_tab_content_engagement", this.campaignKey);
                  try {
                     JSONObject params = new JSONObject();
                     params.put("auth", this.joinAuth);
                     params.put("network", NetworkUtils.getNetworkType(this.context));
                     params.put("channel_code", this.channelCode);
                     this.apiClient.sendRequest(1, this.joinCampaignUrl, params, this);
                  } catch (JSONException e) {
                     e.printStackTrace();
                  }
               }
            }
         } else if (aReqType == 4) {
            this.sdk.collectAction("media_offerwall_tab_content_engagement", this.campaignKey);
            try {
               JSONObject params = new JSONObject();
               params.put("auth", this.joinAuth);
               params.put("network", NetworkUtils.getNetworkType(this.context));
               params.put("channel_code", this.channelCode);
               this.apiClient.sendRequest(1, this.joinCampaignUrl, params, this);
            } catch (Exception e) {
               e.printStackTrace();
            }
         } else {
            this.dismissLoadingDialog();
            if (this.partiType == 6) {
               if (this.campaignStatus == 0 || this.campaignStatus == 50 || this.campaignStatus == 125) {
                  this.showConfirmDialog();
               }
            } else if (this.partiType == 7 || this.partiType == 23) {
               if (this.campaignStatus == 0) {
                  this.showConfirmDialog();
               } else if (this.campaignStatus == 50 || this.campaignStatus == 125) {
                  this.showResultDialog(1003);
               }
            }
         }
      } catch (Exception e) {
         this.dismissLoadingDialog();
      }
   }

   /**
    * Sends request 31 for code 51 flows; unlike the other completion calls, the sign is computed
    * over the campaign key, not the campaign id.
    */
   private void completeWebViewCampaign(String auth) {
      try {
         String key = this.selectedCampaign.getCampaignKey();
         if (this.selectedCampaign != null) {
            ApLogger.logMessage(this.context, this.logTag, "completeWebViewCampaign success", 3);
            if (this.apiClient == null) {
               this.apiClient = new NetworkController(this.context);
            }
            JSONObject params = new JSONObject();
            params.put("auth", auth);
            params.put("network", NetworkUtils.getNetworkType(this.context));
            params.put("sign", NetworkUtils.hmacMd5Hex(key, auth));
            if (OfferwallManager.useStaging) {
               this.apiClient.sendRequest(31, "https://api-staging.offerwall.example/ap/v1/common/conversion/CompleteCpc20Campaign", params, this);
            } else {
               this.apiClient.sendRequest(31, "https://api.offerwall.example/ap/v1/common/conversion/CompleteCpc20Campaign", params, this);
            }
         } else {
            ApLogger.logMessage(this.context, this.logTag, "completeWebViewCampaign failed", 3);
         }
      } catch (Exception e) {
         ApLogger.logMessage(this.context, this.logTag, "completeWebViewCampaign failed : " + e.getMessage(), 3);
         this.showAlert(this.stringConfig.alertTitle, this.stringConfig.errorMessage, false);
      }
   }

   /**
    * Sends install completion request 5 with the installing package name; org.json removes a key
    * put with a null value, so installer is left out when the lookup fails or returns null.
    */
   private void completeInstallCampaign(String packageName) {
      String auth = this.joinAuth;
      String key = this.campaignKey;
      String installer = null;
      try {
         installer = this.context.getPackageManager().getInstallerPackageName(packageName);
      } catch (Exception e) {
      }
      try {
         ApLogger.logMessage(this.context, this.logTag, "completeInstallCampaign installer = " + installer, 3);
         JSONObject params = new JSONObject();
         params.put("auth", this.joinAuth);
         params.put("network", NetworkUtils.getNetworkType(this.context));
         params.put("sign", NetworkUtils.hmacMd5Hex(key, auth));
         params.put("installer", installer);
         this.apiClient.sendRequest(5, this.completeInstallUrl, params, this);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Handles join request 1: reads redirect, hide-browser and participation id, then goes on in
    * order to install completion, app launch, video detail, web-view dialog, or finally a redirect
    * through the manager, the hidden WebView or a browser.
    */
   private void onJoinCampaignResult(ApiResponse aResult) {
      if (aResult != null && aResult.isNetworkError()) {
         this.dismissLoadingDialog();
         this.showAlert(this.stringConfig.errorTitle, this.stringConfig.errorMessage, false);
      } else if (aResult != null && aResult.getResult().length() > 0) {
         try {
            ApLogger.logMessage(this.context, this.logTag, "callbackJoinCampaign result = " + aResult.getResult(), 3);
            JSONObject json = new JSONObject(aResult.getResult());
            boolean success = json.getBoolean("Result");
            String resultMsg = json.getString("ResultMsg");
            int resultCode = json.getInt("ResultCode");
            if (json.has("RedirectURL") && !json.isNull("RedirectURL")) {
               this.redirectUrl = json.getString("RedirectURL");
            } else {
               this.redirectUrl = "";
            }
            if (json.has("HideBrowser") && !json.isNull("HideBrowser")) {
               this.hideBrowser = json.getBoolean("HideBrowser");
            } else {
               this.hideBrowser = false;
            }
            if (json.has("ParticipatedTid") && !json.isNull("ParticipatedTid")) {
               // The id is read as a number and turned into its decimal text, so 987654 becomes
               // "987654".
               this.participatedTid = "" + json.getLong("ParticipatedTid");
            }
            if (!success) {
               this.dismissLoadingDialog();
               // Result codes 999 and 1000 get the participation-limit message, any other failure
               // the server's message; both alerts finish the activity when closed.
               if (resultCode != 999 && resultCode != 1000) {
                  this.showAlert(this.stringConfig.participateFailTitle, resultMsg, true);
                  return;
               }
               this.showAlert(this.stringConfig.participateFailTitle, this.stringConfig.participateLimitMessage, true);
               return;
            }
            ApLogger.logMessage(this.context, this.logTag, "callbackJoinCampaign success, useHiddenBrowser = " + this.hideBrowser + ", redirectURL = " + this.redirectUrl, 3);
            this.joinAuth = json.getString("Auth");
            // The install-pending case from the package check ends here: the new joinAuth is used
            // for completion, and no redirect opens.
            if (this.awaitingInstall) {
               this.completeInstallCampaign(this.selectedCampaign.getPackageName());
               this.awaitingInstall = false;
               return;
            }
            if (this.partiType == 10) {
               this.dismissLoadingDialog();
               // For code 10 the redirect value is used as a package name and launched directly.
               this.launchPackage(this.redirectUrl);
               return;
            }
            if (this.partiType == 16 || this.partiType == 26 || this.partiType == 27) {
               this.requestVideoDetail(false);
               return;
            }
            // Code 51 shows the redirect inside CampaignDetailDialog2; each refresh sends
            // completion request 31, stores the campaign as completed and re-filters the list.
            if (this.partiType == 51) {
               this.dismissLoadingDialog();
               this.selectedCampaign.setRedirectUrl(this.redirectUrl);
               this.campaignDetailDialog = new CampaignDetailDialog2(this.context, this.dialogTheme, this.selectedCampaign, this.stringConfig, new AbstractRefreshable() {
                  @Override
                  public void refresh() {
                     super.refresh();
                     OfferWallLayout.this.completeWebViewCampaign(OfferWallLayout.this.joinAuth);
                     PreferenceStore.getInstance().saveCompletedCampaign(OfferWallLayout.this.context, OfferWallLayout.this.selectedCampaign.getCampaignKey());
                     OfferWallLayout.this.updateCampaignList(false);
                     if (OfferWallLayout.this.sdk != null) {
                        OfferWallLayout.this.sdk.requestPendingRewardItems(false);
                     }
                  }
               });
               this.campaignDetailDialog.show();
               this.campaignDetailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                  @Override
                  public void onDismiss(DialogInterface dialog) {
                     if (OfferWallLayout.this.campaignAdapter != null) {
                        OfferWallLayout.this.campaignAdapter.notifyDataSetChanged();
                     }
                  }
               });
               return;
            }
            this.dismissLoadingDialog();
            // Code 48 campaigns are marked completed locally and their tracking URLs are pinged
            // before the redirect.
            if (this.selectedCampaign.getPartiTypeCode() == 48) {
               this.selectedCampaign.setCompleted(true);
               try {
                  for (String trackingUrl : (List<String>) this.selectedCampaign.getTrackingUrls()) {
                     this.apiClient.sendGetRequest(14, trackingUrl, "", new NetworkController.NetResponseListener() {
                        @Override
                        public void onNetResponseListener(int reqType, ApiResponse response) {
                        }
                     });
                  }
               } catch (Exception e) {
               }
            }
            if (this.selectedCampaign.isUseCustomRedirect()) {
               this.redirectUrl = this.selectedCampaign.getCustomRedirectUrl();
            }
            // With PASS_PARTICIPATE_EVENT set, the redirect, key and id go to the manager and no
            // browser or WebView opens here.
            if (StyleConfig.getInstance().getBoolean("PASS_PARTICIPATE_EVENT")) {
               this.sdk.notifyParticipateSuccess(this.redirectUrl, this.campaignKey, this.participatedTid, null);
               return;
            }
            if (this.hideBrowser) {
               this.openWebView(this.redirectUrl);
               return;
            }
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(this.redirectUrl));
            try {
               this.context.startActivity(intent);
            } catch (Exception e) {
               // If no app can open the redirect, the alert finishes the activity when closed.
               this.showAlert(this.stringConfig.participateFailTitle, this.stringConfig.browserOpenFailMessage, true);
               e.printStackTrace();
            }
         } catch (JSONException e) {
            this.dismissLoadingDialog();
            this.showAlert(this.stringConfig.errorTitle, this.stringConfig.errorMessage, false);
            e.printStackTrace();
         }
      } else {
         this.dismissLoadingDialog();
         this.showAlert(this.stringConfig.alertTitle, this.stringConfig.networkErrorMessage, false);
      }
   }

   /**
    * Per-pass filter: an empty key is always allowed and never recorded; a key already seen or in
    * the host's filter list is rejected; otherwise it is recorded and allowed, so of two campaigns
    * sharing a key only the first is kept.
    */
   private boolean isCampaignAllowed(String aCampaignKey) {
      if (!ViewUtils.isNotEmpty(aCampaignKey)) {
         return true;
      }
      if (this.shownCampaignKeys != null && this.shownCampaignKeys.containsKey(aCampaignKey)) {
         return false;
      }
      if (this.filterCampaignKeys != null && this.filterCampaignKeys.contains(aCampaignKey)) {
         return false;
      }
      if (this.shownCampaignKeys != null) {
         this.shownCampaignKeys.put(aCampaignKey, aCampaignKey);
      }
      return true;
   }

   /**
    * Switches tabs without a network call: restyles every tab, updates the tab type and list mode,
    * re-filters campaignList and reports the visit with the tab type as text.
    */
   private void selectTab(int tabIndex) {
      try {
         // Tapping the selected tab again does nothing.
         if (this.selectedTabIndex == tabIndex) {
            return;
         }
         FrameLayout.LayoutParams selectedParams = new FrameLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.appContext, 1));
         selectedParams.gravity = 83;
         FrameLayout.LayoutParams unselectedParams = new FrameLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.appContext, 0.0F));
         unselectedParams.gravity = 83;
         for (int i = 0; i < this.tabInfo.getTabCount(); i++) {
            TextView title = (TextView) this.tabTextViews.get(i);
            View line = (ImageView) this.tabLineViews.get(i);
            if (tabIndex == i) {
               title.setTextColor(StyleConfig.getInstance().getInt("OFFERWALL_TAB_SELECT_TEXT_COLOR"));
               line.setBackgroundColor(StyleConfig.getInstance().getInt("OFFERWALL_TAB_SELECT_LINE_COLOR"));
               line.setLayoutParams(selectedParams);
            } else {
               title.setTextColor(StyleConfig.getInstance().getInt("OFFERWALL_TAB_UNSELECT_TEXT_COLOR"));
               line.setBackgroundColor(StyleConfig.getInstance().getInt("OFFERWALL_TAB_UNSELECT_LINE_COLOR"));
               line.setLayoutParams(unselectedParams);
            }
         }
         this.currentTabType = this.tabInfo.getTabType(tabIndex);
         this.listMode = 0;
         if (this.currentTabType == 11 || this.currentTabType == 10) {
            this.listMode = 2;
         }
         if (this.campaignAdapter != null) {
            this.campaignAdapter.setLayoutType(this.listMode);
         }
         this.updateCampaignList(false);
         // selectedTabIndex is updated after the re-filter, so an exception in the steps above
         // leaves the old index and the same tab can be tried again.
         this.selectedTabIndex = tabIndex;
         if (this.sdk != null) {
            this.sdk.collectAction("media_offerwall_tab_visit", "" + this.currentTabType);
         }
      } catch (Exception e) {
      }
   }

   /**
    * Replaces any loading dialog; a finishing Activity gets none, since a dialog window needs a
    * live Activity to attach to.
    */
   public void showLoading(String aLoadingMsg, boolean aCancelable) {
      try {
         dismissLoadingDialog();
         if (!((Activity) this.context).isFinishing()) {
            loadingDialog = new DialogUtils.LoadingDialog(this.context, this.dialogTheme);
            loadingDialog.setCancelable(aCancelable);
            loadingDialog.show();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Sends request 11 with the join's auth; onVideoDetailResult opens the video activity or the
    * retry dialog.
    */
   private void requestVideoDetail(boolean showLoading) {
      try {
         if (showLoading) {
            this.showLoading(this.stringConfig.participateLoadingMessage, false);
         }
         if (this.apiClient == null) {
            this.apiClient = new NetworkController(this.context);
         }
         JSONObject params = new JSONObject();
         params.put("auth", this.joinAuth);
         params.put("network", NetworkUtils.getNetworkType(this.context));
         this.apiClient.sendRequest(11, this.rewardVideoUrl, params, this);
      } catch (Exception e) {
         this.dismissLoadingDialog();
      }
   }

   /**
    * Non-cancelable one-button alert that ignores outside touches; finishOnClose decides whether
    * confirming also finishes the activity.
    */
   private void showAlert(String aTitle, String aMsg, final boolean finishOnClose) {
      this.dismissLoadingDialog();
      this.dismissCurrentDialog();
      String buttonText = this.stringConfig.confirmText;
      try {
         this.currentDialog = new DialogUtils.MessageDialog(this.context, this.dialogTheme, aTitle, aMsg, -1, buttonText, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               OfferWallLayout.this.dismissCurrentDialog();
               if (finishOnClose) {
                  OfferWallLayout.this.finishActivity();
               }
            }
         }, isLandscapeLayout(this.context, false), false);
         this.currentDialog.setCancelable(false);
         this.currentDialog.setCanceledOnTouchOutside(false);
         this.currentDialog.show();
      } catch (Exception e) {
      }
   }

   /**
    * Starts ApVideoAdActivity with every detail field as an intent extra; the activity reads them
    * by these key strings, so a renamed key changes what it receives under that name. partiType is
    * added from the field, not from a parameter.
    */
   private void openVideoAdActivity(String cKey, String joinAuth, double averageRating, String landscapeImageUrl, String clickAction, String campaignDescription, String iconImageUrl, String campaignName, String numberOfDownloads, String redirectUrl, String videoUrl, int adType, boolean autoRedirect, String rewardName, int skipAllowSeconds, String videoImpressionUrl, String moreClickReportUrl, String campaignCondition) {
      try {
         Intent intent = new Intent(this.context, ApVideoAdActivity.class).putExtra("cKey", cKey).putExtra("joinAuth", joinAuth)
               .putExtra("averageRating", averageRating).putExtra("landscapeImageURL", landscapeImageUrl).putExtra("clickAction", clickAction)
               .putExtra("campaignDescription", campaignDescription).putExtra("iconImageURL", iconImageUrl).putExtra("campaignName", campaignName)
               .putExtra("numberOfDownloads", numberOfDownloads).putExtra("redirectURL", redirectUrl).putExtra("videoURL", videoUrl)
               .putExtra("ADType", adType).putExtra("AutoRedirect", autoRedirect).putExtra("fromVideoAPI", false)
               .putExtra("rewardName", rewardName).putExtra("skipAllowSeconds", skipAllowSeconds).putExtra("videoImpressionURL", videoImpressionUrl)
               .putExtra("moreClickReportURL", moreClickReportUrl).putExtra("PartiTypeCode", this.partiType).putExtra("campaignCondition", campaignCondition);
         this.context.startActivity(intent);
      } catch (Exception e) {
      }
   }

   /**
    * Handles check requests 0 and 2. A failure ends in an alert that finishes the activity; on
    * success the auth, status and participation code are stored, then the code and request type
    * choose between the confirm dialog, a package check, a reward dialog and an immediate join.
    */
   private void onCheckCampaignResult(int aCheckReqType, ApiResponse aResult) {
      if (aResult != null && aResult.isNetworkError()) {
         this.dismissLoadingDialog();
         this.showAlert(this.stringConfig.errorTitle, this.stringConfig.errorMessage, true);
      } else if (aResult != null && aResult.getResult().length() > 0) {
         try {
            ApLogger.logMessage(this.context, logTag, "callbackCheckCampaign result = " + aResult.getResult(), 3);
            JSONObject json = new JSONObject(aResult.getResult());
            int resultCode = json.getInt("ResultCode");
            boolean success = json.getBoolean("Result");
            needsCheckPopup = this.selectedCampaign.isCheckPopupRequired();
            if (!success) {
               this.dismissLoadingDialog();
               // 2000 is reported as already participated and the list is re-filtered; any other
               // failure shows the check-fail message.
               if (resultCode == 2000) {
                  this.showAlert(this.stringConfig.alertTitle, this.stringConfig.alreadyParticipatedMessage, true);
                  this.updateCampaignList(false);
                  return;
               }
               this.showAlert(this.stringConfig.errorTitle, this.stringConfig.checkFailMessage, true);
               return;
            }
            this.joinAuth = json.getString("Auth");
            this.campaignStatus = json.getInt("Status");
            int type = this.selectedCampaign.getPartiTypeCode();
            this.partiType = type;
            // Every branch of request type 0 returns, so the join request after this block is sent
            // only for type 2 campaigns whose code is not 6, 7 or 23.
            if (aCheckReqType != 2) {
               if (type != 1 && type != 2) {
                  if (type != 6 && type != 7 && type != 23) {
                     this.showConfirmDialog();
                     return;
                  }
                  this.apiClient.sendGetRequest(3, this.selectedCampaign.getPackageName(), "", this);
                  return;
               }
               this.dismissLoadingDialog();
               // Codes 1 and 2 with a status other than 0, 50 or 125 go straight to the reward
               // dialog 1004 instead of the confirm dialog.
               if (this.campaignStatus != 0 && this.campaignStatus != 50 && this.campaignStatus != 125) {
                  this.showResultDialog(1004);
                  return;
               }
               this.showConfirmDialog();
               return;
            }
            if (type == 6 || type == 7 || type == 23) {
               this.apiClient.sendGetRequest(4, this.selectedCampaign.getPackageName(), "", this);
               return;
            }
            sdk.collectAction("media_offerwall_tab_content_engagement", campaignKey);
         } catch (JSONException e) {
            this.dismissLoadingDialog();
            this.showAlert(this.stringConfig.noticeTitle, this.stringConfig.errorTitle, true);
            e.printStackTrace();
            return;
         }
         try {
            JSONObject params = new JSONObject();
            params.put("auth", this.joinAuth);
            params.put("network", NetworkUtils.getNetworkType(this.context));
            params.put("channel_code", this.channelCode);
            this.apiClient.sendRequest(1, this.joinCampaignUrl, params, this);
         } catch (Exception e) {
            e.printStackTrace();
         }
      } else {
         this.dismissLoadingDialog();
         this.showAlert(this.stringConfig.noticeTitle, this.stringConfig.networkErrorMessage, true);
      }
   }

   /**
    * Handles list request 6. The impression state is reset for page 1 on the calling thread;
    * everything else is posted to the main looper because it touches views. A blocked media or
    * user stops with a message that finishes the activity.
    */
   private void onCampaignListResult(final ApiResponse aResult) {
      if (pageNumber == 1) {
         PreferenceStore.getInstance().resetImpressionState(context);
      }
      new Handler(Looper.getMainLooper()).post(new Runnable() {
         @Override
         public void run() {
            boolean failed = false;
            OfferWallLayout.this.setMessageText("", false);
            if (OfferWallLayout.this.customViewMode) {
               DisplayUtils.initDisplayMetrics((Activity) OfferWallLayout.this.context, OfferWallLayout.this.rootLayout.getWidth());
            } else {
               DisplayUtils.resetDisplayMetrics();
            }
            if (OfferWallLayout.this.session != null && (OfferWallLayout.this.session.isBlockedMedia() || OfferWallLayout.this.session.isBlockedUser())) {
               OfferWallLayout.this.showMessageDialog(OfferWallLayout.this.stringConfig.blockedMessage, OfferWallLayout.this.stringConfig.confirmText, true);
               OfferWallLayout.this.setMessageText(OfferWallLayout.this.stringConfig.blockedMessage, true);
               return;
            }
            if (aResult != null && aResult.isNetworkError()) {
               // A network error on page 1 ends the activity when the notice is closed; on later
               // pages an alert leaves the loaded list usable.
               if (OfferWallLayout.this.pageNumber == 1) {
                  OfferWallLayout.this.showMessageDialog(OfferWallLayout.this.stringConfig.loadFailMessage, OfferWallLayout.this.stringConfig.confirmText, true);
               } else {
                  OfferWallLayout.this.showAlert(OfferWallLayout.this.stringConfig.errorTitle, OfferWallLayout.this.stringConfig.errorMessage, false);
               }
               if (OfferWallLayout.this.campaignList == null || OfferWallLayout.this.campaignList != null && OfferWallLayout.this.campaignList.size() == 0) {
                  OfferWallLayout.this.setMessageText(OfferWallLayout.this.stringConfig.loadFailMessage, true);
               }
            } else if (aResult != null && aResult.getResult() != null && aResult.getResult().length() > 0) {
               try {
                  PagedListState parsed = CampaignParser2.parseCampaignResponse(OfferWallLayout.this.context, aResult.getResult());
                  int resultCode;
                  // totalPages is updated only from a successful parse; otherwise the result code
                  // is 0 and the existing list is re-filtered anyway.
                  if (parsed != null && parsed.isSuccess()) {
                     OfferWallLayout.this.setCampaigns(parsed.getCampaigns(), OfferWallLayout.this.pageNumber);
                     resultCode = parsed.getResultCode();
                     OfferWallLayout.this.totalPages = parsed.getTotalPages();
                  } else {
                     resultCode = 0;
                  }
                  ApLogger.logWithLevel(OfferWallLayout.this.context, "AP_OFFER", "callbackGetCampaignList: resultCode : " + resultCode, 3);
                  // Reaching the last page stops paging: page 3 of 3 sets pageExhausted before
                  // pageNumber moves on to 4.
                  if (OfferWallLayout.this.pageNumber >= OfferWallLayout.this.totalPages) {
                     OfferWallLayout.this.pageExhausted = true;
                  }
                  OfferWallLayout.this.setServerUrls();
                  OfferWallLayout.this.showTestModeLabel();
                  // Result code 500 makes updateCampaignList show the sold-out text if the list is
                  // empty.
                  if (resultCode == 500) {
                     OfferWallLayout.this.updateCampaignList(true);
                  } else {
                     OfferWallLayout.this.updateCampaignList(false);
                  }
                  OfferWallLayout.this.pageNumber++;
                  OfferWallLayout.this.dismissLoadingDialog();
               } catch (Exception e) {
                  e.printStackTrace();
                  failed = true;
               }
            } else {
               failed = true;
            }
            // canLoadMore is restored after every reply, but a failure also sets loadingPaused,
            // which keeps the scroll listener from loading again.
            OfferWallLayout.this.canLoadMore = true;
            if (failed) {
               if (OfferWallLayout.this.pageNumber == 1) {
                  OfferWallLayout.this.showMessageDialog(OfferWallLayout.this.stringConfig.loadFailMessage, OfferWallLayout.this.stringConfig.confirmText, true);
                  if (OfferWallLayout.this.campaignList == null || OfferWallLayout.this.campaignList != null && OfferWallLayout.this.campaignList.size() == 0) {
                     OfferWallLayout.this.setMessageText(OfferWallLayout.this.stringConfig.loadFailMessage, true);
                  }
               } else {
                  new Handler().post(new Runnable() {
                     @Override
                     public void run() {
                        OfferWallLayout.this.setLoadMoreHidden(true);
                     }
                  });
               }
               OfferWallLayout.this.loadingPaused = true;
               OfferWallLayout.this.dismissLoadingDialog();
            }
         }
      });
   }

   /**
    * Merges one page into campaignList: page 1 replaces the whole list with the received list
    * object, and later pages append to it. A null or empty page 1 clears the list; a null or empty
    * later page changes nothing.
    */
   private void setCampaigns(List aCampaigns, int aPageNum) {
      try {
         if (aCampaigns == null) {
            if (this.campaignList != null && aPageNum == 1) {
               this.campaignList.clear();
            }
            return;
         }
         if (aCampaigns.size() <= 0) {
            if (aPageNum == 1 && this.campaignList != null) {
               this.campaignList.clear();
            }
            return;
         }
         if (aPageNum == 1) {
            if (this.campaignList != null) {
               this.campaignList.clear();
            }
            this.campaignList = aCampaigns;
         } else {
            this.campaignList.addAll(aCampaigns);
         }
      } catch (Exception e) {
      }
   }

   public void setViewTypeLoadListener(LoadListener aListener) {
   }

   public interface LoadListener {
   }

   /**
    * Agree button of the privacy dialog: stores the agreement so startOfferwall skips the dialog
    * next time, then closes it and loads page 1.
    */
   private static class AgreementClickListener implements View.OnClickListener {
      private final OfferWallLayout layout;

      AgreementClickListener(OfferWallLayout layout, boolean fromConfigurationChange) {
         this.layout = layout;
      }

      @Override
      public void onClick(View view) {
         PreferenceStore.getInstance().putBoolean(layout.context, "adpopcorn_parameter", "check_user_agreement", true);
         layout.dismissCurrentDialog();
         layout.loadCampaigns();
      }
   }
}
