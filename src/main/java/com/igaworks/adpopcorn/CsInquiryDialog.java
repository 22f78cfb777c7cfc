/*
 * Shows a customer-support inquiry form as a full-window Android dialog: it loads a list of
 * support campaigns from the server, lets the user pick one, collects contact fields and a
 * message, and posts the inquiry. onCreate sets the dim amount, then initDrawables prepares
 * styles, text resources, the network client and the selection lists, initContent builds the top
 * bar and the scrolling form, and requestCampaigns sends request 7. onNetResponseListener fills
 * campaigns and categoryTitles as parallel lists, and showCategoryPicker maps the chosen entry's
 * type code either to a form layout through setFormState or to an external link. submitInquiry
 * validates the fields for the chosen campaign and sends request 8, whose answer brings up a
 * success dialog or a failure toast. One loading overlay is shown before each request and hidden
 * as soon as any response arrives.
 */
package com.igaworks.adpopcorn;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.igaworks.adpopcorn.activity.layout.ApOfferWallLayout;
import com.igaworks.adpopcorn.style.APSize;
import com.igaworks.adpopcorn.style.StyleConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The dialog passes itself as the listener to every sendRequest call, so the campaign list and the
 * submission result both come back through onNetResponseListener and are told apart only by
 * request code.
 */
public class CsInquiryDialog extends Dialog implements NetworkController.NetResponseListener {
   private LinearLayout rootLayout = null;
   /**
    * Settings from OfferwallManager, assigned in initDrawables; requestCampaigns reads the app
    * key, adid and usn from it, so it must be set before that request is built.
    */
   private RequestParams deviceInfo = null;
   /**
    * Adapter over optionTitles; the option row click handler invalidates it so that the tick
    * follows selectedOption.
    */
   private CsInquiryDialog.OptionAdapter optionAdapter = null;
   private GradientDrawable topBarBackground = null;
   private GradientDrawable faqBackground = null;
   private GradientDrawable sendBackground = null;
   private GradientDrawable categoryBackground = null;
   private GradientDrawable messageBackground = null;
   private GradientDrawable nameBackground = null;
   private GradientDrawable emailIdBackground = null;
   private GradientDrawable emailDomainBackground = null;
   private GradientDrawable whiteBackground = null;
   /**
    * Parent of every input below the category row; setFormState hides the whole container in state
    * 0 and shows it in states 1, 2 and 5, toggling its children one by one.
    */
   private LinearLayout formContainer = null;
   private LinearLayout nameRow = null;
   private LinearLayout phoneRow = null;
   private LinearLayout emailRow = null;
   private EditText nameInput = null;
   private EditText phoneInput = null;
   private EditText emailIdInput = null;
   private EditText emailDomainInput = null;
   private EditText messageInput = null;
   private TextView categoryText = null;
   private TextView descriptionText = null;
   private ListView optionList = null;
   private TextView sendButton = null;
   private LinearLayout categoryLayout = null;
   private TextView noticeText = null;
   private TextView policyText = null;
   private LinearLayout agreementRow = null;
   private CheckBoxView agreeCheckBox = null;
   private LinearLayout loadingLayout = null;
   private NetworkController apiClient = null;
   /**
    * Shared by the category and domain pickers; each picker dismisses a showing instance before
    * creating a new one, so at most one picker is open at a time.
    */
   private DialogUtils.SingleChoiceDialog pickerDialog = null;
   /**
    * Reused slot for message dialogs; click handlers read this field when clicked, not when
    * created, so they act on whichever dialog is stored at that moment.
    */
   private DialogUtils.MessageDialog alertDialog = null;
   private RewardHistoryDialog2 historyDialog = null;
   /**
    * Index into categoryTitles, -1 until the user picks; any index below categoryTitles.size() - 1
    * also indexes campaigns, while the last index is the other entry, which has no LinkInfo.
    */
   private int selectedCategory = -1;
   /**
    * Row of the option list; updateMessageForOption chooses the preset message from it and
    * OptionAdapter ticks the row whose position equals it.
    */
   private int selectedOption = 0;
   /**
    * Index into domainTitles; it starts at 0, matching the emailDomain1 text the domain field is
    * created with, so the picker opens with the shown domain preselected.
    */
   private int selectedDomain = 0;
   /**
    * LinkInfo entries from the campaign response, in the same order as categoryTitles apart from
    * that list's final other entry.
    */
   private ArrayList campaigns = null;
   /**
    * Picker labels: one per campaign, plus the other title seeded in initDrawables, which stays in
    * the last position.
    */
   private ArrayList categoryTitles = null;
   /**
    * Labels for the option list shown in state 5; two or three entries depending on hasCustomUsn.
    */
   private ArrayList optionTitles = null;
   /**
    * Fixed domain choices; the last entry is the custom one, which clears the domain field and
    * unlocks typing.
    */
   private ArrayList domainTitles = null;
   private final int STATE_EMPTY = 0;
   private final int STATE_SINGLE = 1;
   private final int STATE_PAIR = 2;
   private final int STATE_TRIPLE = 3;
   private final int STATE_QUAD = 4;
   private final int STATE_FIVE = 5;
   private Context context = null;
   /**
    * Set from the constructor argument, then replaced in initDrawables by
    * TextResources.getInstance(), so every string the built views use comes from that shared
    * instance.
    */
   private TextResources config = null;
   /**
    * Set false in the constructor; when true, requestCampaigns sends customUsn or the adid as usn,
    * and initDrawables leaves out the third option.
    */
   private boolean hasCustomUsn;
   private String customUsn = "";
   /**
    * Passed on to every message dialog and the history dialog; the history button also compares it
    * against the translucent full-screen theme.
    */
   private int themeId;
   /**
    * Compact mode strips line breaks from the description and is forwarded to the child dialogs.
    */
   private boolean compactMode;
   private boolean fullScreen;
   /**
    * Starts as null in the constructor; it is checked before offerWallHost when choosing feed
    * titles and when closing the offerwall after the agreement is withdrawn.
    */
   private ApOfferWallLayout offerWallLayout;
   /**
    * Host view consulted for the offerwall type and closed when the user withdraws agreement.
    */
   private OfferwallLayout offerWallHost;

   /**
    * The constructor only stores its arguments; no view, list or network client exists until
    * onCreate runs, so none of the private helpers may be called before then.
    */
   public CsInquiryDialog(Context context, int theme, boolean compact, TextResources config, boolean fullscreen, OfferwallLayout host) {
      super(context, theme);
      this.context = context;
      this.themeId = theme;
      this.compactMode = compact;
      this.config = config;
      this.fullScreen = fullscreen;
      this.hasCustomUsn = false;
      this.offerWallLayout = null;
      this.offerWallHost = host;
   }

   /**
    * Reads a stored boolean from the SDK flag preferences and, when it is true, adds window flag
    * 524288, WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED, so the dialog can appear over the
    * lock screen.
    */
   public void onAttachedToWindow() {
      boolean use_flag_show_When_locked = PreferenceStore.getInstance().getBoolean(this.context, "adpopcorn_sdk_flag", "use_flag_show_When_locked_sp", false);
      if(use_flag_show_When_locked) {
         this.getWindow().addFlags(524288);
      }

   }

