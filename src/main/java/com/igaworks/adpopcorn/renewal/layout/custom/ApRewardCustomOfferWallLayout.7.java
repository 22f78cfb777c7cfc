package com.igaworks.adpopcorn.renewal.layout.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import com.igaworks.adpopcorn.ApiResponse;
import com.igaworks.adpopcorn.ApLogger;
import com.igaworks.adpopcorn.Campaign;
import com.igaworks.adpopcorn.CampaignItemView3;
import com.igaworks.adpopcorn.DialogHelper;
import com.igaworks.adpopcorn.DisplayUtils;
import com.igaworks.adpopcorn.NetworkController;
import com.igaworks.adpopcorn.NetworkUtils;
import com.igaworks.adpopcorn.OfferwallManager;
import com.igaworks.adpopcorn.R;
import com.igaworks.adpopcorn.RequestParams;
import com.igaworks.adpopcorn.SubTabInfo;
import com.igaworks.adpopcorn.TextResources;
import com.igaworks.adpopcorn.ViewUtils;
import com.igaworks.adpopcorn.activity.ApVideoAdActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApRewardCustomOfferWallLayout extends FrameLayout implements NetworkController.NetResponseListener{
	

	private ArrayList campaignList2;
	private ViewFlipper viewFlipper;
    private CampaignItemView3 bannerView;
     
    private Campaign adapter;

	private Campaign selectedOffer;

    Context context;
     
    private String appTitle;
	private String authToken;
	private int campaignType;
	private int campaignStatus;
	private String claimPath;
	
	private List campaignList;
	private List adItems;
	
	private FrameLayout rootLayout;
	private LinearLayout headerLayout;
	
	Dialog confirmDialog;
     
    private GradientDrawable backgroundDrawable;
    private TextView titleView;
    private TextView subtitleView;
    private TextView pageCounterView;
     
    private final int layoutMode;
    private int currentIndex; 
    private int pageIndex;
    private int channelCode;
    private Handler handler; 
    private String completeCampaignUrl;

    int dialogTheme;

	private int adIndex;
	
	private List primarySubTabs;
	private List secondarySubTabs;
	
	private OfferwallManager analytics;
	private String campaignId;
	
	private RequestParams campaignTypeInfo;
	private String campaignTitle;
	private String defaultMessage;
	private boolean hasPendingCompletion;
	
	private int tabIndex;
    private boolean isInitialized;

    private NetworkController apiClient;

	private int customMediaNo;
	
	private boolean isLoading;

	
	private HashMap campaignAuthMap;
	
	private final String logTag;
	
	
	private Context appContext;
	private int retryCount;

	TextResources config;

	public static interface IViewTypeEventListener {
		public void OnCompletedWebViewCampaign();
		public void OnLoadedOfferWallPage();
	}
	
	private IViewTypeEventListener eventListener;


	private void completeNewsCampaign(){
        String auth = this.authToken;
        try {
            if (this.selectedOffer != null) {
                String adkey = this.selectedOffer.getAdKey();

                ApLogger.logMessage(this.context, "ApRewardCustomOfferWallLayout", "completeNewsCampaign : " + adkey, 3);

                if (this.apiClient == null) {
                    this.apiClient = new NetworkController(this.context);
                }

                JSONObject httpParamObject = new JSONObject();
                httpParamObject.put("auth", this.authToken);
                httpParamObject.put("network", NetworkUtils.getNetworkType(this.context));

                // The signature is an HMAC-MD5 over the ad key with the auth token. Here the token
                // is this.authToken, captured at entry, and the same value is sent as "auth".
                String sign = NetworkUtils.hmacMd5Hex(adkey, auth);
                httpParamObject.put("sign", sign);

                // The staging flag picks the host. Request code 30 identifies this reply in the
                // shared response listener.
                if (OfferwallManager.useStaging) {
                    this.apiClient.sendRequest(30, "https://api-staging.rewards.example/ap/v1/common/conversion/CompleteNewsCampaign", httpParamObject, this);
                } else {
                    this.apiClient.sendRequest(30, "https://api.rewards.example/ap/v1/common/conversion/CompleteNewsCampaign", httpParamObject, this);
                }


                // The listener is told of completion right after the request is queued, without
                // waiting for the server reply.
                if (eventListener != null) {
                    eventListener.OnCompletedWebViewCampaign();
                }
            } else {
                ApLogger.logMessage(this.context, "ApRewardCustomOfferWallLayout", "completeNewsCampaign failed", 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ApLogger.logMessage(this.context, "ApRewardCustomOfferWallLayout", "completeNewsCampaign failed : " + e.getMessage(), 3);
        }

    }

	
	/**
	 * Opens the URL with ACTION_VIEW. Any failure, such as no matching activity or a null context,
	 * is silently ignored.
	 */
	private void openUrl(String url) {
		try {
			ApLogger.logMessage(this.context, "ApRewardCustomOfferWallLayout",  "openWebBrowser = " + url, 3);
			Intent in = new Intent(android.content.Intent.ACTION_VIEW);
			in.setData(Uri.parse(url));
			this.context.startActivity(in);
		} catch (Exception e) {
		}
	}
		

	/**
	 * Reports the completion of the selected web view campaign.
	 * 
	 * @param auth
	 *            participation auth token
	 */
	private void completeWebViewCampaign(String auth) {

		try {
			String adKey = this.selectedOffer.getCampaignKey();
			if (this.selectedOffer != null) {

				ApLogger.logMessage(this.context, "ApRewardCustomOfferWallLayout", "completeWebViewCampaign success", 3);



                if (this.apiClient == null) {
                    this.apiClient = new NetworkController(this.context);
                }

                JSONObject httpParamObject = new JSONObject();
                httpParamObject.put("auth", auth);
                httpParamObject.put("network", NetworkUtils.getNetworkType(context));

                // The signature uses the campaign key, not the ad key, together with the auth
                // passed in, and that auth is also the value sent.
                String sign = NetworkUtils.hmacMd5Hex(adKey, auth);
                httpParamObject.put("sign", sign);

                if (OfferwallManager.useStaging) {
                    this.apiClient.sendRequest(31, "https://api-staging.rewards.example/ap/v1/common/conversion/CompleteCpc20Campaign", httpParamObject, this);
                } else {
                    this.apiClient.sendRequest(31, "https://api.rewards.example/ap/v1/common/conversion/CompleteCpc20Campaign", httpParamObject, this);
                }

                if (eventListener != null) {
                    eventListener.OnCompletedWebViewCampaign();
                }

				
			}else{
				ApLogger.logMessage(this.context, "ApRewardCustomOfferWallLayout", "completeWebViewCampaign failed", 3);
			}
		} catch (Exception e) {
			ApLogger.logMessage(this.context, "ApRewardCustomOfferWallLayout", "completeWebViewCampaign failed : " + e.getMessage(), 3);
			// Any exception while building or sending the request shows the retry notice. The
			// listener is not notified in that case.
			showNoticeDialog(this.config.noticeTitle, this.config.retryMessage, false);

		}

	}

	/**
	 * Any open progress or popup dialog is closed first, so only one dialog is shown at a time.
	 * When requestStatus is true, the confirm button also closes the offerwall if needed.
	 */
	private void showCampaignDialog(String message, String buttonText, final boolean requestStatus) {
	    try {
	        dismissProgressDialog();
	        dismissPopup();
	        
	        this.confirmDialog = new DialogHelper.MessageDialog(
	            context,
	            this.dialogTheme,
	            config.alertTitle,
	            message,
	            1,
	            buttonText,
	            new View.OnClickListener() {
	                @Override
	                public void onClick(View v) {
	                    dismissPopup();
	                    if (requestStatus) {
	                        closeOfferwallIfNeeded();
	                    }
	                }
	            },
	            isLandscapeMode(context, false),
	            false
	        );
	        
	        // The dialog cannot be cancelled with back, so the button is the only way out.
	        this.confirmDialog.setCancelable(false);
	        this.confirmDialog.show();

	    } catch (Exception e) {
	    }
	}
	
	/**
	 * Posts the current auth token to completeCampaignUrl as request 11. The progress dialog is
	 * shown only when isRequest is true, and it is dismissed only here if building the request
	 * throws.
	 */
	private void requestCampaignStatus(boolean isRequest) {
		try {


			if (isRequest) {
				showProgressDialog(config.loadingMessage, false);
			}
			
			if (this.apiClient == null) {
				this.apiClient = new NetworkController(this.context);
			}

            JSONObject httpParamObject = new JSONObject();
            httpParamObject.put("auth", authToken);
            httpParamObject.put("network", NetworkUtils.getNetworkType(context));


            this.apiClient.sendRequest(11, completeCampaignUrl, httpParamObject, this);


		} catch (Exception e) {

			dismissProgressDialog();

		}
	}

	private void handleJoinCpmResult(ApiResponse response) {
		dismissProgressDialog();
		// A null or empty result falls through to the network-error notice. A flagged failure
		// shows the retry notice instead.
		if (response != null && response.isFailed()) {
		    showNoticeDialog(this.config.errorText, this.config.retryMessage, false);
		} else if (response != null && response.getResult().length() > 0) {
			try {
				

				ApLogger.logMessage(this.context, "ApRewardCustomOfferWallLayout", "callbackJoinCPMCampaign result = " + response.getResult(), 3);


				JSONObject data = new JSONObject(response.getResult());
				
				// Both "Result" and "CPMParticipatedTid" are read before the success check. A
				// reply missing either key lands in the JSONException branch, even when the result
				// is false.
				boolean isSuccess = data.getBoolean("Result");
				String tid = data.getString("CPMParticipatedTid");
				
				
				if (isSuccess) {
					
					// Ad key type 40 reports the CPM click at most once per offer. The flag is set
					// right after the request is sent, not when its reply arrives, so a second
					// join for the same offer only opens the landing URL.
					if(this.selectedOffer.getAdKeyType() == 40){
						if(!this.selectedOffer.isCpmClickCompleted()){
							String conversionAuth = data.getString("Auth");
                            completeCpmClick(conversionAuth);
                            this.selectedOffer.setCpmClickCompleted(true);
						}else{
							ApLogger.logMessage(this.context, "ApRewardCustomOfferWallLayout","callbackJoinCPMCampaign already completed", 3);
						}
						openUrl(this.selectedOffer.getLandingUrl());
						
					}else if (this.selectedOffer.getAdKeyType() == 16){
						
						// Ad key type 16 appends the participation tid to the landing URL as a
						// URL-encoded JSON object in the "custom" parameter. If encoding throws,
						// the raw JSON text is appended instead.
						JSONObject Identifiers = new JSONObject();
						Identifiers.put("tid", tid);
						String customParams = Identifiers.toString();
						try {
							customParams = URLEncoder.encode(Identifiers.toString(), "utf-8");
						} catch (Exception e) {
							e.printStackTrace();
						}
						openUrl(this.selectedOffer.getLandingUrl() + "&custom=" + customParams);
					}else{
						openUrl(this.selectedOffer.getLandingUrl());
					}

					
					//공통
					try {
						// Tracking URLs are sent with GET and a no-op listener, so their replies
						// are ignored. One failing URL ends the loop for the rest through the
						// surrounding catch.
						List<String> sendViewResult = this.selectedOffer.getTrackingUrls();
						
						for(String tracking_url : sendViewResult){
	
							this.apiClient.sendGetRequest(14, tracking_url, "", new NetworkController.NetResponseListener() {
	
								@Override
								public void onNetResponseListener(int requestCode, ApiResponse response) {
									
								}
							});
						}
						
					} catch (Exception e) {
					}
				} else {
				    showNoticeDialog(this.config.errorText, this.config.retryMessage, false);
				    

				}
			} catch (JSONException e) {
                showNoticeDialog(this.config.errorText, this.config.retryMessage, false);

				e.printStackTrace();
			}
		} else {
		    showNoticeDialog(this.config.noticeTitle, this.config.networkErrorMessage, false);

		}
	}
	
	private void completeCpmClick(String auth) {
        try {

            String adkey = this.selectedOffer.getAdKey();

            if (this.selectedOffer != null) {
                ApLogger.logMessage(this.context, "ApRewardCustomOfferWallLayout", "completeCampaign success", 3);


                if (this.apiClient == null) {
                    this.apiClient = new NetworkController(this.context);
                }

                JSONObject httpParamObject = new JSONObject();
                httpParamObject.put("auth", auth);
                httpParamObject.put("network", NetworkUtils.getNetworkType(this.context));

                // The signature uses the ad key and the conversion auth from the join reply.
                // Request code 28 identifies this reply.
                String sign = NetworkUtils.hmacMd5Hex(adkey, auth);
                httpParamObject.put("sign", sign);

                if (OfferwallManager.useStaging) {
                    this.apiClient.sendRequest(28, "https://api-staging.rewards.example/ap/v1/common/conversion/CompleteCPMClick", httpParamObject, this);
                } else {
                    this.apiClient.sendRequest(28, "https://api.rewards.example/ap/v1/common/conversion/CompleteCPMClick", httpParamObject, this);
                }
            } else {
                ApLogger.logMessage(this.context, "ApRewardCustomOfferWallLayout", "completeCampaign failed", 3);
            }
        } catch (Exception e) {
            ApLogger.logMessage(this.context, "ApRewardCustomOfferWallLayout", "completeCampaign failed : " + e.getMessage(), 3);
            showNoticeDialog(this.config.noticeTitle, this.config.retryMessage, false);
        }

    }
	
	/**
	 * Handles the reply to the campaign URL fetch. The action code is 4 when the fetch came from
	 * the direct-participation path and 3 otherwise. A successful fetch branches on campaignType
	 * and campaignStatus. A failed or null reply with action 4 still posts the claim. Any other
	 * failure only opens a dialog.
	 */
	private void handleCampaignAction(int action, ApiResponse response) {
		try {
			if (response != null && response.isSuccess()) {
				// Type 6 dismisses the progress dialog up front. Types 7 and 23 dismiss it per
				// branch, because status 125 keeps it showing while the claim request runs.
				if (campaignType == 6) {
					dismissProgressDialog();

					if (campaignStatus == 0) {
						showResultDialog(1002);
					} else if (campaignStatus == 50 || campaignStatus == 125) {
						// For type 6 with status 50 or 125, only action 4 posts the claim. Action
						// 3 opens the detail dialog instead.
						if (action == 4) {
							analytics.collectAction("media_offerwall_tab_content_engagement", campaignId);

							try {
								JSONObject httpParamObject = new JSONObject();
								httpParamObject.put("auth", authToken);
								httpParamObject.put("network",
										NetworkUtils.getNetworkType(context));
								httpParamObject.put("channel_code", channelCode);

								this.apiClient.sendRequest(1, claimPath, httpParamObject, this);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							showDetailDialog();
						}
					}
				} else if (campaignType == 7 || campaignType == 23) {
					if (campaignStatus == 0) {
						dismissProgressDialog();
						showResultDialog(1002);
					} else if (campaignStatus == 50) {
						// Status 50 splits by type. Type 23 shows result dialog 1013, while type 7
						// goes on to the install-completion flow with the campaign URL.
						if (campaignType == 23) {
							dismissProgressDialog();
							showResultDialog(1013);
						} else {
							completeInstallCampaign(this.selectedOffer.getCampaignUrl());
						}
					} else if (campaignStatus == 125) {
						// isLoading is set before the claim is sent and is not cleared here.
						isLoading = true;
						analytics.collectAction("media_offerwall_tab_content_engagement", campaignId);

						try {
							JSONObject httpParamObject = new JSONObject();
							httpParamObject.put("auth", authToken);
							httpParamObject.put("network", NetworkUtils.getNetworkType(context));
							httpParamObject.put("channel_code", channelCode);
							this.apiClient.sendRequest(1, claimPath, httpParamObject, this);
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				}
			} else if (action == 4) {
				analytics.collectAction("media_offerwall_tab_content_engagement", campaignId);

				try {
					JSONObject httpParamObject = new JSONObject();
					httpParamObject.put("auth", authToken);
					httpParamObject.put("network",
							NetworkUtils.getNetworkType(context));
					httpParamObject.put("channel_code", channelCode);

					this.apiClient.sendRequest(1, claimPath, httpParamObject, this);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				dismissProgressDialog();

				if (campaignType == 6) {
					if (campaignStatus == 0
							|| campaignStatus == 50
							|| campaignStatus == 125) {
						showDetailDialog();
					}
				} else if (campaignType == 7 || campaignType == 23) {
					if (campaignStatus == 0) {
						showDetailDialog();
					} else if (campaignStatus == 50 || campaignStatus == 125) {
						showResultDialog(1003);
					}
				}
			}
			
		} catch (Exception e) {
			
			dismissProgressDialog();
			
		}
		
	}
	
	
	/**
	 * The index is advanced before the size check, so with zero or one campaign it keeps counting
	 * up without wrapping. With two or more it wraps to 0 after the last item.
	 */
	private void showNextCampaign() {
		try {
			
			currentIndex++;
			
			if(this.campaignList2 == null || this.campaignList2.size() <= 1){
				return;
			}
			
			if(currentIndex >= this.campaignList2.size()) {
				currentIndex = 0;
			}
			
			adapter = (Campaign) this.campaignList2.get(currentIndex);
			
	        if (adapter != null) {

	            viewFlipper.showNext(); 

	            // After the flip the next refresh is scheduled, so the rotation continues as long
	            // as there are at least two items.
	            scheduleRefresh();
	            
	            // The counter is 1-based. For example, index 2 of 5 items shows "3/5".
	            ViewUtils.applyTextStyle(pageCounterView, (currentIndex + 1) + "/" + (this.campaignList2.size()),
	            											10, Color.parseColor("#ffffff"),
	                                                        null, 0, 0,
	                                                        TextUtils.TruncateAt.END,false);
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	
	/**
	 * Returns false when the key is already in campaignAuthMap or in adItems. Otherwise the key is
	 * recorded in campaignAuthMap before returning true, so a second call with the same key
	 * returns false. A null or empty key always returns true and is never recorded. Calling order
	 * therefore matters: the first caller for a key wins.
	 */
	private boolean shouldShowCampaign(String adKey) { //사용자 참여 체크
        if (!ViewUtils.isNotEmpty(adKey)) {
        	return true;
        }

        if (this.campaignAuthMap != null && this.campaignAuthMap.containsKey(adKey)) {
            return false;
        }

        if (this.adItems != null && this.adItems.contains(adKey)) {
            return false;
        }
        
        if (this.campaignAuthMap != null) {
            this.campaignAuthMap.put(adKey, adKey);
        }
        

        return true; 
    }
	
	private void selectSubTab(int index) {
        try {

            // Reselecting the current tab does nothing, so the list is not filtered again.
            if (this.adIndex == index) {
                
                return;
            }

            // the sub-tabs exist twice: once in primarySubTabs and once in secondarySubTabs
            for (int type = 0; type < 2; type++) {

                for (int i = 0; i < this.campaignList.size(); i++) {
                    TextView tabView;

                    if (type == 0) {
                        tabView = (TextView) this.primarySubTabs.get(i);
                    } else {
                        tabView = (TextView) this.secondarySubTabs.get(i);
                    }
                    
                    
                    LinearLayout.LayoutParams params;
                    // Media numbers 4 and 5 use 34dp tabs and their own backgrounds. All others
                    // use 28dp.
                    if(customMediaNo == 4 || customMediaNo == 5) { //타임스프레드
                    	params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(this.appContext, 34));
                    }else {
                    	params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(this.appContext, 28));
                    }
                    
                    
                    params.gravity = Gravity.CENTER_VERTICAL;
                    params.rightMargin = DisplayUtils.dpToPx(this.appContext, 8);
                    tabView.setLayoutParams(params);
                    tabView.setGravity(Gravity.CENTER);

                    if (index == i) {

                    	ViewUtils.applyTextStyle(tabView, ((SubTabInfo) this.campaignList.get(i)).b(), 14, Color.parseColor("#ffffff"), null, 0, 1, TextUtils.TruncateAt.END,false);
                        
                        if(customMediaNo == 4 || customMediaNo == 5) { //타임스프레드
                        	tabView.setBackgroundResource(R.drawable.ap_reward_subtab_timespread_select_round_bg);
                        }else {
                        	tabView.setBackgroundResource(R.drawable.ap_reward_subtab_select_round_bg);
                        }

                    } else {

                    	ViewUtils.applyTextStyle(tabView, ((SubTabInfo) this.campaignList.get(i)).b(), 14, Color.parseColor("#808C99"), null, 0, 1, TextUtils.TruncateAt.END,false);

                        if(customMediaNo == 4 || customMediaNo == 5) { //타임스프레드
                        	tabView.setBackgroundResource(R.drawable.ap_reward_subtab_timespread_unselect_round_bg);
                        }else {
                        	tabView.setBackgroundResource(R.drawable.ap_reward_subtab_unselect_round_bg);
                        }
                    }
                    tabView.setPadding(DisplayUtils.dpToPx(this.appContext, 10), 0, DisplayUtils.dpToPx(this.appContext, 10), 0);
                }
            }

            // adIndex is updated only after styling succeeds, then the offers are filtered for the
            // new tab.
            this.adIndex = index;
            updateFilteredOffers();

        } catch (Exception e) {
        
        }
    }
	
	/**
	 * The message view is created lazily and added to rootLayout once. Later calls only change its
	 * text. Hiding uses INVISIBLE, so the view keeps its space in the layout.
	 */
	private void showMessageView(String message, boolean show) {
	    try {

	        if (subtitleView == null) {
	        	subtitleView = new TextView(appContext);
	            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	            params.gravity = Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL;
	            subtitleView.setLayoutParams(params);
	            subtitleView.setGravity(Gravity.CENTER);
	            subtitleView.setText(message);
	            subtitleView.setTextColor(Color.parseColor("#000000"));
	            subtitleView.setTextSize(15.0f);
	            rootLayout.addView(subtitleView);
	        } else {
	            subtitleView.setText(message);
	        }

	        if (show) {
	        	subtitleView.setVisibility(View.VISIBLE);
	        } else {
	        	subtitleView.setVisibility(View.INVISIBLE);
	        }
	    } catch (Exception e) {

	    }
	}
	

	/**
	 * Closes any existing dialogs before building the new one. The requestStatus argument is not
	 * used by the button handler.
	 */
	private void showNoticeDialog(String title, String message, boolean requestStatus) {
		dismissProgressDialog();
		dismissPopup();
		String buttonText = this.config.confirmButtonText;
        try {
            this.confirmDialog = new DialogHelper.MessageDialog(this.context, this.dialogTheme, title, message, -1, buttonText, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissPopup();
                }
            }, isLandscapeMode(this.context, false), false);
            
            this.confirmDialog.setCancelable(false);
            this.confirmDialog.setCanceledOnTouchOutside(false);
            this.confirmDialog.show();

        }catch (Exception e) {
        }
	}

	/**
	 * Passes the campaign data to the video activity as extras. "fromVideoAPI" is always false
	 * here, and the type code comes from this.campaignType, not from a parameter.
	 */
	private void startVideoAdActivity(final String cKey, final String joinAuth, double averageRating, String landscapeImageUrl, final String clickAction,
            String campaignDescription, final String iconImageUrl, String campaignName,
            String numberOfDownloads, String redirectUrl, final String unvideoUrl,
            int aDType,	boolean autoRedirect, String rewardName,int skipAllowSeconds,
			final String videoImpressionURL, final String moreClickReportURL, final String campaignCondition) {
        try {
        	
            Intent intent = new Intent(this.context,
                    ApVideoAdActivity.class)
                    .putExtra("cKey", cKey)
                    .putExtra("joinAuth", joinAuth)
                    .putExtra("averageRating", averageRating)
                    .putExtra("landscapeImageURL", landscapeImageUrl)
                    .putExtra("clickAction", clickAction)
                    .putExtra("campaignDescription", campaignDescription)
                    .putExtra("iconImageURL", iconImageUrl)
                    .putExtra("campaignName", campaignName)
                    .putExtra("numberOfDownloads", numberOfDownloads)
                    .putExtra("redirectURL", redirectUrl)
                    .putExtra("videoURL", unvideoUrl)
                    .putExtra("ADType", aDType)
                    .putExtra("AutoRedirect", autoRedirect)
                    .putExtra("fromVideoAPI", false)
                    .putExtra("rewardName",rewardName)
                    .putExtra("skipAllowSeconds",skipAllowSeconds)
                    .putExtra("videoImpressionURL", videoImpressionURL)
                    .putExtra("moreClickReportURL", moreClickReportURL)
                    .putExtra("PartiTypeCode", this.campaignType)
                    .putExtra("campaignCondition", campaignCondition);


            context.startActivity(intent);

        } catch (Exception e) {
        }
    }

	private void handleCheckCampaignResult(int requestCode, ApiResponse response) {

		if (response != null && response.isFailed()) {
			dismissProgressDialog();
			showNoticeDialog(this.config.errorText, this.config.retryMessage, true);
		} else if (response != null && response.getResult().length() > 0) {
			try {
				ApLogger.logMessage(this.context, "ApRewardCustomOfferWallLayout", "callbackCheckCampaign result = " + response.getResult(), 3);
				
				JSONObject json = new JSONObject(response.getResult());

				int campaignResult = json.getInt("ResultCode");
				boolean flag = json.getBoolean("Result");

				// The pending-completion flag is copied from the selected offer on every check
				// response, including failed results, before any branch runs.
				hasPendingCompletion = selectedOffer.isPendingCompletion();

				// A successful check replaces authToken and campaignStatus. Later claim and status
				// requests send this new token, so these assignments must stay ahead of any
				// request built below.
				if (flag) {
					authToken = json.getString("Auth");
					campaignStatus = json.getInt("Status");
					campaignType = (selectedOffer.getPartiTypeCode());
					
					// Request code 2 goes straight to participation. Types 6, 7 and 23 first fetch
					// the campaign URL as request 4, and every other type posts the claim at once.
					// Any other request code fetches the URL as request 3 or opens a dialog
					// instead.
					if(requestCode == 2) {
						if(campaignType == 6
								|| campaignType == 7
								|| campaignType == 23) {
							
							this.apiClient.sendGetRequest(4, this.selectedOffer.getCampaignUrl(), "", this);
						}else {
							
							analytics.collectAction("media_offerwall_tab_content_engagement", campaignId);
							
							try {
								JSONObject httpParamObject = new JSONObject();
								httpParamObject.put("auth", authToken);
								httpParamObject.put("network",
										NetworkUtils.getNetworkType(context));
								httpParamObject.put("channel_code", channelCode);

								this.apiClient.sendRequest(1, claimPath, httpParamObject, this);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}else {
						// For types 1 and 2, statuses 0, 50 and 125 open the detail dialog. Every
						// other status shows result dialog 1004.
						if (campaignType == 1
								|| campaignType == 2) {
							dismissProgressDialog();
							if (campaignStatus == 0
									|| campaignStatus == 50
									|| campaignStatus == 125) {
								showDetailDialog();
							}else{
								showResultDialog(1004);
							}
						} else if (campaignType == 6
								|| campaignType == 7
								|| campaignType == 23) {
							
							this.apiClient.sendGetRequest(3, this.selectedOffer.getCampaignUrl(), "", this);
							
						}else {
							showDetailDialog();
						}
					}
				} else {
					// Result code 2000 shows the already-participated notice and also reloads the
					// offer list, so the entry can be refreshed. Other failure codes only show the
					// notice.
					if (campaignResult == 2000) {
						dismissProgressDialog();
						showNoticeDialog(this.config.noticeTitle, this.config.alreadyParticipatedMessage, true);
						this.refreshOfferList(false, false);
						
					} else {
						dismissProgressDialog();
						showNoticeDialog(this.config.errorText, this.config.participationFailedMessage, true);
					}
				}
			} catch (JSONException e) {
				dismissProgressDialog();
				showNoticeDialog(this.config.alertTitle, this.config.errorText, true);

				e.printStackTrace();

			}
		} else {
			dismissProgressDialog();
			showNoticeDialog(this.config.alertTitle, this.config.networkErrorMessage, true);

		}
	}
	
}
