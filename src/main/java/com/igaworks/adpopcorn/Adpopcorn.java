/*
 * Static entry points that open pages of the reward web offerwall and register callbacks, all
 * routed through the OfferwallManager obtained from the given Context. Each open method gets the
 * manager, calls prepare, usually records an event, then starts ApRewardWebOfferWallActivity with
 * an integer "offerwallWebPageType" extra (0, 3, 4 or 5) plus any page key. openCSPage and
 * openCampaignDetailPage first return silently when the manager state reports opening as blocked.
 * Every method catches all exceptions, so callers learn of a failure only through the detail-page
 * listener.
 */
package com.igaworks.adpopcorn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.igaworks.adpopcorn.interfaces.IAPCampaignDetailPageEventListener;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornEventListener;
import com.igaworks.adpopcorn.renewal.ApRewardWebOfferWallActivity;

public class Adpopcorn {		

	/**
	 * Opens the offerwall.
	 *
	 * @param context Activity Context
	 */
	public static void openOfferwall(Context context) {
		
		try{
			OfferwallManager manager = OfferwallManager.getInstance(context);
			manager.prepare(context);
			manager.recordEvent("open_offerwall", "general_offerwall");

			Intent intent = new Intent(context, ApRewardWebOfferWallActivity.class);
			intent.putExtra("offerwallWebPageType", 0);
			// FLAG_ACTIVITY_NEW_TASK is needed because context may be an Application or Service
			// rather than an Activity, and starting an activity from a non-Activity context
			// without this flag throws.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);

			// Only an Activity can change its launch animation; passing 0, 0 shows the new page
			// with no transition.
			if(context instanceof Activity)
				((Activity)context).overridePendingTransition(0, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens the bridge page.
	 *
	 * @param context Activity Context
	 * @param bridgePlacementId String PlacementId
	 */
	public static void openBridge(Context context, String bridgePlacementId) {
		
		try{
			OfferwallManager manager = OfferwallManager.getInstance(context);
			manager.prepare(context);
			manager.recordEvent("open_bridge", bridgePlacementId);

			Intent intent = new Intent(context, ApRewardWebOfferWallActivity.class);
			intent.putExtra("offerwallWebPageType", 3);
			intent.putExtra("bridgePlacementId", bridgePlacementId);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);

			if(context instanceof Activity)
				((Activity)context).overridePendingTransition(0, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Opens the help page (CS).
	 *
	 * @param context Activity Context
	 */
	public static void openCSPage(Context context) {
		try{
			OfferwallManager manager = OfferwallManager.getInstance(context);
			if(manager.getState().isOpenBlocked()){
				return;
			}
			
			manager.prepare(context);
			
			Intent intent = new Intent(context, ApRewardWebOfferWallActivity.class);
			intent.putExtra("offerwallWebPageType", 4);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);

			if(context instanceof Activity)
				((Activity)context).overridePendingTransition(0, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets the event listener.
	 *
	 * @param context Activity Context
	 * @param listener IAdPOPcornEventListener
	 */
	public static void setEventListener(Context context, IAdPOPcornEventListener listener){
		try{
			OfferwallManager.getInstance(context).setEventListener(listener);
		}catch(Exception e){}
	}
	
	public static void setUserId(Context context, String userId){
		try{
			OfferwallManager.getInstance(context).setUserId(context, userId , false);
		}catch(Exception e){}
	}
	
	/**
	 * Opens the campaign detail page.
	 *
	 * @param context Activity Context
	 * @param cKey String Campaign key
	 * @param listener IAPCampaignDetailPageEventListener
	 */
	public static void openCampaignDetailPage(Context context, String cKey, IAPCampaignDetailPageEventListener listener){

		try{
			OfferwallManager manager = OfferwallManager.getInstance(context);
			if(manager.getState().isOpenBlocked()){
				return;
			}
			
			// The listener is registered before the launch, so the manager already holds it when
			// the detail page opens; a null listener leaves any earlier registration in place.
			if(listener != null)
				manager.setCampaignDetailPageEventListener(listener);
			
			manager.prepare(context);
			manager.recordEvent("open_campaign_detail_page", cKey);

			Intent intent = new Intent(context, ApRewardWebOfferWallActivity.class);
			intent.putExtra("offerwallWebPageType", 5);
			intent.putExtra("cKey", cKey);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);

			if(context instanceof Activity)
				((Activity)context).overridePendingTransition(0, 0);
			
			// Success is reported as soon as startActivity returns, which means the launch was
			// requested, not that the page finished loading.
			if(listener != null)
				listener.OnOpenSuccess(cKey);
			
		}catch(Exception e){
			// Any exception in the steps above, including a failed startActivity, is reported here
			// as a failure; when the state is blocked the method returns earlier and neither
			// callback fires.
			if(listener != null)
				listener.OnOpenFailed(cKey);
		}
	}
	
}
