/*
 * Shows a customer-support dialog: it loads the user's support campaigns from the server, lets the
 * user pick a subject and fill in a form, and posts the message. onCreate must run its steps in
 * order. initStyles builds the drawables, text lists and network client, buildRoot builds the
 * views that depend on them, and only then does requestCampaigns show the progress overlay and
 * fire the campaign request. Both requests answer through onNetResponseListener. Work type 7 fills
 * csCampaigns and subjectTitles as two lists with matching indexes, and work type 8 reports
 * whether a submitted message was accepted. The picked subject decides through setMode which form
 * rows are visible and which checks sendMessage applies.
 */
package com.igaworks.adpopcorn;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.StateSet;
import android.view.Gravity;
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
 * The dialog is its own network listener, so each request passes this and the result comes back to
 * onNetResponseListener, which tells the two calls apart only by the work type number given to
 * request.
 */
public class CustomerSupportDialog2 extends Dialog implements NetworkController.NetResponseListener {

    /**
     * One slot is shared by every message dialog this class opens: the withdraw prompts, the
     * redirect prompt and the send-success notice. Click handlers read the field when they run,
     * not when they are created, so they always act on whichever dialog was stored last.
     */
    private DialogUtils.MessageDialog alertDialog;

    /**
     * Created in initStyles together with userInfo; requestCampaigns and sendMessage dereference
     * both, so neither may run before initStyles.
     */
    private NetworkController apiClient;
    private RequestParams userInfo;
    private boolean fullScreen;
    private boolean compact;
    private Context context;
    /**
     * Passed on to every child dialog; the history button also compares it with the translucent
     * fullscreen theme to decide whether the history dialog goes fullscreen.
     */
    private int theme;
    /**
     * Chooses where the usn sent with the campaign request comes from, and whether the third
     * option title is added. Both constructors shown set it to false.
     */
    private boolean hasCustomUsn;
    private String customUsn = "";

    private GradientDrawable topBarBackground;

    /**
     * Holds one LinkInfo per campaign from the server, at the same index as its title in
     * subjectTitles. subjectTitles keeps one extra entry at the end, the other-inquiry title,
     * which has no campaign behind it.
     */
    private ArrayList csCampaigns;
    /**
     * This same list object is given to OptionAdapter, so the adapter shows whatever this list
     * holds and needs no copy.
     */
    private ArrayList optionTitles;
    private ArrayList subjectTitles;
    /**
     * Fixed domain choices; the last entry is the custom-domain label, which the domain picker
     * treats as a request to let the user type a domain.
     */
    private ArrayList domainTitles;

    private LinearLayout subjectRow;
    private TextView subjectView;

    /**
     * -1 means no subject has been picked yet; sendMessage refuses to send in that state. Any
     * other value indexes subjectTitles, and also csCampaigns unless it points to the last title.
     */
    private int selectedSubject = -1;
    /**
     * Starts at 0 to match the domain field, which is prefilled with the first domain.
     */
    private int selectedDomain = 0;
    /**
     * Shared by the subject picker and the domain picker; each picker dismisses whatever dialog is
     * in this slot before it opens its own.
     */
    private DialogUtils.CheckListDialog pickerDialog;
    private RewardHistoryDialog3 helpDialog;
    /**
     * Mode codes for setMode. It has branches for hidden, simple form, full form and the option
     * list; a code with no branch leaves the views as they are.
     */
    private final int modeHidden = 0;
    private final int modeSimpleForm = 1;
    private final int modeFullForm = 2;
    private final int modeReserved = 3;
    private final int modeReservedAlt = 4;
    private final int modeList = 5;
    private LinearLayout rootLayout;
    private LinearLayout progressView;
    private StateListDrawable sendBackground;
    private GradientDrawable emailBackground;
    private GradientDrawable emailDomainBackground;
    private GradientDrawable nameBackground;
    private GradientDrawable faqBackground;
    private ColorStateList sendTextColor;
    private TextView sendButton;
    private GradientDrawable campaignBackground;
    private GradientDrawable messageBackground;
    private TextView footnoteView;
    private TextView noticeView;
    private LinearLayout agreementRow;
    private EditText messageInput;
    private EditText emailDomainInput;
    private EditText emailIdInput;
    private EditText phoneInput;
    private EditText nameInput;
    private LinearLayout nameRow;
    private LinearLayout phoneRow;
    private CheckBoxView agreeCheck;
    private OptionAdapter optionAdapter;
    private TextView descriptionView;
    private ListView optionList;
    /**
     * Index into optionTitles. OptionAdapter.getView reads it to draw the check marks, and
     * updateOptionMessage reads it to choose the preset message.
     */
    private int selectedOption = 0;
    private LinearLayout formContainer;
    private LinearLayout emailRow;
    /**
     * Set from the constructor, but initStyles replaces it with TextResources.getInstance() before
     * any view reads it.
     */
    private TextResources config;

    /**
     * Constructor for a dialog opened from an ApOfferWallLayout. That host is stored so the
     * history button, the title choice and the withdraw flow can ask for its offerwall type or
     * close it.
     */
    public CustomerSupportDialog2(Context context, int theme, boolean compact, TextResources config, boolean fullScreen, ApOfferWallLayout offerWallDialog) {
        super(context, theme);
        this.context = context;
        this.theme = theme;
        this.compact = compact;
        this.config = config;
        this.fullScreen = fullScreen;
        this.hasCustomUsn = false;

        this.offerWallLayout = offerWallDialog;
        this.offerWallActivity = null;
    }

    /**
     * At most one host is set by the constructors shown, and offerWallActivity is always left
     * null. Every lookup tries them in the same order: layout, then popup, then activity.
     */
    private OfferWallLayout offerWallPopup;
    private OneStoreOfferWallLayout offerWallActivity;
    private ApOfferWallLayout offerWallLayout;

    /**
     * Constructor for a dialog opened from an OfferWallLayout; that host is stored in
     * offerWallPopup, and the other two references are cleared.
     */
    public CustomerSupportDialog2(Context context, int theme, boolean compact, TextResources config, boolean fullScreen, OfferWallLayout offerWallDialog) {
        super(context, theme);
        this.context = context;
        this.theme = theme;
        this.compact = compact;
        this.config = config;
        this.fullScreen = fullScreen;
        this.hasCustomUsn = false;

        this.offerWallPopup = offerWallDialog;
        this.offerWallLayout = null;
        this.offerWallActivity = null;
    }

    @Override
    public void onAttachedToWindow() {
        // Reads the stored flag each time the window is attached, so a change to the preference
        // applies the next time the dialog is shown over the lock screen.
        if (PreferenceStore.getInstance().getBoolean(context, "adpopcorn_sdk_flag", "use_flag_show_When_locked_sp", false) == true) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style value is a percentage, so a stored 70 becomes a dim amount of 0.7 behind the
        // dialog.
        float bgOpacity = StyleConfig.getInstance().getInt("DIALOG_BG_OPACITY") / 100.0f;
        // A fresh attributes object is built here, so only the dim flag and dim amount are set on
        // it; every other field keeps the LayoutParams defaults.
        WindowManager.LayoutParams myParams = new WindowManager.LayoutParams();
        myParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        myParams.dimAmount = bgOpacity;
        getWindow().setAttributes(myParams);
        // initStyles must come first: buildForm reads the drawables and optionTitles it creates,
        // and requestCampaigns needs userInfo and apiClient. requestCampaigns must come after
        // buildRoot, because showProgress uses progressView.
        initStyles();
        buildRoot();
        requestCampaigns();
    }

