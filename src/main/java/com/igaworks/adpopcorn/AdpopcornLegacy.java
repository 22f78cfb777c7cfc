/*
 * Static entry points that store two orientation flags in preferences and open the reward
 * offerwall screen with one of four tab setups. Each open method follows the same path: get the
 * OfferwallManager, stop if its settings report the offerwall blocked, register the bundled font
 * as the offerwall text style, prepare an APOfferwallTabInfo, validate the reward server setup,
 * record an "open_offerwall" action, then start ApRewardOfferWallActivity with that tab info.
 * Every method catches its own exceptions, so callers never see a failure. An error before
 * startActivity just leaves the offerwall closed.
 */
package com.igaworks.adpopcorn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;

import com.igaworks.adpopcorn.renewal.ApRewardOfferWallActivity;
import com.igaworks.adpopcorn.renewal.ApRewardStyle;
import com.igaworks.adpopcorn.style.APOfferwallTabInfo;
import com.igaworks.adpopcorn.style.ApStyleManager;

import java.util.HashMap;

public class AdpopcornLegacy {
	/**
	 * Writes the flag under the "adpopcorn_sdk_flag" group; any exception from the store is
	 * swallowed, so a failed write is silent.
	 */
	public static void setSensorLandscapeEnable(Context activity, boolean flag){
		try{
			PreferenceStore.getInstance().putBoolean(activity,"adpopcorn_sdk_flag", "landscape_sensor", flag);
		}catch (Exception e){}
	}
	public static void setSupportAllOrientation(Context context, boolean flag){
		try{
			PreferenceStore.getInstance().putBoolean(context, "adpopcorn_sdk_flag", "allScreenOrientation", flag);
		}catch (Exception e){}
	}
	public static void openOfferWall(Context context){
		try{
			OfferwallManager controller = OfferwallManager.getInstance(context);
			// A blocked offerwall returns before any style, validation, action or launch work
			// happens.
			if(controller.getSettings().isOfferwallBlocked())
				return;
			HashMap<String, Object> styles = new HashMap<>();
			// The font is loaded from assets on every call; if the asset cannot be read,
			// createFromAsset throws and the catch below ends the method before the activity
			// starts.
			Typeface tf = Typeface.createFromAsset(context.getAssets(), "font/pretendardstd_regular.ttf");
			styles.put("OFFERWALL_TEXTVIEW_FONT", tf);
			ApStyleManager.setCustomOfferwallStyle(styles);
			TextResources textConfig = TextResources.getInstance();
			APOfferwallTabInfo offerwallTabInfo = new APOfferwallTabInfo();
			offerwallTabInfo.setTabCount(3);
			offerwallTabInfo.setStartTabIndex(ApRewardStyle.startTabIndex);
			// Three tabs are shown; the two trailing title slots are empty strings and their
			// matching types in setTabType are -1.
			offerwallTabInfo.setTabTitle(textConfig.tabType0Title, textConfig.tabType8Title, textConfig.tabType9Title, "", "");
			offerwallTabInfo.setTabType(0, 8, 9, -1, -1);
			// Runs before the action is recorded and the activity is started, so a throw here also
			// prevents the launch.
			controller.validateRewardServerSetup(context);
			controller.collectAction("open_offerwall", "general_offerwall");
			Intent intent = new Intent(context, ApRewardOfferWallActivity.class);
			intent.putExtra("offerwallType", 2);
			intent.putExtra("offerwallTabInfo", offerwallTabInfo);
			// The new-task flag lets the activity start even when context is not an Activity, such
			// as an application context.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			// Zero transition resources replace the default animation, and only an Activity
			// context offers this call.
			if (context instanceof Activity)
			{
				((Activity)context).overridePendingTransition(0, 0);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	public static void openFeedOfferWall(Context context){
		try{
			OfferwallManager controller = OfferwallManager.getInstance(context);
			if(controller.getSettings().isOfferwallBlocked())
				return;
			HashMap<String, Object> styles = new HashMap<>();
			Typeface tf = Typeface.createFromAsset(context.getAssets(), "font/pretendardstd_regular.ttf");
			styles.put("OFFERWALL_TEXTVIEW_FONT", tf);
			ApStyleManager.setCustomOfferwallStyle(styles);
			TextResources textConfig = TextResources.getInstance();
			APOfferwallTabInfo offerwallTabInfo = new APOfferwallTabInfo();
			offerwallTabInfo.setTabCount(3);
			offerwallTabInfo.setStartTabIndex(ApRewardStyle.startTabIndex);
			offerwallTabInfo.setTabTitle(textConfig.tabType0Title, textConfig.tabType8Title, textConfig.tabType9Title, "", "");
			offerwallTabInfo.setTabType(0, 8, 9, -1, -1);
			controller.validateRewardServerSetup(context);
			// Same steps as openOfferWall; only the recorded action label differs.
			controller.collectAction("open_offerwall", "feed_offerwall");
			Intent intent = new Intent(context, ApRewardOfferWallActivity.class);
			intent.putExtra("offerwallType", 2);
			intent.putExtra("offerwallTabInfo", offerwallTabInfo);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			if (context instanceof Activity)
			{
				((Activity)context).overridePendingTransition(0, 0);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	public static void openCustomTabOfferwall(Context context, APOfferwallTabInfo offerwallTabInfo){
		try{
			OfferwallManager controller = OfferwallManager.getInstance(context);
			if(controller.getSettings().isOfferwallBlocked())
				return;
			HashMap<String, Object> styles = new HashMap<>();
			Typeface tf = Typeface.createFromAsset(context.getAssets(), "font/pretendardstd_regular.ttf");
			styles.put("OFFERWALL_TEXTVIEW_FONT", tf);
			ApStyleManager.setCustomOfferwallStyle(styles);
			// The caller's tab count, titles and types are used as given, but the start index is
			// overwritten with ApRewardStyle.startTabIndex; a null offerwallTabInfo throws here
			// and is caught below.
			offerwallTabInfo.setStartTabIndex(ApRewardStyle.startTabIndex);
			controller.validateRewardServerSetup(context);
			controller.collectAction("open_offerwall", "general_offerwall");
			Intent intent = new Intent(context, ApRewardOfferWallActivity.class);
			intent.putExtra("offerwallType", 2);
			intent.putExtra("offerwallTabInfo", offerwallTabInfo);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			if (context instanceof Activity)
			{
				((Activity)context).overridePendingTransition(0, 0);
			}
		}catch (Exception e){
			try{e.printStackTrace();}catch (Exception e2){e2.printStackTrace();}
		}
	}
	public static void openCPMOfferwall(Context context){
		try{
			OfferwallManager controller = OfferwallManager.getInstance(context);
			if(controller.getSettings().isOfferwallBlocked())
				return;
			HashMap<String, Object> styles = new HashMap<>();
			Typeface tf = Typeface.createFromAsset(context.getAssets(), "font/pretendardstd_regular.ttf");
			styles.put("OFFERWALL_TEXTVIEW_FONT", tf);
			ApStyleManager.setCustomOfferwallStyle(styles);
			TextResources textConfig = TextResources.getInstance();
			APOfferwallTabInfo offerwallTabInfo = new APOfferwallTabInfo();
			// Five tabs, typed 0, 10, 8, 11, 9 in order, each paired with the title at the same
			// position.
			offerwallTabInfo.setTabCount(5);
			offerwallTabInfo.setStartTabIndex(ApRewardStyle.startTabIndex);
			offerwallTabInfo.setTabTitle(textConfig.tabType0Title, textConfig.tabType10Title, textConfig.tabType8Title, textConfig.tabType11Title, textConfig.tabType9Title);
			offerwallTabInfo.setTabType(0, 10, 8, 11, 9);
			controller.validateRewardServerSetup(context);
			controller.collectAction("open_offerwall", "cpm_offerwall");
			Intent intent = new Intent(context, ApRewardOfferWallActivity.class);
			intent.putExtra("offerwallType", 2);
			intent.putExtra("offerwallTabInfo", offerwallTabInfo);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			if (context instanceof Activity)
				((Activity)context).overridePendingTransition(0, 0);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
