/*
 * ListView adapter that binds each Campaign in the supplied list to a row built by
 * CampaignItemView3.createListItem, showing either its banner layout (viewType 2) or its
 * icon-and-reward layout (any other viewType). Within each layout the campaign type picks one of
 * three branches, which differ in the title, description, reward amount, completion flag and image
 * URL they read. Reward pill and banner button backgrounds are copies of mainBackground, built
 * once in the constructor from ApRewardStyle.mainOfferwallColor. For types 43 and 48 impression
 * URLs are requested once per campaign through a lazily created NetworkController. Every returned
 * row is tracked by a weak reference so recycleViews can pass them to ViewRecycler.
 */
package com.igaworks.adpopcorn;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.renewal.ApRewardStyle;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OfferwallAdapter extends BaseAdapter{
	
	/**
	 * Holds Campaign objects, cast in getView; a null list makes the adapter report zero rows.
	 */
	private List items;
	/**
	 * Weak references to every row getView returns, new or reused, so repeated binds of one row
	 * add several entries; recycleViews drains this list and sets it to null.
	 */
	private List viewRefs = new ArrayList();
	/**
	 * Supplies the label strings buttonLabel, completedLabel and adCompletedLabel, used as banner
	 * button text or in place of reward amounts.
	 */
	private TextResources clickListener;
	private int listType;
	private int viewType;
	private boolean compact = false;
	
    /**
     * Created on the first impression send and reused for all later ones.
     */
    private NetworkController requestHelper;
	private Context context; 
	/**
	 * mainBackground is an 8dp-rounded solid fill used as a template: getView applies
	 * newDrawable() copies, never this instance.
	 */
	private GradientDrawable mainBackground;
	/**
	 * accentBackground is a 10dp-rounded fill with a 2dp white stroke, set as the background of
	 * the highlight badge.
	 */
	private GradientDrawable accentBackground;
	
     
    public OfferwallAdapter(Context context, List items, TextResources listener,boolean compact, int listType, int viewType) { 
        this.context = context;
        this.listType = listType;
        this.viewType = viewType;
        this.items = items;
        this.clickListener = listener;
        this.compact = compact;
        
        // A main color that differs from the compared constant becomes a solid fill; when it
        // equals that constant, a fixed fallback color is used instead.
        if(ApRewardStyle.mainOfferwallColor != 0xFF2685F4)
            mainBackground = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { ApRewardStyle.mainOfferwallColor, ApRewardStyle.mainOfferwallColor });
	    else
	    	mainBackground = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFF009BFF, 0xFF009BFF});
		mainBackground.setShape(GradientDrawable.RECTANGLE);
		mainBackground.setCornerRadius(DisplayUtils.dpToPx(context, 8));
		mainBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		
		// The accent follows the same rule: a custom main color gives a solid fill, otherwise a
		// two-color top-to-bottom gradient is used.
		if(ApRewardStyle.mainOfferwallColor != 0xFF2685F4)
		    accentBackground = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { ApRewardStyle.mainOfferwallColor, ApRewardStyle.mainOfferwallColor });
		else
			accentBackground = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFF5D34FF, 0xFF2685F4 });
		
		accentBackground.setShape(GradientDrawable.RECTANGLE);
		accentBackground.setCornerRadius(DisplayUtils.dpToPx(context, 10));
		accentBackground.setStroke(DisplayUtils.dpToPx(context, 2), Color.parseColor("#ffffff"));
		accentBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }
 
    public int getCount() {
    	if(items == null) return 0;
        return items.size();
    }
 
    /**
     * getItem and getItemId return fixed values; nothing here depends on them, because getView
     * reads items directly.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }
 
    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    public void setViewType(int viewType){
    	this.viewType = viewType;
    }
    
    /**
     * A weak reference may already be cleared, so ViewRecycler.recycle can receive null.
     * Afterwards viewRefs is null and getView adds to it, so this must be the last call on the
     * adapter.
     */
    public void recycleViews(){
    	try{
	    	if(viewRefs != null){
	    		Iterator<WeakReference> iter = viewRefs.iterator();
	    		while(iter.hasNext()){
	    			WeakReference ref = iter.next();
	    			ViewRecycler.recycle((View)ref.get());
	    		}
	    		viewRefs.clear();
	    		viewRefs = null;
	    	}
    	}catch(Exception e){}
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
 
        // position indexes items directly, and the element must be a Campaign or the cast throws.
        final Campaign campaign = (Campaign) items.get(position);
        final String imageURL = campaign.getBannerImageUrl();
        final int placementType = campaign.getCampaignType();
        ViewHolder holder;
        
        // Built fresh on each bind: a transparent fill with a 2dp stroke in the main color, used
        // only as the icon frame of highlighted campaigns.
        GradientDrawable backgroundInfo = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0x00FFFFFF, 0x00FFFFFF });
		backgroundInfo.setShape(GradientDrawable.RECTANGLE);
		backgroundInfo.setCornerRadius(DisplayUtils.dpToPx(context, 10));
		backgroundInfo.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		backgroundInfo.setStroke(DisplayUtils.dpToPx(context, 2), ApRewardStyle.mainOfferwallColor);
		
        // reuse views
        if (convertView == null) {
        	// A new row's children are looked up by the fixed numeric IDs 0–7 (icon layout) and
        	// 100–106 (banner layout), which the row from createListItem must carry; the holder is
        	// stored in the view tag so reused rows skip the lookups.
        	holder = new ViewHolder();
            rowView = CampaignItemView3.createListItem(context,compact);
            
            holder.topLayout = (LinearLayout) rowView.findViewById(0);
            holder.iconView = (RoundImageView) rowView.findViewById(1);
            holder.badgeImage = (ImageView) rowView.findViewById(2);
            holder.backgroundLayout = (LinearLayout) rowView.findViewById(3);
            holder.titleView = (TextView) rowView.findViewById(4);
            holder.subtitleView = (TextView) rowView.findViewById(5);
            holder.rewardView = (TextView) rowView.findViewById(6);
            holder.iconFrame = (FrameLayout) rowView.findViewById(7);
            
            holder.bannerLayout = (LinearLayout) rowView.findViewById(100);
            holder.bannerImage = (ImageView) rowView.findViewById(101);
            holder.bannerTitle = (TextView) rowView.findViewById(102);
            holder.bannerDescription = (TextView) rowView.findViewById(103);
            holder.bannerButton = (TextView) rowView.findViewById(106);
            
            
            holder.position = position;
            rowView.setTag(holder);
        }
        else
        {
        	// A reused row comes back with its holder, but every field below is set again, because
        	// the row may still show another campaign's state.
        	rowView = convertView;
        	holder = (ViewHolder) rowView.getTag();
        }
        
        // viewType 2 shows only the banner layout, and every other value shows only the icon
        // layout, so one of the two is always hidden.
        if(viewType == 2){
        	
        	holder.topLayout.setVisibility(View.GONE);
        	holder.bannerLayout.setVisibility(View.VISIBLE);
        	
        	
        	// Clipping to the outline keeps children inside the rounded background; the guard
        	// applies it only on API levels above 21.
        	if(Build.VERSION.SDK_INT > 21){
        		holder.bannerLayout.setClipToOutline(true);
        	}
        	
        	// The cast assumes bannerLayout sits in a FrameLayout; the 16dp side margins inset the
        	// card from the list edges.
        	FrameLayout.LayoutParams bannerParams = (FrameLayout.LayoutParams) holder.bannerLayout.getLayoutParams();
        	bannerParams.leftMargin = DisplayUtils.dpToPx(context, 16);
        	bannerParams.rightMargin = DisplayUtils.dpToPx(context, 16);
        	
        	holder.bannerLayout.setLayoutParams(bannerParams);
        	
        	// Types 43 and 48 read the ad fields together with the subscription description, and
        	// are the only types that send impression URLs.
        	if(placementType == 43 || placementType == 48){
        		
        		ViewUtils.applyTextStyle(holder.bannerTitle, campaign.getAdTitle(),14,Color.parseColor("#000000"), null,0, 0, TruncateAt.END, false);
        		String price = "";
                try{
                    // DecimalFormat "###,###" groups thousands and drops fractions, so 12345
                    // becomes "12,345", with the separator taken from the default locale; if
                    // formatting throws, the raw value's string form is used.
                    price = "<b>" + (new DecimalFormat("###,###")).format(campaign.getAdRewardAmount()) + "</b>";
                }
                catch(Exception ex)
                {
                    price = "<b>" + campaign.getAdRewardAmount() + "</b>";
                }
                // The line joins the description, a space, the bold amount and the unit: "Join",
                // 1000 and "P" give "Join <b>1,000</b>P".
                ViewUtils.applyTextStyle(holder.bannerDescription, campaign.getSubscriptionDescription() + " " + price + campaign.getRewardUnit(),12, Color.parseColor("#999999"), null,0, 0, TruncateAt.END, false);
        		
                ViewUtils.applyTextStyle(holder.bannerButton, clickListener.buttonLabel,14,Color.parseColor("#ffffff"), null,0, 0, TruncateAt.END, false);
                
        		// The background is cleared now and a copy of mainBackground is posted to the
        		// handler, so it is applied after the current binding pass.
        		holder.bannerButton.setBackgroundDrawable(null);
				// The button wraps its label but is at least 80dp wide, and its height is fixed at
				// 39dp; the existing params object is changed in place.
				holder.bannerButton.setMinWidth(DisplayUtils.dpToPx(context, 80));
				ViewGroup.LayoutParams params = holder.bannerButton.getLayoutParams();
				params.width = LayoutParams.WRAP_CONTENT;
				params.height = DisplayUtils.dpToPx(context, 39);
				
				final ViewHolder h = holder;
				// new Handler() binds to the calling thread's Looper, so getView must run on a
				// thread that has one, normally the UI thread; the posted task runs after the
				// current message finishes.
				Handler toast = new Handler();
					
					toast.post(new Runnable(){
						@Override
						public void run() {
							// newDrawable() gives each button its own Drawable object built from
							// mainBackground's shared state, because one Drawable instance cannot
							// serve as the background of several views at once.
							h.bannerButton.setBackgroundDrawable(mainBackground.getConstantState().newDrawable());
						}
					});  	

				// The URL tag is set and the old image cleared before loading, so a reused row
				// does not show the previous campaign's image while the new one loads.
				holder.bannerImage.setTag(campaign.getAdImageUrl());
		        holder.bannerImage.setImageDrawable(null);  
		        
		        ImageLoader2.loadImage(context, campaign.getAdImageUrl(), holder.bannerImage,0, 0, null);
				
				// send the impression requests only once per campaign
				if(!campaign.isImpressionSent()){
					// The flag is set before any request goes out, so a later bind of the same
					// Campaign object skips sending even if these requests fail; each URL is sent
					// with request code 14 and the responses are ignored.
					campaign.setImpressionSent(true);
					
					if(requestHelper == null)
			            requestHelper = new NetworkController(context);
				
					Iterator<String> impStr_Iter = campaign.getImpressionUrls().iterator();
					while(impStr_Iter.hasNext()){
						
			            requestHelper.sendRequest(14, impStr_Iter.next(), "", new NetworkController.NetResponseListener() {
			                
			                @Override
			                public void onNetResponseListener(int mediaKey, ApiResponse response) {
			                }
			            });
					}
		        }
        	}else if(placementType == 46 || placementType == 53){
				
        		// Types 46 and 53 read the ad fields with getAdDescription and switch the button
        		// text to adCompletedLabel once isAdCompleted is true; no impressions are sent for
        		// them.
        		ViewUtils.applyTextStyle(holder.bannerTitle, campaign.getAdTitle(),14,Color.parseColor("#000000"), null,0, 0, TruncateAt.END, false);
        		String price = "";
                try{
                    price = "<b>" + (new DecimalFormat("###,###")).format(campaign.getAdRewardAmount());
                }
                catch(Exception ex)
                {
                    price = "<b>" + campaign.getAdRewardAmount() + "</b>";
                }
                ViewUtils.applyTextStyle(holder.bannerDescription, campaign.getAdDescription() + " " + price + campaign.getRewardUnit(),12, Color.parseColor("#999999"), null,0, 0, TruncateAt.END, false);
                if(campaign.isAdCompleted())
                	ViewUtils.applyTextStyle(holder.bannerButton, clickListener.adCompletedLabel,14,Color.parseColor("#ffffff"), null,0, 0, TruncateAt.END, false);
                else
                	ViewUtils.applyTextStyle(holder.bannerButton, clickListener.buttonLabel,14,Color.parseColor("#ffffff"), null,0, 0, TruncateAt.END, false);
                
        		holder.bannerButton.setBackgroundDrawable(null);
				holder.bannerButton.setMinWidth(DisplayUtils.dpToPx(context, 80));
				ViewGroup.LayoutParams params = holder.bannerButton.getLayoutParams();
				params.width = LayoutParams.WRAP_CONTENT;
				params.height = DisplayUtils.dpToPx(context, 39);
				
				final ViewHolder h = holder;
				Handler toast = new Handler();
					
					toast.post(new Runnable(){
						@Override
						public void run() {
							h.bannerButton.setBackgroundDrawable(mainBackground.getConstantState().newDrawable());
						}
					});  	
				
				holder.bannerImage.setTag(campaign.getAdImageUrl());
		        holder.bannerImage.setImageDrawable(null);  
		        
		        ImageLoader2.loadImage(context, campaign.getAdImageUrl(), holder.bannerImage,0, 0, null);
			}else{
				
				// Every other type reads the banner title, getDescription and getRewardAmount,
				// shows completedLabel for completed campaigns, and loads the banner URL read at
				// the start of getView.
				ViewUtils.applyTextStyle(holder.bannerTitle, campaign.getBannerTitle(),14,Color.parseColor("#000000"), null,0, 0, TruncateAt.END, false);
				
				String price = "";
                try{
                	String clickPrice; 
                    clickPrice = (new DecimalFormat("###,###")).format(campaign.getRewardAmount());
                    price = "<b>"+clickPrice;
                }
                catch(Exception ex)
                {
                	String clickPrice; 
                    clickPrice = campaign.getRewardAmount() + "";
                    price = "<b>" + clickPrice + "</b>";
                }
                ViewUtils.applyTextStyle(holder.bannerDescription, campaign.getDescription() + " " + price + campaign.getRewardUnit(),12, Color.parseColor("#999999"), null,0, 0, TruncateAt.END, false);
				
                if(campaign.isCompleted())
                	ViewUtils.applyTextStyle(holder.bannerButton, clickListener.completedLabel,14,Color.parseColor("#ffffff"), null,0, 0, TruncateAt.END, false);
                else
                	ViewUtils.applyTextStyle(holder.bannerButton, clickListener.buttonLabel,14,Color.parseColor("#ffffff"), null,0, 0, TruncateAt.END, false);
                
				holder.bannerButton.setBackgroundDrawable(null);
				holder.bannerButton.setMinWidth(DisplayUtils.dpToPx(context, 80));
				ViewGroup.LayoutParams params = holder.bannerButton.getLayoutParams();
				params.width = LayoutParams.WRAP_CONTENT;
				params.height = DisplayUtils.dpToPx(context, 39);
				
				final ViewHolder h = holder;
				Handler toast = new Handler();
				
				toast.post(new Runnable(){
					@Override
					public void run() {
                    	h.bannerButton.setBackgroundDrawable(mainBackground.getConstantState().newDrawable());

					}
				});
				
				
				holder.bannerImage.setTag(imageURL);
		        holder.bannerImage.setImageDrawable(null);  
		        
		        ImageLoader2.loadImage(context, imageURL, holder.bannerImage,0, 0, null);
			}
        	
        	
        	
        }else{ // typical view
        	// In the icon layout the background is forced transparent and the icon is reset to
        	// 56dp, centred, with no frame or badge, so a row last used for a highlighted campaign
        	// starts clean.
        	holder.topLayout.setVisibility(View.VISIBLE);
        	holder.bannerLayout.setVisibility(View.GONE);
        	holder.backgroundLayout.setBackgroundColor(Color.TRANSPARENT);

        	if(Build.VERSION.SDK_INT > 21){
        		holder.topLayout.setClipToOutline(true);
			}
        	
        	FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(context, 56),DisplayUtils.dpToPx(context, 56));
        	iconParams.gravity = Gravity.CENTER;
        	holder.iconView.setLayoutParams(iconParams);
        	holder.iconFrame.setBackgroundDrawable(null);
        	holder.badgeImage.setVisibility(View.GONE);
        	if(placementType == 43 || placementType == 48){
        	String price = "";

    			ViewUtils.applyTextStyle(holder.titleView, campaign.getAdTitle(), 14, Color.parseColor("#212529"), null,0, 0, TruncateAt.END, true);
        		ViewUtils.applyTextStyle(holder.subtitleView, campaign.getSubscriptionDescription() + " ",13, Color.parseColor("#808C99"), null,0, 0, TruncateAt.END, false);
    			
        		try{
                    price = (new DecimalFormat("###,###")).format(campaign.getAdRewardAmount());
                }
                catch(Exception ex)
                {
                    price = campaign.getAdRewardAmount() + "";
                }
                // For these types the reward label is always the formatted amount plus the unit,
                // so 1500 with unit "P" shows "1,500P"; no completion label is used.
                ViewUtils.applyTextStyle(holder.rewardView, price + campaign.getRewardUnit(),14, Color.parseColor("#ffffff"), null,0, 0, TruncateAt.END, false);
        		
        			// The pill is at least 61dp wide and otherwise wraps its text; its copy of
        			// mainBackground is set directly here, not posted as for the banner button.
        			holder.rewardView.setBackgroundDrawable(null);
    				holder.rewardView.setMinWidth(DisplayUtils.dpToPx(context, 61));
    				ViewGroup.LayoutParams rewardParams = holder.rewardView.getLayoutParams();
    				rewardParams.width = LayoutParams.WRAP_CONTENT;
    				holder.rewardView.setBackgroundDrawable(mainBackground.getConstantState().newDrawable());
    			
				// send the impression requests only once per campaign
				if(!campaign.isImpressionSent()){
					// This follows the same once-per-campaign rule as the banner branch, so
					// whichever layout binds the campaign first sends its impressions.
					campaign.setImpressionSent(true);
					
					if(requestHelper == null)
			            requestHelper = new NetworkController(context);
				
					Iterator<String> impStr_Iter = campaign.getImpressionUrls().iterator();
					while(impStr_Iter.hasNext()){
						
			            requestHelper.sendRequest(14, impStr_Iter.next(), "", new NetworkController.NetResponseListener() {
			                
			                @Override
			                public void onNetResponseListener(int mediaKey, ApiResponse response) {
			                }
			            });
					}
		        }
        		
        		holder.iconView.setTag(campaign.getIconUrl());			
     	        holder.iconView.setImageDrawable(null);			
     			ImageLoader2.loadImage(context, campaign.getIconUrl(), holder.iconView, DisplayUtils.dpToPx(context, 56), DisplayUtils.dpToPx(context, 56), null);
        	}else if(placementType == 46 || placementType == 53){
        		
        			ViewUtils.applyTextStyle(holder.titleView, campaign.getAdTitle(),14, Color.parseColor("#212529"), null,0, 0, TruncateAt.END, true);
        			ViewUtils.applyTextStyle(holder.subtitleView, campaign.getAdDescription() + " ",13, Color.parseColor("#808C99"), null,0, 0, TruncateAt.END, false);
        			
        			String price;
                    try{
                        price = (new DecimalFormat("###,###")).format(campaign.getAdRewardAmount());
                    }
                    catch(Exception ex)
                    {
                        price = campaign.getAdRewardAmount() + "";
                    }
                    
                    // A completed ad shows adCompletedLabel instead of the amount.
                    if(campaign.isAdCompleted())
        			ViewUtils.applyTextStyle(holder.rewardView, clickListener.adCompletedLabel,14, Color.parseColor("#ffffff"), null,0, 0, TruncateAt.END, false);
        			else
                    ViewUtils.applyTextStyle(holder.rewardView, price + campaign.getRewardUnit(),14, Color.parseColor("#ffffff"), null,0, 0, TruncateAt.END, true);
        			
        			holder.rewardView.setBackgroundDrawable(null);
    				holder.rewardView.setMinWidth(DisplayUtils.dpToPx(context, 61));
    				ViewGroup.LayoutParams rewardParams = holder.rewardView.getLayoutParams();
    				rewardParams.width = LayoutParams.WRAP_CONTENT;
    				holder.rewardView.setBackgroundDrawable(mainBackground.getConstantState().newDrawable());
        		
        		// These types use the ad image URL as their icon.
        		holder.iconView.setTag(campaign.getAdImageUrl());			
     	        holder.iconView.setImageDrawable(null);			
     			ImageLoader2.loadImage(context, campaign.getAdImageUrl(), holder.iconView, DisplayUtils.dpToPx(context, 56), DisplayUtils.dpToPx(context, 56), null);
        		
        	}else{
        		String price = "";
        		
        			ViewUtils.applyTextStyle(holder.titleView, campaign.getTitle(),14, Color.parseColor("#212529"), null,0, 0, TruncateAt.END, true);
        			ViewUtils.applyTextStyle(holder.subtitleView, campaign.getDescription() + " ",13, Color.parseColor("#808C99"), null,0, 0, TruncateAt.END, false);
        			
                    try{
                        price = (new DecimalFormat("###,###")).format(campaign.getRewardAmount());
                    }
                    catch(Exception ex)
                    {
                        price = campaign.getRewardAmount() + "";
                    }
                    
                    String rewardStr = price + campaign.getRewardUnit();
                    
                    
                    // completedLabel replaces the amount for completed campaigns; otherwise an
                    // amount of 200 with unit "P" shows "200P".
                    if(campaign.isCompleted())
                    	ViewUtils.applyTextStyle(holder.rewardView, clickListener.completedLabel,14, Color.parseColor("#ffffff"), null,0, 0, TruncateAt.END, true);
                    else
                    	ViewUtils.applyTextStyle(holder.rewardView, rewardStr,14, Color.parseColor("#ffffff"), null,0, 0, TruncateAt.END, true);
                    
    				holder.rewardView.setBackgroundDrawable(null);
    				holder.rewardView.setMinWidth(DisplayUtils.dpToPx(context, 61));
    				ViewGroup.LayoutParams rewardParams = holder.rewardView.getLayoutParams();
    				rewardParams.width = LayoutParams.WRAP_CONTENT;
    				holder.rewardView.setBackgroundDrawable(mainBackground.getConstantState().newDrawable());
        		
        		
     	        // Highlighted campaigns shrink the icon to 52dp so the 2dp stroke of
     	        // backgroundInfo around the frame stays visible, and show the badge with
     	        // accentBackground.
     	        if(campaign.isHighlighted()){
        			FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(context, 52),DisplayUtils.dpToPx(context, 52));
    				imageParams.gravity = Gravity.CENTER;
    				holder.iconView.setLayoutParams(imageParams);
    				
    				holder.iconFrame.setBackgroundDrawable(backgroundInfo);
    				
    				holder.badgeImage.setBackgroundDrawable(accentBackground);
    				holder.badgeImage.setVisibility(View.VISIBLE);
    			}else{
    				// The defaults are restored here because the row may have been highlighted on
    				// its previous bind.
    				FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(context, 56),DisplayUtils.dpToPx(context, 56));
    				imageParams.gravity = Gravity.CENTER;
    				holder.iconView.setLayoutParams(imageParams);
    				holder.iconFrame.setBackgroundDrawable(null);
    				holder.badgeImage.setVisibility(View.GONE);
    			}
             		// The image is requested at 56dp even when the view has shrunk to 52dp for a
             		// highlight.
             		holder.iconView.setTag(campaign.getIconUrl());			
             		holder.iconView.setImageDrawable(null);			
             	ImageLoader2.loadImage(context, campaign.getIconUrl(), holder.iconView, DisplayUtils.dpToPx(context, 56), DisplayUtils.dpToPx(context, 56), null);
        		
        	}
        }
        
        // A reference is added on every call, for new and reused rows alike; because it is weak,
        // tracking does not keep detached rows alive.
        viewRefs.add(new WeakReference<View>(rowView));
        
        return rowView;
    }
    
    /**
     * Caches a row's child views found by numeric ID. Both the icon group and the banner group
     * exist in every row, and getView toggles which one is visible. position records the index the
     * row was created for and is not updated when the row is reused.
     */
    public class ViewHolder{
    	public LinearLayout topLayout;
    	public RoundImageView iconView;
    	public ImageView badgeImage;
    	public LinearLayout backgroundLayout;
    	public TextView titleView;
    	public TextView subtitleView;
    	public TextView rewardView;
    	public FrameLayout iconFrame;
    	
    	public LinearLayout bannerLayout;
    	public ImageView bannerImage;
    	public TextView bannerTitle;
    	public TextView bannerDescription;
    	public TextView bannerButton;
        
        public int position;
    }
 
}
