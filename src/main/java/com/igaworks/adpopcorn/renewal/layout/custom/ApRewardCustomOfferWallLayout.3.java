package com.igaworks.adpopcorn.renewal.layout.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.igaworks.adpopcorn.AdImageView;
import com.igaworks.adpopcorn.ApiClient;
import com.igaworks.adpopcorn.ApiResponse;
import com.igaworks.adpopcorn.BannerCampaignView;
import com.igaworks.adpopcorn.CampaignActionDialog;
import com.igaworks.adpopcorn.CampaignDetailDialog;
import com.igaworks.adpopcorn.CampaignItem;
import com.igaworks.adpopcorn.ChoiceAdDialog;
import com.igaworks.adpopcorn.CommonDialogs;
import com.igaworks.adpopcorn.DisplayUtils;
import com.igaworks.adpopcorn.ImageLoader;
import com.igaworks.adpopcorn.LogUtils;
import com.igaworks.adpopcorn.NetworkUtils;
import com.igaworks.adpopcorn.OfferGridAdapter;
import com.igaworks.adpopcorn.OfferListAdapter;
import com.igaworks.adpopcorn.OfferwallInfoDialog;
import com.igaworks.adpopcorn.OfferwallManager;
import com.igaworks.adpopcorn.OfferwallRequestParams;
import com.igaworks.adpopcorn.OfferwallTexts;
import com.igaworks.adpopcorn.PreferenceStore;
import com.igaworks.adpopcorn.TextViewStyler;
import com.igaworks.adpopcorn.VideoAdDetail;
import com.igaworks.adpopcorn.VideoAdDetailParser;
import com.igaworks.adpopcorn.style.ThemeStyle;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApRewardCustomOfferWallLayout extends FrameLayout implements ApiClient.NetResponseListener {

   private String appTitle;
   private LinearLayout categoryBar;
   private String campaignTitle;
   private String defaultMessage;
   private String claimPath;
   private Handler handler;
   private Runnable dismissTask;
   private TextView categoryTitleText;
   private int tabIndex;
   private TextView categoryCountText;
   private String campaignId;
   private String currentAuth;
   private String authToken;
   private Dialog activeDialog;
   private Dialog infoDialog;
   private CampaignActionDialog actionDialog;
   private int pageIndex;
   private ApiClient apiClient;
   private List adItems;
   OfferwallTexts textResources;
   private int retryCount;
   private OfferwallRequestParams requestParams;
   private FrameLayout rootLayout;
   private LinearLayout headerLayout;
   private TextView titleView;
   private ChoiceAdDialog choiceAdDialog;
   private int adIndex;
   private OfferListAdapter listAdapter;
   private GradientDrawable activeTabBackground;
   private ViewFlipper viewFlipper;
   private GradientDrawable backgroundDrawable;
   private OfferGridAdapter gridAdapter;
   private boolean fullScreen;
   private ArrayList campaignList2;
   Dialog confirmDialog;
   private CommonDialogs.LoadingDialog popupView;
   private CampaignItem campaignSection;
   private BannerCampaignView bannerView;
   private Activity hostActivity;
   private boolean bannerSuppressed;
   private AdImageView headerImage;
   private OfferwallManager analytics;
   private String apiPath;
   private String requestTag;
   private final String logTag;
   private final int layoutType;
   private CampaignItem selectedOffer;
   private int currentPage;
   int dialogTheme;
   private boolean isCustomView;
   private int channelCode;
   private int customMediaNo;
   private boolean inMultiWindow;
   private long lastLoadTime;
   private String nextCursor;
   private int horizontalPadding;
   View.OnClickListener buttonClickListener;
   Context context;
   private Context appContext;

   private void closeOfferWall() {
      try {
         // The info dialog is told it is full screen only when the dialog theme is the translucent
         // full-screen theme.
         boolean isFullScreen = this.dialogTheme == android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
         this.infoDialog = new OfferwallInfoDialog(this.context, this.dialogTheme, isLandscapeMode(this.context, false), this.textResources, isFullScreen, this);
         // Closing the info dialog moves on to the next campaign, matching what the scheduled
         // dismiss task does.
         this.infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialogInterface) {
               ApRewardCustomOfferWallLayout.this.showNextCampaign();
            }
         });
         this.infoDialog.show();
         // Pending refreshes are cancelled while the info dialog is up, so the campaign does not
         // rotate underneath it.
         this.cancelRefresh();
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   private void showDetailDialog() {
      // Any progress dialog from the preceding request is closed before the detail dialog appears.
      this.dismissProgressDialog();

      try {
         this.activeDialog = new CampaignDetailDialog(this.context, this.dialogTheme, this.selectedOffer, this.textResources, this.fullScreen, this.buttonClickListener, false);
         this.activeDialog.show();
         // The dismiss listener clears activeDialog so the banner tap guard, which checks
         // activeDialog, allows the next tap.
         this.activeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialogInterface) {
               if (ApRewardCustomOfferWallLayout.this.activeDialog != null) {
                  ApRewardCustomOfferWallLayout.this.activeDialog = null;
               }

            }
         });
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   private void showTestModeLabel() {
      try {
         // The label view is created once and reused; later calls only switch its visibility.
         if (this.titleView == null) {
            this.titleView = new TextView(this.appContext);
            android.widget.FrameLayout.LayoutParams titleParams = new android.widget.FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            titleParams.gravity = Gravity.CENTER;
            this.titleView.setLayoutParams(titleParams);
            this.titleView.setGravity(Gravity.CENTER);
            TextViewStyler.applyStyle(this.titleView, "Test Mode", 20, ThemeStyle.getInstance().getColor("OFFERWALL_THEME_COLOR"), null, 0, 1, TextUtils.TruncateAt.END, false);
            this.rootLayout.addView(this.titleView);
         }

         // INVISIBLE rather than GONE keeps the label's space in the layout when not in staging.
         if (OfferwallManager.useStaging) {
            this.titleView.setVisibility(View.VISIBLE);
         } else {
            this.titleView.setVisibility(View.INVISIBLE);
         }
      } catch (Exception ex) {
      }

   }

   // Shows the splash reward amount; if formatting fails the label is shown without the amount.
   private void showRewardText() {
      try {
         // Only the first page shows the splash reward, and only when a positive amount is set;
         // otherwise the category bar is left untouched.
         if (this.currentPage == 1 && this.lastLoadTime > 0L) {
            String formattedValue = "";

            try {
               // Formats the splash reward with thousands grouping, e.g. 1234567 becomes
               // "1,234,567" and 950 stays "950".
               formattedValue = (new DecimalFormat("###,###")).format(this.lastLoadTime);
            } catch (Exception ex) {
               // Media numbers 4 and 5 show a fixed label with the amount in a separate count
               // view; every other value puts the amount inside the format string of a single
               // title view.
               if (this.customMediaNo == 4) {
                  TextViewStyler.applyStyle(this.categoryTitleText, this.textResources.splashRewardLabel, 14, Color.parseColor("#000000"), null, 0, 0, TextUtils.TruncateAt.END, false);
                  TextViewStyler.applyStyle(this.categoryCountText, formattedValue, 14, Color.parseColor("#000000"), null, 0, 0, TextUtils.TruncateAt.END, true);
                  this.categoryBar.setVisibility(View.VISIBLE);
               } else if (this.customMediaNo == 5) {
                  TextViewStyler.applyStyle(this.categoryTitleText, this.textResources.splashRewardLabelAlt, 14, Color.parseColor("#000000"), null, 0, 0, TextUtils.TruncateAt.END, false);
                  TextViewStyler.applyStyle(this.categoryCountText, formattedValue, 14, Color.parseColor("#000000"), null, 0, 0, TextUtils.TruncateAt.END, true);
                  this.categoryBar.setVisibility(View.VISIBLE);
               } else {
                  TextViewStyler.applyStyle(this.categoryTitleText, String.format(this.textResources.splashRewardFormat, formattedValue), 14, Color.parseColor("#212529"), null, 0, 0, TextUtils.TruncateAt.END, false);
                  this.categoryBar.setVisibility(View.VISIBLE);
               }

               // The amount and currency are written to preferences after the label is applied, so
               // a later read sees the values that were last displayed.
               PreferenceStore.getInstance().put(this.context, "adpopcorn_splash_reward_sp", "adpopcorn_splash_reward_quantity", this.lastLoadTime);
               PreferenceStore.getInstance().put(this.context, "adpopcorn_splash_reward_sp", "adpopcorn_splash_reward_currency", this.nextCursor);
               return;
            } catch (Throwable throwable) {
               if (this.customMediaNo == 4) {
                  TextViewStyler.applyStyle(this.categoryTitleText, this.textResources.splashRewardLabel, 14, Color.parseColor("#000000"), null, 0, 0, TextUtils.TruncateAt.END, false);
                  TextViewStyler.applyStyle(this.categoryCountText, formattedValue, 14, Color.parseColor("#000000"), null, 0, 0, TextUtils.TruncateAt.END, true);
                  this.categoryBar.setVisibility(View.VISIBLE);
               } else if (this.customMediaNo == 5) {
                  TextViewStyler.applyStyle(this.categoryTitleText, this.textResources.splashRewardLabelAlt, 14, Color.parseColor("#000000"), null, 0, 0, TextUtils.TruncateAt.END, false);
                  TextViewStyler.applyStyle(this.categoryCountText, formattedValue, 14, Color.parseColor("#000000"), null, 0, 0, TextUtils.TruncateAt.END, true);
                  this.categoryBar.setVisibility(View.VISIBLE);
               } else {
                  TextViewStyler.applyStyle(this.categoryTitleText, String.format(this.textResources.splashRewardFormat, formattedValue), 14, Color.parseColor("#212529"), null, 0, 0, TextUtils.TruncateAt.END, false);
                  this.categoryBar.setVisibility(View.VISIBLE);
               }

               PreferenceStore.getInstance().put(this.context, "adpopcorn_splash_reward_sp", "adpopcorn_splash_reward_quantity", this.lastLoadTime);
               PreferenceStore.getInstance().put(this.context, "adpopcorn_splash_reward_sp", "adpopcorn_splash_reward_currency", this.nextCursor);
               // The throwable is rethrown after the label and preferences are written, so the
               // outer catch still receives it.
               throw throwable;
            }

            // This block runs after formatting succeeds and repeats the display and the preference
            // writes done in the failure paths above.
            if (this.customMediaNo == 4) {
               TextViewStyler.applyStyle(this.categoryTitleText, this.textResources.splashRewardLabel, 14, Color.parseColor("#000000"), null, 0, 0, TextUtils.TruncateAt.END, false);
               TextViewStyler.applyStyle(this.categoryCountText, formattedValue, 14, Color.parseColor("#000000"), null, 0, 0, TextUtils.TruncateAt.END, true);
               this.categoryBar.setVisibility(View.VISIBLE);
            } else if (this.customMediaNo == 5) {
               TextViewStyler.applyStyle(this.categoryTitleText, this.textResources.splashRewardLabelAlt, 14, Color.parseColor("#000000"), null, 0, 0, TextUtils.TruncateAt.END, false);
               TextViewStyler.applyStyle(this.categoryCountText, formattedValue, 14, Color.parseColor("#000000"), null, 0, 0, TextUtils.TruncateAt.END, true);
               this.categoryBar.setVisibility(View.VISIBLE);
            } else {
               TextViewStyler.applyStyle(this.categoryTitleText, String.format(this.textResources.splashRewardFormat, formattedValue), 14, Color.parseColor("#212529"), null, 0, 0, TextUtils.TruncateAt.END, false);
               this.categoryBar.setVisibility(View.VISIBLE);
            }

            PreferenceStore.getInstance().put(this.context, "adpopcorn_splash_reward_sp", "adpopcorn_splash_reward_quantity", this.lastLoadTime);
            PreferenceStore.getInstance().put(this.context, "adpopcorn_splash_reward_sp", "adpopcorn_splash_reward_currency", this.nextCursor);
         }
      } catch (Exception ex) {
      }

   }

   public void resume(boolean reload) {
      try {
         // While the info dialog is open, resume does nothing, so its own dismissal can drive the
         // next step instead.
         if (this.infoDialog != null && this.infoDialog.isShowing()) {
            return;
         }

         this.inMultiWindow = false;
         // isInMultiWindowMode exists only from API 24, so older devices always count as full
         // window.
         if (Build.VERSION.SDK_INT >= 24 && this.hostActivity != null && this.hostActivity.isInMultiWindowMode()) {
            this.inMultiWindow = true;
         }

         // The offerwall is closed when the multi-window area is too small
         if (this.inMultiWindow && (DisplayUtils.getScreenWidth() <= DisplayUtils.dpToPx(this.context, 300) || DisplayUtils.getScreenHeight() <= DisplayUtils.dpToPx(this.context, 260))) {
            // The value 1 is Toast.LENGTH_LONG.
            Toast.makeText(this.context, this.textResources.multiWindowWarning, 1).show();
            this.closeOfferwallIfNeeded();
            return;
         }

         // An open action dialog gets the resume call itself and no data is reloaded underneath
         // it.
         if (this.actionDialog != null && this.actionDialog.isShowing()) {
            this.actionDialog.onResume();
            return;
         }

         if (this.analytics != null) {
            this.analytics.setPaused(false);
         }

         // Campaign data loads only after the user agreement flag is stored as true; until then a
         // non-cancelable agreement dialog is shown.
         boolean userAgreementChecked = PreferenceStore.getInstance().get(this.context, "adpopcorn_parameter", "check_user_agreement", false);
         if (!userAgreementChecked) {
            // Any previous confirm dialog is dismissed first, because confirmDialog holds a single
            // reference and would otherwise lose track of it.
            this.dismissPopup();
            this.confirmDialog = new CommonDialogs.CheckboxConfirmDialog(this.context, this.dialogTheme, this.textResources.agreementMessage, "", -1, this.textResources.disagreeButtonText, new View.OnClickListener() {
               public void onClick(View v) {
                  // Declining the agreement reports the offerwall as closed before the layout
                  // closes itself.
                  if (OfferwallManager.getInstance(ApRewardCustomOfferWallLayout.this.context) != null) {
                     OfferwallManager.getInstance(ApRewardCustomOfferWallLayout.this.context).onOfferwallClosed();
                  }

                  ApRewardCustomOfferWallLayout.this.dismissPopup();
                  ApRewardCustomOfferWallLayout.this.closeOfferwallIfNeeded();
               }
            }, this.textResources.agreeButtonText, new CustomUserAgreementClickListener(ApRewardCustomOfferWallLayout.this, reload), this.isLandscapeMode(this.context, false));
            // The agreement cannot be dismissed with back or an outside tap; the user must pick
            // one of the two buttons.
            this.confirmDialog.setCancelable(false);
            this.confirmDialog.show();
         } else {
            this.loadCampaignData();
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   private void onTabClicked(View view) {
      try {
         Dialog dialog = this.choiceAdDialog;
         if (dialog != null) {
            dialog.dismiss();
         }

         // The tab click always acts on campaignSection, whatever view was tapped.
         this.selectedOffer = this.campaignSection;
         this.tabIndex = this.selectedOffer.getTabIndex();
         this.currentAuth = this.selectedOffer.getAuth();
         this.campaignId = this.selectedOffer.getCampaignKey();
         // The progress dialog stays up until the response for request type 2 is handled.
         this.showProgressDialog(this.textResources.loadingMessage, false);
         this.analytics.sendEvent("media_offerwall_tab_content_click", this.campaignId);
         this.channelCode = 2;
         JSONObject params = new JSONObject();
         params.put("auth", this.currentAuth);
         params.put("network", NetworkUtils.getNetworkType(this.context));
         this.apiClient.request(2, this.apiPath, params, this);
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   private void initHandlers() {
      // Both the handler and the task are created lazily and once, so repeated calls keep the same
      // instances and a pending post can still be removed.
      if (this.handler == null) {
         // Bound to the main looper so the task may touch views whatever thread schedules it.
         this.handler = new Handler(Looper.getMainLooper());
      }

      if (this.dismissTask == null) {
         this.dismissTask = new Runnable() {
            public void run() {
               ApRewardCustomOfferWallLayout.this.showNextCampaign();
            }
         };
      }

   }

   private void showBottomBarDialog() {
      try {
         String link = ThemeStyle.getInstance().getString("BOTTOM_BAR_LINK_URL");
         // Only this exact link gets a confirmation dialog before opening; any other value,
         // including null, goes straight to openUrl.
         if (link != null && link.contentEquals("https://www.rewardwall.example")) {
            this.dismissPopup();
            this.confirmDialog = new CommonDialogs.MessageDialog(this.context, this.dialogTheme, this.textResources.linkDialogTitle, this.textResources.linkDialogMessage, -1, this.textResources.linkCancelText, new View.OnClickListener() {
               public void onClick(View v) {
                  ApRewardCustomOfferWallLayout.this.onDismissClicked(v);
               }
            }, this.textResources.linkConfirmText, new View.OnClickListener() {
               public void onClick(View v) {
                  ApRewardCustomOfferWallLayout.this.onLinkClicked(link, v);
               }
            }, this.isLandscapeMode(this.context, false));
            // Unlike the agreement dialog, this one may be cancelled with back or an outside tap.
            this.confirmDialog.setCancelable(true);
            this.confirmDialog.show();
         } else {
            this.openUrl(link);
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   private void onOpenWallClick(View v) {
      this.closeOfferWall();
   }

   // The choice ad dialog is shown at most once per day for each campaign key.
   private void setRefreshing(boolean showChoiceAd) {
      try {
         Dialog dialog = this.choiceAdDialog;
         if (dialog != null) {
            dialog.dismiss();
         }

         String catalogType = this.campaignSection.getCampaignKey();
         // The day of year alone is compared, so the same date in another year counts as already
         // shown, and 31 December and 1 January differ.
         int dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
         // A stored value of -1 means the choice ad was never recorded for this campaign key, so
         // it never equals a real day of year and the dialog may show.
         int lastShownDay = PreferenceStore.getInstance().get(this.context, "adpopcorn_choice_impression_sp", catalogType, -1);
         if (showChoiceAd && lastShownDay != dayOfYear) {
            this.choiceAdDialog = new ChoiceAdDialog(this.context, this.dialogTheme, this.pageIndex, this.campaignSection, new View.OnClickListener() {
               public void onClick(View v) {
                  ApRewardCustomOfferWallLayout.this.onTabClicked(v);
               }
            });
            this.choiceAdDialog.show();
            this.choiceAdDialog.setCancelable(true);
            this.choiceAdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
               public void onDismiss(DialogInterface dialogInterface) {
                  try {
                     // Refresh work is deferred until the choice dialog closes, so the header
                     // image and banner are not rebound while it covers them.
                     if (ApRewardCustomOfferWallLayout.this.campaignList2 != null && ApRewardCustomOfferWallLayout.this.campaignList2.size() > 0) {
                        ApRewardCustomOfferWallLayout.this.scheduleRefresh();
                        if (ApRewardCustomOfferWallLayout.this.headerImage != null) {
                           ImageLoader.loadImage(ApRewardCustomOfferWallLayout.this.context, ((CampaignItem)ApRewardCustomOfferWallLayout.this.campaignList2.get(0)).getImageUrl(), ApRewardCustomOfferWallLayout.this.headerImage, 0, 0, null);
                        }

                        if (ApRewardCustomOfferWallLayout.this.bannerView != null) {
                           ApRewardCustomOfferWallLayout.this.bannerView.bind(ApRewardCustomOfferWallLayout.this.bannerView, ApRewardCustomOfferWallLayout.this.context, ApRewardCustomOfferWallLayout.this.campaignSection, false, ApRewardCustomOfferWallLayout.this.isCustomView, 0);
                           ApRewardCustomOfferWallLayout.this.bannerView.setOnClickListener(new View.OnClickListener() {
                              public void onClick(View view) {
                                 try {
                                    // Ignores taps while a detail dialog is already open, so
                                    // repeated taps cannot start overlapping requests.
                                    if (ApRewardCustomOfferWallLayout.this.activeDialog != null && ApRewardCustomOfferWallLayout.this.activeDialog.isShowing()) {
                                       return;
                                    }

                                    ApRewardCustomOfferWallLayout.this.selectedOffer = ApRewardCustomOfferWallLayout.this.campaignSection;
                                    ApRewardCustomOfferWallLayout.this.tabIndex = ApRewardCustomOfferWallLayout.this.selectedOffer.getTabIndex();
                                    ApRewardCustomOfferWallLayout.this.currentAuth = ApRewardCustomOfferWallLayout.this.selectedOffer.getAuth();
                                    ApRewardCustomOfferWallLayout.this.campaignId = ApRewardCustomOfferWallLayout.this.selectedOffer.getCampaignKey();
                                    ApRewardCustomOfferWallLayout.this.showProgressDialog(ApRewardCustomOfferWallLayout.this.textResources.loadingMessage, false);
                                    ApRewardCustomOfferWallLayout.this.analytics.sendEvent("media_offerwall_tab_content_click", ApRewardCustomOfferWallLayout.this.campaignId);
                                    ApRewardCustomOfferWallLayout.this.channelCode = 2;
                                    JSONObject params = new JSONObject();
                                    params.put("auth", ApRewardCustomOfferWallLayout.this.currentAuth);
                                    params.put("network", NetworkUtils.getNetworkType(ApRewardCustomOfferWallLayout.this.context));
                                    // This request passes 0 as its first argument, while a tab
                                    // click in onTabClicked passes 2, although both set
                                    // channelCode to 2.
                                    ApRewardCustomOfferWallLayout.this.apiClient.request(0, ApRewardCustomOfferWallLayout.this.apiPath, params, ApRewardCustomOfferWallLayout.this);
                                 } catch (Exception ex) {
                                    ex.printStackTrace();
                                 }

                              }
                           });
                        }
                     }

                     if (ApRewardCustomOfferWallLayout.this.listAdapter != null) {
                        ApRewardCustomOfferWallLayout.this.listAdapter.notifyDataSetChanged();
                     }
                  } catch (Exception ex) {
                  }

               }
            });
            if (this.headerImage != null) {
               // Reads the first campaign without checking the list, so campaignList2 must hold at
               // least one item before the choice dialog is shown.
               ImageLoader.loadImage(this.context, ((CampaignItem)this.campaignList2.get(0)).getImageUrl(), this.headerImage, 0, 0, null);
            }
         } else {
            LogUtils.log(this.context, "ApRewardCustomOfferWallLayout", "Today AdpopcornChoiceAd already showed", 3);

            try {
               if (this.campaignList2 != null && this.campaignList2.size() > 0) {
                  this.scheduleRefresh();
                  if (this.headerImage != null) {
                     ImageLoader.loadImage(this.context, ((CampaignItem)this.campaignList2.get(0)).getImageUrl(), this.headerImage, 0, 0, null);
                  }

                  if (this.bannerView != null) {
                     this.bannerView.bind(this.bannerView, this.campaignSection);
                  }
               }

               if (this.listAdapter != null) {
                  this.listAdapter.notifyDataSetChanged();
               }
            } catch (Exception ex) {
            }

            // The banner is bound twice on this path, first with the short bind call above and
            // then with the full one, which also installs the click handler.
            if (this.bannerView != null) {
               this.bannerView.bind(this.bannerView, this.context, this.campaignSection, false, this.isCustomView, 0);
               this.bannerView.setOnClickListener(new View.OnClickListener() {
                  public void onClick(View view) {
                     try {
                        if (ApRewardCustomOfferWallLayout.this.activeDialog != null && ApRewardCustomOfferWallLayout.this.activeDialog.isShowing()) {
                           return;
                        }

                        ApRewardCustomOfferWallLayout.this.selectedOffer = ApRewardCustomOfferWallLayout.this.campaignSection;
                        ApRewardCustomOfferWallLayout.this.tabIndex = ApRewardCustomOfferWallLayout.this.selectedOffer.getTabIndex();
                        ApRewardCustomOfferWallLayout.this.currentAuth = ApRewardCustomOfferWallLayout.this.selectedOffer.getAuth();
                        ApRewardCustomOfferWallLayout.this.campaignId = ApRewardCustomOfferWallLayout.this.selectedOffer.getCampaignKey();
                        ApRewardCustomOfferWallLayout.this.showProgressDialog(ApRewardCustomOfferWallLayout.this.textResources.loadingMessage, false);
                        ApRewardCustomOfferWallLayout.this.analytics.sendEvent("media_offerwall_tab_content_click", ApRewardCustomOfferWallLayout.this.campaignId);
                        ApRewardCustomOfferWallLayout.this.channelCode = 2;
                        JSONObject params = new JSONObject();
                        params.put("auth", ApRewardCustomOfferWallLayout.this.currentAuth);
                        params.put("network", NetworkUtils.getNetworkType(ApRewardCustomOfferWallLayout.this.context));
                        ApRewardCustomOfferWallLayout.this.apiClient.request(0, ApRewardCustomOfferWallLayout.this.apiPath, params, ApRewardCustomOfferWallLayout.this);
                     } catch (Exception ex) {
                        ex.printStackTrace();
                     }

                  }
               });
            }
         }

         // The banner is marked suppressed and today's day is stored even when the dialog was
         // skipped, so this also refreshes the stored day on the non-showing path.
         this.bannerSuppressed = true;
         PreferenceStore.getInstance().put(this.context, "adpopcorn_choice_impression_sp", catalogType, dayOfYear);
      } catch (Exception ex) {
      }

   }

   private void handleVideoAdDetailResult(ApiResponse response) {
      // A network error shows the reward dialog with true; any other failure, including a false
      // Result or a parse failure, shows it with false.
      if (response != null && response.isNetworkError()) {
         this.showRewardDialog(true);
      } else if (response != null && response.getResult().length() > 0) {
         try {
            LogUtils.log(this.context, "ApRewardCustomOfferWallLayout", "callbackVideoAdDetailInfoRequest result = " + response.getResult(), 3);
            JSONObject result = new JSONObject(response.getResult());
            // getBoolean throws JSONException when Result is missing or not boolean, which falls
            // through to the false reward dialog.
            if (result.getBoolean("Result")) {
               VideoAdDetail data = VideoAdDetailParser.parse(response.getResult());
               if (data != null) {
                  // The campaign key, reward condition and video option come from the selected
                  // offer, not from the response, so selectedOffer must be set before this request
                  // is sent.
                  this.startVideoAdActivity(this.selectedOffer.getCampaignKey(), this.authToken, data.getVideoUrl(), data.getThumbnailUrl(), data.getTitle(), data.getDescription(), data.getIconUrl(), data.getButtonText(), data.getClickUrl(), data.getImpressionUrl(), data.getCompleteUrl(), data.getAdvertiserName(), data.getRewardText(), this.selectedOffer.getRewardCondition(), data.getSkipOffset(), data.getVideoDuration(), data.getEndCardUrl(), this.selectedOffer.getVideoOption());
                  return;
               }
            }
         } catch (JSONException ex) {
         }

         this.showRewardDialog(false);
      } else {
         this.showRewardDialog(false);
      }

   }

   final void dismissPopup() {
      // The reference is cleared only when the dialog was showing; a dialog that is already hidden
      // keeps its reference.
      if (this.confirmDialog != null && this.confirmDialog.isShowing()) {
         this.confirmDialog.dismiss();
         this.confirmDialog = null;
      }

   }

   private void onCloseClick(View v) {
      this.closeOfferwallIfNeeded();
   }
}
