package com.igaworks.adpopcorn.renewal.layout.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.igaworks.adpopcorn.AbstractRefreshable;
import com.igaworks.adpopcorn.ApiResponse;
import com.igaworks.adpopcorn.BannerFlipperView;
import com.igaworks.adpopcorn.Campaign;
import com.igaworks.adpopcorn.CampaignDetailDialog2;
import com.igaworks.adpopcorn.DialogHelper;
import com.igaworks.adpopcorn.DisplayUtils;
import com.igaworks.adpopcorn.ImageLoader2;
import com.igaworks.adpopcorn.NetworkController;
import com.igaworks.adpopcorn.NetworkUtils;
import com.igaworks.adpopcorn.OfferwallAdapter;
import com.igaworks.adpopcorn.OfferwallManager;
import com.igaworks.adpopcorn.PreferenceStore;
import com.igaworks.adpopcorn.RequestParams;
import com.igaworks.adpopcorn.RoundImageView;
import com.igaworks.adpopcorn.TextResources;
import com.igaworks.adpopcorn.ApLogger;
import com.igaworks.adpopcorn.ViewUtils;
import com.igaworks.adpopcorn.renewal.ApRewardStyle;
import com.igaworks.adpopcorn.style.APOfferwallTabInfo;
import com.igaworks.adpopcorn.style.StyleConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApRewardCustomOfferWallLayout extends FrameLayout implements NetworkController.NetResponseListener {
   private String apiPath;
   private String appTitle;
   private String campaignTitle;
   private String completeCampaignUrl;
   private LinearLayout contentLayout;
   private Handler handler;
   private int campaignType;
   private String campaignId;
   private String authToken;
   private String redirectUrl;
   private String participatedTid;
   private CampaignDetailDialog2 actionDialog;
   private APOfferwallTabInfo tabInfo;
   private List adItems;
   private int pageIndex;
   private NetworkController apiClient;
   private List campaignList;
   TextResources config;
   private int retryCount;
   private RequestParams campaignTypeInfo;
   private FrameLayout rootLayout;
   private LinearLayout headerLayout;
   private TextView titleView;
   private int participatedCount;
   private TextView subtitleView;
   private BannerFlipperView bannerView;
   private OfferwallAdapter listAdapter;
   private ViewFlipper viewFlipper;
   private GradientDrawable backgroundDrawable;
   private TextView pageCounterView;
   private List allOffers;
   private boolean bannerHidden;
   private ArrayList offerItems;
   private ArrayList specialOfferItems;
   Dialog confirmDialog;
   private ArrayList extraItems;
   private Campaign specialOffer;
   private Campaign featuredOffer;
   private boolean bannerSuppressed;
   private RoundImageView headerImage;
   private WebView browserView;
   private OfferwallManager offerwallManager;
   private String defaultMessage;
   private final String logTag;
   private boolean isRewardRequested;
   private final int layoutMode;
   private boolean useHiddenBrowser;
   private Campaign selectedOffer;
   private HashMap campaignAuthMap;
   private int currentPage;
   int dialogTheme;
   private int displayMode;
   private long totalRewardAmount;
   private int tabType;
   Context context;
   private Context appContext;
   private boolean isLoading;

   private void onRewardAppExecuteResult(ApiResponse result) {
      this.dismissProgressDialog();
      if (result != null && result.hasError()) {
         this.showAlertDialog(this.config.serverErrorText, this.config.retryLaterText, false);
      } else if (result != null && result.getResult().length() > 0) {
         try {
            ApLogger.log(this.context, "ApRewardCustomOfferWallLayout", "callbackRewardAppExecute result = " + result.getResult(), 3);
            JSONObject json = new JSONObject(result.getResult());
            boolean success = json.getBoolean("Result");
            int resultCode = json.getInt("ResultCode");
            String resultMessage = json.getString("ResultMsg");
            if (success) {
               this.showResultDialog(1004);
               this.refreshOfferList(false, false);
               if (this.offerwallManager != null) {
                  this.offerwallManager.requestPendingRewardItems(false);
               }
            } else if (resultCode == 2000) {
               this.showResultDialog(1005);
               this.refreshOfferList(false, false);
            } else if (resultCode == 2050) {
               // Code 2050 clears the stored participate flag for this campaign, and
               // buildOfferList reads that flag for types 7 and 23. No dialog is shown in this
               // branch.
               PreferenceStore.getInstance().putBoolean(this.appContext, "participateFlag", this.campaignId, false);
               this.refreshOfferList(false, false);
            } else {
               this.showAlertDialog(this.config.participationFailTitle, resultMessage, true);
            }
         } catch (JSONException e) {
            this.showAlertDialog(this.config.noticeTitle, this.config.serverErrorText, true);
            e.printStackTrace();
         }
      } else {
         this.showAlertDialog(this.config.noticeTitle, this.config.networkErrorText, false);
      }

   }

   private void onJoinCampaignResult(ApiResponse result) {
      if (result != null && result.hasError()) {
         this.dismissProgressDialog();
         this.showAlertDialog(this.config.serverErrorText, this.config.retryLaterText, false);
      } else if (result != null && result.getResult().length() > 0) {
         try {
            ApLogger.log(this.context, "ApRewardCustomOfferWallLayout", "callbackJoinCampaign result = " + result.getResult(), 3);
            JSONObject json = new JSONObject(result.getResult());
            boolean success = json.getBoolean("Result");
            String resultMessage = json.getString("ResultMsg");
            int resultCode = json.getInt("ResultCode");
            if (json.has("RedirectURL") && !json.isNull("RedirectURL")) {
               this.redirectUrl = json.getString("RedirectURL");
            } else {
               this.redirectUrl = "";
            }

            if (json.has("HideBrowser") && !json.isNull("HideBrowser")) {
               this.useHiddenBrowser = json.getBoolean("HideBrowser");
            } else {
               this.useHiddenBrowser = false;
            }

            // ParticipatedTid is read as a long and turned into a string. If the key is missing,
            // the value from an earlier join is left in place.
            if (json.has("ParticipatedTid") && !json.isNull("ParticipatedTid")) {
               this.participatedTid = "" + json.getLong("ParticipatedTid");
            }

            // Codes 999 and 1000 both mean the user has already taken part, so they get the fixed
            // already-participated text. Any other failure shows the server's own message.
            if (!success) {
               this.dismissProgressDialog();
               if (resultCode != 999 && resultCode != 1000) {
                  this.showAlertDialog(this.config.participationFailTitle, resultMessage, true);
                  return;
               }

               this.showAlertDialog(this.config.participationFailTitle, this.config.alreadyParticipatedText, true);
               return;
            }

            ApLogger.log(this.context, "ApRewardCustomOfferWallLayout", "callbackJoinCampaign success, useHiddenBrowser = " + this.useHiddenBrowser + ", redirectURL = " + this.redirectUrl, 3);
            this.authToken = json.getString("Auth");
            // When a reward was requested before the join finished, the install-completion call
            // runs with the fresh auth token and the flag is cleared. None of the launch or
            // redirect steps below run in that case.
            if (this.isRewardRequested) {
               this.completeInstallCampaign(this.selectedOffer.getCompletionKey());
               this.isRewardRequested = false;
               return;
            }

            if (this.campaignType == 10) {
               this.dismissProgressDialog();
               this.launchApp(this.redirectUrl);
               return;
            }

            // Campaign types 16, 26 and 27 keep the progress dialog open and move straight to a
            // status request instead of opening a link.
            if (this.campaignType == 16 || this.campaignType == 26 || this.campaignType == 27) {
               this.requestCampaignStatus(false);
               return;
            }

            // Type 51 shows the detail dialog with the redirect URL attached. When that dialog
            // refreshes, it completes the campaign through the web view path, records it as
            // completed, reloads the list and asks for pending rewards.
            if (this.campaignType == 51) {
               this.dismissProgressDialog();
               this.selectedOffer.setRedirectUrl(this.redirectUrl);
               this.actionDialog = new CampaignDetailDialog2(this.context, this.dialogTheme, this.selectedOffer, this.config, new AbstractRefreshable() {
                  @Override
                  public void refresh() {
                     super.refresh();
                     ApRewardCustomOfferWallLayout layout = ApRewardCustomOfferWallLayout.this;
                     layout.completeWebViewCampaign(layout.authToken);
                     PreferenceStore.getInstance().saveCompletedCampaign(ApRewardCustomOfferWallLayout.this.context, ApRewardCustomOfferWallLayout.this.selectedOffer.getCampaignId());
                     ApRewardCustomOfferWallLayout.this.refreshOfferList(false, false);
                     if (ApRewardCustomOfferWallLayout.this.offerwallManager != null) {
                        ApRewardCustomOfferWallLayout.this.offerwallManager.requestPendingRewardItems(false);
                     }

                  }
               });
               this.actionDialog.show();
               // The listener is set after show(). Dismissing the dialog only asks the adapter to
               // redraw; it does not reload the list.
               this.actionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                  @Override
                  public void onDismiss(DialogInterface dialog) {
                     if (ApRewardCustomOfferWallLayout.this.listAdapter != null) {
                        ApRewardCustomOfferWallLayout.this.listAdapter.notifyDataSetChanged();
                     }

                  }
               });
               return;
            }

            this.dismissProgressDialog();
            // Type 48 is marked completed before its tracking URLs are called. Each call ignores
            // its response, and an exception stops the remaining calls without stopping the
            // redirect below.
            if (this.selectedOffer.getCampaignType() == 48) {
               this.selectedOffer.setCompleted(true);

               try {
                  for (String trackingUrl : (List<String>) this.selectedOffer.getTrackingUrls()) {
                     this.apiClient.request(14, trackingUrl, "", new NetworkController.NetResponseListener() {
                        @Override
                        public void onNetResponseListener(int requestType, ApiResponse response) {
                        }
                     });
                  }
               } catch (Exception e) {
                  // tracking calls are best effort
               }
            }

            // A campaign's own custom redirect overrides the URL from the server.
            if (this.selectedOffer.hasCustomRedirectUrl()) {
               this.redirectUrl = this.selectedOffer.getCustomRedirectUrl();
            }

            // With PASS_PARTICIPATE_EVENT enabled, the host is handed the redirect URL and the
            // transaction id, and nothing is opened here.
            if (StyleConfig.getInstance().isEnabled("PASS_PARTICIPATE_EVENT")) {
               this.offerwallManager.notifyParticipateSuccess(this.redirectUrl, this.campaignId, this.participatedTid, null);
               return;
            }

            if (this.useHiddenBrowser) {
               this.openWebViewBrowser(this.redirectUrl);
               return;
            }

            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(this.redirectUrl));

            try {
               this.context.startActivity(intent);
            } catch (Exception e) {
               this.showAlertDialog(this.config.participationFailTitle, this.config.openLinkFailText, true);
               e.printStackTrace();
            }
         } catch (JSONException e) {
            this.dismissProgressDialog();
            this.showAlertDialog(this.config.serverErrorText, this.config.retryLaterText, false);
            e.printStackTrace();
         }
      } else {
         this.dismissProgressDialog();
         this.showAlertDialog(this.config.networkErrorTitle, this.config.networkErrorText, false);
      }

   }

   private void onJoinNewsCampaignResult(ApiResponse result) {
      this.dismissProgressDialog();
      if (result != null && result.hasError()) {
         this.showAlertDialog(this.config.serverErrorText, this.config.retryLaterText, false);
      } else if (result != null && result.getResult().length() > 0) {
         try {
            ApLogger.log(this.context, "ApRewardCustomOfferWallLayout", "callbackJoinNewsCampaign result = " + result.getResult(), 3);
            JSONObject json = new JSONObject(result.getResult());
            boolean success = json.getBoolean("Result");
            // NewsParticipatedTid is read but not kept. The only effect is that a missing key
            // throws JSONException and leads to the error dialog.
            json.getString("NewsParticipatedTid");
            this.authToken = json.getString("Auth");
            if (!success) {
               this.showAlertDialog(this.config.serverErrorText, this.config.retryLaterText, false);
            } else if (this.selectedOffer.useExternalBrowser()) {
               PreferenceStore.getInstance().saveNewsParticipation(this.context, this.selectedOffer.getContentKey());
               // The external URL carries the auth token and an HMAC-MD5 of that token made with
               // the campaign's sign key, along with the minimum view seconds, the scroll
               // threshold and the network type. Participation is saved before the URL is opened.
               this.openUrl(String.format("%s?auth=%s&minViewSec=%d&scrollTH=%d&sign=%s&network=%s", this.selectedOffer.getContentUrl(), this.authToken, Integer.valueOf(this.selectedOffer.getMinViewSec()), Integer.valueOf(this.selectedOffer.getScrollThreshold()), NetworkUtils.hmacMd5Hex(this.selectedOffer.getSignKey(), this.authToken), NetworkUtils.getNetworkType(this.context)));
            } else {
               this.actionDialog = new CampaignDetailDialog2(this.context, this.dialogTheme, this.selectedOffer, this.config, new AbstractRefreshable() {
                  @Override
                  public void refresh() {
                     super.refresh();
                     // The completed check stops a second refresh of the same dialog from sending
                     // completion twice or saving participation twice.
                     if (!ApRewardCustomOfferWallLayout.this.selectedOffer.isCompleted()) {
                        ApRewardCustomOfferWallLayout.this.completeNewsCampaign();
                        PreferenceStore.getInstance().saveNewsParticipation(ApRewardCustomOfferWallLayout.this.context, ApRewardCustomOfferWallLayout.this.selectedOffer.getContentKey());
                        ApRewardCustomOfferWallLayout.this.selectedOffer.setCompleted(true);
                     }

                  }
               });
               this.actionDialog.show();
               this.actionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                  @Override
                  public void onDismiss(DialogInterface dialog) {
                     if (ApRewardCustomOfferWallLayout.this.listAdapter != null) {
                        ApRewardCustomOfferWallLayout.this.listAdapter.notifyDataSetChanged();
                     }

                  }
               });
            }
         } catch (JSONException e) {
            this.showAlertDialog(this.config.serverErrorText, this.config.retryLaterText, false);
            e.printStackTrace();
         } catch (Exception e) {
            this.showAlertDialog(this.config.serverErrorText, this.config.retryLaterText, false);
            e.printStackTrace();
         }
      } else {
         this.showAlertDialog(this.config.networkErrorTitle, this.config.networkErrorText, false);
      }

   }

   private void onWebtoonJoinResult(ApiResponse result) {
      this.dismissProgressDialog();
      if (result != null && result.hasError()) {
         this.showAlertDialog(this.config.serverErrorText, this.config.retryLaterText, false);
      } else if (result != null && result.getResult().length() > 0) {
         try {
            ApLogger.log(this.context, "ApRewardCustomOfferWallLayout", "callbackJoinWebtoonCampaign result = " + result.getResult(), 3);
            JSONObject json = new JSONObject(result.getResult());
            boolean success = json.getBoolean("Result");
            this.authToken = json.getString("Auth");
            if (success) {
               if (this.selectedOffer.useExternalBrowser()) {
                  PreferenceStore.getInstance().saveWebtoonParticipation(this.context, this.selectedOffer.getContentKey());
                  this.openUrl(String.format("%s?auth=%s&minViewSec=%d&scrollTH=%d&sign=%s&network=%s", this.selectedOffer.getContentUrl(), this.authToken, Integer.valueOf(this.selectedOffer.getMinViewSec()), Integer.valueOf(this.selectedOffer.getScrollThreshold()), NetworkUtils.hmacMd5Hex(this.selectedOffer.getSignKey(), this.authToken), NetworkUtils.getNetworkType(this.context)));
               } else {
                  this.actionDialog = new CampaignDetailDialog2(this.context, this.dialogTheme, this.selectedOffer, this.config, new AbstractRefreshable() {
                     @Override
                     public void refresh() {
                        super.refresh();
                        if (!ApRewardCustomOfferWallLayout.this.selectedOffer.isCompleted()) {
                           ApRewardCustomOfferWallLayout.this.completeWebtoonCampaign();
                           PreferenceStore.getInstance().saveWebtoonParticipation(ApRewardCustomOfferWallLayout.this.context, ApRewardCustomOfferWallLayout.this.selectedOffer.getContentKey());
                           ApRewardCustomOfferWallLayout.this.selectedOffer.setCompleted(true);
                        }

                     }
                  });
                  this.actionDialog.show();
                  this.actionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                     @Override
                     public void onDismiss(DialogInterface dialog) {
                        if (ApRewardCustomOfferWallLayout.this.listAdapter != null) {
                           ApRewardCustomOfferWallLayout.this.listAdapter.notifyDataSetChanged();
                        }

                     }
                  });
               }
            } else {
               this.showAlertDialog(this.config.serverErrorText, this.config.retryLaterText, false);
            }
         } catch (JSONException e) {
            this.showAlertDialog(this.config.serverErrorText, this.config.retryLaterText, false);
            e.printStackTrace();
         } catch (Exception e) {
            this.showAlertDialog(this.config.serverErrorText, this.config.retryLaterText, false);
            e.printStackTrace();
         }
      } else {
         this.showAlertDialog(this.config.networkErrorTitle, this.config.networkErrorText, false);
      }

   }

   private void showRewardDialog(boolean hasPending) {
      try {
         this.dismissProgressDialog();
         this.dismissPopup();
         String title = this.config.noticeTitle;
         String ok = this.config.confirmButtonText;
         String checkReward = this.config.checkRewardButtonText;
         // The message depends on whether a reward is pending. The second button asks for the
         // campaign status again and then closes the popup.
         String msg = hasPending ? this.config.pendingRewardText : this.config.retryLaterText;
         (this.confirmDialog = new DialogHelper.MessageDialog(this.context, this.dialogTheme, title, msg, -1, ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               ApRewardCustomOfferWallLayout.this.dismissPopup();
            }
         }, checkReward, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               ApRewardCustomOfferWallLayout.this.requestCampaignStatus(true);
               ApRewardCustomOfferWallLayout.this.dismissPopup();
            }
         }, this.isLandscapeMode(this.context, false))).setCancelable(false);
         this.confirmDialog.setCanceledOnTouchOutside(false);
         this.confirmDialog.show();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   private void openWebViewBrowser(String url) {
      try {
         if (this.browserView == null) {
            this.browserView = new WebView(this.appContext);
            this.browserView.getSettings().setJavaScriptEnabled(true);
            this.browserView.setWebChromeClient(new WebChromeClient());
            this.addView(this.browserView);
            // The browser is added to the layout but kept invisible (4 is View.INVISIBLE), so the
            // redirect chain runs without the user seeing a page. The view is created once and
            // reused for later calls.
            this.browserView.setVisibility(4);
            this.browserView.setWebViewClient(new WebViewClient() {
               @Override
               public boolean shouldOverrideUrlLoading(WebView view, String url) {
                  try {
                     ApLogger.log(ApRewardCustomOfferWallLayout.this.context, "ApRewardCustomOfferWallLayout", "shouldOverrideUrlLoading = " + url, 3);
                     if (url != null && url.startsWith("http://play.google.com/store/apps/")) {
                        url = url.replace("http://play.google.com/store/apps/", "market://");
                     } else if (url != null && url.startsWith("https://play.google.com/store/apps/")) {
                        url = url.replace("https://play.google.com/store/apps/", "market://");
                     }

                     if (url != null && url.contains("market://")) {
                        ApRewardCustomOfferWallLayout.this.openUrl(url);
                        return false;
                     }

                     view.loadUrl(url);
                  } catch (Exception e) {
                     e.printStackTrace();
                  }

                  return true;
               }
            });
         }

         ApLogger.log(this.context, "ApRewardCustomOfferWallLayout", "openWebViewBrowser = " + url, 3);
         this.browserView.loadUrl(url);
      } catch (Exception e) {
      }

   }

   /**
    * Rebuilds offerItems from allOffers for the current tab. When resetSpecialOffers is false, the
    * special and featured selections and the banner are kept as they were.
    */
   private void buildOfferList(boolean resetSpecialOffers) {
      try {
         if (this.offerItems.size() != 0) {
            this.offerItems.clear();
         }

         if (this.extraItems.size() != 0) {
            this.extraItems.clear();
         }

         if (this.campaignAuthMap != null) {
            this.campaignAuthMap.clear();
         }

         if (resetSpecialOffers) {
            if (this.specialOffer != null) {
               this.specialOffer = null;
            }

            if (this.featuredOffer != null) {
               this.featuredOffer = null;
            }

            if (this.specialOfferItems != null) {
               this.specialOfferItems.clear();
            }
         }

         // participatedCount counts types 7 and 23 that are marked as participated. Featured
         // offers that are not pinned are inserted at that index, so they sit just after the
         // participated rows; for example, with 2 participated rows a featured offer goes in at
         // index 2. Pinned offers always go in at index 0.
         this.participatedCount = 0;

         for (int index = 0; index < this.allOffers.size(); ++index) {
            Campaign campaign = (Campaign) this.allOffers.get(index);
            if (!campaign.isHidden() && this.shouldShowCampaign(campaign.getCampaignId()) && !PreferenceStore.getInstance().isCampaignExcluded(this.context, campaign.getCampaignId())) {
               boolean isAdded;
               // Tab type 8 works as a catch-all: a campaign is kept only if no other tab, apart
               // from types 0 and 8, accepts its type.
               if (this.tabType == 8) {
                  // tab type 8 keeps only campaigns that no other tab (besides 0 and 8) accepts
                  isAdded = true;

                  for (int tab = 0; tab < this.tabInfo.getTabCount(); ++tab) {
                     if (this.tabInfo.getTabType(tab) != 8 && this.tabInfo.getTabType(tab) != 0 && ViewUtils.isAllowedSymbol(this.tabInfo.getTabType(tab), campaign.getCampaignType())) {
                        isAdded = false;
                     }
                  }
               } else {
                  isAdded = ViewUtils.isAllowedSymbol(this.tabType, campaign.getCampaignType());
               }

               // Types 43 and 48 are also collected into extraItems. Types 46 and 53 are dropped
               // once their content has been used. The participated check only runs when none of
               // the branches before it matched.
               if (isAdded && (campaign.getCampaignType() == 43 || campaign.getCampaignType() == 48)) {
                  this.extraItems.add(campaign);
                  isAdded = true;
               } else if (isAdded && campaign.getCampaignType() == 46) {
                  isAdded = !PreferenceStore.getInstance().hasParticipatedContent(this.context, campaign.getContentKey());
               } else if (isAdded && campaign.getCampaignType() == 53) {
                  isAdded = !PreferenceStore.getInstance().hasViewedContent(this.context, campaign.getContentKey());
               } else if ((campaign.getCampaignType() == 7 || campaign.getCampaignType() == 23) && PreferenceStore.getInstance().getBoolean(this.context, "participateFlag", campaign.getCampaignId(), false)) {
                  campaign.setParticipated(true);
                  ++this.participatedCount;
               }

               if (isAdded) {
                  if (resetSpecialOffers) {
                     if (campaign.isFeatured()) {
                        this.featuredOffer = campaign;
                        if (campaign.isPinnedToTop()) {
                           this.offerItems.add(0, campaign);
                        } else {
                           this.offerItems.add(this.participatedCount, campaign);
                        }

                        if (ApRewardStyle.useSpecialOffer) {
                           if (campaign.isPinnedToTop()) {
                              this.specialOfferItems.add(0, campaign);
                           } else {
                              this.specialOfferItems.add(this.participatedCount, campaign);
                           }

                           this.specialOffer = campaign;
                        }
                     } else if (ApRewardStyle.useSpecialOffer && campaign.isSpecialOffer()) {
                        this.specialOfferItems.add(campaign);
                        // Only the first special offer becomes specialOffer and gets the
                        // participated-offset placement, and only when there is no featured offer.
                        // Later special offers, and the first one when a featured offer exists, go
                        // to the end of the list unless pinned.
                        if (this.specialOfferItems != null && this.specialOfferItems.size() <= 1) {
                           if (this.featuredOffer == null) {
                              this.specialOffer = campaign;
                              if (campaign.isPinnedToTop()) {
                                 this.offerItems.add(0, campaign);
                              } else {
                                 this.offerItems.add(this.participatedCount, campaign);
                              }
                           } else if (campaign.isPinnedToTop()) {
                              this.offerItems.add(0, campaign);
                           } else {
                              this.offerItems.add(campaign);
                           }
                        } else if (campaign.isPinnedToTop()) {
                           this.offerItems.add(0, campaign);
                        } else {
                           this.offerItems.add(campaign);
                        }
                     } else if (this.displayMode == 2) {
                        if (campaign.getFeedImageUrl() != null && campaign.getFeedImageUrl().length() > 0) {
                           if (campaign.isPinnedToTop()) {
                              this.offerItems.add(0, campaign);
                           } else {
                              this.offerItems.add(campaign);
                           }
                        }
                     } else if (campaign.isPinnedToTop()) {
                        this.offerItems.add(0, campaign);
                     } else {
                        this.offerItems.add(campaign);
                     }
                  } else if (this.displayMode == 2) {
                     if (campaign.getFeedImageUrl() != null && campaign.getFeedImageUrl().length() > 0) {
                        if (campaign.isFeatured()) {
                           if (campaign.isPinnedToTop()) {
                              this.offerItems.add(0, campaign);
                           } else {
                              this.offerItems.add(this.participatedCount, campaign);
                           }
                        } else if (campaign.isPinnedToTop()) {
                           this.offerItems.add(0, campaign);
                        } else {
                           this.offerItems.add(campaign);
                        }
                     }
                  } else if (campaign.isFeatured()) {
                     if (campaign.isPinnedToTop()) {
                        this.offerItems.add(0, campaign);
                     } else {
                        this.offerItems.add(this.participatedCount, campaign);
                     }
                  } else if (campaign.isPinnedToTop()) {
                     this.offerItems.add(0, campaign);
                  } else {
                     this.offerItems.add(campaign);
                  }
               }

               // totalRewardAmount is not reset here, so each rebuild adds to the previous total.
               // It counts every visible campaign, including ones this tab filters out. With more
               // than one tab, campaigns of types allowed by tabs 9, 10 or 11 count only when they
               // have a feed image.
               try {
                  if (this.tabInfo != null && this.tabInfo.getTabCount() > 1) {
                     if (!ViewUtils.isAllowedSymbol(9, campaign.getCampaignType()) && !ViewUtils.isAllowedSymbol(10, campaign.getCampaignType()) && !ViewUtils.isAllowedSymbol(11, campaign.getCampaignType())) {
                        this.totalRewardAmount += campaign.getRewardAmount();
                     } else if (campaign.getFeedImageUrl() != null && campaign.getFeedImageUrl().length() > 0) {
                        this.totalRewardAmount += campaign.getRewardAmount();
                     }
                  } else {
                     this.totalRewardAmount += campaign.getRewardAmount();
                  }
               } catch (Exception e) {
               }
            }
         }

         if (!this.bannerHidden && this.specialOfferItems != null && resetSpecialOffers) {
            if (this.viewFlipper != null) {
               this.viewFlipper.removeAllViews();
            }

            for (int index = 0; index < this.specialOfferItems.size(); ++index) {
               // The first banner slot is left as an empty headerImage for the featured offer,
               // only in portrait and when the banner is not suppressed. Every other slot loads
               // its banner image.
               if (index == 0 && this.featuredOffer != null && !this.isLandscapeMode(this.context, false) && !this.bannerSuppressed) {
                  this.headerImage = new RoundImageView(this.context, DisplayUtils.dpToPx(this.context, 10));
                  FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
                  params.gravity = 1;
                  this.headerImage.setScaleType(ImageView.ScaleType.FIT_XY);
                  this.headerImage.setLayoutParams(params);
                  this.viewFlipper.addView(this.headerImage);
               } else {
                  RoundImageView bannerImage = new RoundImageView(this.context, DisplayUtils.dpToPx(this.context, 10));
                  FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
                  params.gravity = 1;
                  bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
                  bannerImage.setLayoutParams(params);
                  this.viewFlipper.addView(bannerImage);
                  ImageLoader2.loadImage(this.context, ((Campaign) this.specialOfferItems.get(index)).getBannerImageUrl(), bannerImage, 0, 0, null);
               }
            }

            if (this.bannerView != null) {
               if (this.specialOfferItems.size() > 0) {
                  // The page counter starts at 1 of the total and is hidden when there are no
                  // banner items (8 is View.GONE).
                  String pageText = "1/" + this.specialOfferItems.size();
                  ViewUtils.applyTextStyle(this.pageCounterView, pageText, 10, Color.parseColor("#ffffff"), null, 0, 0, TextUtils.TruncateAt.END, false);
                  this.pageCounterView.setVisibility(0);
               } else {
                  this.pageCounterView.setVisibility(8);
               }
            }
         } else if (resetSpecialOffers && this.bannerView != null) {
            this.bannerView.setVisibility(8);
         }

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

}