    /**
     * Builds a frame that holds a scrolling white form with the progress overlay stacked on top of
     * it. The fields it stores on the instance are the rows that setMode later shows or hides.
     */
    private FrameLayout buildForm() {
        FrameLayout rootFrame = new FrameLayout(this.context);
        // Here -1 is MATCH_PARENT and -2 is WRAP_CONTENT, which is how all the numeric layout
        // sizes in this class read; sizes in dp go through DisplayUtils.dpToPx.
        rootFrame.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        ScrollView scrollView = new ScrollView(this.context);
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        // Stretches the content to at least the height of the viewport, so the white background
        // still fills the dialog when the form is shorter than the screen.
        scrollView.setFillViewport(true);
        rootFrame.addView(scrollView);
        LinearLayout content = new LinearLayout(this.context);
        content.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setFocusable(true);
        content.setFocusableInTouchMode(true);
        int paddingLr = StyleConfig.getInstance().getInt("CS_DIALOG_LR_PADDING");
        int paddingTop = StyleConfig.getInstance().getInt("CS_DIALOG_TOP_PADDING");
        if (this.compact == true) {
            content.setPadding(DisplayUtils.dpToPx(this.context, paddingLr), DisplayUtils.dpToPx(this.context, paddingTop), DisplayUtils.dpToPx(this.context, paddingLr), 0);
        } else {
            content.setPadding(DisplayUtils.dpToPx(this.context, paddingLr), DisplayUtils.dpToPx(this.context, paddingTop), DisplayUtils.dpToPx(this.context, paddingLr), 0);
        }
        scrollView.addView(content);
        TextView headerView = new TextView(this.context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        headerView.setLayoutParams(params);
        headerView.setGravity(Gravity.LEFT);
        headerView.setIncludeFontPadding(false);
        ViewUtils.applyTextStyleWithSpacing(headerView, this.config.csHeaderText, 13, Color.parseColor("#181818"), null, 0, 1, TextUtils.TruncateAt.END, false);
        content.addView(headerView);
        FrameLayout faqBox = new FrameLayout(this.context);
        params = new LinearLayout.LayoutParams(-1, -2);
        params.topMargin = DisplayUtils.dpToPx(this.context, 12);
        params.bottomMargin = DisplayUtils.dpToPx(this.context, 8);
        faqBox.setLayoutParams(params);
        faqBox.setBackgroundDrawable(this.faqBackground);
        faqBox.setPadding(DisplayUtils.dpToPx(this.context, 10), DisplayUtils.dpToPx(this.context, 10), DisplayUtils.dpToPx(this.context, 10), DisplayUtils.dpToPx(this.context, 10));
        content.addView(faqBox);
        TextView faqText = new TextView(this.context);
        FrameLayout.LayoutParams boxParams = new FrameLayout.LayoutParams(-1, -2);
        faqText.setLayoutParams(boxParams);
        faqText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // The four FAQ lines are joined with newlines into one grey block inside the bordered box.
        ViewUtils.applyTextStyleWithSpacing(faqText, this.config.faqLine1 + "\n" + this.config.faqLine2 + "\n" + this.config.faqLine3 + "\n" + this.config.faqLine4, 11, Color.parseColor("#919191"), null, 0, 0, TextUtils.TruncateAt.END, false);
        faqBox.addView(faqText);
        TextView faqMoreView = new TextView(this.context);
        boxParams = new FrameLayout.LayoutParams(-1, -2);
        boxParams.gravity = Gravity.BOTTOM;
        faqMoreView.setLayoutParams(boxParams);
        faqMoreView.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
        // The "more" link is wrapped in underline tags and sits at the bottom right of the same
        // frame, on top of the FAQ text, so only this view opens the page.
        ViewUtils.applyTextStyleWithSpacing(faqMoreView, "...<u>" + this.config.faqMoreText + "</u>", 11, Color.parseColor("#919191"), null, 0, 0, TextUtils.TruncateAt.END, false);
        faqBox.addView(faqMoreView);
        View.OnClickListener faqClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                // Default FAQ page, used when no landing url is stored or the stored one is empty.
                String url = "https://help.example/faq";
                try {
                    // A stored landing url overrides the default FAQ page
                    url = PreferenceStore.getInstance().getString(context, "adpopcorn_sdk_flag", "no_ad_landingurl", "https://help.example/faq");
                    if (url == null || url.length() <= 0) {
                        url = "https://help.example/faq";
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        faqMoreView.setOnClickListener(faqClickListener);
        // Tapping anywhere on this row opens the subject picker. The row's bottom margin is reset
        // later by setMode: 10dp for the form modes and 19dp for the option list.
        this.subjectRow = new LinearLayout(this.context);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 40));
        rowParams.bottomMargin = DisplayUtils.dpToPx(this.context, 10);
        this.subjectRow.setLayoutParams(rowParams);
        this.subjectRow.setOrientation(LinearLayout.HORIZONTAL);
        this.subjectRow.setBackgroundColor(Color.WHITE);
        this.subjectRow.setGravity(Gravity.CENTER);
        this.subjectRow.setBackgroundDrawable(this.campaignBackground);
        View.OnClickListener subjectRowClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                showSubjectPicker();
            }
        };
        this.subjectRow.setOnClickListener(subjectRowClickListener);
        this.subjectView = new TextView(this.context);
        // Weight 1 with zero width lets the label take all the row width that the arrow icon does
        // not use.
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(0, DisplayUtils.dpToPx(this.context, 40), 1.0F);
        this.subjectView.setLayoutParams(inputParams);
        this.subjectView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        ViewUtils.applyTextStyleWithSpacing(this.subjectView, this.config.selectCampaignHint, 13, Color.parseColor("#919191"), null, 0, 0, TextUtils.TruncateAt.END, false);
        this.subjectView.setPadding(DisplayUtils.dpToPx(this.context, 10), 0, 0, 0);
        this.subjectRow.addView(this.subjectView);
        ImageView subjectArrow = new ImageView(this.context);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this.context, 11), DisplayUtils.dpToPx(this.context, 6));
        iconParams.rightMargin = DisplayUtils.dpToPx(this.context, 13);
        subjectArrow.setLayoutParams(iconParams);
        ImageLoader.loadAssetImage(this.context, "igaw_ap_ic_down.png", subjectArrow, false);
        subjectArrow.setColorFilter(StyleConfig.getInstance().getInt("CS_DIALOG_DROP_DOWN_ICON_COLOR"), PorterDuff.Mode.MULTIPLY);
        this.subjectRow.addView(subjectArrow);
        content.addView(this.subjectRow);
        // Everything below the subject row lives in this container, so one visibility change in
        // setMode hides or shows the whole form.
        this.formContainer = new LinearLayout(this.context);
        params = new LinearLayout.LayoutParams(-1, -2);
        this.formContainer.setLayoutParams(params);
        this.formContainer.setOrientation(LinearLayout.VERTICAL);
        this.descriptionView = new TextView(this.context);
        params = new LinearLayout.LayoutParams(-1, -2);
        params.bottomMargin = DisplayUtils.dpToPx(this.context, 5);
        this.descriptionView.setLayoutParams(params);
        this.descriptionView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        this.descriptionView.setLineSpacing(DisplayUtils.dpToPx(this.context, 6), 1.0f);
        this.descriptionView.setIncludeFontPadding(false);
        String description = this.config.formDescription;
        // Compact layouts drop the line breaks from the description, so it takes fewer lines.
        if (this.compact == true) {
            description = description.replaceAll("\n", "");
        }
        ViewUtils.applyTextStyleWithSpacing(this.descriptionView, description, 13, Color.parseColor("#181818"), null, 0, 0, TextUtils.TruncateAt.END, false);
        this.formContainer.addView(this.descriptionView);
        this.nameRow = new LinearLayout(this.context);
        rowParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 40));
        this.nameRow.setLayoutParams(rowParams);
        this.nameRow.setOrientation(LinearLayout.HORIZONTAL);
        // Name field, shown only in the full form; sendMessage checks it only for campaigns of
        // type 2.
        this.nameInput = new EditText(this.context);
        inputParams = new LinearLayout.LayoutParams(-1, -1);
        inputParams.bottomMargin = DisplayUtils.dpToPx(this.context, 5);
        this.nameInput.setLayoutParams(inputParams);
        this.nameInput.setGravity(Gravity.CENTER_VERTICAL);
        ViewUtils.applyTextStyleWithSpacing(this.nameInput, "", 13, Color.parseColor("#919191"), null, 0, 1, TextUtils.TruncateAt.END, false);
        this.nameInput.setHint(this.config.nameHint + this.config.requiredSuffix);
        this.nameInput.setHintTextColor(Color.parseColor("#919191"));
        this.nameInput.setBackgroundDrawable(this.nameBackground);
        this.nameInput.setPadding(DisplayUtils.dpToPx(this.context, 10), 0, 0, 0);
        this.nameRow.addView(this.nameInput);
        this.formContainer.addView(this.nameRow);
        this.phoneRow = new LinearLayout(this.context);
        rowParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 40));
        rowParams.bottomMargin = DisplayUtils.dpToPx(this.context, 8);
        this.phoneRow.setLayoutParams(rowParams);
        this.phoneRow.setOrientation(LinearLayout.HORIZONTAL);
        this.phoneInput = new EditText(this.context);
        inputParams = new LinearLayout.LayoutParams(-1, -1);
        this.phoneInput.setLayoutParams(inputParams);
        this.phoneInput.setGravity(Gravity.CENTER_VERTICAL);
        ViewUtils.applyTextStyleWithSpacing(this.phoneInput, "", 13, Color.parseColor("#919191"), null, 0, 1, TextUtils.TruncateAt.END, false);
        this.phoneInput.setHint(this.config.phoneHint + this.config.requiredSuffix);
        this.phoneInput.setHintTextColor(Color.parseColor("#919191"));
        this.phoneInput.setBackgroundDrawable(this.nameBackground);
        this.phoneInput.setPadding(DisplayUtils.dpToPx(this.context, 10), 0, 0, 0);
        // Number-only keyboard. sendMessage still enforces a minimum of 10 characters.
        this.phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.phoneRow.addView(this.phoneInput);
        this.formContainer.addView(this.phoneRow);
        this.emailRow = new LinearLayout(this.context);
        rowParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 40));
        rowParams.bottomMargin = DisplayUtils.dpToPx(this.context, 8);
        this.emailRow.setLayoutParams(rowParams);
        this.emailRow.setOrientation(LinearLayout.HORIZONTAL);
        // Local part of the e-mail address. It is weighted so it takes the room left over after
        // the fixed 22dp "@" label and the 140dp domain box.
        this.emailIdInput = new EditText(this.context);
        inputParams = new LinearLayout.LayoutParams(0, -1, 1.0F);
        this.emailIdInput.setLayoutParams(inputParams);
        this.emailIdInput.setGravity(Gravity.CENTER_VERTICAL);
        ViewUtils.applyTextStyleWithSpacing(this.emailIdInput, "", 13, Color.parseColor("#919191"), null, 0, 1, TextUtils.TruncateAt.END, false);
        this.emailIdInput.setHint(this.config.emailHint + this.config.requiredSuffix);
        this.emailIdInput.setHintTextColor(Color.parseColor("#919191"));
        this.emailIdInput.setBackgroundDrawable(this.emailBackground);
        this.emailIdInput.setPadding(DisplayUtils.dpToPx(this.context, 10), 0, 0, 0);
        this.emailRow.addView(this.emailIdInput);
        TextView atView = new TextView(this.context);
        iconParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this.context, 22), -1);
        atView.setLayoutParams(iconParams);
        atView.setGravity(Gravity.CENTER);
        ViewUtils.applyTextStyleWithSpacing(atView, "@", 13, Color.parseColor("#181818"), null, 0, 0, TextUtils.TruncateAt.END, false);
        this.emailRow.addView(atView);
        LinearLayout emailDomainBox = new LinearLayout(this.context);
        iconParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this.context, 140), DisplayUtils.dpToPx(this.context, 40));
        emailDomainBox.setLayoutParams(iconParams);
        emailDomainBox.setOrientation(LinearLayout.HORIZONTAL);
        emailDomainBox.setGravity(Gravity.CENTER);
        emailDomainBox.setBackgroundDrawable(this.emailDomainBackground);
        View.OnClickListener emailDomainClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                showDomainPicker();
            }
        };
        emailDomainBox.setOnClickListener(emailDomainClickListener);
        // Domain part of the address. It starts out holding the first domain and disabled,
        // matching selectedDomain 0. The domain picker fills and disables it for a fixed domain,
        // or clears and enables it for a custom one.
        this.emailDomainInput = new EditText(this.context);
        iconParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this.context, 99), DisplayUtils.dpToPx(this.context, 39));
        this.emailDomainInput.setLayoutParams(iconParams);
        this.emailDomainInput.setGravity(Gravity.CENTER_VERTICAL);
        ViewUtils.applyTextStyleWithSpacing(this.emailDomainInput, this.config.emailDomain1, 13, Color.parseColor("#919191"), null, 0, 1, TextUtils.TruncateAt.END, false);
        this.emailDomainInput.setHint(this.config.emailDomainCustom);
        this.emailDomainInput.setBackgroundColor(Color.parseColor("#00000000"));
        this.emailDomainInput.setHintTextColor(Color.parseColor("#919191"));
        this.emailDomainInput.setPadding(DisplayUtils.dpToPx(this.context, 10), 0, 0, 0);
        emailDomainBox.addView(this.emailDomainInput);
        this.emailDomainInput.setEnabled(false);
        ImageView domainArrow = new ImageView(this.context);
        iconParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this.context, 11), DisplayUtils.dpToPx(this.context, 6));
        iconParams.gravity = Gravity.CENTER;
        iconParams.leftMargin = DisplayUtils.dpToPx(this.context, 15);
        iconParams.rightMargin = DisplayUtils.dpToPx(this.context, 15);
        domainArrow.setLayoutParams(iconParams);
        ImageLoader.loadAssetImage(this.context, "igaw_ap_ic_down.png", domainArrow, false);
        domainArrow.setColorFilter(Color.parseColor(StyleConfig.getInstance().getString("CS_DIALOG_DROP_DOWN_ICON_COLOR")), PorterDuff.Mode.MULTIPLY);
        emailDomainBox.addView(domainArrow);
        this.emailRow.addView(emailDomainBox);
        this.formContainer.addView(this.emailRow);
        // Fixed 96dp height. With 30dp rows and 1dp dividers, three options take 3 × 30 + 2 =
        // 92dp, so the whole list shows without scrolling.
        this.optionList = new ListView(this.context);
        params = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 96));
        params.bottomMargin = DisplayUtils.dpToPx(this.context, 11);
        this.optionList.setLayoutParams(params);
        this.optionAdapter = new OptionAdapter(this.context, this.optionTitles);
        this.optionList.setAdapter(this.optionAdapter);
        // Transparent divider and selector, so the only sign of selection is the check mark that
        // OptionAdapter draws.
        this.optionList.setDivider(new ColorDrawable(0));
        this.optionList.setDividerHeight(1);
        this.optionList.setSelector(new ColorDrawable(0));
        AdapterView.OnItemClickListener optionClickListener = new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedOption = position;
                if (optionAdapter != null) {
                    // Rebinds every visible row, so the old check mark clears and the new one
                    // appears; the adapter works out check state only from selectedOption.
                    optionAdapter.notifyDataSetInvalidated();
                }
                // Fills the message box with the preset text for the new option; picking the third
                // option also starts the withdraw confirmation.
                updateOptionMessage();
            }
        };
        this.optionList.setOnItemClickListener(optionClickListener);
        this.formContainer.addView(this.optionList);
        // One message box serves every mode. setMode changes its height (190dp, 104dp or 143dp)
        // and makes it read-only in list mode.
        this.messageInput = new EditText(this.context);
        params = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 104));
        this.messageInput.setLayoutParams(params);
        this.messageInput.setGravity(Gravity.LEFT);
        ViewUtils.applyTextStyleWithSpacing(this.messageInput, "", 13, Color.parseColor("#919191"), null, 0, 0, TextUtils.TruncateAt.END, false);
        this.messageInput.setHint(this.config.messageHint + this.config.requiredSuffix);
        this.messageInput.setHintTextColor(Color.parseColor("#919191"));
        this.messageInput.setBackgroundDrawable(this.messageBackground);
        this.messageInput.setPadding(DisplayUtils.dpToPx(this.context, 10), DisplayUtils.dpToPx(this.context, 13), 0, 0);
        this.formContainer.addView(this.messageInput);
        this.noticeView = new TextView(this.context);
        LinearLayout.LayoutParams noticeParams = new LinearLayout.LayoutParams(-2, -2);
        noticeParams.topMargin = DisplayUtils.dpToPx(this.context, 10);
        noticeParams.bottomMargin = DisplayUtils.dpToPx(this.context, 12);
        this.noticeView.setIncludeFontPadding(false);
        this.noticeView.setLayoutParams(noticeParams);
        this.noticeView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        ViewUtils.applyTextStyleWithSpacing(this.noticeView, this.config.noticeText, 11, Color.parseColor("#919191"), null, 0, 0, TextUtils.TruncateAt.END, false);
        this.formContainer.addView(this.noticeView);
        this.footnoteView = new TextView(this.context);
        params = new LinearLayout.LayoutParams(-2, -2);
        params.bottomMargin = DisplayUtils.dpToPx(this.context, 12);
        this.footnoteView.setIncludeFontPadding(false);
        // The footnote shares the notice view's layout params
        this.footnoteView.setLayoutParams(noticeParams);
        this.footnoteView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        this.footnoteView.setLineSpacing(DisplayUtils.dpToPx(this.context, 6), 1.0f);
        ViewUtils.applyTextStyleWithSpacing(this.footnoteView, this.config.footnoteText, 13, Color.parseColor("#8c8c8c"), null, 0, 0, TextUtils.TruncateAt.END, false);
        this.formContainer.addView(this.footnoteView);
        this.agreementRow = new LinearLayout(this.context);
        params = new LinearLayout.LayoutParams(-1, -1);
        params.bottomMargin = DisplayUtils.dpToPx(this.context, 30);
        this.agreementRow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        this.agreementRow.setLayoutParams(params);
        this.agreementRow.setOrientation(LinearLayout.HORIZONTAL);
        this.agreeCheck = new CheckBoxView(this.context);
        params = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this.context, 30), DisplayUtils.dpToPx(this.context, 30));
        this.agreeCheck.setLayoutParams(params);
        // Starts unchecked, and so the send button starts disabled below; the two states are
        // changed together only in the click handler.
        this.agreeCheck.setSelected(false);
        View.OnClickListener agreeClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                if (agreeCheck == null || sendButton == null) {
                    return;
                }
                // Toggles the check and makes the send button's enabled state follow it, so
                // sending is possible only while the agreement box is checked.
                agreeCheck.setSelected(!agreeCheck.isSelected());
                if (agreeCheck.isSelected() == true) {
                    sendButton.setEnabled(true);
                } else {
                    sendButton.setEnabled(false);
                }
            }
        };
        this.agreeCheck.setOnClickListener(agreeClickListener);
        TextView agreementText = new TextView(this.context);
        inputParams = new LinearLayout.LayoutParams(0, -1, 1.0F);
        inputParams.leftMargin = DisplayUtils.dpToPx(this.context, 12);
        agreementText.setLayoutParams(inputParams);
        agreementText.setGravity(Gravity.CENTER_VERTICAL);
        ViewUtils.applyTextStyleWithSpacing(agreementText, this.config.agreementText, 13, Color.parseColor("#000000"), null, 0, 0, TextUtils.TruncateAt.END, false);
        this.agreementRow.addView(this.agreeCheck);
        this.agreementRow.addView(agreementText);
        this.formContainer.addView(this.agreementRow);
        // Width and height come from the style in dp; the button is centred with a 20dp bottom
        // margin.
        APSize sendSize = StyleConfig.getInstance().getSize("CS_DIALOG_SEND_BTN_SIZE");
        this.sendButton = new TextView(this.context);
        LinearLayout.LayoutParams sendParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this.context, sendSize.getWidth()), DisplayUtils.dpToPx(this.context, sendSize.getHeight()));
        sendParams.gravity = Gravity.CENTER_HORIZONTAL;
        sendParams.bottomMargin = DisplayUtils.dpToPx(this.context, 20);
        this.sendButton.setLayoutParams(sendParams);
        this.sendButton.setGravity(Gravity.CENTER);
        this.sendButton.setBackgroundDrawable(this.sendBackground);
        ViewUtils.applyTextStyleWithSpacing(this.sendButton, this.config.sendButtonText, StyleConfig.getInstance().getInt("CS_DIALOG_SEND_BTN_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("CS_DIALOG_SEND_BTN_TEXT_COLOR")), null, 0, 0, TextUtils.TruncateAt.END, false);
        View.OnClickListener sendClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                // The last subject is the fixed option list, which has no campaign to send to;
                // send is also hidden in that mode, so this is a second guard. With no subject
                // picked (-1), the call still goes on, and sendMessage shows the pick-a-subject
                // toast.
                if (selectedSubject == subjectTitles.size() - 1) {
                    return;
                }
                sendMessage();
            }
        };
        this.sendButton.setOnClickListener(sendClickListener);
        // Disabled until the agreement box is checked; sendTextColor and sendBackground both have
        // a separate look for the disabled state.
        this.sendButton.setEnabled(false);
        this.sendButton.setTextColor(this.sendTextColor);
        this.formContainer.addView(this.sendButton);
        content.addView(this.formContainer);
        // Added to the frame after the scroll view, so it draws on top and covers the form while a
        // request is pending. It is visible when built and is hidden only by hideProgress.
        this.progressView = new LinearLayout(this.context);
        this.progressView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        this.progressView.setOrientation(LinearLayout.HORIZONTAL);
        this.progressView.setGravity(Gravity.CENTER);
        ViewGroup.LayoutParams progressParams = new ViewGroup.LayoutParams(DisplayUtils.dpToPx(this.context, 50), DisplayUtils.dpToPx(this.context, 50));
        ProgressBar progressBar = new ProgressBar(this.context, null, android.R.attr.progressBarStyleLarge);
        progressBar.setLayoutParams(progressParams);
        this.progressView.addView(progressBar);
        rootFrame.addView(this.progressView);
        return rootFrame;
    }

    /**
     * A 5dp strip that stretches the shadow image across the full width under the top bar. A
     * failure loading the image is printed, and a blank white strip is returned.
     */
    private ImageView buildShadow() {
        ImageView shadowView = new ImageView(this.context);
        LinearLayout.LayoutParams shadowParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 5));
        shadowView.setLayoutParams(shadowParams);
        try {
            ImageLoader.loadAssetImage(this.context, "igaw_ap_shadow.png", shadowView, false);
            shadowView.setScaleType(ImageView.ScaleType.FIT_XY);
            shadowView.setBackgroundColor(Color.WHITE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shadowView;
    }

    /**
     * Builds the top bar with the reward-history button, the title and the close control. The
     * navigation-bar style flag moves the history button to the right and the title to the left.
     */
    private RelativeLayout buildTopBar() {

        boolean navigationModeOn = StyleConfig.getInstance().getBoolean("OFFERWALL_NAVIGATION_TOP_BAR_MODE");
        APSize styleCloseBtnSize = StyleConfig.getInstance().getSize("TOP_BAR_CLOSE_BTN_RESOURCE_SIZE");
        APSize histBtn = StyleConfig.getInstance().getSize("REWARD_HISTORY_BTN_SIZE");

        RelativeLayout layoutTopBar = new RelativeLayout(this.context);
        int topBarHeight = StyleConfig.getInstance().getInt("TOP_BAR_HEIGHT");
        RelativeLayout.LayoutParams lpTopBar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, topBarHeight));
        layoutTopBar.setLayoutParams(lpTopBar);
        layoutTopBar.setBackgroundColor(StyleConfig.getInstance().getInt("TOP_BAR_BG_COLOR"));
        TextView btnHistory = new TextView(context);
        RelativeLayout.LayoutParams lpHistory = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(context, histBtn.getWidth()), DisplayUtils.dpToPx(context, histBtn.getHeight()));

        if (navigationModeOn) {
            lpHistory.addRule(RelativeLayout.CENTER_VERTICAL);
            lpHistory.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // Keeps the history button clear of the close icon. For example, a close icon 24dp
            // wide gives a right margin of 24 + 22 = 46dp.
            lpHistory.rightMargin = DisplayUtils.dpToPx(context, styleCloseBtnSize.getWidth() + 22);
        } else {
            lpHistory.addRule(RelativeLayout.CENTER_VERTICAL);
            lpHistory.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lpHistory.leftMargin = DisplayUtils.dpToPx(context, 20);
        }

        btnHistory.setLayoutParams(lpHistory);
        btnHistory.setGravity(Gravity.CENTER);
        btnHistory.setBackgroundDrawable(topBarBackground);

        // Long labels get a smaller font
        if( this.config != null && this.config.rewardHistoryText.length() > 10){
            ViewUtils.applyTextStyleWithSpacing(btnHistory, this.config.rewardHistoryText, StyleConfig.getInstance().getInt("REWARD_HISTORY_BTN_TEXT_SIZE_DP") - 2, StyleConfig.getInstance().getInt("REWARD_HISTORY_BTN_TEXT_COLOR"), null, 0, 1, TextUtils.TruncateAt.END, false);
        }else{
            ViewUtils.applyTextStyleWithSpacing(btnHistory, this.config.rewardHistoryText, StyleConfig.getInstance().getInt("REWARD_HISTORY_BTN_TEXT_SIZE_DP"), StyleConfig.getInstance().getInt("REWARD_HISTORY_BTN_TEXT_COLOR"), null, 0, 1, TextUtils.TruncateAt.END, false);
        }
        layoutTopBar.addView(btnHistory);

        View.OnClickListener historyClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                // Stays 0 when no host offerwall is set; otherwise it is read from the first host
                // that is present.
                int offerWallType = 0;
                // Sets the field itself, not a local copy, so after one tap the dialog remembers
                // fullScreen as true for that theme.
                if (theme == android.R.style.Theme_Translucent_NoTitleBar_Fullscreen) {
                    fullScreen = true;
                }
                // With a custom usn, the history dialog is opened for that usn instead of for an
                // offerwall type.
                if (hasCustomUsn == true) {
                    helpDialog = new RewardHistoryDialog3(context, theme, compact, config, fullScreen, customUsn);
                } else {
                    if (offerWallLayout != null) {
                        offerWallType = offerWallLayout.getOfferwallType();
                    } else if (offerWallPopup != null) {
                        offerWallType = offerWallPopup.getOfferwallType();
                    } else if (offerWallActivity != null) {
                        offerWallType = offerWallActivity.getOfferwallType();
                    }
                    helpDialog = new RewardHistoryDialog3(context, theme, compact, config, fullScreen, offerWallType);
                }
                helpDialog.show();
            }
        };
        btnHistory.setOnClickListener(historyClickListener);

        TextView txtTitle = new TextView(context);
        RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (navigationModeOn) {
            param2.leftMargin = DisplayUtils.dpToPx(context, 15);
            param2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            param2.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            param2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            param2.addRule(RelativeLayout.CENTER_VERTICAL);
        }
        txtTitle.setLayoutParams(param2);
        int textColor = StyleConfig.getInstance().getInt("TOP_BAR_TEXT_COLOR");
        int textSize = StyleConfig.getInstance().getInt("TOP_BAR_TEXT_SIZE_DP");
        boolean textBold = StyleConfig.getInstance().getBoolean("TOP_BAR_TEXT_BOLD");
        ViewUtils.applyTextStyleWithSpacing(txtTitle, this.config.csTitle, textSize, textColor, null, 0, 1, TextUtils.TruncateAt.END, textBold);
        txtTitle.setGravity(Gravity.CENTER);
        layoutTopBar.addView(txtTitle);

        ImageView imgClose = new ImageView(context);

        RelativeLayout.LayoutParams param3;
        // -100 means no custom close icon resource was configured
        if (StyleConfig.getInstance().getInt("TOP_BAR_CLOSE_BTN_RESOURCE_ID") == -100) {
            // The built-in close icon is always 24dp square; a configured resource uses the
            // close-button size from the style instead.
            param3 = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(context, 24), DisplayUtils.dpToPx(context, 24));
            ImageLoader.loadAssetImage(context, "igaw_ap_ic_close.png", imgClose, false);
        } else {
            param3 = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(context, styleCloseBtnSize.getWidth()), DisplayUtils.dpToPx(context, styleCloseBtnSize.getHeight()));
            imgClose.setScaleType(ImageView.ScaleType.FIT_XY);
            imgClose.setImageResource(StyleConfig.getInstance().getInt("TOP_BAR_CLOSE_BTN_RESOURCE_ID"));
        }

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        param3.rightMargin = DisplayUtils.dpToPx(context, 8);
        param3.addRule(RelativeLayout.CENTER_VERTICAL);
        param3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imgClose.setLayoutParams(param3);
        imgClose.setScaleType(ImageView.ScaleType.FIT_XY);
        layoutTopBar.addView(imgClose);

        // A transparent 42dp-wide strip the full height of the bar, on the right. It is added
        // after the icon, so it lies on top and takes taps in a larger area than the icon, and
        // dismisses the dialog just as the icon does.
        LinearLayout lytClose = new LinearLayout(context);
        RelativeLayout.LayoutParams param31 = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(context, 42), DisplayUtils.dpToPx(context, topBarHeight));
        param31.addRule(RelativeLayout.CENTER_VERTICAL);
        param31.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lytClose.setLayoutParams(param31);
        lytClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layoutTopBar.addView(lytClose);

        return layoutTopBar;
    }

    /**
     * Checks the form against the picked campaign, shows a toast and stops at the first problem,
     * and otherwise posts the message as work type 8. The checks run in a set order: subject, then
     * name and phone for type 2, then e-mail, then message.
     */
    private void sendMessage() {
        if (selectedSubject == -1) {
            new StyledToast(context).showText(this.config.selectCampaignMessage, 1, Gravity.CENTER);
            return;
        } else {
            try {
                // The campaign's CS type code is stored in the LinkInfo count and its Auth value
                // in the url, as filled in by the campaign response.
                int type = ((LinkInfo) csCampaigns.get(selectedSubject)).getCount();
                JSONObject obj = new JSONObject();
                obj.put("auth", ((LinkInfo) csCampaigns.get(selectedSubject)).getUrl());
                // Type 2 campaigns also require name and phone number
                if (type == 2) {
                    if (this.nameInput == null || this.nameInput.getText() == null || this.nameInput.getText().toString().length() <= 0) {
                        new StyledToast(context).showText(config.requiredFieldsMessage, 1, Gravity.CENTER);
                        return;
                    }
                    obj.put("customer_name", this.nameInput.getText().toString());
                    if (this.phoneInput == null || this.phoneInput.getText() == null || this.phoneInput.getText().toString().length() <= 0) {
                        new StyledToast(context).showText(config.requiredFieldsMessage, 1, Gravity.CENTER);
                        return;
                    }
                    // Only the length is checked: 9 characters are rejected and 10 or more are
                    // accepted.
                    if (this.phoneInput.getText().toString().length() < 10) {
                        new StyledToast(context).showText(config.invalidPhoneMessage, 1, Gravity.CENTER);
                        return;
                    }
                    obj.put("customer_phone", this.phoneInput.getText().toString());
                }
                // Both halves of the address must be non-empty. An empty custom domain gives the
                // required-fields toast, not the invalid-email one.
                if (this.emailIdInput != null && this.emailIdInput.getText() != null && this.emailIdInput.getText().toString().length() > 0 && this.emailDomainInput != null && this.emailDomainInput.getText() != null && this.emailDomainInput.getText().toString().length() > 0) {
                    String emailID = this.emailIdInput.getText().toString().trim();
                    String emailDomain = this.emailDomainInput.getText().toString().trim();

                    // Both halves must pass the pattern once joined. For example, "user@localhost"
                    // fails because the domain has no dot.
                    if (isValidEmail(emailID + "@" + emailDomain) == false) {
                        new StyledToast(context).showText(config.invalidEmailMessage, 1, Gravity.CENTER);
                        return;
                    } else {
                        obj.put("customer_email", emailID + "@" + emailDomain);
                    }
                } else {
                    new StyledToast(context).showText(config.requiredFieldsMessage, 1, Gravity.CENTER);
                    return;
                }
                if (this.messageInput == null || this.messageInput.getText() == null || this.messageInput.getText().toString().length() <= 0) {
                    new StyledToast(context).showText(config.messageRequiredMessage, 1, Gravity.CENTER);
                    return;
                }
                obj.put("message", this.messageInput.getText().toString());
                // The overlay stays up until onNetResponseListener hides it, whatever the outcome.
                showProgress(false);
                // The staging flag chooses the host; the path and the work type are the same for
                // both.
                if (OfferwallManager.useStaging) {
                    this.apiClient.request(8, "https://api-staging.example/v1/sdk/media/addcs", obj, (NetworkController.NetResponseListener) this);
                } else {
                    this.apiClient.request(8, "https://api.example/v1/sdk/media/addcs", obj, (NetworkController.NetResponseListener) this);
                }

            } catch (Exception e) {
            }
        }
    }

    /**
     * Puts the preset text for the chosen option into the read-only message box. Options 0 and 1
     * only change the text. Option 2 also opens a two-step withdraw confirmation, which ends with
     * the offerwall being closed.
     */
    private void updateOptionMessage() {
        if (this.selectedOption == 0) {
            this.messageInput.setText(this.config.optionMessage1);
        } else if (this.selectedOption == 1) {
            this.messageInput.setText(this.config.optionMessage2);
        } else if (this.selectedOption == 2) {
            this.messageInput.setText(this.config.optionMessage3);
            // Any showing message dialog is closed before the slot is reused, so two prompts never
            // stack.
            if (this.alertDialog != null && this.alertDialog.isShowing() == true) {
                this.alertDialog.dismiss();
                this.alertDialog = null;
            }

            // The prompt shows the option-3 text followed by the confirm question. Cancel only
            // closes it; proceed replaces it with the completion notice. It cannot be cancelled
            // with back.
            this.alertDialog = new DialogUtils.MessageDialog(this.context, this.theme, this.config.withdrawDialogTitle, this.config.optionMessage3 + this.config.withdrawConfirmMessage, -1, this.config.cancelText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (alertDialog != null && alertDialog.isShowing() == true) {
                        alertDialog.dismiss();
                    }
                }
            }, this.config.proceedText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        if (alertDialog != null && alertDialog.isShowing() == true) {
                            alertDialog.dismiss();
                        }
                        // The completion notice cannot be cancelled either, so the only way out is
                        // its confirm button, which carries out the withdrawal.
                        alertDialog = new DialogUtils.MessageDialog(context, theme, config.withdrawDialogTitle, config.withdrawCompleteMessage, -1, config.confirmText, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The stored agreement flag is cleared first. Then this dialog is
                                // dismissed and the host offerwall is closed, the first one
                                // present in the order layout, popup, activity.
                                PreferenceStore.getInstance().putBoolean(context, "adpopcorn_parameter", "check_user_agreement", false);
                                if (alertDialog != null) {
                                    alertDialog.dismiss();
                                }

                                dismiss();
                                if (offerWallLayout != null) {
                                    offerWallLayout.exitOfferwall();
                                } else if (offerWallPopup != null) {
                                    offerWallPopup.closeOfferwall();
                                } else if (offerWallActivity != null) {
                                    offerWallActivity.exitOfferwall();
                                }
                            }
                        }, compact, true);
                        alertDialog.setCancelable(false);
                        alertDialog.show();
                    } catch (Exception e) {

                    }
                }
            }, compact);
            this.alertDialog.setCancelable(false);
            this.alertDialog.show();
        }
    }

    /**
     * Opens a single-choice list of subjects with the current subject checked. The pick sets
     * selectedSubject, shows its title in the subject row, and then switches the form or redirects
     * according to the campaign type.
     */
    private void showSubjectPicker() {
        try {
            if (this.pickerDialog != null && this.pickerDialog.isShowing() == true) {
                this.pickerDialog.dismiss();
            }
            // If the list has been emptied, the other-inquiry entry is put back, so the picker
            // always has at least one row and the last-entry rule still holds.
            if (this.subjectTitles != null && this.subjectTitles.size() == 0) {
                this.subjectTitles.add(this.config.otherInquiryTitle);
            }
            if (this.subjectTitles != null && this.subjectTitles.size() > 0) {
                DialogUtils.CheckListDialog chk = new DialogUtils.CheckListDialog(this.context, DialogUtils.getDialogTheme(this.context), this.subjectTitles, this.selectedSubject, this.compact, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        selectedSubject = position;
                        if (subjectView != null) {
                            subjectView.setText((CharSequence) subjectTitles.get(position));
                        }
                        // The last entry is the fixed option list, not a campaign
                        if (position == subjectTitles.size() - 1) {
                            setMode(modeList);
                        } else {
                            // Type is the campaign's CS type code. The label holds its CSSource,
                            // used as a web url for type 3 and as an e-mail address for type 4.
                            final int type = ((LinkInfo) csCampaigns.get(position)).getCount();
                            final String url = ((LinkInfo) csCampaigns.get(position)).getLabel();
                            // Type 1 shows only the e-mail field and type 2 adds name and phone.
                            // Types 3 and 4 ask for confirmation and leave the dialog. Any other
                            // type leaves the mode as it was.
                            if (type == 1) {
                                setMode(modeSimpleForm);
                            } else if (type == 2) {
                                setMode(modeFullForm);
                            } else if (type == 3 || type == 4) {
                                if (alertDialog != null && alertDialog.isShowing() == true) {
                                    alertDialog.dismiss();
                                }
                                alertDialog = new DialogUtils.MessageDialog(context, theme, config.csRedirectTitle, config.csRedirectMessage, -1, config.confirmText, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (alertDialog != null) {
                                            alertDialog.dismiss();
                                        }
                                        // The support dialog is closed before the browser or mail
                                        // app is launched, so returning from it lands on the
                                        // screen below.
                                        dismiss();
                                        if (type == 3) {
                                            try {
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                intent.setData(Uri.parse(url));
                                                context.startActivity(intent);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else if (type == 4) {
                                            try {
                                                // Builds a mailto: address from the label and
                                                // pre-fills the configured subject line. If no app
                                                // can handle it, the failure is swallowed and
                                                // nothing opens.
                                                Intent intent = new Intent(Intent.ACTION_SENDTO);
                                                intent.setType("text/plain");
                                                intent.setData(Uri.parse("mailto:" + url));
                                                intent.putExtra(Intent.EXTRA_SUBJECT, config.emailSubject);
                                                context.startActivity(intent);
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                }, compact, true);
                                alertDialog.setCancelable(true);
                                alertDialog.show();
                            }
                        }
                        // pickerDialog is assigned right after this listener is built and before
                        // show, so by the time a row is tapped it refers to this picker.
                        pickerDialog.dismiss();
                    }
                });
                this.pickerDialog = chk;
                this.pickerDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the domain list with the current domain checked. A fixed domain is copied into the
     * read-only field; the last entry clears the field and makes it editable for a custom domain.
     */
    private void showDomainPicker() {
        try {
            if (this.pickerDialog != null && this.pickerDialog.isShowing() == true) {
                this.pickerDialog.dismiss();
            }
            if (this.domainTitles != null && this.domainTitles.size() > 0) {
                this.pickerDialog = new DialogUtils.CheckListDialog(this.context, DialogUtils.getDialogTheme(this.context), this.domainTitles, this.selectedDomain, this.compact, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        selectedDomain = position;
                        if (emailDomainInput != null) {
                            // The last entry lets the user type a custom domain
                            if (selectedDomain == domainTitles.size() - 1) {
                                // The text is cleared, so the hint shows and the user starts from
                                // an empty field; sendMessage treats it as missing until something
                                // is typed.
                                emailDomainInput.setText("");
                                emailDomainInput.setHint(config.emailDomainCustom);
                                emailDomainInput.setEnabled(true);
                            } else {
                                emailDomainInput.setText((CharSequence) domainTitles.get(position));
                                emailDomainInput.setEnabled(false);
                            }
                        }
                        pickerDialog.dismiss();
                    }
                });
                this.pickerDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for the user's support campaigns as work type 7, showing the overlay until
     * the answer arrives. Any failure while building the request is swallowed.
     */
    private void requestCampaigns() {
        try {
            showProgress(false);
            JSONObject obj = new JSONObject();
            obj.put("app_key", this.userInfo.getAppKey());
            obj.put("adid", this.userInfo.getAdid());
            // A custom usn is sent when it has text; an empty custom usn falls back to the
            // advertising id. Without a custom usn, the stored usn is used.
            if (this.hasCustomUsn == true) {
                if (customUsn != null && customUsn.length() > 0) {
                    obj.put("usn", customUsn);
                } else {
                    obj.put("usn", this.userInfo.getAdid());
                }
            } else {
                obj.put("usn", this.userInfo.getUsn());
            }

            if (OfferwallManager.useStaging) {
                this.apiClient.request(7, "https://api-staging.example/v1/sdk/media/cscampaign", obj, this);
            } else {
                this.apiClient.request(7, "https://api.example/v1/sdk/media/cscampaign", obj, this);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stacks the top bar, the optional shadow and the form. setMode can only run after buildForm
     * has created the rows it touches, so the form starts hidden until a subject is picked.
     */
    private void buildRoot() {
        this.rootLayout = new LinearLayout(this.context);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.rootLayout.setLayoutParams(rootParams);
        this.rootLayout.setOrientation(LinearLayout.VERTICAL);
        this.rootLayout.addView(this.buildTopBar());
        if (StyleConfig.getInstance().getBoolean("ENABLE_CS_DIALOG_TOP_BAR_SHADOW") == true) {
            this.rootLayout.addView(this.buildShadow());
        }
        this.rootLayout.addView(this.buildForm());
        this.setContentView(this.rootLayout);
        this.setMode(modeHidden);
    }

    /**
     * Builds the drawables, the text lists and the network objects that the rest of the dialog
     * relies on, and resets the selections to their start values.
     */
    private void initStyles() {
        int cornerRound = StyleConfig.getInstance().getInt("CS_DIALOG_ALL_LAYOUT_CORNER_ROUND_DP");
        this.config = TextResources.getInstance();

        // Set before buildRoot calls setContentView, so the window is already fullscreen when the
        // content is first laid out.
        if (this.fullScreen == true) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        // Two equal colours in a linear gradient give a solid fill; every background here uses the
        // same pattern to get rounded corners with a stroke.
        this.topBarBackground = new GradientDrawable(orientation, new int[] {StyleConfig.getInstance().getInt("TOP_BAR_BG_COLOR"), StyleConfig.getInstance().getInt("TOP_BAR_BG_COLOR")});
        this.topBarBackground.setShape(GradientDrawable.RECTANGLE);
        this.topBarBackground.setCornerRadius(DisplayUtils.dpToPx(this.context, StyleConfig.getInstance().getInt("REWARD_HISTORY_BTN__CORNER_ROUND_DP")));
        this.topBarBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        this.topBarBackground.setStroke(DisplayUtils.dpToPx(this.context, 1), StyleConfig.getInstance().getInt("REWARD_HISTORY_BTN_LINE_COLOR"));

        int faqBgColor = StyleConfig.getInstance().getInt("CS_DIALOG_FAQ_LAYOUT_BG_COLOR");
        int faqStroke = StyleConfig.getInstance().getInt("CS_DIALOG_FAQ_LAYOUT_STROKE_COLOR");
        int faqStrokeDp = StyleConfig.getInstance().getInt("CS_DIALOG_FAQ_LAYOUT_STROKE_DP");
        this.faqBackground = new GradientDrawable(orientation, new int[] {faqBgColor, faqBgColor});
        this.faqBackground.setShape(GradientDrawable.RECTANGLE);
        this.faqBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        // The FAQ corner is applied only when the configured value is positive, and it is used as
        // given instead of being converted from dp like the other corners.
        if( cornerRound > 0 ){
            this.faqBackground.setCornerRadius(cornerRound);
        }

        this.faqBackground.setStroke(DisplayUtils.dpToPx(this.context, faqStrokeDp), faqStroke);

        int sendCornerRound = StyleConfig.getInstance().getInt("CS_DIALOG_SEND_BTN_CORNER_ROUND_DP");
        int sendBtnBgColor = StyleConfig.getInstance().getInt("CS_DIALOG_SEND_BTN_BG_COLOR");
        GradientDrawable normalDrawable = new GradientDrawable(orientation, new int[] {sendBtnBgColor, sendBtnBgColor});
        normalDrawable.setShape(GradientDrawable.RECTANGLE);
        normalDrawable.setCornerRadius(DisplayUtils.dpToPx(this.context, (float) sendCornerRound));
        normalDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        GradientDrawable pressedDrawable = new GradientDrawable(orientation, new int[] {sendBtnBgColor, sendBtnBgColor});
        pressedDrawable.setShape(GradientDrawable.RECTANGLE);
        // An alpha of 204 out of 255 draws the pressed state at about 80% opacity over the same
        // colour.
        pressedDrawable.setAlpha(204);
        pressedDrawable.setCornerRadius(DisplayUtils.dpToPx(this.context, (float) sendCornerRound));
        pressedDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        // The disabled look has its own fixed colour at about half opacity (127 of 255) and a
        // fixed 22.5dp corner, whatever the style.
        GradientDrawable disabledDrawable = new GradientDrawable(orientation, new int[] {-14211752, -14211752});
        disabledDrawable.setAlpha(127);
        disabledDrawable.setShape(GradientDrawable.RECTANGLE);
        disabledDrawable.setCornerRadius(DisplayUtils.dpToPx(this.context, 22.5F));
        disabledDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        // A StateListDrawable uses the first entry whose states match, so pressed is tested before
        // disabled, and the wildcard entry comes last as the normal look.
        this.sendBackground = new StateListDrawable();
        this.sendBackground.addState(new int[] {android.R.attr.state_pressed}, pressedDrawable);
        this.sendBackground.addState(new int[] {-android.R.attr.state_enabled}, disabledDrawable);
        this.sendBackground.addState(StateSet.WILD_CARD, normalDrawable);
        // The text colours follow the same order as the background: pressed, then disabled, then
        // an empty state set that matches everything else.
        ColorStateList sendColors = new ColorStateList(new int[][] {{android.R.attr.state_pressed}, {-android.R.attr.state_enabled}, {}}, new int[] {Color.parseColor("#ffffff"), Color.parseColor("#80ffffff"), Color.parseColor("#ffffff")});
        this.sendTextColor = sendColors;

        int campaignBgColor = StyleConfig.getInstance().getInt("CS_DIALOG_CAMPAIGN_LAYOUT_BG_COLOR");
        this.campaignBackground = new GradientDrawable(orientation, new int[] {campaignBgColor, StyleConfig.getInstance().getInt("CS_DIALOG_CAMPAIGN_LAYOUT_BG_COLOR")});
        this.campaignBackground.setShape(GradientDrawable.RECTANGLE);
        this.campaignBackground.setCornerRadius(DisplayUtils.dpToPx(this.context, cornerRound));
        this.campaignBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // Stroke widths in this method are passed as raw pixels, while the corner radii are
        // converted from dp.
        this.campaignBackground.setStroke(StyleConfig.getInstance().getInt("CS_DIALOG_CAMPAIGN_LAYOUT_STROKE_DP"), StyleConfig.getInstance().getInt("CS_DIALOG_CAMPAIGN_LAYOUT_STROKE_COLOR"));

        int nameBgColor = StyleConfig.getInstance().getInt("CS_DIALOG_NAME_PHONE_LAYOUT_BG_COLOR");
        this.nameBackground = new GradientDrawable(orientation, new int[] {nameBgColor, StyleConfig.getInstance().getInt("CS_DIALOG_NAME_PHONE_LAYOUT_BG_COLOR")});
        this.nameBackground.setShape(GradientDrawable.RECTANGLE);
        this.nameBackground.setCornerRadius(DisplayUtils.dpToPx(this.context, cornerRound));
        this.nameBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        this.nameBackground.setStroke(StyleConfig.getInstance().getInt("CS_DIALOG_NAME_PHONE_LAYOUT_STROKE_DP"), StyleConfig.getInstance().getInt("CS_DIALOG_NAME_PHONE_LAYOUT_STROKE_COLOR"));

        int emailBgColor = StyleConfig.getInstance().getInt("CS_DIALOG_EMAIL_LAYOUT_BG_COLOR");
        this.emailBackground = new GradientDrawable(orientation, new int[] {emailBgColor, StyleConfig.getInstance().getInt("CS_DIALOG_EMAIL_LAYOUT_BG_COLOR")});
        this.emailBackground.setShape(GradientDrawable.RECTANGLE);
        this.emailBackground.setCornerRadius(DisplayUtils.dpToPx(this.context, cornerRound));
        this.emailBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        this.emailBackground.setStroke(StyleConfig.getInstance().getInt("CS_DIALOG_EMAIL_LAYOUT_STROKE_DP"), StyleConfig.getInstance().getInt("CS_DIALOG_EMAIL_LAYOUT_STROKE_COLOR"));

        int emailDomainBgColor = StyleConfig.getInstance().getInt("CS_DIALOG_EMAIL_LAYOUT_BG_COLOR");
        this.emailDomainBackground = new GradientDrawable(orientation, new int[] {emailDomainBgColor, StyleConfig.getInstance().getInt("CS_DIALOG_EMAIL_LAYOUT_BG_COLOR")});
        this.emailDomainBackground.setShape(GradientDrawable.RECTANGLE);
        this.emailDomainBackground.setCornerRadius(DisplayUtils.dpToPx(this.context, cornerRound));
        this.emailDomainBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        this.emailDomainBackground.setStroke(StyleConfig.getInstance().getInt("CS_DIALOG_EMAIL_LAYOUT_STROKE_DP"), StyleConfig.getInstance().getInt("CS_DIALOG_EMAIL_LAYOUT_STROKE_COLOR"));

        int messageBgColor = StyleConfig.getInstance().getInt("CS_DIALOG_MESSAGE_LAYOUT_BG_COLOR");
        this.messageBackground = new GradientDrawable(orientation, new int[] {messageBgColor, StyleConfig.getInstance().getInt("CS_DIALOG_MESSAGE_LAYOUT_BG_COLOR")});
        this.messageBackground.setShape(GradientDrawable.RECTANGLE);
        this.messageBackground.setCornerRadius(DisplayUtils.dpToPx(this.context, cornerRound));
        this.messageBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        this.messageBackground.setStroke(StyleConfig.getInstance().getInt("CS_DIALOG_MESSAGE_LAYOUT_STROKE_DP"), StyleConfig.getInstance().getInt("CS_DIALOG_MESSAGE_LAYOUT_STROKE_COLOR"));

        // The settings supply the app key, the advertising id and the usn for requestCampaigns;
        // the network client is kept for both requests.
        this.userInfo = OfferwallManager.getInstance(context).getSettings();
        this.apiClient = new NetworkController(this.context);
        this.selectedSubject = -1;
        this.selectedOption = 0;
        this.selectedDomain = 0;
        this.csCampaigns = new ArrayList();
        this.subjectTitles = new ArrayList();
        // The other-inquiry title is the only entry at first; the campaign response inserts its
        // titles in front of it, so it stays last.
        this.subjectTitles.add(this.config.otherInquiryTitle);
        this.optionTitles = new ArrayList();
        this.optionTitles.add(this.config.optionTitle1);
        this.optionTitles.add(this.config.optionTitle2);

        // The third option, the one that starts the withdraw flow, is offered only when no custom
        // usn is in use.
        if (hasCustomUsn == false) {
            this.optionTitles.add(this.config.optionTitle3);
        }

        this.domainTitles = new ArrayList();
        this.domainTitles.add(this.config.emailDomain1);
        this.domainTitles.add(this.config.emailDomain2);
        this.domainTitles.add(this.config.emailDomain3);
        // The custom label must stay last, because the domain picker compares the picked index
        // with size - 1 to decide whether to let the user type.
        this.domainTitles.add(this.config.emailDomainCustom);
    }

    /**
     * Shows or hides rows for the chosen mode and resizes the subject row and message box. It must
     * not be called before buildForm has created these views.
     */
    private void setMode(int mode) {
        if (mode == modeHidden) {
            this.formContainer.setVisibility(View.GONE);
            this.descriptionView.setVisibility(View.GONE);
        } else if (mode == modeSimpleForm) {
            this.formContainer.setVisibility(View.VISIBLE);
            this.nameRow.setVisibility(View.GONE);
            this.phoneRow.setVisibility(View.GONE);
            this.emailRow.setVisibility(View.VISIBLE);
            this.optionList.setVisibility(View.GONE);
            this.descriptionView.setVisibility(View.VISIBLE);
            this.sendButton.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 40));
            params.bottomMargin = DisplayUtils.dpToPx(this.context, 10);
            this.subjectRow.setLayoutParams(params);
            // Without the name and phone rows, the message box is made taller: 190dp against 104dp
            // in the full form.
            params = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 190));
            this.messageInput.setLayoutParams(params);
            this.messageInput.setEnabled(true);
            // Entering a form mode empties the box, so preset text from list mode is not sent by
            // mistake; switching between form modes also discards any draft.
            this.messageInput.setText("");
        } else if (mode == modeFullForm) {
            this.formContainer.setVisibility(View.VISIBLE);
            this.nameRow.setVisibility(View.VISIBLE);
            this.phoneRow.setVisibility(View.VISIBLE);
            this.emailRow.setVisibility(View.VISIBLE);
            this.optionList.setVisibility(View.GONE);
            this.descriptionView.setVisibility(View.VISIBLE);
            this.sendButton.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 40));
            params.bottomMargin = DisplayUtils.dpToPx(this.context, 10);
            this.subjectRow.setLayoutParams(params);
            params = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 104));
            this.messageInput.setLayoutParams(params);
            this.messageInput.setEnabled(true);
            this.messageInput.setText("");
        } else if (mode == modeList) {
            this.formContainer.setVisibility(View.VISIBLE);
            this.nameRow.setVisibility(View.GONE);
            this.phoneRow.setVisibility(View.GONE);
            this.emailRow.setVisibility(View.GONE);
            this.optionList.setVisibility(View.VISIBLE);
            this.messageInput.setVisibility(View.VISIBLE);
            this.descriptionView.setVisibility(View.GONE);
            this.sendButton.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 40));
            params.bottomMargin = DisplayUtils.dpToPx(this.context, 19);
            this.subjectRow.setLayoutParams(params);
            params = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 143));
            this.messageInput.setLayoutParams(params);
            this.messageInput.setEnabled(false);
            this.sendButton.setVisibility(View.GONE);
            // Fills the box for the option picked last. Because selectedOption is kept, entering
            // list mode again with the third option still picked opens the withdraw prompt again.
            this.updateOptionMessage();
        }
    }

    @Override
    public void onNetResponseListener(int workType, ApiResponse apiResponse) {
        try {
            // Hidden first for both work types, so the overlay goes away even when the body is
            // empty or fails to parse.
            hideProgress();
            if (workType == 7) {
                if (apiResponse != null) {
                    if (apiResponse.getBody().length() > 0) {

                        try {
                            JSONObject mainObj = new JSONObject(apiResponse.getBody());

                            if (mainObj.has("CSCampaigns")) {
                                JSONArray cscampaignArray = mainObj.getJSONArray("CSCampaigns");
                                int i;
                                JSONObject obj;
                                String auth;
                                String csSource;
                                String title;
                                int csTypeCode;

                                if (csCampaigns != null) {
                                    csCampaigns.clear();
                                }

                                // A list holding only the other-inquiry entry is left as it is, so
                                // that entry ends up last once the campaigns are inserted before
                                // it.
                                if (subjectTitles != null && subjectTitles.size() > 1) {
                                    subjectTitles.clear();
                                }

                                // Each campaign is inserted at index 0 of both lists, which keeps
                                // their indexes matched but reverses the server's order. For
                                // example, campaigns [A, B] give subjectTitles [B, A, other] and
                                // csCampaigns [B, A].
                                for (i = 0; i < cscampaignArray.length(); i++) {
                                    obj = cscampaignArray.getJSONObject(i);
                                    // getString and getInt throw when a key is missing. The catch
                                    // sits outside the loop, so a bad entry stops the loop and the
                                    // campaigns added before it stay.
                                    auth = obj.getString("Auth");
                                    csSource = obj.getString("CSSource");
                                    title = obj.getString("Title");

                                    // Offerwall type 2 shows the feed title when one is given
                                    if (offerWallLayout != null && offerWallLayout.getOfferwallType() == 2 && obj.has("FeedTitle") == true && !obj.isNull("FeedTitle")) {
                                        title = obj.getString("FeedTitle");
                                    } else if (offerWallPopup != null && offerWallPopup.getOfferwallType() == 2 && obj.has("FeedTitle") == true && !obj.isNull("FeedTitle")) {
                                        title = obj.getString("FeedTitle");
                                    } else if (offerWallActivity != null && offerWallActivity.getOfferwallType() == 2 && obj.has("FeedTitle") == true && !obj.isNull("FeedTitle")) {
                                        title = obj.getString("FeedTitle");
                                    }

                                    csTypeCode = obj.getInt("CSTypeCode");
                                    // The fields are reused: url holds Auth (sent with the
                                    // message), label holds CSSource (the redirect target), data
                                    // holds the title, and count holds the CS type code.
                                    LinkInfo info = new LinkInfo();
                                    info.setUrl(auth);
                                    info.setLabel(csSource);
                                    info.setData(title);
                                    info.setCount(csTypeCode);
                                    csCampaigns.add(0, info);
                                    subjectTitles.add(0, title);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (workType == 8) {
                // The submit response needs a boolean "Result" field. A missing field, a body that
                // does not parse or an empty body all end in the same failure toast as a false
                // result.
                hideProgress();
                boolean success = false;
                if (apiResponse != null && apiResponse.getBody().length() > 0) {
                    try {
                        JSONObject result = new JSONObject(apiResponse.getBody());
                        success = result.getBoolean("Result");
                        if (success) {
                            // On success, a notice that cannot be cancelled is shown; its confirm
                            // button closes both the notice and this dialog.
                            this.alertDialog = new DialogUtils.MessageDialog(this.context, this.theme, this.config.sendSuccessTitle, this.config.sendSuccessMessage, -1, this.config.confirmText, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (alertDialog != null) {
                                        alertDialog.dismiss();
                                    }
                                    dismiss();
                                }
                            }, this.compact, true);
                            this.alertDialog.setCancelable(false);
                            this.alertDialog.show();
                        } else {
                            new StyledToast(context).showText(this.config.sendFailedMessage, 1, Gravity.CENTER);
                        }
                    } catch (Exception e) {
                        new StyledToast(this.context).showText(this.config.sendFailedMessage, 1, Gravity.CENTER);
                    }
                } else {
                    new StyledToast(context).showText(this.config.sendFailedMessage, 1, Gravity.CENTER);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.helpDialog != null && this.helpDialog.isShowing() == true) {
            this.helpDialog.dismiss();
            this.helpDialog = null;
        }
    }

    /**
     * Shows the overlay that covers the form; sendMessage and requestCampaigns call it before each
     * request, and the response handler hides it.
     */
    public void showProgress(boolean showText) {
        try {
            this.progressView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideProgress() {
        try {
            this.progressView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private boolean isValidEmail(String email) {
        Pattern p = Pattern.compile("^[_a-zA-Z0-9-\\.]+@[\\.a-zA-Z0-9-]+\\.[a-zA-Z]+$");
        Matcher matcher = p.matcher(email);
        return matcher.matches();
    }

    /**
     * Draws each option as a check mark and a title. The check state comes from the outer
     * selectedOption, not from the list view's own selection.
     */
    private class OptionAdapter extends BaseAdapter {
        private Context context;
        private List items;

        public OptionAdapter(Context context, List items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return this.items == null ? 0 : this.items.size();
        }

        @Override
        public Object getItem(int position) {
            // Items are not exposed through the adapter; getView reads the titles straight from
            // the shared list.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0L;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout itemLayout;
            CheckBoxView checkMark;
            TextView titleView;
            // New rows are built only when there is no recycled view; a recycled row is reused and
            // only its text and check state are set again.
            if (convertView == null) {
                itemLayout = new LinearLayout(this.context);
                itemLayout.setLayoutParams(new AbsListView.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 30)));
                itemLayout.setGravity(Gravity.CENTER_VERTICAL);
                checkMark = new CheckBoxView(this.context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this.context, 16), DisplayUtils.dpToPx(this.context, 16));
                params.rightMargin = DisplayUtils.dpToPx(this.context, 8);
                params.gravity = Gravity.CENTER_VERTICAL;
                checkMark.setLayoutParams(params);
                checkMark.setPadding(DisplayUtils.dpToPx(this.context, 3), DisplayUtils.dpToPx(this.context, 3), DisplayUtils.dpToPx(this.context, 3), DisplayUtils.dpToPx(this.context, 3));
                // Ids 0 and 1 let a recycled row find its check mark and title with findViewById,
                // without keeping a holder object.
                checkMark.setId(0);
                titleView = new TextView(this.context);
                titleView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this.context, 298), -1));
                titleView.setGravity(Gravity.CENTER_VERTICAL);
                titleView.setIncludeFontPadding(false);
                titleView.setId(1);
                itemLayout.addView(checkMark);
                itemLayout.addView(titleView);
            } else {
                itemLayout = (LinearLayout) convertView;
                checkMark = (CheckBoxView) itemLayout.findViewById(0);
                titleView = (TextView) itemLayout.findViewById(1);
            }

            ViewUtils.applyTextStyleWithSpacing(titleView, (String) this.items.get(position), 13, Color.parseColor("#919191"), null, 0, 2, TextUtils.TruncateAt.END, false);
            // Exactly one row is checked, the one matching selectedOption; every other row is
            // cleared, so a recycled row never keeps an old check.
            if (selectedOption == position) {
                checkMark.setChecked(true);
            } else {
                checkMark.setChecked(false);
            }

            return itemLayout;
        }
    }
}