   /**
    * The order matters: initDrawables must run first because it sets config, deviceInfo, apiClient
    * and the lists that initContent and requestCampaigns use, and requestCampaigns needs
    * loadingLayout from initContent.
    */
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      int int_factor = StyleConfig.getInstance().getInt("DIALOG_BG_OPACITY");
      // The style value is a percentage, so 70 becomes a dim amount of 0.7 and 0 leaves the
      // background undimmed.
      float factor = (float)int_factor / 100.0F;
      WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
      // Flag 2 is FLAG_DIM_BEHIND, which makes dimAmount take effect.
      lpWindow.flags = 2;
      lpWindow.dimAmount = factor;
      // A fresh LayoutParams replaces the window attributes, so the window takes that object's
      // default match-parent size along with the dim settings.
      this.getWindow().setAttributes(lpWindow);
      this.initDrawables();
      this.initContent();
      this.requestCampaigns();
   }

   // Request code 7 loads the campaign list, 8 is the inquiry submission.
   public void onNetResponseListener(int requestCode, ApiResponse httpResponse) {
      // The loading overlay is hidden first for either code; the outer catch logs anything thrown
      // afterwards, such as a failure while building a toast or dialog.
      try {
         this.hideLoading();
         String responseStr;
         if(requestCode == 7) {
            // A null or empty body returns with the lists unchanged, so the picker then offers
            // only the entries it already had, at first just the other entry.
            if(httpResponse == null || httpResponse.getBody().length() <= 0) {
               return;
            }

            try {
               JSONObject e = new JSONObject(httpResponse.getBody());
               if(e.has("CSCampaigns")) {
                  JSONArray jArray = e.getJSONArray("CSCampaigns");
                  // Earlier campaigns are dropped so that a repeated response does not add
                  // duplicates.
                  if(this.campaigns != null) {
                     this.campaigns.clear();
                  }

                  // On the first load categoryTitles holds only the other entry seeded by
                  // initDrawables, so its size is 1, it is kept, and the loop inserts titles in
                  // front of it.
                  if(this.categoryTitles != null && this.categoryTitles.size() > 1) {
                     this.categoryTitles.clear();
                  }

                  // Each entry is inserted at index 0 of both lists, which reverses the server
                  // order while keeping indices aligned: a response of A then B gives campaigns
                  // [B, A] and titles [B, A, other].
                  for(int i = 0; i < jArray.length(); ++i) {
                     JSONObject link = jArray.getJSONObject(i);
                     // getString and getInt throw when a key is missing; the JSONException then
                     // ends the loop, and the entries already inserted stay in both lists.
                     String auth = link.getString("Auth");
                     String csSource = link.getString("CSSource");
                     String title = link.getString("Title");
                     // For offerwall type 2 a present, non-null FeedTitle replaces Title;
                     // offerWallLayout is consulted first, and offerWallHost only when the layout
                     // check does not apply.
                     if(this.offerWallLayout != null && this.offerWallLayout.getOfferwallType() == 2) {
                        if(link.has("FeedTitle") && !link.isNull("FeedTitle")) {
                           title = link.getString("FeedTitle");
                        }
                     } else if(this.offerWallHost != null && this.offerWallHost.getOfferwallType() == 2 && link.has("FeedTitle") && !link.isNull("FeedTitle")) {
                        title = link.getString("FeedTitle");
                     }

                     // CSTypeCode later chooses the form: 1 shows the email form, 2 the name,
                     // phone and email form, and 3 or 4 an external link built from CSSource.
                     int typeCode = link.getInt("CSTypeCode");
                     LinkInfo linkInfo = new LinkInfo();
                     linkInfo.setAuth(auth);
                     linkInfo.setSource(csSource);
                     linkInfo.setTitle(title);
                     linkInfo.setTypeCode(typeCode);
                     // Both lists get the new entry at the same index, which is what lets
                     // selectedCategory index either of them.
                     this.campaigns.add(0, linkInfo);
                     this.categoryTitles.add(0, title);
                  }
               }
            } catch (JSONException ex) {
               ex.printStackTrace();
            }
         } else if(requestCode == 8) {
            this.hideLoading();
            if(httpResponse != null && httpResponse.getBody().length() > 0) {
               try {
                  JSONObject e1 = new JSONObject(httpResponse.getBody());
                  // getBoolean throws if Result is missing; the empty catch then falls through to
                  // the failure toast, which also follows a false Result, a null body or an empty
                  // body.
                  if(e1.getBoolean("Result")) {
                     // The OK handler closes the message and then this dialog, so a successful
                     // submission ends the whole inquiry screen.
                     this.alertDialog = new DialogUtils.MessageDialog(this.context, this.themeId, this.config.csSuccessTitle, this.config.csSuccessMessage, -1, this.config.okButtonText, new View.OnClickListener() {
                        public void onClick(View v) {
                           if(CsInquiryDialog.this.alertDialog != null) {
                              CsInquiryDialog.this.alertDialog.dismiss();
                           }

                           CsInquiryDialog.this.dismiss();
                        }
                     }, this.compactMode, true);
                     // Not cancelable, so back or an outside tap cannot leave the form open behind
                     // a dismissed success message.
                     this.alertDialog.setCancelable(false);
                     this.alertDialog.show();
                     return;
                  }
               } catch (Exception ex) {
                  ;
               }
            }

            // Reached on every request-8 path except a true Result.
            responseStr = this.config.csFailedMessage;
            StyledToast stoast = new StyledToast(this.context);
            stoast.showText(responseStr, 1, 17);
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   /**
    * Closes a history dialog opened from the top bar when this dialog stops, and clears the
    * reference so a later stop does not touch it again.
    */
   protected void onStop() {
      super.onStop();
      if(this.historyDialog != null && this.historyDialog.isShowing()) {
         this.historyDialog.dismiss();
         this.historyDialog = null;
      }

   }

   /**
    * Builds a FrameLayout that stacks the scrolling form and the loading overlay; the overlay is
    * added last, so it draws over the form and covers it while visible.
    */
   private FrameLayout buildBodyLayout() {
      FrameLayout root = new FrameLayout(this.context);
      LinearLayout.LayoutParams scroll = new LinearLayout.LayoutParams(-1, -1);
      root.setLayoutParams(scroll);
      ScrollView delY = new ScrollView(this.context);
      FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(-1, -1);
      delY.setLayoutParams(scrollParams);
      // fillViewport stretches the form to at least the visible height when its content is
      // shorter.
      delY.setFillViewport(true);
      LinearLayout root1 = new LinearLayout(this.context);
      LinearLayout.LayoutParams leftMargin = new LinearLayout.LayoutParams(-1, -1);
      root1.setLayoutParams(leftMargin);
      root1.setOrientation(1);
      root1.setBackgroundColor(Color.parseColor("#fcfcfc"));
      root1.setFocusable(true);
      root1.setFocusableInTouchMode(true);
      // Paddings come from the style config in dp; the top padding applies only to the form
      // column, and the bottom padding is always 0.
      int sidePadding = StyleConfig.getInstance().getInt("CS_DIALOG_LR_PADDING");
      int topPadding = StyleConfig.getInstance().getInt("CS_DIALOG_TOP_PADDING");
      if(this.compactMode) {
         root1.setPadding(DisplayUtils.dpToPx(this.context, sidePadding), DisplayUtils.dpToPx(this.context, topPadding), DisplayUtils.dpToPx(this.context, sidePadding), 0);
      } else {
         root1.setPadding(DisplayUtils.dpToPx(this.context, sidePadding), DisplayUtils.dpToPx(this.context, topPadding), DisplayUtils.dpToPx(this.context, sidePadding), 0);
      }

      TextView etMsg = new TextView(this.context);
      LinearLayout.LayoutParams ml = new LinearLayout.LayoutParams(-1, -2);
      etMsg.setLayoutParams(ml);
      etMsg.setGravity(3);
      etMsg.setIncludeFontPadding(false);
      // The first header line is bold and the second is not; both truncate at the end.
      ViewUtils.applyTextStyleWithSpacing(etMsg, this.config.csHeaderLine1, 15, Color.parseColor("#4e4e4e"), null, 0, 1, TextUtils.TruncateAt.END, true);
      root1.addView(etMsg);
      TextView mtvDesc1 = new TextView(this.context);
      mtvDesc1.setLayoutParams(ml);
      mtvDesc1.setGravity(3);
      mtvDesc1.setIncludeFontPadding(false);
      ViewUtils.applyTextStyleWithSpacing(mtvDesc1, this.config.csHeaderLine2, 15, Color.parseColor("#4e4e4e"), null, 0, 1, TextUtils.TruncateAt.END, false);
      root1.addView(mtvDesc1);
      FrameLayout faqLayout = new FrameLayout(this.context);
      // The FAQ box has a fixed height of 124 dp with 16 dp above and below, so the four FAQ lines
      // and the button must fit that height.
      LinearLayout.LayoutParams faqParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 124));
      faqParams.topMargin = DisplayUtils.dpToPx(this.context, 16);
      faqParams.bottomMargin = DisplayUtils.dpToPx(this.context, 16);
      faqLayout.setLayoutParams(faqParams);
      faqLayout.setBackgroundDrawable(this.faqBackground);
      faqLayout.setPadding(DisplayUtils.dpToPx(this.context, 20), DisplayUtils.dpToPx(this.context, 24), 0, 0);
      TextView tvQuestion = new TextView(this.context);
      tvQuestion.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
      tvQuestion.setGravity(19);
      int tvLoading = Color.parseColor("#919191");
      // The four configured FAQ lines are joined with newlines and shown as one text block with 8
      // dp extra line spacing.
      String faqDesc = this.config.faqLine1 + "\n" + this.config.faqLine2 + "\n" + this.config.faqLine3 + "\n" + this.config.faqLine4;
      ViewUtils.applyTextStyleWithSpacing(tvQuestion, faqDesc, 11, tvLoading, null, 0, 0, TextUtils.TruncateAt.END, false);
      tvQuestion.setLineSpacing(DisplayUtils.dpToPx(this.context, 8), 1.0F);
      tvQuestion.setPadding(0, 0, DisplayUtils.dpToPx(this.context, 20), 0);
      faqLayout.addView(tvQuestion);
      TextView imgQuestion = new TextView(this.context);
      FrameLayout.LayoutParams spinner = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(this.context, 60), DisplayUtils.dpToPx(this.context, 20));
      // Gravity 85 is bottom and right, pinning the FAQ button to the box corner, 19 dp up and 12
      // dp in.
      spinner.gravity = 85;
      spinner.bottomMargin = DisplayUtils.dpToPx(this.context, 19);
      spinner.rightMargin = DisplayUtils.dpToPx(this.context, 12);
      imgQuestion.setLayoutParams(spinner);
      imgQuestion.setGravity(17);
      imgQuestion.setBackgroundDrawable(this.whiteBackground);
      ViewUtils.applyTextStyleWithSpacing(imgQuestion, this.config.faqButtonText, 11, Color.parseColor("#424242"), null, 0, 0, TextUtils.TruncateAt.END, false);
      faqLayout.addView(imgQuestion);
      imgQuestion.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            String defaultUrl = "https://help.offerwall.example/faq";
            try {
               // The landing page comes from the stored no_ad_landingurl preference, with the
               // built-in address as the fallback value.
               String landingUrl = PreferenceStore.getInstance().getString(CsInquiryDialog.this.context, "adpopcorn_sdk_flag", "no_ad_landingurl", "https://help.offerwall.example/faq");
               // A stored but empty value also falls back to the built-in address.
               String url = landingUrl != null && landingUrl.length() > 0 ? landingUrl : defaultUrl;
               Intent intent = new Intent("android.intent.action.VIEW");
               intent.setData(Uri.parse(url));
               // startActivity throws when no app can open the address; the catch logs it and the
               // dialog stays open.
               CsInquiryDialog.this.context.startActivity(intent);
            } catch (Exception ex) {
               ex.printStackTrace();
            }
         }
      });
      root1.addView(faqLayout);
      // Tapping anywhere on the category row opens the category picker; categoryText shows the
      // hint until a choice is made.
      this.categoryLayout = new LinearLayout(this.context);
      LinearLayout.LayoutParams categoryParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 49));
      categoryParams.bottomMargin = DisplayUtils.dpToPx(this.context, 10);
      this.categoryLayout.setLayoutParams(categoryParams);
      this.categoryLayout.setOrientation(0);
      this.categoryLayout.setBackgroundColor(-1);
      this.categoryLayout.setGravity(17);
      this.categoryLayout.setBackgroundDrawable(this.categoryBackground);
      this.categoryLayout.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            CsInquiryDialog.this.showCategoryPicker();
         }
      });
      this.categoryText = new TextView(this.context);
      // A weight of 1 with zero width lets the label take all the space left beside the 9 by 7 dp
      // indicator and its 20 dp margin.
      LinearLayout.LayoutParams categoryTextParams = new LinearLayout.LayoutParams(0, DisplayUtils.dpToPx(this.context, 49), 1.0F);
      this.categoryText.setLayoutParams(categoryTextParams);
      this.categoryText.setGravity(19);
      ViewUtils.applyTextStyleWithSpacing(this.categoryText, this.config.campaignSelectHint, 12, Color.parseColor("#2a2a2a"), null, 0, 0, TextUtils.TruncateAt.END, false);
      this.categoryText.setPadding(DisplayUtils.dpToPx(this.context, 20), 0, 0, 0);
      this.categoryLayout.addView(this.categoryText);
      ImageView imgBtn = new ImageView(this.context);
      LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this.context, 9), DisplayUtils.dpToPx(this.context, 7));
      indicatorParams.rightMargin = DisplayUtils.dpToPx(this.context, 20);
      imgBtn.setLayoutParams(indicatorParams);
      imgBtn.setImageResource(R.drawable.tpmn_indicator);
      this.categoryLayout.addView(imgBtn);
      root1.addView(this.categoryLayout);
      this.formContainer = new LinearLayout(this.context);
      LinearLayout.LayoutParams formParams = new LinearLayout.LayoutParams(-1, -2);
      this.formContainer.setLayoutParams(formParams);
      this.formContainer.setOrientation(1);
      this.descriptionText = new TextView(this.context);
      LinearLayout.LayoutParams descriptionParams = new LinearLayout.LayoutParams(-1, -2);
      descriptionParams.bottomMargin = DisplayUtils.dpToPx(this.context, 5);
      this.descriptionText.setLayoutParams(descriptionParams);
      this.descriptionText.setGravity(19);
      this.descriptionText.setLineSpacing(DisplayUtils.dpToPx(this.context, 6), 1.0F);
      this.descriptionText.setIncludeFontPadding(false);
      String infoStr = this.config.csDescription;
      // In compact mode every newline is removed, so a multi-line description becomes one run of
      // text.
      if(this.compactMode) {
         infoStr = infoStr.replaceAll("\n", "");
      }

      ViewUtils.applyTextStyleWithSpacing(this.descriptionText, infoStr, 13, Color.parseColor("#181818"), null, 0, 0, TextUtils.TruncateAt.END, false);
      this.formContainer.addView(this.descriptionText);
      // Each input row is 49 dp tall; setFormState shows or hides whole rows, not single fields.
      this.nameRow = new LinearLayout(this.context);
      LinearLayout.LayoutParams nameRowParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 49));
      this.nameRow.setLayoutParams(nameRowParams);
      this.nameRow.setOrientation(0);
      this.nameInput = new EditText(this.context);
      LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(-1, -1);
      nameParams.bottomMargin = DisplayUtils.dpToPx(this.context, 5);
      this.nameInput.setLayoutParams(nameParams);
      this.nameInput.setGravity(16);
      ViewUtils.applyTextStyleWithSpacing(this.nameInput, "", 12, Color.parseColor("#2a2a2a"), null, 0, 1, TextUtils.TruncateAt.END, false);
      this.nameInput.setHint(this.config.nameHint + this.config.requiredMark);
      this.nameInput.setHintTextColor(Color.parseColor("#919191"));
      this.nameInput.setBackgroundDrawable(this.nameBackground);
      this.nameInput.setPadding(DisplayUtils.dpToPx(this.context, 20), 0, 0, 0);
      this.nameRow.addView(this.nameInput);
      this.formContainer.addView(this.nameRow);
      this.phoneRow = new LinearLayout(this.context);
      LinearLayout.LayoutParams phoneRowParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 49));
      phoneRowParams.bottomMargin = DisplayUtils.dpToPx(this.context, 8);
      this.phoneRow.setLayoutParams(phoneRowParams);
      this.phoneRow.setOrientation(0);
      this.phoneInput = new EditText(this.context);
      LinearLayout.LayoutParams phoneParams = new LinearLayout.LayoutParams(-1, -1);
      this.phoneInput.setLayoutParams(phoneParams);
      this.phoneInput.setGravity(16);
      ViewUtils.applyTextStyleWithSpacing(this.phoneInput, "", 12, Color.parseColor("#2a2a2a"), null, 0, 1, TextUtils.TruncateAt.END, false);
      this.phoneInput.setHint(this.config.phoneHint + this.config.requiredMark);
      this.phoneInput.setHintTextColor(Color.parseColor("#919191"));
      this.phoneInput.setBackgroundDrawable(this.nameBackground);
      this.phoneInput.setPadding(DisplayUtils.dpToPx(this.context, 20), 0, 0, 0);
      // Input type 2 is TYPE_CLASS_NUMBER, giving a numeric keyboard; submitInquiry checks only
      // the length of what is typed.
      this.phoneInput.setInputType(2);
      this.phoneRow.addView(this.phoneInput);
      this.formContainer.addView(this.phoneRow);
      this.emailRow = new LinearLayout(this.context);
      LinearLayout.LayoutParams emailRowParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 49));
      emailRowParams.bottomMargin = DisplayUtils.dpToPx(this.context, 8);
      this.emailRow.setLayoutParams(emailRowParams);
      this.emailRow.setOrientation(0);
      this.emailIdInput = new EditText(this.context);
      // The ID field takes the width left after the 22 dp "@" label and the 140 dp domain box.
      LinearLayout.LayoutParams emailIdParams = new LinearLayout.LayoutParams(0, -1, 1.0F);
      this.emailIdInput.setLayoutParams(emailIdParams);
      this.emailIdInput.setGravity(16);
      ViewUtils.applyTextStyleWithSpacing(this.emailIdInput, "", 12, Color.parseColor("#2a2a2a"), null, 0, 1, TextUtils.TruncateAt.END, false);
      this.emailIdInput.setHint(this.config.emailIdHint + this.config.requiredMark);
      this.emailIdInput.setHintTextColor(Color.parseColor("#919191"));
      this.emailIdInput.setBackgroundDrawable(this.emailIdBackground);
      this.emailIdInput.setPadding(DisplayUtils.dpToPx(this.context, 20), 0, 0, 0);
      this.emailRow.addView(this.emailIdInput);
      TextView tvAt = new TextView(this.context);
      LinearLayout.LayoutParams domainRow = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this.context, 22), -1);
      tvAt.setLayoutParams(domainRow);
      tvAt.setGravity(17);
      ViewUtils.applyTextStyleWithSpacing(tvAt, "@", 12, Color.parseColor("#2a2a2a"), null, 0, 0, TextUtils.TruncateAt.END, false);
      this.emailRow.addView(tvAt);
      // Tapping the domain box opens the domain picker, which fills or unlocks the domain field
      // inside it.
      LinearLayout domainLayout = new LinearLayout(this.context);
      LinearLayout.LayoutParams domainLayoutParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this.context, 140), DisplayUtils.dpToPx(this.context, 49));
      domainLayout.setLayoutParams(domainLayoutParams);
      domainLayout.setOrientation(0);
      domainLayout.setGravity(17);
      domainLayout.setBackgroundDrawable(this.emailDomainBackground);
      domainLayout.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            CsInquiryDialog.this.showDomainPicker();
         }
      });
      this.emailDomainInput = new EditText(this.context);
      LinearLayout.LayoutParams domainParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this.context, 99), DisplayUtils.dpToPx(this.context, 49));
      this.emailDomainInput.setLayoutParams(domainParams);
      this.emailDomainInput.setGravity(16);
      // The domain field starts with the first domain and disabled, in step with selectedDomain 0;
      // only the custom choice in showDomainPicker enables typing.
      ViewUtils.applyTextStyleWithSpacing(this.emailDomainInput, this.config.emailDomain1, 12, Color.parseColor("#2a2a2a"), null, 0, 1, TextUtils.TruncateAt.END, false);
      this.emailDomainInput.setHint(this.config.emailDomainCustom);
      this.emailDomainInput.setBackgroundColor(Color.parseColor("#00000000"));
      this.emailDomainInput.setHintTextColor(Color.parseColor("#919191"));
      this.emailDomainInput.setPadding(DisplayUtils.dpToPx(this.context, 20), 0, 0, 0);
      domainLayout.addView(this.emailDomainInput);
      this.emailDomainInput.setEnabled(false);
      ImageView domainIndicator = new ImageView(this.context);
      LinearLayout.LayoutParams domainIndicatorParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this.context, 11), DisplayUtils.dpToPx(this.context, 6));
      domainIndicatorParams.gravity = 17;
      domainIndicatorParams.leftMargin = DisplayUtils.dpToPx(this.context, 15);
      domainIndicatorParams.rightMargin = DisplayUtils.dpToPx(this.context, 15);
      domainIndicator.setLayoutParams(domainIndicatorParams);
      domainIndicator.setScaleType(ImageView.ScaleType.FIT_XY);
      domainIndicator.setImageResource(R.drawable.tpmn_indicator);
      domainLayout.addView(domainIndicator);
      this.emailRow.addView(domainLayout);
      this.formContainer.addView(this.emailRow);
      // The option list is a fixed 96 dp high, so three 30 dp rows fit without scrolling.
      this.optionList = new ListView(this.context);
      LinearLayout.LayoutParams optionListParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 96));
      optionListParams.bottomMargin = DisplayUtils.dpToPx(this.context, 11);
      this.optionList.setLayoutParams(optionListParams);
      this.optionAdapter = new CsInquiryDialog.OptionAdapter(this.context, this.optionTitles);
      this.optionList.setAdapter(this.optionAdapter);
      this.optionList.setDivider(new ColorDrawable(0));
      this.optionList.setDividerHeight(1);
      this.optionList.setSelector(new ColorDrawable(0));
      // Choosing an option stores its position, redraws the ticks and loads the matching preset
      // text into the message field.
      this.optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CsInquiryDialog.this.selectedOption = position;
            if(CsInquiryDialog.this.optionAdapter != null) {
               // notifyDataSetInvalidated makes the list rebuild its rows, so each row re-reads
               // selectedOption and only the chosen row stays ticked.
               CsInquiryDialog.this.optionAdapter.notifyDataSetInvalidated();
            }

            CsInquiryDialog.this.updateMessageForOption();
         }
      });
      this.formContainer.addView(this.optionList);
      // The message field is 104 dp here; setFormState resizes it to 190, 104 or 143 dp depending
      // on the state.
      this.messageInput = new EditText(this.context);
      LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 104));
      this.messageInput.setLayoutParams(messageParams);
      this.messageInput.setGravity(3);
      ViewUtils.applyTextStyleWithSpacing(this.messageInput, "", 12, Color.parseColor("#2a2a2a"), null, 0, 0, TextUtils.TruncateAt.END, false);
      this.messageInput.setHint(this.config.messageHint + this.config.requiredMark);
      this.messageInput.setHintTextColor(Color.parseColor("#919191"));
      this.messageInput.setBackgroundDrawable(this.messageBackground);
      this.messageInput.setPadding(DisplayUtils.dpToPx(this.context, 20), DisplayUtils.dpToPx(this.context, 13), 0, 0);
      this.formContainer.addView(this.messageInput);
      this.policyText = new TextView(this.context);
      LinearLayout.LayoutParams policyParams = new LinearLayout.LayoutParams(-2, -2);
      policyParams.topMargin = DisplayUtils.dpToPx(this.context, 10);
      policyParams.bottomMargin = DisplayUtils.dpToPx(this.context, 12);
      this.policyText.setIncludeFontPadding(false);
      this.policyText.setLayoutParams(policyParams);
      this.policyText.setGravity(19);
      ViewUtils.applyTextStyleWithSpacing(this.policyText, this.config.policyNotice, 12, Color.parseColor("#2a2a2a"), null, 0, 0, TextUtils.TruncateAt.END, false);
      this.formContainer.addView(this.policyText);
      this.noticeText = new TextView(this.context);
      LinearLayout.LayoutParams noticeParams = new LinearLayout.LayoutParams(-2, -2);
      noticeParams.bottomMargin = DisplayUtils.dpToPx(this.context, 12);
      this.noticeText.setIncludeFontPadding(false);
      this.noticeText.setLayoutParams(policyParams);
      this.noticeText.setGravity(19);
      this.noticeText.setLineSpacing(DisplayUtils.dpToPx(this.context, 6), 1.0F);
      ViewUtils.applyTextStyleWithSpacing(this.noticeText, this.config.csNotice, 12, Color.parseColor("#2a2a2a"), null, 0, 0, TextUtils.TruncateAt.END, false);
      this.formContainer.addView(this.noticeText);
      this.agreementRow = new LinearLayout(this.context);
      LinearLayout.LayoutParams agreementParams = new LinearLayout.LayoutParams(-1, -1);
      agreementParams.bottomMargin = DisplayUtils.dpToPx(this.context, 30);
      this.agreementRow.setGravity(19);
      this.agreementRow.setLayoutParams(agreementParams);
      this.agreementRow.setOrientation(0);
      this.agreeCheckBox = new CheckBoxView(this.context);
      LinearLayout.LayoutParams checkBoxParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this.context, 21), DisplayUtils.dpToPx(this.context, 21));
      this.agreeCheckBox.setLayoutParams(checkBoxParams);
      // Starts unchecked, in step with the 0.3 alpha given to the send button below.
      this.agreeCheckBox.setSelected(false);
      // The checkbox toggles its selected state and sets the send button to fully opaque when
      // checked, or 30% opaque when unchecked. The send click handler sends only while it is checked.
      this.agreeCheckBox.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            if(CsInquiryDialog.this.agreeCheckBox != null && CsInquiryDialog.this.sendButton != null) {
               CsInquiryDialog.this.agreeCheckBox.setSelected(!CsInquiryDialog.this.agreeCheckBox.isSelected());
               if(CsInquiryDialog.this.agreeCheckBox.isSelected()) {
                  CsInquiryDialog.this.sendButton.setAlpha(1.0F);
               } else {
                  CsInquiryDialog.this.sendButton.setAlpha(0.3F);
               }
            }

         }
      });
      TextView tvAgree = new TextView(this.context);
      LinearLayout.LayoutParams agreeTextParams = new LinearLayout.LayoutParams(0, -1, 1.0F);
      agreeTextParams.leftMargin = DisplayUtils.dpToPx(this.context, 12);
      tvAgree.setLayoutParams(agreeTextParams);
      tvAgree.setGravity(16);
      ViewUtils.applyTextStyleWithSpacing(tvAgree, this.config.agreementLabel, 12, Color.parseColor("#2a2a2a"), null, 0, 0, TextUtils.TruncateAt.END, false);
      this.agreementRow.addView(this.agreeCheckBox);
      this.agreementRow.addView(tvAgree);
      this.formContainer.addView(this.agreementRow);
      // The send button's size, text size and text colour come from the style config; its width
      // and height are treated as dp.
      APSize sendSize = StyleConfig.getInstance().getSize("CS_DIALOG_SEND_BTN_SIZE");
      this.sendButton = new TextView(this.context);
      LinearLayout.LayoutParams sendParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this.context, sendSize.getWidth()), DisplayUtils.dpToPx(this.context, sendSize.getHeight()));
      sendParams.gravity = 1;
      sendParams.bottomMargin = DisplayUtils.dpToPx(this.context, 20);
      this.sendButton.setLayoutParams(sendParams);
      this.sendButton.setGravity(17);
      this.sendButton.setBackgroundDrawable(this.sendBackground);
      int sendTextSize = StyleConfig.getInstance().getInt("CS_DIALOG_SEND_BTN_TEXT_SIZE_DP");
      String sendTextColor = StyleConfig.getInstance().getString("CS_DIALOG_SEND_BTN_TEXT_COLOR");
      ViewUtils.applyTextStyleWithSpacing(this.sendButton, this.config.sendButtonText, sendTextSize, Color.parseColor(sendTextColor), null, 0, 0, TextUtils.TruncateAt.END, false);
      this.sendButton.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            // Sending is skipped when the last, "other" entry is selected, because that entry has
            // no LinkInfo in campaigns, or when the agreement box is unchecked. With no selection
            // (-1) and the box checked, the call still goes ahead, and submitInquiry shows the
            // select prompt.
            if(CsInquiryDialog.this.agreeCheckBox.isSelected() && CsInquiryDialog.this.selectedCategory != CsInquiryDialog.this.categoryTitles.size() - 1) {
               CsInquiryDialog.this.submitInquiry();
            }

         }
      });
      // The dimmed look is only visual; the send handler itself checks the agreement box.
      this.sendButton.setAlpha(0.3F);
      this.formContainer.addView(this.sendButton);
      root1.addView(this.formContainer);
      delY.addView(root1);
      root.addView(delY);
      // The overlay fills the frame with a centred 50 dp spinner; requestCampaigns shows it
      // straight after creation and each response hides it.
      this.loadingLayout = new LinearLayout(this.context);
      FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(-1, -1);
      this.loadingLayout.setLayoutParams(loadingParams);
      this.loadingLayout.setOrientation(0);
      this.loadingLayout.setGravity(17);
      ProgressBar progressBar = new ProgressBar(this.context, null, 16842874);
      progressBar.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils.dpToPx(this.context, 50), DisplayUtils.dpToPx(this.context, 50)));
      this.loadingLayout.addView(progressBar);
      root.addView(this.loadingLayout);
      return root;
   }

   /**
    * Builds a 65 dp white header with a centred title, a history button on the right and a back
    * control on the left.
    */
   private RelativeLayout buildTopBar() {
      APSize resizeCloseBtn = StyleConfig.getInstance().getSize("TOP_BAR_CLOSE_BTN_RESOURCE_SIZE");
      APSize history_btn = StyleConfig.getInstance().getSize("REWARD_HISTORY_BTN_SIZE");
      RelativeLayout layoutHeader = new RelativeLayout(this.context);
      RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 65));
      layoutHeader.setLayoutParams(lp);
      layoutHeader.setBackgroundColor(Color.parseColor("#ffffff"));
      TextView ivReward = new TextView(this.context);
      RelativeLayout.LayoutParams rwParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(this.context, history_btn.getWidth()), DisplayUtils.dpToPx(this.context, history_btn.getHeight()));
      rwParams.addRule(15);
      rwParams.addRule(11);
      rwParams.rightMargin = DisplayUtils.dpToPx(this.context, 20);
      ivReward.setLayoutParams(rwParams);
      ivReward.setGravity(17);
      ivReward.setBackgroundDrawable(this.topBarBackground);
      // Labels longer than 10 characters get a text size 2 dp smaller than the configured size, so
      // a 12-character label at size 12 is drawn at 10.
      if(this.config != null && this.config.rewardHistoryButtonText.length() > 10) {
         ViewUtils.applyTextStyleWithSpacing(ivReward, this.config.rewardHistoryButtonText, StyleConfig.getInstance().getInt("REWARD_HISTORY_BTN_TEXT_SIZE_DP") - 2, StyleConfig.getInstance().getInt("REWARD_HISTORY_BTN_TEXT_COLOR"), null, 0, 1, TextUtils.TruncateAt.END, false);
      } else {
         ViewUtils.applyTextStyleWithSpacing(ivReward, this.config.rewardHistoryButtonText, StyleConfig.getInstance().getInt("REWARD_HISTORY_BTN_TEXT_SIZE_DP"), StyleConfig.getInstance().getInt("REWARD_HISTORY_BTN_TEXT_COLOR"), null, 0, 1, TextUtils.TruncateAt.END, false);
      }

      layoutHeader.addView(ivReward);
      ivReward.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            // Opening the history from the translucent full-screen theme forces fullScreen to true
            // before it is passed on, and the flag stays true afterwards.
            if(CsInquiryDialog.this.themeId == android.R.style.Theme_Translucent_NoTitleBar_Fullscreen) {
               CsInquiryDialog.this.fullScreen = true;
            }

            // Offerwall type 0 is passed when there is no host view.
            int offerType = 0;
            if(CsInquiryDialog.this.offerWallHost != null) {
               offerType = CsInquiryDialog.this.offerWallHost.getOfferwallType();
            }

            // The new dialog is stored so that onStop can dismiss it.
            CsInquiryDialog.this.historyDialog = new RewardHistoryDialog2(CsInquiryDialog.this.context, CsInquiryDialog.this.themeId, CsInquiryDialog.this.compactMode, CsInquiryDialog.this.config, CsInquiryDialog.this.fullScreen, offerType);
            CsInquiryDialog.this.historyDialog.show();
         }
      });
      TextView tvTopTitle = new TextView(this.context);
      RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(-2, -2);
      tvParams.addRule(13);
      tvTopTitle.setLayoutParams(tvParams);
      int titleTextColor = StyleConfig.getInstance().getInt("TOP_BAR_TEXT_COLOR");
      int titleTextSize = StyleConfig.getInstance().getInt("TOP_BAR_TEXT_SIZE_DP");
      boolean isBold = StyleConfig.getInstance().getBoolean("TOP_BAR_TEXT_BOLD");
      ViewUtils.applyTextStyleWithSpacing(tvTopTitle, this.config.csTitle, titleTextSize, titleTextColor, null, 0, 1, TextUtils.TruncateAt.END, isBold);
      tvTopTitle.setGravity(17);
      layoutHeader.addView(tvTopTitle);
      // The back image is sized from the style config and placed 12 dp from the left, vertically
      // centred.
      ImageView back = new ImageView(this.context);
      RelativeLayout.LayoutParams bParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(this.context, resizeCloseBtn.getWidth()), DisplayUtils.dpToPx(this.context, resizeCloseBtn.getHeight()));
      back.setScaleType(ImageView.ScaleType.FIT_XY);
      back.setImageResource(R.drawable.tpmn_back);
      back.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            CsInquiryDialog.this.dismiss();
         }
      });
      bParams.leftMargin = DisplayUtils.dpToPx(this.context, 12);
      bParams.addRule(15);
      bParams.addRule(9);
      back.setLayoutParams(bParams);
      back.setScaleType(ImageView.ScaleType.FIT_XY);
      layoutHeader.addView(back);
      // An invisible 42 by 65 dp area over the left edge also dismisses, giving the back image a
      // touch target as tall as the header.
      LinearLayout v = new LinearLayout(this.context);
      RelativeLayout.LayoutParams vParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(this.context, 42), DisplayUtils.dpToPx(this.context, 65));
      vParams.addRule(15);
      vParams.addRule(9);
      v.setLayoutParams(vParams);
      v.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            CsInquiryDialog.this.dismiss();
         }
      });
      layoutHeader.addView(v);
      return layoutHeader;
   }

   /**
    * Validates the form for the selected campaign and posts it as request 8. Type 2 campaigns
    * first need a name and a phone number of at least 10 characters; every campaign then needs
    * both email parts, a matching address and a message. The first failed check shows its toast
    * and stops.
    */
   private void submitInquiry() {
      // With nothing selected only the select prompt is shown; the send handler lets this case
      // through as long as the agreement box is ticked.
      if(this.selectedCategory == -1) {
         StyledToast category1 = new StyledToast(this.context);
         category1.showText(this.config.selectCampaignMessage, 1, 17);
      } else {
         int category;
         try {
            // The send handler already excludes the last, other index, so selectedCategory here
            // points at a real LinkInfo in campaigns.
            category = ((LinkInfo)this.campaigns.get(this.selectedCategory)).getTypeCode();
            JSONObject root = new JSONObject();
            root.put("auth", ((LinkInfo)this.campaigns.get(this.selectedCategory)).getAuth());
            // Only type 2 collects name and phone; for the other types those rows are hidden and
            // their contents are not sent.
            if(category == 2) {
               if(this.nameInput == null || this.nameInput.getText() == null || this.nameInput.getText().toString().length() <= 0) {
                  StyledToast id = new StyledToast(this.context);
                  id.showText(this.config.requiredFieldMessage, 1, 17);
                  return;
               }

               root.put("customer_name", this.nameInput.getText().toString());
               if(this.phoneInput == null || this.phoneInput.getText() == null || this.phoneInput.getText().toString().length() <= 0) {
                  StyledToast userName = new StyledToast(this.context);
                  userName.showText(this.config.requiredFieldMessage, 1, 17);
                  return;
               }

               // Length counts characters, so a 9-digit number is rejected with the phone message
               // while a 10- or 11-digit one passes.
               if(this.phoneInput.getText().toString().length() < 10) {
                  StyledToast stoast1 = new StyledToast(this.context);
                  stoast1.showText(this.config.invalidPhoneMessage, 1, 17);
                  return;
               }

               root.put("customer_phone", this.phoneInput.getText().toString());
            }

            // Both the ID and the domain must be non-empty; if either is blank, control skips to
            // the required-field toast at the end.
            if(this.emailIdInput != null && this.emailIdInput.getText() != null && this.emailIdInput.getText().toString().length() > 0 && this.emailDomainInput != null && this.emailDomainInput.getText() != null && this.emailDomainInput.getText().toString().length() > 0) {
               String userName1 = this.emailIdInput.getText().toString().trim();
               String userEmailDomain = this.emailDomainInput.getText().toString().trim();
               String omailInfo = userName1 + "@" + userEmailDomain;
               if(!this.isValidEmail(omailInfo)) {
                  StyledToast idx = new StyledToast(this.context);
                  idx.showText(this.config.invalidEmailMessage, 1, 17);
                  return;
               }

               root.put("customer_email", userName1 + "@" + userEmailDomain);
               // The message is checked only after the email passes, so an empty message with a
               // bad email reports the email problem first.
               if(this.messageInput == null || this.messageInput.getText() == null || this.messageInput.getText().toString().length() <= 0) {
                  StyledToast userId = new StyledToast(this.context);
                  userId.showText(this.config.emptyMessageWarning, 1, 17);
                  return;
               }

               root.put("message", this.messageInput.getText().toString());
               // The overlay is shown before sending and stays up until onNetResponseListener
               // hides it.
               this.showLoading(false);
               int idx1 = 8;
               String url = "https://api.offerwall.example/ap/v1/sdk/media/addcs";
               // The static staging flag chooses the staging endpoint for this request.
               if(OfferwallManager.useStaging) {
                  url = "https://api-staging.offerwall.example/ap/v1/sdk/media/addcs";
               }

               this.apiClient.sendRequest(idx1, url, root, this);
               return;
            }

            // Reached only when an email part is blank.
            StyledToast userId1 = new StyledToast(this.context);
            userId1.showText(this.config.requiredFieldMessage, 1, 17);
         } catch (Exception ex) {
            // Any exception, such as a JSON put failure or an index outside campaigns, ends the
            // method without a toast or request.
            ;
         }

      }
   }

   /**
    * Fills the read-only message field with the preset text for options 0 to 2; option 2 also
    * opens a confirmation about withdrawing agreement. Any other value changes nothing.
    */
   private void updateMessageForOption() {
      if(this.selectedOption == 0) {
         this.messageInput.setText(this.config.optionMessage1);
      } else if(this.selectedOption == 1) {
         this.messageInput.setText(this.config.optionMessage2);
      } else if(this.selectedOption == 2) {
         this.messageInput.setText(this.config.optionMessage3);
         // A previous message dialog still showing is closed first, so only one stays on screen.
         if(this.alertDialog != null && this.alertDialog.isShowing()) {
            this.alertDialog.dismiss();
            this.alertDialog = null;
         }

         // The negative button only closes the question, leaving option 2 and its text selected;
         // the positive button replaces it with a final notice.
         this.alertDialog = new DialogUtils.MessageDialog(this.context, this.themeId, this.config.withdrawAgreementTitle, this.config.optionMessage3 + this.config.optionMessage3Detail, -1, this.config.negativeButtonText, new View.OnClickListener() {
            public void onClick(View v) {
               if(CsInquiryDialog.this.alertDialog != null && CsInquiryDialog.this.alertDialog.isShowing()) {
                  CsInquiryDialog.this.alertDialog.dismiss();
               }

            }
         }, this.config.positiveButtonText, new View.OnClickListener() {
            public void onClick(View v) {
               try {
                  if(CsInquiryDialog.this.alertDialog != null && CsInquiryDialog.this.alertDialog.isShowing()) {
                     CsInquiryDialog.this.alertDialog.dismiss();
                  }

                  // The final notice has only an OK button and cannot be cancelled, so the only
                  // way on from it is the withdrawal.
                  CsInquiryDialog.this.alertDialog = new DialogUtils.MessageDialog(CsInquiryDialog.this.context, CsInquiryDialog.this.themeId, CsInquiryDialog.this.config.withdrawAgreementTitle, CsInquiryDialog.this.config.agreementWithdrawnMessage, -1, CsInquiryDialog.this.config.okButtonText, new View.OnClickListener() {
                     public void onClick(View v) {
                        // The stored user-agreement flag is set to false before anything is
                        // closed, so it is recorded even if closing the offerwall fails.
                        PreferenceStore.getInstance().setBoolean(CsInquiryDialog.this.context, "adpopcorn_parameter", "check_user_agreement", false);
                        if(CsInquiryDialog.this.alertDialog != null) {
                           CsInquiryDialog.this.alertDialog.dismiss();
                        }

                        CsInquiryDialog.this.dismiss();
                        // After this dialog closes, the offerwall is left through offerWallLayout
                        // when present, otherwise through offerWallHost; with neither, only this
                        // dialog closes.
                        if(CsInquiryDialog.this.offerWallLayout != null) {
                           CsInquiryDialog.this.offerWallLayout.exitOfferwall();
                        } else if(CsInquiryDialog.this.offerWallHost != null) {
                           CsInquiryDialog.this.offerWallHost.closeOfferwall();
                        }

                     }
                  }, CsInquiryDialog.this.compactMode, true);
                  CsInquiryDialog.this.alertDialog.setCancelable(false);
                  CsInquiryDialog.this.alertDialog.show();
               } catch (Exception ex) {
                  ;
               }

            }
         }, this.compactMode);
         this.alertDialog.setCancelable(false);
         this.alertDialog.show();
      }

   }

   /**
    * Opens a single-choice list of categoryTitles with selectedCategory preselected and applies
    * the choice: the last entry shows the option list, type 1 or 2 show a form, and type 3 or 4
    * ask before leaving for an external link.
    */
   private void showCategoryPicker() {
      try {
         if(this.pickerDialog != null && this.pickerDialog.isShowing()) {
            this.pickerDialog.dismiss();
         }

         // An empty list gets the other entry back, so the picker always has at least one row when
         // the list exists.
         if(this.categoryTitles != null && this.categoryTitles.size() == 0) {
            this.categoryTitles.add(this.config.otherCategoryTitle);
         }

         if(this.categoryTitles == null || this.categoryTitles.size() <= 0) {
            return;
         }

         AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // Position -1 means no choice; it hides the form and keeps the previous
               // selectedCategory.
               if(position == -1) {
                  CsInquiryDialog.this.setFormState(0);
                  CsInquiryDialog.this.pickerDialog.dismiss();
               } else {
                  CsInquiryDialog.this.selectedCategory = position;
                  if(CsInquiryDialog.this.categoryText != null) {
                     CsInquiryDialog.this.categoryText.setText((CharSequence)CsInquiryDialog.this.categoryTitles.get(position));
                  }

                  // The last position is the other entry, which has no LinkInfo, so it is handled
                  // before campaigns is read.
                  if(position == CsInquiryDialog.this.categoryTitles.size() - 1) {
                     CsInquiryDialog.this.setFormState(5);
                  } else {
                     // Type and source are captured as finals because the OK handler runs later
                     // and must not depend on what selectedCategory holds by then.
                     final int type = ((LinkInfo)CsInquiryDialog.this.campaigns.get(position)).getTypeCode();
                     final String action = ((LinkInfo)CsInquiryDialog.this.campaigns.get(position)).getSource();
                     if(type == 1) {
                        CsInquiryDialog.this.setFormState(1);
                     } else if(type == 2) {
                        CsInquiryDialog.this.setFormState(2);
                     } else if(type == 3 || type == 4) {
                        // Types 3 and 4 leave the form state untouched, so whatever the previous
                        // choice showed stays visible behind the prompt.
                        if(CsInquiryDialog.this.alertDialog != null && CsInquiryDialog.this.alertDialog.isShowing()) {
                           CsInquiryDialog.this.alertDialog.dismiss();
                        }

                        CsInquiryDialog.this.alertDialog = new DialogUtils.MessageDialog(CsInquiryDialog.this.context, CsInquiryDialog.this.themeId, CsInquiryDialog.this.config.externalLinkTitle, CsInquiryDialog.this.config.externalLinkMessage, -1, CsInquiryDialog.this.config.okButtonText, new View.OnClickListener() {
                           public void onClick(View v) {
                              if(CsInquiryDialog.this.alertDialog != null) {
                                 CsInquiryDialog.this.alertDialog.dismiss();
                              }

                              CsInquiryDialog.this.dismiss();
                              // Type 3 opens the source as an address with ACTION_VIEW; type 4
                              // treats it as an email address and opens a mailto compose screen
                              // with the support title as subject.
                              if(type == 3) {
                                 try {
                                    Intent e = new Intent("android.intent.action.VIEW");
                                    e.setData(Uri.parse(action));
                                    CsInquiryDialog.this.context.startActivity(e);
                                 } catch (Exception ex) {
                                    ex.printStackTrace();
                                 }
                              } else if(type == 4) {
                                 try {
                                    String e1 = "mailto:" + action;
                                    Intent intent = new Intent("android.intent.action.SENDTO");
                                    intent.setType("text/plain");
                                    intent.setData(Uri.parse(e1));
                                    intent.putExtra("android.intent.extra.SUBJECT", CsInquiryDialog.this.config.csTitle);
                                    CsInquiryDialog.this.context.startActivity(intent);
                                 } catch (Exception ex) {
                                    ;
                                 }
                              }

                           }
                        }, CsInquiryDialog.this.compactMode, true);
                        // Cancelable, so back or an outside tap closes only the prompt, leaving
                        // the category label set and the inquiry dialog open.
                        CsInquiryDialog.this.alertDialog.setCancelable(true);
                        CsInquiryDialog.this.alertDialog.show();
                     }
                  }

                  CsInquiryDialog.this.pickerDialog.dismiss();
               }
            }
         };
         int theme = DialogUtils.getDialogTheme(this.context);
         this.pickerDialog = new DialogUtils.SingleChoiceDialog(this.context, theme, this.categoryTitles, this.selectedCategory, listener);
         this.pickerDialog.show();
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   /**
    * Opens a single-choice list of domainTitles with selectedDomain preselected; the choice either
    * copies a fixed domain into the field or clears it for free typing.
    */
   private void showDomainPicker() {
      try {
         if(this.pickerDialog != null && this.pickerDialog.isShowing()) {
            this.pickerDialog.dismiss();
         }

         if(this.domainTitles == null || this.domainTitles.size() <= 0) {
            return;
         }

         AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               CsInquiryDialog.this.selectedDomain = position;
               if(CsInquiryDialog.this.emailDomainInput != null) {
                  // The last entry is the custom one: the field is emptied, shows its hint and
                  // becomes editable; any other entry fills the field and locks it.
                  if(CsInquiryDialog.this.selectedDomain == CsInquiryDialog.this.domainTitles.size() - 1) {
                     CsInquiryDialog.this.emailDomainInput.setText("");
                     CsInquiryDialog.this.emailDomainInput.setHint(CsInquiryDialog.this.config.emailDomainCustom);
                     CsInquiryDialog.this.emailDomainInput.setEnabled(true);
                  } else {
                     CsInquiryDialog.this.emailDomainInput.setText((CharSequence)CsInquiryDialog.this.domainTitles.get(position));
                     CsInquiryDialog.this.emailDomainInput.setEnabled(false);
                  }
               }

               CsInquiryDialog.this.pickerDialog.dismiss();
            }
         };
         int theme = DialogUtils.getDialogTheme(this.context);
         this.pickerDialog = new DialogUtils.SingleChoiceDialog(this.context, theme, this.domainTitles, this.selectedDomain, listener);
         this.pickerDialog.show();
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   /**
    * Sends request 7 for the campaign list with the app key, adid and a usn, showing the loading
    * overlay first; any exception while building the request is swallowed.
    */
   private void requestCampaigns() {
      try {
         this.showLoading(false);
         JSONObject e = new JSONObject();
         e.put("app_key", this.deviceInfo.getAppKey());
         e.put("adid", this.deviceInfo.getAdid());
         // usn precedence: a non-empty customUsn when hasCustomUsn is set, else the adid when
         // hasCustomUsn is set, else the usn from the settings.
         if(this.hasCustomUsn && this.customUsn != null && this.customUsn.length() > 0) {
            e.put("usn", this.customUsn);
         } else if(this.hasCustomUsn) {
            e.put("usn", this.deviceInfo.getAdid());
         } else {
            e.put("usn", this.deviceInfo.getUsn());
         }

         String url = "https://api.offerwall.example/ap/v1/sdk/media/cscampaign";
         if(OfferwallManager.useStaging) {
            url = "https://api-staging.offerwall.example/ap/v1/sdk/media/cscampaign";
         }

         this.apiClient.sendRequest(7, url, e, this);
      } catch (Exception ex) {
         ;
      }

   }

   /**
    * Builds the dialog content: header, a 0.5 dp grey divider and the body, stacked vertically,
    * then starts in state 0.
    */
   private void initContent() {
      this.rootLayout = new LinearLayout(this.context);
      LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(-1, -1);
      this.rootLayout.setLayoutParams(rootParams);
      this.rootLayout.setOrientation(1);
      RelativeLayout topLay = this.buildTopBar();
      this.rootLayout.addView(topLay);
      LinearLayout line = new LinearLayout(this.context);
      LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 0.5F));
      line.setLayoutParams(lineParam);
      line.setOrientation(1);
      line.setBackgroundColor(Color.parseColor("#d2d2d2"));
      this.rootLayout.addView(line);
      FrameLayout bodyLay = this.buildBodyLayout();
      this.rootLayout.addView(bodyLay);
      this.setContentView(this.rootLayout);
      // State 0 hides the form, so only the header, FAQ box and category row show until a category
      // is picked.
      this.setFormState(0);
   }

   /**
    * Builds every background drawable from the style config, takes the shared text resources,
    * creates the network client and seeds the selection lists. It must run before initContent,
    * which reads all of these.
    */
   private void initDrawables() {
      int cornerRadius = StyleConfig.getInstance().getInt("CS_DIALOG_ALL_LAYOUT_CORNER_ROUND_DP");
      // This replaces the config passed to the constructor; every later label comes from this
      // instance.
      this.config = TextResources.getInstance();
      // Flag 1024 is FLAG_FULLSCREEN, which hides the status bar when full screen was requested.
      if(this.fullScreen) {
         this.getWindow().setFlags(1024, 1024);
      }

      this.topBarBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{StyleConfig.getInstance().getInt("TOP_BAR_BG_COLOR"), StyleConfig.getInstance().getInt("TOP_BAR_BG_COLOR")});
      this.topBarBackground.setShape(0);
      this.topBarBackground.setCornerRadius(DisplayUtils.dpToPx(this.context, StyleConfig.getInstance().getInt("REWARD_HISTORY_BTN__CORNER_ROUND_DP")));
      this.topBarBackground.setGradientType(0);
      this.topBarBackground.setStroke(DisplayUtils.dpToPx(this.context, 1), StyleConfig.getInstance().getInt("REWARD_HISTORY_BTN_LINE_COLOR"));
      this.sendBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-12231749, -10280571});
      this.sendBackground.setShape(0);
      this.sendBackground.setCornerRadius(DisplayUtils.dpToPx(this.context, StyleConfig.getInstance().getInt("COMMON_DIALOG_BTN_CORNER_ROUND_DP")));
      this.sendBackground.setGradientType(0);
      int faqBgColor = StyleConfig.getInstance().getInt("CS_DIALOG_FAQ_LAYOUT_BG_COLOR");
      int faqStrokeColor = StyleConfig.getInstance().getInt("CS_DIALOG_FAQ_LAYOUT_STROKE_COLOR");
      int faqStrokeSize = StyleConfig.getInstance().getInt("CS_DIALOG_FAQ_LAYOUT_STROKE_DP");
      this.faqBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{faqBgColor, faqBgColor});
      this.faqBackground.setShape(0);
      this.faqBackground.setGradientType(0);
      // The FAQ box keeps square corners unless the configured radius is above 0.
      if(cornerRadius > 0) {
         this.faqBackground.setCornerRadius(cornerRadius);
      }

      this.faqBackground.setStroke(DisplayUtils.dpToPx(this.context, faqStrokeSize), faqStrokeColor);
      int sendBtnRound = StyleConfig.getInstance().getInt("CS_DIALOG_SEND_BTN_CORNER_ROUND_DP");
      int sendBtnBgColor = StyleConfig.getInstance().getInt("CS_DIALOG_SEND_BTN_BG_COLOR");
      GradientDrawable sendBtnNormal = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{sendBtnBgColor, sendBtnBgColor});
      sendBtnNormal.setShape(0);
      sendBtnNormal.setCornerRadius(DisplayUtils.dpToPx(this.context, (float)sendBtnRound));
      sendBtnNormal.setGradientType(0);
      GradientDrawable sendBtnActive = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{sendBtnBgColor, sendBtnBgColor});
      sendBtnActive.setShape(0);
      sendBtnActive.setAlpha(204);
      sendBtnActive.setCornerRadius(DisplayUtils.dpToPx(this.context, (float)sendBtnRound));
      sendBtnActive.setGradientType(0);
      GradientDrawable sendBtnDisabled = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-14211752, -14211752});
      sendBtnDisabled.setAlpha(127);
      sendBtnDisabled.setShape(0);
      sendBtnDisabled.setCornerRadius(DisplayUtils.dpToPx(this.context, 22.5F));
      sendBtnDisabled.setGradientType(0);
      this.categoryBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{StyleConfig.getInstance().getInt("CS_DIALOG_CAMPAIGN_LAYOUT_BG_COLOR"), StyleConfig.getInstance().getInt("CS_DIALOG_CAMPAIGN_LAYOUT_BG_COLOR")});
      this.categoryBackground.setShape(0);
      this.categoryBackground.setCornerRadius(DisplayUtils.dpToPx(this.context, cornerRadius));
      this.categoryBackground.setGradientType(0);
      this.categoryBackground.setStroke(StyleConfig.getInstance().getInt("CS_DIALOG_CAMPAIGN_LAYOUT_STROKE_DP"), StyleConfig.getInstance().getInt("CS_DIALOG_CAMPAIGN_LAYOUT_STROKE_COLOR"));
      this.whiteBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1, -1});
      this.whiteBackground.setShape(0);
      this.whiteBackground.setGradientType(0);
      this.whiteBackground.setCornerRadius(DisplayUtils.dpToPx(this.context, 10));
      this.nameBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{StyleConfig.getInstance().getInt("CS_DIALOG_NAME_PHONE_LAYOUT_BG_COLOR"), StyleConfig.getInstance().getInt("CS_DIALOG_NAME_PHONE_LAYOUT_BG_COLOR")});
      this.nameBackground.setShape(0);
      this.nameBackground.setCornerRadius(DisplayUtils.dpToPx(this.context, cornerRadius));
      this.nameBackground.setGradientType(0);
      this.nameBackground.setStroke(StyleConfig.getInstance().getInt("CS_DIALOG_NAME_PHONE_LAYOUT_STROKE_DP"), StyleConfig.getInstance().getInt("CS_DIALOG_NAME_PHONE_LAYOUT_STROKE_COLOR"));
      this.emailIdBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{StyleConfig.getInstance().getInt("CS_DIALOG_EMAIL_LAYOUT_BG_COLOR"), StyleConfig.getInstance().getInt("CS_DIALOG_EMAIL_LAYOUT_BG_COLOR")});
      this.emailIdBackground.setShape(0);
      this.emailIdBackground.setCornerRadius(DisplayUtils.dpToPx(this.context, cornerRadius));
      this.emailIdBackground.setGradientType(0);
      this.emailIdBackground.setStroke(StyleConfig.getInstance().getInt("CS_DIALOG_EMAIL_LAYOUT_STROKE_DP"), StyleConfig.getInstance().getInt("CS_DIALOG_EMAIL_LAYOUT_STROKE_COLOR"));
      this.emailDomainBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{StyleConfig.getInstance().getInt("CS_DIALOG_EMAIL_LAYOUT_BG_COLOR"), StyleConfig.getInstance().getInt("CS_DIALOG_EMAIL_LAYOUT_BG_COLOR")});
      this.emailDomainBackground.setShape(0);
      this.emailDomainBackground.setCornerRadius(DisplayUtils.dpToPx(this.context, cornerRadius));
      this.emailDomainBackground.setGradientType(0);
      this.emailDomainBackground.setStroke(StyleConfig.getInstance().getInt("CS_DIALOG_EMAIL_LAYOUT_STROKE_DP"), StyleConfig.getInstance().getInt("CS_DIALOG_EMAIL_LAYOUT_STROKE_COLOR"));
      this.messageBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{StyleConfig.getInstance().getInt("CS_DIALOG_MESSAGE_LAYOUT_BG_COLOR"), StyleConfig.getInstance().getInt("CS_DIALOG_MESSAGE_LAYOUT_BG_COLOR")});
      this.messageBackground.setShape(0);
      this.messageBackground.setCornerRadius(DisplayUtils.dpToPx(this.context, cornerRadius));
      this.messageBackground.setGradientType(0);
      this.messageBackground.setStroke(StyleConfig.getInstance().getInt("CS_DIALOG_MESSAGE_LAYOUT_STROKE_DP"), StyleConfig.getInstance().getInt("CS_DIALOG_MESSAGE_LAYOUT_STROKE_COLOR"));
      // The settings and the network client are needed by requestCampaigns and submitInquiry.
      this.deviceInfo = OfferwallManager.getInstance(this.context).getSettings();
      this.apiClient = new NetworkController(this.context);
      // Selection indices are reset here, matching the fresh lists below.
      this.selectedCategory = -1;
      this.selectedOption = 0;
      this.selectedDomain = 0;
      this.campaigns = new ArrayList();
      this.categoryTitles = new ArrayList();
      // The other entry is seeded first so that campaign titles inserted at index 0 always stay in
      // front of it.
      this.categoryTitles.add(this.config.otherCategoryTitle);
      this.optionTitles = new ArrayList();
      this.optionTitles.add(this.config.optionTitle1);
      this.optionTitles.add(this.config.optionTitle2);
      // The third option, which leads to the withdrawal confirmation, is offered only without a
      // custom usn.
      if(!this.hasCustomUsn) {
         this.optionTitles.add(this.config.optionTitle3);
      }

      // Three fixed domains followed by the custom entry, which showDomainPicker treats as the
      // last index.
      this.domainTitles = new ArrayList();
      this.domainTitles.add(this.config.emailDomain1);
      this.domainTitles.add(this.config.emailDomain2);
      this.domainTitles.add(this.config.emailDomain3);
      this.domainTitles.add(this.config.emailDomainCustom);
   }

   // 0: nothing selected, 1: email form, 2: name, phone and email form, 5: option list for the last category
   private void setFormState(int state) {
      // Only the container and description are hidden, so the child visibilities set by the
      // previous state return when the form is shown again.
      if(state == 0) {
         this.formContainer.setVisibility(8);
         this.descriptionText.setVisibility(8);
      } else if(state == 1) {
         this.formContainer.setVisibility(0);
         this.nameRow.setVisibility(8);
         this.phoneRow.setVisibility(8);
         this.emailRow.setVisibility(0);
         this.optionList.setVisibility(8);
         this.descriptionText.setVisibility(0);
         this.sendButton.setVisibility(0);
         this.agreementRow.setVisibility(0);
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 40));
         params.bottomMargin = DisplayUtils.dpToPx(this.context, 10);
         this.categoryLayout.setLayoutParams(params);
         LinearLayout.LayoutParams msgParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 190));
         this.messageInput.setLayoutParams(msgParams);
         this.messageInput.setEnabled(true);
         // Switching categories clears anything typed, including a preset copied in state 5.
         this.messageInput.setText("");
      } else if(state == 2) {
         this.formContainer.setVisibility(0);
         this.nameRow.setVisibility(0);
         this.phoneRow.setVisibility(0);
         this.emailRow.setVisibility(0);
         this.optionList.setVisibility(8);
         this.descriptionText.setVisibility(0);
         this.sendButton.setVisibility(0);
         this.agreementRow.setVisibility(0);
         LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 40));
         params1.bottomMargin = DisplayUtils.dpToPx(this.context, 10);
         this.categoryLayout.setLayoutParams(params1);
         LinearLayout.LayoutParams msgParams1 = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 104));
         this.messageInput.setLayoutParams(msgParams1);
         this.messageInput.setEnabled(true);
         this.messageInput.setText("");
      } else if(state == 5) {
         this.formContainer.setVisibility(0);
         this.nameRow.setVisibility(8);
         this.phoneRow.setVisibility(8);
         this.emailRow.setVisibility(8);
         // The options replace the contact rows, and the send button is hidden, so this state
         // never submits.
         this.optionList.setVisibility(0);
         this.messageInput.setVisibility(0);
         this.descriptionText.setVisibility(8);
         this.sendButton.setVisibility(8);
         this.agreementRow.setVisibility(8);
         LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 40));
         params2.bottomMargin = DisplayUtils.dpToPx(this.context, 19);
         this.categoryLayout.setLayoutParams(params2);
         LinearLayout.LayoutParams msgParams2 = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 143));
         this.messageInput.setLayoutParams(msgParams2);
         this.messageInput.setEnabled(false);
         this.sendButton.setVisibility(8);
         // Fills the message from the current selectedOption, so returning to this state shows the
         // last chosen option's text and, for option 2, asks again.
         this.updateMessageForOption();
      }

   }

   /**
    * Makes the overlay visible; the argument does not change the behaviour, and an exception, for
    * example before initContent has run, is only logged.
    */
   public void showLoading(boolean addOverlay) {
      try {
         this.loadingLayout.setVisibility(0);
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   /**
    * Hides the overlay with GONE, so it no longer blocks touches on the form.
    */
   private void hideLoading() {
      try {
         this.loadingLayout.setVisibility(8);
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   private boolean isValidEmail(String email) {
      String emailPattern = "^[_a-zA-Z0-9-\\.]+@[\\.a-zA-Z0-9-]+\\.[a-zA-Z]+$";
      Pattern p = Pattern.compile(emailPattern);
      Matcher m = p.matcher(email);
      return m.matches();
   }

   /**
    * Builds rows of a small checkbox and a label for the option list; the tick comes from the
    * outer selectedOption, not from the list's own selection.
    */
   private class OptionAdapter extends BaseAdapter {
      private Context context;
      private List items;

      public OptionAdapter(Context context, List items) {
         this.context = context;
         this.items = items;
      }

      public int getCount() {
         // A null list gives zero rows rather than an exception.
         return this.items == null?0:this.items.size();
      }

      /**
       * getView reads labels straight from the list, so getItem and getItemId are not needed by
       * this list.
       */
      public Object getItem(int position) {
         return null;
      }

      public long getItemId(int position) {
         return 0L;
      }

      public View getView(final int position, View convertView, ViewGroup parent) {
         LinearLayout layout;
         CheckBoxView checkBox;
         TextView textView;
         // New rows get their children with ids 0 and 1 so that a recycled row can find them again
         // with findViewById.
         if(convertView == null) {
            layout = new LinearLayout(this.context);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 30));
            layout.setLayoutParams(layoutParams);
            layout.setGravity(16);
            checkBox = new CheckBoxView(this.context);
            LinearLayout.LayoutParams checkBoxParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this.context, 16), DisplayUtils.dpToPx(this.context, 16));
            checkBoxParams.rightMargin = DisplayUtils.dpToPx(this.context, 8);
            checkBoxParams.gravity = 16;
            checkBox.setLayoutParams(checkBoxParams);
            checkBox.setId(0);
            textView = new TextView(this.context);
            // The label is a fixed 298 dp wide next to the 16 dp checkbox and its 8 dp margin.
            LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this.context, 298), -1);
            textView.setLayoutParams(textViewParams);
            textView.setGravity(16);
            textView.setIncludeFontPadding(false);
            textView.setId(1);
            layout.addView(checkBox);
            layout.addView(textView);
         } else {
            // A recycled row is assumed to be one this adapter built, since the cast and id
            // lookups depend on that layout.
            layout = (LinearLayout)convertView;
            checkBox = (CheckBoxView)layout.findViewById(0);
            textView = (TextView)layout.findViewById(1);
         }

         int color = Color.parseColor("#919191");
         ViewUtils.applyTextStyleWithSpacing(textView, (String)this.items.get(position), 13, color, null, 0, 2, TextUtils.TruncateAt.END, false);
         // Every call resets the tick, so a recycled row never keeps the state of the row it
         // showed before.
         if(CsInquiryDialog.this.selectedOption == position) {
            checkBox.setChecked(true);
         } else {
            checkBox.setChecked(false);
         }

         return layout;
      }
   }
}
