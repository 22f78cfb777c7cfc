/*
 * Builds and runs a customer-support inquiry dialog entirely in code. It fetches support
 * categories from a remote endpoint and lets the user pick one. Depending on the category's type
 * code it shows an email form, an email form with name and phone, a read-only preset-message list,
 * or hands off to a browser or mail app. onCreate styles the window, then initStylesAndData
 * prepares drawables, text and option lists, initContentView builds the views from them, and
 * requestCampaignList starts the fetch behind a loading overlay. Both replies arrive in
 * onNetResponseListener, routed by request code, and showState switches which form parts are
 * visible.
 */
package com.igaworks.adpopcorn;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.StateSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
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
import android.widget.Toast;

import com.igaworks.adpopcorn.DialogUtils.BottomListDialog;
import com.igaworks.adpopcorn.DialogUtils.MessageDialog;
import com.igaworks.adpopcorn.activity.layout.ApOfferWallLayout;
import com.igaworks.adpopcorn.renewal.ApRewardStyle;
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
 * Acts as its own network listener: requestCampaignList and submitInquiry pass this to
 * apiClient.request, and onNetResponseListener tells the two replies apart by the request code
 * they echo back.
 */
public class CustomerSupportDialog extends Dialog implements com.igaworks.adpopcorn.NetworkController.NetResponseListener{

    /**
     * Runs once the dialog's window is attached, so the lock-screen flag, edge-to-edge setup and
     * status bar styling set here apply to the window actually on screen.
     */
    @Override
    public void onAttachedToWindow() {
        // The stored preference, read with false as the passed default, decides whether the dialog
        // may appear over the lock screen.
        if (PreferenceStore.getInstance().getBoolean(context, "adpopcorn_sdk_flag", "use_flag_show_When_locked_sp", false)) {
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        Window window = getWindow();
        // From API 35 up the window either draws edge-to-edge, with system bar insets turned into
        // padding by applyInsetPadding, or is told to fit inside the system windows when
        // ApRewardStyle.enableEdgeToEdge is off. On API 23 to 34 it instead draws its own system
        // bar backgrounds with a white status bar and the light-status-bar flag for dark icons.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            if (window != null && ApRewardStyle.enableEdgeToEdge) {
                window.setDecorFitsSystemWindows(false);
                // The listener runs on every inset change, so the padding follows rotation or bar
                // visibility changes rather than being fixed once.
                window.getDecorView().setOnApplyWindowInsetsListener((v, insets) -> applyInsetPadding(v, insets));

            } else if (window != null) {
                window.setDecorFitsSystemWindows(true);
            }
        } else {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(Color.WHITE);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * Sets up the window dim, then builds data, views and the first network request in a fixed
     * order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // DIALOG_BG_OPACITY is read as a percentage: a stored 60 becomes 60 / 100f = 0.6f, so the
        // content behind the dialog is dimmed by 60%.
        float dimAmount = (float) StyleConfig.getInstance().getInt("DIALOG_BG_OPACITY") / 100f;

        // A new LayoutParams replaces the window attributes, with FLAG_DIM_BEHIND as its only flag
        // so the dimAmount above takes effect.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = dimAmount;
        getWindow().setAttributes(lpWindow);

        // The order matters. initStylesAndData creates the drawables, the text config and the
        // option lists that the view builders read. requestCampaignList shows loadingLayout, which
        // exists only after initContentView has run.
        this.initStylesAndData();
        this.initContentView();
        this.requestCampaignList();
    }



    // ## define data and resource
    private Context context;
    private int themeResId;
    private LinearLayout rootLayout;

    /**
     * Consent toggle. Its selected state is mirrored into sendButton's enabled state and checked
     * again before submitInquiry runs.
     */
    private CheckBoxView agreeCheckBox;

    /**
     * Host whose offerwall type chooses between Title and FeedTitle and sets the history dialog
     * type, and which is exited after the leave confirmation. It is consulted only when
     * offerWallLayout is null.
     */
    private OneStoreOfferWallLayout offerWallHost;

    private android.graphics.drawable.StateListDrawable inputBackground;
    private GradientDrawable bgDrawable;
    private ColorStateList sendButtonTextColor;
    private StateListDrawable sendButtonBackground;
    private boolean fullscreenMode;

    /**
     * Source of every label, hint, error and dialog text. The constructor value is replaced by
     * TextResources.getInstance() in initStylesAndData.
     */
    private TextResources config;

    /**
     * Compact mode removes newlines from the description and adds bottom margins to the message
     * field; it is also passed on to every dialog this class opens.
     */
    private boolean compactLayout;
    /**
     * Settings loaded in initStylesAndData; their app key, adid and usn go into the category
     * request.
     */
    private RequestParams sdkInfo;
    private com.igaworks.adpopcorn.NetworkController apiClient;

    /**
     * Opened by the top bar history button and dismissed in onStop if it is still showing, so it
     * does not outlive this dialog's stop.
     */
    private RewardHistoryDialog historyDialog;
    /**
     * Shared by the category picker and the domain picker. Each picker dismisses a showing one
     * before building its own.
     */
    private BottomListDialog selectionDialog;
    /**
     * Single slot for message dialogs (submit success, category hand-off, leave notice and
     * confirmation). The click handlers read this field to dismiss whichever one is current.
     */
    private MessageDialog alertDialog;
    /**
     * Sent as usn and passed to the history dialog only while useCustomUserId is true; an empty
     * value makes requestCampaignList fall back to the adid.
     */
    private String customUserId = "";
    private boolean useCustomUserId;
    /**
     * Checked before offerWallHost wherever the offerwall type is needed or the offerwall is
     * exited.
     */
    private ApOfferWallLayout offerWallLayout;

    /**
     * -1 means no category has been chosen, and submitInquiry rejects that. Otherwise it indexes
     * categoryTitles, where the last index is the default entry that opens the preset-message list
     * instead of a form.
     */
    private int selectedCategoryIndex = -1;

    /**
     * Index into categoryItems of the checked row in categoryList. It starts at the first row and
     * chooses which preset text fills messageInput.
     */
    private int selectedItemIndex = 0;

    /**
     * Index of the current choice in emailDomainOptions, handed to the domain picker as its
     * initial selection.
     */
    private int selectedDomainIndex = 0;
    // ## define data and resource

    // ## define ui
    private LinearLayout loadingLayout;
    /**
     * Holds everything below the category selector. It stays hidden in STATE_NONE until a category
     * is picked.
     */
    private LinearLayout formLayout;
    private FrameLayout categoryContainer;
    private FrameLayout nameContainer;
    private FrameLayout phoneContainer;
    private LinearLayout emailRow;
    private FrameLayout emailDomainContainer;
    private FrameLayout emailIdContainer;
    /**
     * Shows the picked domain. It becomes editable only after the last, custom-domain option is
     * chosen, and its trimmed text becomes the part after @ in submitInquiry.
     */
    private EditText emailDomainInput;
    private EditText nameInput;
    private EditText phoneInput;
    /**
     * Free-text message in the form states. In STATE_CATEGORY_LIST it is disabled and filled with
     * the preset text for the checked row.
     */
    private android.widget.EditText messageInput;

    private EditText emailIdInput;

    private ImageView divider;
    /**
     * Check list over categoryItems, visible only in STATE_CATEGORY_LIST.
     */
    private ListView categoryList;
    private TextView categoryText;
    private TextView descriptionText;
    private TextView noticeText1;
    private TextView noticeText2;
    private LinearLayout agreeRow;
    /**
     * A TextView used as a button. Its background and text color come from state lists that react
     * to the enabled state toggled by the consent box.
     */
    private TextView sendButton;
    /**
     * Request codes passed to apiClient.request and returned as apiType, which
     * onNetResponseListener switches on.
     */
    private static final int REQ_INFO_CATE = 7;
    private static final int REQ_SEND_CS = 8;
    /**
     * Fetched categories, kept in the same order as categoryTitles. LinkInfo's url holds Auth,
     * label holds CSSource, data holds the title and count holds CSTypeCode.
     */
    private ArrayList<LinkInfo> campaigns;

    /**
     * Titles shown in the category picker. Fetched titles are inserted in front of the single
     * default entry, so for every index except the last, campaigns.get(i) describes
     * categoryTitles.get(i).
     */
    private ArrayList<String> categoryTitles;
    /**
     * Rows of the preset-message list, filled from config in initStylesAndData before the adapter
     * is created over the same list.
     */
    private ArrayList<String> categoryItems;

    /**
     * Entries of the domain picker. The first is the initial field text and the last stands for a
     * typed custom domain.
     */
    private ArrayList<String> emailDomainOptions;
    private CategoryAdapter categoryAdapter;
    /**
     * Opened with ACTION_VIEW when the FAQ link is tapped.
     */
    private String faqUrl;

    /**
     * Values passed to showState, which branches on them to choose the visible views and the
     * message field size.
     */
    private final int STATE_NONE = 0;
    private final int STATE_FORM = 1;
    private final int STATE_FORM_WITH_PHONE = 2;
    private final int STATE_UNUSED_3 = 3; // Not used in current flow
    private final int STATE_UNUSED_4 = 4; // Not used in current flow
    private final int STATE_CATEGORY_LIST = 5;

    /**
     * Only stores its arguments; no views or data exist until onCreate runs. useFullscreen later
     * sets FLAG_FULLSCREEN in initStylesAndData and is handed on to the history dialog.
     */
    public CustomerSupportDialog(Context context, int themeResId, boolean compactLayout, TextResources textRes, boolean useFullscreen, OneStoreOfferWallLayout host) {
        super(context, themeResId);
        faqUrl = "https://m.appstore.example/mobilepoc/web/customer/faqList.omp?category=MW000406 ";

        this.context = context;
        this.themeResId = themeResId;
        this.compactLayout = compactLayout;
        this.config = textRes;
        this.fullscreenMode = useFullscreen;
        this.useCustomUserId = false;
        this.offerWallLayout = null;
        this.offerWallHost = host;
    }

    /**
     * Builds the scrollable body in one pass: intro text, guide box with FAQ link, category
     * selector, then formLayout with every field any state can show, and finally a loading overlay
     * stacked over the scroll view in the same FrameLayout. It assigns the view fields that
     * showState, the pickers and submitInquiry use, and reads the drawables and lists made by
     * initStylesAndData.
     */
    private FrameLayout buildContentView() {
        FrameLayout contentContainer = new FrameLayout(context);
        contentContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        ScrollView scrollView = new ScrollView(context);
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // fillViewport lets the white main layout stretch to the full height even when its content
        // is shorter than the screen.
        scrollView.setFillViewport(true);
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        mainLayout.setOrientation(LinearLayout.VERTICAL);

        mainLayout.setBackgroundColor(Color.WHITE);

        // Lets the layout itself hold focus in touch mode, so focus can rest on it rather than on
        // one of the input fields.
        mainLayout.setFocusable(true);
        mainLayout.setFocusableInTouchMode(true);

        // Both style values are dp counts converted to pixels. The same side and top paddings are
        // reused for the grey guide box below.
        int lrPadding = StyleConfig.getInstance().getInt("CS_DIALOG_LR_PADDING");
        int topPadding = StyleConfig.getInstance().getInt("CS_DIALOG_TOP_PADDING");

        mainLayout.setPadding(
                DisplayUtils.dpToPx(context, lrPadding),
                DisplayUtils.dpToPx(context, topPadding),
                DisplayUtils.dpToPx(context, lrPadding),
                0);

        //info 텍스트
        TextView infoTextView = new TextView(context);
        LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        infoParams.topMargin = DisplayUtils.dpToPx(context, 10);
        infoParams.bottomMargin = DisplayUtils.dpToPx(context, 10);

        infoTextView.setLayoutParams(infoParams);
        infoTextView.setGravity(Gravity.LEFT);
        infoTextView.setIncludeFontPadding(false);
        ViewUtils.applyTextStyleWithSpacing(infoTextView,config.titleText,15,Color.parseColor("#000000"),null,0,1, TextUtils.TruncateAt.END,false);
        mainLayout.addView(infoTextView);

        //가이드라인 배경
        LinearLayout guideLinesLayout = new LinearLayout(context);
        LinearLayout.LayoutParams guideBgParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        guideBgParams.bottomMargin = DisplayUtils.dpToPx(context, 10);

        guideLinesLayout.setLayoutParams(guideBgParams);
        guideLinesLayout.setOrientation(LinearLayout.VERTICAL);
        guideLinesLayout.setBackgroundDrawable(bgDrawable);
        guideLinesLayout.setPadding(
                DisplayUtils.dpToPx(context, lrPadding),
                DisplayUtils.dpToPx(context, topPadding),
                DisplayUtils.dpToPx(context, lrPadding),
                0
        );
        mainLayout.addView(guideLinesLayout);

        // 가이드라인 텍스트
        TextView guideText = new TextView(context);
        LinearLayout.LayoutParams guideTextParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(context, 180)
        );
        guideTextParams.topMargin = DisplayUtils.dpToPx(context, 20);


        guideText.setLayoutParams(guideTextParams);
        guideText.setGravity(Gravity.LEFT);

        // The four guide strings are joined with newlines into one block, shown at a fixed 180dp
        // height with 10dp of extra line spacing.
        String guideText_raw = config.guideLine1 + "\n" +
                config.guideLine2 + "\n" +
                config.guideLine3 + "\n" +
                config.guideLine4;

        ViewUtils.applyTextStyleWithSpacing(guideText,guideText_raw,12,Color.parseColor("#000000"),null,0,0, TextUtils.TruncateAt.END,false);
        guideText.setLineSpacing(DisplayUtils.dpToPx(context, 10), 1.0f);
        guideLinesLayout.addView(guideText);
        Handler guideHandler = new Handler();
        guideHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });

        //faq
        TextView faqLink = new TextView(context);
        LinearLayout.LayoutParams faqParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(context, 40)
        );
        faqParams.gravity = Gravity.CENTER_HORIZONTAL;
        faqParams.bottomMargin = DisplayUtils.dpToPx(context, 6);


        faqLink.setLayoutParams(faqParams);
        faqLink.setGravity(Gravity.CENTER);

        ViewUtils.applyTextStyleWithSpacing(faqLink,config.faqLinkLabel,13,Color.parseColor("#4b469c"),null,0,0, TextUtils.TruncateAt.END,false);
        guideLinesLayout.addView(faqLink);
        // Opens faqUrl in whichever app handles ACTION_VIEW. If none can, startActivity throws and
        // the exception is only logged, so the dialog stays open.
        faqLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent loadIntent = new Intent(Intent.ACTION_VIEW);
                    loadIntent.setData(Uri.parse(faqUrl));
                    context.startActivity(loadIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //카테고리 선택 컨테이너
        categoryContainer = new FrameLayout(context);
        // Tapping anywhere in this 43dp row opens the category picker. showState later resets its
        // height to 40dp in every state except STATE_NONE.
        LinearLayout.LayoutParams categoryParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(context, 43)
        );
        categoryParams.bottomMargin = DisplayUtils.dpToPx(context, 10);


        categoryContainer.setLayoutParams(categoryParams);
        categoryContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCategoryPicker();
            }
        });

        // Each field draws its underline the same way: an 8dp strip with the shared input drawable
        // pinned to the bottom of a FrameLayout, with the text view layered on top.
        LinearLayout categoryBottomBorder = new LinearLayout(context);
        FrameLayout.LayoutParams categoryBorderParams = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(context, 8)
        );
        categoryBorderParams.gravity = Gravity.BOTTOM;

        categoryBottomBorder.setLayoutParams(categoryBorderParams);
        categoryBottomBorder.setGravity(Gravity.BOTTOM);

        categoryBottomBorder.setBackgroundResource(R.drawable.onestore_input_bg);
        categoryContainer.addView(categoryBottomBorder);

        //선택된 카테고리 텍스트
        categoryText = new TextView(context);
        // Starts with the placeholder label in grey; the picker later replaces it with the chosen
        // title in black.
        FrameLayout.LayoutParams categoryTextParams = new FrameLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 260),
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        categoryTextParams.leftMargin = DisplayUtils.dpToPx(context, 15);
        categoryTextParams.rightMargin = DisplayUtils.dpToPx(context, 45);

        categoryText.setLayoutParams(categoryTextParams);
        categoryText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        ViewUtils.applyTextStyleWithSpacing(categoryText,config.categoryLabel,15,Color.parseColor("#8c8c8c"),null,0,0, TextUtils.TruncateAt.END,false);
        categoryText.setPadding(0,0,0,0);
        categoryText.setSingleLine();
        categoryContainer.addView(categoryText);

        //카테고리 드롭다운 아이콘
        ImageView dropdownIcon = new ImageView(context);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 30),
                DisplayUtils.dpToPx(context, 30)
        );
        iconParams.rightMargin = DisplayUtils.dpToPx(context, 5);
        iconParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;


        dropdownIcon.setLayoutParams(iconParams);
        dropdownIcon.setImageResource(R.drawable.onestore_btn_dropdown_n);
        categoryContainer.addView(dropdownIcon);

        mainLayout.addView(categoryContainer);

        //메인 폼 레이아웃

        formLayout = new LinearLayout(context);
        LinearLayout.LayoutParams formParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );


        formLayout.setLayoutParams(formParams);
        formLayout.setOrientation(LinearLayout.VERTICAL);

                //설명 텍스트

                descriptionText = new TextView(context);
                LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                descParams.bottomMargin = DisplayUtils.dpToPx(context, 40);


                descriptionText.setLayoutParams(descParams);
                descriptionText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

                descriptionText.setLineSpacing(DisplayUtils.dpToPx(context, 6), 1.0f);
        descriptionText.setIncludeFontPadding(false);

        String desc_text = "";
        desc_text = config.descriptionNotice;
        // In compact layout every newline is removed, so a two-line notice such as "line one\nline
        // two" is shown as the single run "line oneline two".
        if (compactLayout){
            desc_text = desc_text.replaceAll("\n","");
        }
        ViewUtils.applyTextStyleWithSpacing(descriptionText,desc_text,13,Color.parseColor("#8c8c8c"),null,0,0, TextUtils.TruncateAt.END,false);


        formLayout.addView(descriptionText);

        //이름 입력 컨테이너
        nameContainer = new FrameLayout(context);
        // Name and phone rows are visible only in STATE_FORM_WITH_PHONE and are required only for
        // type code 2 in submitInquiry.
        LinearLayout.LayoutParams nameContainerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(context, 43)
        );
        nameContainerParams.bottomMargin = DisplayUtils.dpToPx(context, 12);


        nameContainer.setLayoutParams(nameContainerParams);

        LinearLayout nameBottomBorder = new LinearLayout(context);
        FrameLayout.LayoutParams nameBorderParams = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(context, 8)
        );
        nameBorderParams.gravity = Gravity.BOTTOM;

        nameBottomBorder.setLayoutParams(nameBorderParams);
        nameBottomBorder.setGravity(Gravity.BOTTOM);

        nameBottomBorder.setBackgroundResource(R.drawable.onestore_input_bg);
        nameContainer.addView(nameBottomBorder);

        //이름 입력 필드
        nameInput = new EditText(context);
        FrameLayout.LayoutParams nameInputParams = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        nameInputParams.leftMargin = DisplayUtils.dpToPx(context, 15);

        nameInput.setLayoutParams(nameInputParams);
        nameInput.setGravity(Gravity.CENTER_VERTICAL);
        ViewUtils.applyTextStyleWithSpacing(nameInput,"",15,Color.parseColor("#000000"),null,0,1, TextUtils.TruncateAt.END,false);
        nameInput.setHint(config.nameHintPrefix+ config.hintSuffix);
        nameInput.setHintTextColor(Color.parseColor("#a4a4a4"));
        nameInput.setPadding(0,0,0,0);
        // A transparent background hides the EditText's own underline so only the custom strip
        // shows.
        nameInput.setBackgroundColor(Color.parseColor("#00000000"));
        nameContainer.addView(nameInput);

        formLayout.addView(nameContainer);

        // 전화번호 입력 컨테이너
        phoneContainer = new FrameLayout(context);
        LinearLayout.LayoutParams phoneContainerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(context, 43)
        );
        phoneContainerParams.bottomMargin = DisplayUtils.dpToPx(context, 12);


        phoneContainer.setLayoutParams(phoneContainerParams);

        LinearLayout phoneBottomBorder = new LinearLayout(context);
        FrameLayout.LayoutParams phoneBorderParams = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(context, 8)
        );
        phoneBorderParams.gravity = Gravity.BOTTOM;

        phoneBottomBorder.setLayoutParams(phoneBorderParams);
        phoneBottomBorder.setGravity(Gravity.BOTTOM);
        phoneBottomBorder.setBackgroundResource(R.drawable.onestore_input_bg);
        phoneContainer.addView(phoneBottomBorder);

        //전화번호 입력 필드
        phoneInput = new EditText(context);
        FrameLayout.LayoutParams phoneInputParams = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        phoneInputParams.leftMargin = DisplayUtils.dpToPx(context, 15);

        phoneInput.setLayoutParams(phoneInputParams);
        phoneInput.setGravity(Gravity.CENTER_VERTICAL);
        ViewUtils.applyTextStyleWithSpacing(phoneInput,"",15,Color.parseColor("#000000"),null,0,1, TextUtils.TruncateAt.END,false);
        phoneInput.setHint(config.phoneHintPrefix+ config.hintSuffix);
        phoneInput.setHintTextColor(Color.parseColor("#a4a4a4"));
        phoneInput.setPadding(0,0,0,0);
        phoneInput.setBackgroundColor(Color.parseColor("#00000000"));
        // The number input class brings up a numeric keyboard. submitInquiry later requires at
        // least 10 characters here.
        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneContainer.addView(phoneInput);

        formLayout.addView(phoneContainer);

        //이메일 입력 행
        emailRow = new LinearLayout(context);
        // Email row: the weighted id field takes the width left over beside a 22dp @ label and a
        // 150dp domain selector. submitInquiry joins the two parts with @ and validates the
        // result.
        LinearLayout.LayoutParams emailRowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(context, 43)
        );
        emailRowParams.bottomMargin = DisplayUtils.dpToPx(context, 12);


        emailRow.setLayoutParams(emailRowParams);
        emailRow.setOrientation(LinearLayout.HORIZONTAL);
        //이메일 ID 컨테이너
        emailIdContainer = new FrameLayout(context);
        LinearLayout.LayoutParams emailContainerParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1.0f
        );

        emailIdContainer.setLayoutParams(emailContainerParams);

        LinearLayout emailBottomBorder = new LinearLayout(context);
        FrameLayout.LayoutParams emailBorderParams = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(context, 8)
        );
        emailBorderParams.gravity = Gravity.BOTTOM;

        emailBottomBorder.setLayoutParams(phoneBorderParams);
        emailBottomBorder.setGravity(Gravity.BOTTOM);
        emailBottomBorder.setBackgroundResource(R.drawable.onestore_input_bg);
        emailIdContainer.addView(emailBottomBorder);
        //이메일 ID 입력 필드
        emailIdInput = new EditText(context);
        LinearLayout.LayoutParams emailIdParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );

        emailIdInput.setLayoutParams(emailIdParams);
        emailIdInput.setGravity(Gravity.CENTER_VERTICAL);
        ViewUtils.applyTextStyleWithSpacing(emailIdInput,"",15,Color.parseColor("#000000"),null,0,1, TextUtils.TruncateAt.END,false);
        emailIdInput.setHint(config.emailHintPrefix + config.hintSuffix);
        emailIdInput.setHintTextColor(Color.parseColor("#a4a4a4"));
        emailIdInput.setBackgroundColor(Color.parseColor("#00000000"));

        emailIdInput.setPadding(DisplayUtils.dpToPx(context, 15), 0, 0, 0);
        emailIdContainer.addView(emailIdInput);

        emailRow.addView(emailIdContainer);

        //@ 기호
        TextView atSymbol = new TextView(context);
        LinearLayout.LayoutParams atParams = new LinearLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 22),
                LinearLayout.LayoutParams.MATCH_PARENT
        );

        atSymbol.setLayoutParams(atParams);
        atSymbol.setGravity(Gravity.CENTER);
        ViewUtils.applyTextStyleWithSpacing(atSymbol,"@",13,Color.parseColor("#181818"),null,0,0, TextUtils.TruncateAt.END,false);

        emailRow.addView(atSymbol);

        //이메일 도메인 컨테이너
        emailDomainContainer = new FrameLayout(context);
        LinearLayout.LayoutParams domainContainerParams = new LinearLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 150),
                LinearLayout.LayoutParams.MATCH_PARENT
        );

        emailDomainContainer.setLayoutParams(domainContainerParams);
        // Both this container and the inner click area open the domain picker, so a tap anywhere
        // on the selector reaches it.
        emailDomainContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    showDomainPicker();
            }
        });

        LinearLayout domainBottomBorder = new LinearLayout(context);
        FrameLayout.LayoutParams domainBorderParams = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(context, 8)
        );
        domainBorderParams.gravity = Gravity.BOTTOM;

        domainBottomBorder.setLayoutParams(domainBorderParams);
        domainBottomBorder.setGravity(Gravity.BOTTOM);
        domainBottomBorder.setBackgroundResource(R.drawable.onestore_input_bg);
        emailDomainContainer.addView(domainBottomBorder);

        //도메인 선택 클릭 영역
        final LinearLayout domainClickArea = new LinearLayout(context);
        FrameLayout.LayoutParams domainClickParams = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );

        domainClickArea.setLayoutParams(domainClickParams);
        domainClickArea.setGravity(Gravity.CENTER_VERTICAL);
        domainClickArea.setOrientation(LinearLayout.HORIZONTAL);
        domainClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDomainPicker();
            }
        });
        emailDomainContainer.addView(domainClickArea);

        // 도메인 텍스트
        emailDomainInput = new EditText(context);

        // Starts with the first domain option as its text and disabled, so it cannot be typed into
        // until showDomainPicker picks the custom-domain entry.
        LinearLayout.LayoutParams domainTextParams = new LinearLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 90),
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        domainTextParams.rightMargin = DisplayUtils.dpToPx(context, 10);

        emailDomainInput.setLayoutParams(domainTextParams);
        emailDomainInput.setGravity(Gravity.CENTER_VERTICAL);
        ViewUtils.applyTextStyleWithSpacing(emailDomainInput,config.domainPlaceholder,15,Color.parseColor("#000000"),null,0,1, TextUtils.TruncateAt.END,false);
        emailDomainInput.setHint(config.customDomainHint);

        emailDomainInput.setBackgroundColor(Color.parseColor("#00000000"));
        emailDomainInput.setHintTextColor(Color.parseColor("#a4a4a4"));
        emailDomainInput.setPadding(DisplayUtils.dpToPx(context, 15), 0, 0, 0);
        domainClickArea.addView(emailDomainInput);
        emailDomainInput.setEnabled(false);

        //드롭다운 아이콘
        ImageView domainDropdownIcon = new ImageView(context);
        LinearLayout.LayoutParams domainIconParams = new LinearLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 30),
                DisplayUtils.dpToPx(context, 30)
        );
        domainIconParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        domainIconParams.rightMargin = DisplayUtils.dpToPx(context, 5);

        domainDropdownIcon.setLayoutParams(domainIconParams);
        domainDropdownIcon.setImageResource(R.drawable.onestore_btn_dropdown_n);
        domainClickArea.addView(domainDropdownIcon);

        emailRow.addView(emailDomainContainer);

        formLayout.addView(emailRow);

        //카테고리 리스트
        categoryList = new ListView(context);
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        listParams.bottomMargin = DisplayUtils.dpToPx(context, 24);


        categoryList.setLayoutParams(listParams);

        // The adapter holds categoryItems by reference, so initStylesAndData must have filled that
        // list before this line runs.
        categoryAdapter = new CategoryAdapter(context, categoryItems);
        categoryList.setAdapter(categoryAdapter);
        categoryList.setDivider(new ColorDrawable(Color.TRANSPARENT));
        categoryList.setDividerHeight(DisplayUtils.dpToPx(context, 4));
        categoryList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Checking a row stores its index and invalidates the adapter, so every row is rebound and
        // only that row's box stays checked. Then the prefilled message is swapped.
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long index) {
                    selectedItemIndex = pos;
                    if (categoryAdapter != null) {
                        categoryAdapter.notifyDataSetInvalidated();
                    }

                updateMessageForSelection();
            }
        });
        formLayout.addView(categoryList);

        //구분선
        divider = new ImageView(context);
        // Width is the screen width less 40dp converted to pixels, and the line is centered in the
        // form.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                DisplayUtils.screenWidth()- DisplayUtils.dpToPx(context, 40),
                DisplayUtils.dpToPx(context, 1)
        );
        dividerParams.gravity = Gravity.CENTER;


        divider.setLayoutParams(dividerParams);
        divider.setBackgroundColor(Color.parseColor("#f7f7f8"));
        formLayout.addView(divider);

        //메시지 입력 필드
        messageInput = new android.widget.EditText(context);
        // Starts 143dp tall. Each showState branch replaces these params with its own height.
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(context, 143)
        );

        if (compactLayout) {
            messageParams.bottomMargin = DisplayUtils.dpToPx(context, 20);
        }

        messageInput.setLayoutParams(messageParams);
        messageInput.setGravity(Gravity.LEFT);
        ViewUtils.applyTextStyleWithSpacing(messageInput,"",15,Color.parseColor("#000000"),null,0,0, TextUtils.TruncateAt.END,false);
        messageInput.setHint(config.messageHint + config.hintSuffix);
        messageInput.setHintTextColor(Color.parseColor("#8c8c8c"));

        // Uses inputBackground, which swaps to a differently stroked shape while the field has
        // focus.
        messageInput.setBackgroundDrawable(inputBackground);
        messageInput.setLineSpacing(DisplayUtils.dpToPx(context, 6), 1.0f);
        messageInput.setPadding(0, DisplayUtils.dpToPx(context, 24), 0, DisplayUtils.dpToPx(context, 20));
        formLayout.addView(messageInput);

        //공지사항 텍스트 1
        noticeText1 = new TextView(context);
        LinearLayout.LayoutParams notice1Params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        notice1Params.topMargin = DisplayUtils.dpToPx(context, 10);
        notice1Params.bottomMargin = DisplayUtils.dpToPx(context, 13);

        noticeText1.setIncludeFontPadding(false);
        noticeText1.setLayoutParams(notice1Params);
        noticeText1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        noticeText1.setLineSpacing(DisplayUtils.dpToPx(context, 6), 1.0f);
        ViewUtils.applyTextStyleWithSpacing(noticeText1,config.noticeLine1,13,Color.parseColor("#8c8c8c"),null,0,0, TextUtils.TruncateAt.END,false);
        formLayout.addView(noticeText1);

        //공지사항 텍스트 2
        noticeText2 = new TextView(context);
        LinearLayout.LayoutParams notice2Params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        notice2Params.bottomMargin = DisplayUtils.dpToPx(context, 12);

        noticeText2.setIncludeFontPadding(false);
        noticeText2.setLayoutParams(notice1Params);
        noticeText2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        noticeText2.setLineSpacing(DisplayUtils.dpToPx(context, 6), 1.0f);
        ViewUtils.applyTextStyleWithSpacing(noticeText2,config.noticeLine2,13,Color.parseColor("#8c8c8c"),null,0,0, TextUtils.TruncateAt.END,false);
        formLayout.addView(noticeText2);

        //동의 체크박스 행
        agreeRow = new LinearLayout(context);
        LinearLayout.LayoutParams agreeRowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        agreeRowParams.bottomMargin = DisplayUtils.dpToPx(context, 30);


        agreeRow.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        agreeRow.setLayoutParams(agreeRowParams);
        agreeRow.setOrientation(LinearLayout.HORIZONTAL);
        //체크박스

        agreeCheckBox = new CheckBoxView(context);


        LinearLayout.LayoutParams checkboxParams = new LinearLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 30),
                DisplayUtils.dpToPx(context, 30)
        );

        agreeCheckBox.setLayoutParams(checkboxParams);
        agreeCheckBox.setSelected(false);
        // Toggles the check state and mirrors it into sendButton, so sending is possible only
        // while consent is given. If either view is missing the click changes nothing.
        agreeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (agreeCheckBox == null || sendButton == null) {
                    return;
                } else {
                    agreeCheckBox.setSelected(!agreeCheckBox.isSelected());
                    if(agreeCheckBox.isSelected() == true){
                        sendButton.setEnabled(true);
                    }else {
                        sendButton.setEnabled(false);
                    }
                }
            }
        });

        //동의 텍스트
        TextView agreeText = new TextView(context);
        LinearLayout.LayoutParams agreeTextParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1.0f
        );
        agreeTextParams.leftMargin = DisplayUtils.dpToPx(context, 12);

        agreeText.setLayoutParams(agreeTextParams);
        agreeText.setGravity(Gravity.CENTER_VERTICAL);
        ViewUtils.applyTextStyleWithSpacing(agreeText,config.agreeLabel,15,Color.parseColor("#000000"),null,0,0, TextUtils.TruncateAt.END,false);
        agreeRow.addView(agreeCheckBox);
        agreeRow.addView(agreeText);
        formLayout.addView(agreeRow);

        // 전송 버튼

        sendButton = new TextView(context);
        // The 45dp height is twice the 22.5dp corner radius set in initStylesAndData, giving the
        // button fully rounded ends.
        LinearLayout.LayoutParams sendButtonParams = new LinearLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 140),
                DisplayUtils.dpToPx(context, 45)
        );
        sendButtonParams.gravity = Gravity.CENTER_HORIZONTAL;
        sendButtonParams.bottomMargin = DisplayUtils.dpToPx(context, 20);


        sendButton.setLayoutParams(sendButtonParams);
        sendButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        sendButton.setBackgroundDrawable(sendButtonBackground);

        ViewUtils.applyTextStyleWithSpacing(sendButton,config.sendLabel, StyleConfig.getInstance().getInt("CS_DIALOG_SEND_BTN_TEXT_SIZE_DP"),Color.parseColor(StyleConfig.getInstance().getString("CS_DIALOG_SEND_BTN_TEXT_COLOR")),null,0,0, TextUtils.TruncateAt.END,false);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing while the last, default entry is selected, because that entry shows
                // the read-only preset list rather than a form. Consent is checked next, then
                // submitInquiry validates the fields.
                if(selectedCategoryIndex == (categoryTitles.size() -1)) {
                    return;
                }

                if(agreeCheckBox == null || !agreeCheckBox.isSelected()) {
                    return;
                }

                submitInquiry();
            }
        });
        // Disabled at start; the consent box click handler is the only place in this class that
        // enables it.
        sendButton.setEnabled(false);
        sendButton.setTextColor(sendButtonTextColor);
        formLayout.addView(sendButton);

        mainLayout.addView(formLayout);

        scrollView.addView(mainLayout);

        contentContainer.addView(scrollView);

        //로딩 인디케이터
        loadingLayout = new LinearLayout(context);
        // Added after the scroll view so it draws on top of it. It is visible from creation until
        // hideLoading runs on a network reply.
        FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );


        loadingLayout.setLayoutParams(loadingParams);
        loadingLayout.setOrientation(LinearLayout.HORIZONTAL);
        loadingLayout.setGravity(Gravity.CENTER);

        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(
                DisplayUtils.dpToPx(context, 50),
                DisplayUtils.dpToPx(context, 50)
        ));
        loadingLayout.addView(progressBar);

        contentContainer.addView(loadingLayout);

        return contentContainer;
    }

    /**
     * Builds the fixed header: a back arrow with a wider invisible tap zone on the left, the
     * title, and the reward-history button. OFFERWALL_NAVIGATION_TOP_BAR_MODE chooses between a
     * left-aligned title with a right-aligned history button and a centered title.
     */
    private RelativeLayout buildTopBar() {
        boolean isTopBarMode = StyleConfig.getInstance().getBoolean("OFFERWALL_NAVIGATION_TOP_BAR_MODE");


        RelativeLayout topBar = new RelativeLayout(context);
        int topBarHeight = StyleConfig.getInstance().getInt("TOP_BAR_HEIGHT");
        topBar.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(context, topBarHeight)
        ));

        topBar.setBackgroundColor(StyleConfig.getInstance().getInt("TOP_BAR_BG_COLOR"));

        // 히스토리 버튼
        TextView historyButton = new TextView(context);
        RelativeLayout.LayoutParams historyParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                DisplayUtils.dpToPx(context, 21)
        );

        // Outside top bar mode no placement rules are added, so the history button takes
        // RelativeLayout's default top-left position.
        if (isTopBarMode) {
            historyParams.addRule(RelativeLayout.CENTER_VERTICAL);
            historyParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            historyParams.rightMargin = DisplayUtils.dpToPx(context, 20);
        }

        historyButton.setLayoutParams(historyParams);
        historyButton.setGravity(Gravity.CENTER);
        ViewUtils.applyTextStyleWithSpacing(historyButton,config.historyLabel,StyleConfig.getInstance().getInt("REWARD_HISTORY_BTN_TEXT_SIZE_DP"),StyleConfig.getInstance().getInt("REWARD_HISTORY_BTN_TEXT_COLOR"),null,0,1, TextUtils.TruncateAt.END,false);

        topBar.addView(historyButton);
        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A translucent fullscreen theme turns fullscreenMode on before it is handed to
                // the history dialog.
                if (themeResId == android.R.style.Theme_Translucent_NoTitleBar_Fullscreen) {
                    fullscreenMode = true;
                }

                // With a custom user id the history dialog is built for that id. Otherwise it is
                // built for an offerwall type.
                if(useCustomUserId) {
                    historyDialog = new RewardHistoryDialog(context, themeResId, compactLayout, config, fullscreenMode, customUserId);
                } else {
                    // The type comes from offerWallLayout first, then from offerWallHost, and
                    // stays 0 when neither is set.
                    int inputOfferwallType = 0;
                    if(offerWallLayout != null) {
                        inputOfferwallType = offerWallLayout.getOfferwallType();
                    } else if(offerWallHost != null) {
                        inputOfferwallType = offerWallHost.getOfferwallType();
                    }
                    historyDialog = new RewardHistoryDialog(context, themeResId, compactLayout, config, fullscreenMode, inputOfferwallType);
                }
                historyDialog.show();
            }
        });

        // 타이틀 텍스트
        TextView titleText = new TextView(context);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );

        if (isTopBarMode) {
            titleParams.leftMargin = DisplayUtils.dpToPx(context, 58);
            titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        }

        titleText.setLayoutParams(titleParams);
        ViewUtils.applyTextStyleWithSpacing(titleText,config.topBarTitle,StyleConfig.getInstance().getInt("TOP_BAR_TEXT_SIZE_DP"),StyleConfig.getInstance().getInt("TOP_BAR_TEXT_COLOR"),null,0,1, TextUtils.TruncateAt.END,StyleConfig.getInstance().getBoolean("TOP_BAR_TEXT_BOLD"));
        titleText.setGravity(Gravity.CENTER);

        topBar.addView(titleText);

        // 뒤로가기 버튼
        ImageView backButton = new ImageView(context);
        RelativeLayout.LayoutParams backParams;

        // When the back button resource style value equals -100, a 24dp image is loaded by file
        // name through ImageLoader. Any other value uses the bundled back drawable at the size
        // given by TOP_BAR_BACK_BTN_RESOURCE_SIZE.
        if(StyleConfig.getInstance().getInt("TOP_BAR_BACK_BTN_RESOURCE_ID") == -100) {
            backParams = new RelativeLayout.LayoutParams(
                    DisplayUtils.dpToPx(context, 24),
                    DisplayUtils.dpToPx(context, 24)
            );
            ImageLoader.load(context,"igaw_ap_ic_arrow_back.png",backButton,false);
        } else {
            APSize backSize = StyleConfig.getInstance().getSize("TOP_BAR_BACK_BTN_RESOURCE_SIZE");
            backParams = new RelativeLayout.LayoutParams(
                    DisplayUtils.dpToPx(context, backSize.getWidth()),
                    DisplayUtils.dpToPx(context, backSize.getHeight())
            );
            backButton.setScaleType(ImageView.ScaleType.FIT_XY);
            backButton.setImageResource(R.drawable.onestore_gnb_gnb_back);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The margins and rules are set after either branch so both image sources share the same
        // left-center placement.
        backParams.leftMargin = DisplayUtils.dpToPx(context, 20);
        backParams.rightMargin = DisplayUtils.dpToPx(context, 8);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        
        backButton.setLayoutParams(backParams);
        backButton.setScaleType(ImageView.ScaleType.FIT_XY);
        

        topBar.addView(backButton);

        // 클릭 영역 (투명)
        LinearLayout clickArea = new LinearLayout(context);
        RelativeLayout.LayoutParams clickParams = new RelativeLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 42),
                DisplayUtils.dpToPx(context, topBarHeight)
        );
        clickParams.addRule(RelativeLayout.CENTER_VERTICAL);
        clickParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        
        clickArea.setLayoutParams(clickParams);
        clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        
        

        topBar.addView(clickArea);

        return topBar;
    }

    /**
     * Handles both replies, hiding the overlay first whatever the outcome. A category reply
     * rebuilds campaigns and categoryTitles. A send reply shows a success dialog when Result is
     * true and an error toast otherwise. Exceptions thrown outside the inner parsing are logged
     * and swallowed.
     */
    @Override
    public void onNetResponseListener(int apiType, final ApiResponse response) {
        try {
            hideLoading();

            switch (apiType) {
                case REQ_INFO_CATE:
                    if (response !=null && response.getBody().length() > 0) {
                        try {
                            JSONObject resultJson = new JSONObject(response.getBody());

                            // A reply without CSCampaigns leaves both lists as they were.
                            if(resultJson.has("CSCampaigns")) {
                                JSONArray dataArray = resultJson.getJSONArray("CSCampaigns");
                                if(campaigns != null) {
                                    campaigns.clear();
                                }
                                // A list holding only the default entry is kept, so that entry
                                // remains behind the titles inserted below.
                                if(categoryTitles != null && categoryTitles.size() > 1) {
                                    categoryTitles.clear();
                                }

                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject item = dataArray.getJSONObject(i);
                                    // getString and getInt throw on a missing key, which the inner
                                    // catch logs. Entries parsed before that point stay in both
                                    // lists.
                                    String auth = item.getString("Auth");
                                    String cSSource = item.getString("CSSource");
                                    String title = item.getString("Title");
                                    // For offerwall type 2, a present and non-null FeedTitle
                                    // replaces Title, with offerWallLayout checked before
                                    // offerWallHost.
                                    if(offerWallLayout != null && offerWallLayout.getOfferwallType() == 2
                                            && item.has("FeedTitle") && !item.isNull("FeedTitle")) {
                                        title = item.getString("FeedTitle");
                                    } else if (offerWallHost != null && offerWallHost.getOfferwallType() == 2
                                            && item.has("FeedTitle") && !item.isNull("FeedTitle")) {
                                        title = item.getString("FeedTitle");
                                    }

                                    int cSTypeCode = item.getInt("CSTypeCode");
                                    LinkInfo linkInfo = new LinkInfo();
                                    linkInfo.setUrl(auth);
                                    linkInfo.setLabel(cSSource);
                                    linkInfo.setData(title);
                                    linkInfo.setCount(cSTypeCode);
                                    // Inserting each entry at index 0 reverses the server order
                                    // and keeps both lists aligned: a reply [A, B] gives campaigns
                                    // [B, A] and categoryTitles [B, A, default].
                                    campaigns.add(0, linkInfo);
                                    categoryTitles.add(0, title);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                case REQ_SEND_CS:
                    hideLoading();

                    if (response != null && response.getBody().length() > 0) {
                        try {
                            JSONObject resultJson = new JSONObject(response.getBody());
                            // Only an explicit true Result shows the success dialog. A false
                            // value, or getBoolean throwing on a missing key, falls through to the
                            // error toast.
                            if (resultJson.getBoolean("Result")) {
                                alertDialog = new MessageDialog(context, themeResId,
                                        config.successTitle,
                                        config.successMessage,
                                        -1, config.dialogTheme,
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (alertDialog != null) {
                                                    alertDialog.dismiss();
                                                }
                                                dismiss();
                                            }
                                        }, compactLayout, true);
                                // Not cancelable, so its button, which closes both this dialog and
                                // the support dialog, is the only way out.
                                alertDialog.setCancelable(false);
                                alertDialog.show();
                                return;
                            }
                        } catch (Exception e) {
                        }
                    }

                    // Reached for a null response, an empty body, a false Result or any parse
                    // failure.
                    new StyledToast(context).showText(config.networkErrorMessage, Toast.LENGTH_LONG, Gravity.CENTER);
                    return;

                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes a still-showing history dialog when this dialog stops, and drops the reference.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (historyDialog != null && historyDialog.isShowing()) {
            historyDialog.dismiss();
            historyDialog = null;
        }
    }

    /**
     * Switches the form between layouts by toggling visibility and replacing layout params; it
     * never touches the fetched data. The two form states clear messageInput, so changing category
     * discards typed text. Every state other than STATE_NONE resets the category row to 40dp.
     */
    private void showState(int state) {
        // Initial state before a category is picked: only the header, intro, guide box and
        // selector remain visible.
        if(state == STATE_NONE) {
            formLayout.setVisibility(View.GONE);
            descriptionText.setVisibility(View.GONE);
        } else if(state == STATE_FORM) {
            // Email-only form used for type code 1, with a 190dp message box.
            formLayout.setVisibility(View.VISIBLE);
            nameContainer.setVisibility(View.GONE);
            phoneContainer.setVisibility(View.GONE);
            emailRow.setVisibility(View.VISIBLE);
            categoryList.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            descriptionText.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.VISIBLE);
            agreeRow.setVisibility(View.VISIBLE);
            noticeText1.setVisibility(View.VISIBLE);
            noticeText2.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams categoryParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPx(context, 40)
            );
            categoryParams.bottomMargin = DisplayUtils.dpToPx(context, 10);
            categoryContainer.setLayoutParams(categoryParams);

            LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPx(context, 190)
            );
            messageInput.setLayoutParams(messageParams);
            messageInput.setEnabled(true);
            messageInput.setText("");
            messageInput.setBackgroundDrawable(inputBackground);
        } else if(state == STATE_FORM_WITH_PHONE) {
            // Type code 2 adds the name and phone rows, so the message box shrinks to 104dp.
            formLayout.setVisibility(View.VISIBLE);
            nameContainer.setVisibility(View.VISIBLE);
            phoneContainer.setVisibility(View.VISIBLE);
            emailRow.setVisibility(View.VISIBLE);
            categoryList.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            descriptionText.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.VISIBLE);
            agreeRow.setVisibility(View.VISIBLE);
            noticeText1.setVisibility(View.VISIBLE);
            noticeText2.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams categoryParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPx(context, 40)
            );
            categoryParams.bottomMargin = DisplayUtils.dpToPx(context, 10);
            categoryContainer.setLayoutParams(categoryParams);

            LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPx(context, 104)
            );
            messageInput.setLayoutParams(messageParams);
            messageInput.setEnabled(true);
            messageInput.setText("");
            messageInput.setBackgroundDrawable(inputBackground);
        } else if(state == STATE_CATEGORY_LIST) {
            // Default-entry state: the check list and a read-only message replace the inputs, and
            // the consent row, notices and send button are hidden.
            formLayout.setVisibility(View.VISIBLE);
            nameContainer.setVisibility(View.GONE);
            phoneContainer.setVisibility(View.GONE);
            emailRow.setVisibility(View.GONE);
            categoryList.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            messageInput.setVisibility(View.VISIBLE);
            descriptionText.setVisibility(View.GONE);
            sendButton.setVisibility(View.GONE);
            agreeRow.setVisibility(View.GONE);
            noticeText1.setVisibility(View.GONE);
            noticeText2.setVisibility(View.GONE);

            LinearLayout.LayoutParams categoryParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPx(context, 40)
            );
            // A 19dp gap here instead of 10dp separates the selector from the check list.
            categoryParams.bottomMargin = DisplayUtils.dpToPx(context, 19);
            categoryContainer.setLayoutParams(categoryParams);

            LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            if (compactLayout) {
                messageParams.bottomMargin = DisplayUtils.dpToPx(context, 20);
            }
            messageInput.setLayoutParams(messageParams);
            // Disabling the field and removing its background makes it read as plain text.
            // updateMessageForSelection then fills it for the checked row.
            messageInput.setEnabled(false);
            messageInput.setBackgroundDrawable(null);

            updateMessageForSelection();
        }
    }

    /**
     * The argument has no effect; the overlay just becomes visible. The try block catches a call
     * made before buildContentView has created loadingLayout.
     */
    public void showLoading(boolean ignored) {
        try {
            loadingLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on every network reply, so the overlay clears whichever request finished.
     */
    private void hideLoading() {
        try {
            loadingLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isValidEmail(String email) {
        String emailPattern = "^[_a-zA-Z0-9-\\.]+@[\\.a-zA-Z0-9-]+\\.[a-zA-Z]+$";
        Pattern pattern = Pattern.compile(emailPattern);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }


    /**
     * Adapter for the preset-message check list. It reads items by position and marks the row
     * whose position equals the outer selectedItemIndex, so invalidating it after a selection
     * redraws every mark.
     */
    private class CategoryAdapter extends BaseAdapter {
        private Context context;
        private List items;



        public CategoryAdapter(Context context, List items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the list shows no rows instead of failing.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0L;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout itemLayout;
            CheckBoxView checkBox;
            TextView itemText;

            // New rows are built with a check box and a text view; recycled rows find those
            // children again through the ids 0 and 1 set below.
            if (convertView == null) {
                itemLayout = new LinearLayout(context);

                itemLayout.setLayoutParams(new AbsListView.LayoutParams(
                        ListView.LayoutParams.MATCH_PARENT,
                        ListView.LayoutParams.WRAP_CONTENT
                ));

                itemLayout.setOrientation(LinearLayout.HORIZONTAL);
                itemLayout.setGravity(Gravity.CENTER_VERTICAL);

                checkBox = new CheckBoxView(context);

                LinearLayout.LayoutParams checkBoxParams = new LinearLayout.LayoutParams(
                        DisplayUtils.dpToPx(context, 30),
                        DisplayUtils.dpToPx(context, 30)
                );
                checkBoxParams.rightMargin = DisplayUtils.dpToPx(context, 12);
                checkBoxParams.gravity = Gravity.TOP;

                checkBox.setLayoutParams(checkBoxParams);
                checkBox.setId(0);

                itemText = new TextView(context);

                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                        DisplayUtils.dpToPx(context, 278),
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                textParams.topMargin = DisplayUtils.dpToPx(context, 5);
                textParams.gravity = Gravity.TOP;

                itemText.setLayoutParams(textParams);
                itemText.setGravity(Gravity.TOP);
                itemText.setIncludeFontPadding(false);
                itemText.setId(1);

                itemLayout.addView(checkBox);
                itemLayout.addView(itemText);
            } else {
                itemLayout = (LinearLayout) convertView;
                checkBox = (CheckBoxView) itemLayout.findViewById(0);
                itemText = (TextView) itemLayout.findViewById(1);
            }
            // The text is set on every bind, so a recycled row always shows the entry for its new
            // position.
            ViewUtils.applyTextStyleWithSpacing(itemText,(String)items.get(position),15,Color.parseColor("#919191"),null,0,2, TextUtils.TruncateAt.END,false);
            // The mark depends only on selectedItemIndex, so one row is checked whenever that
            // index is within the list.
            if (selectedItemIndex == position) {
                checkBox.setSelected(true);
            } else {
                checkBox.setSelected(false);
            }
            return itemLayout;
        }
    }

    /**
     * Opens a bottom list over categoryTitles starting at the current selection. The last entry
     * shows the preset list. Any other entry's CSTypeCode picks a form layout (1 or 2), or a
     * confirm dialog that closes the support dialog and opens the entry's label as a web link (3)
     * or as an email address (4).
     */
    private void showCategoryPicker() {
        try {
            if (selectionDialog != null && selectionDialog.isShowing()) {
                selectionDialog.dismiss();
            }

            // An empty list gets the default entry back, so the picker never opens empty.
            if(categoryTitles != null) {
                if(categoryTitles.size() == 0) {
                    categoryTitles.add(config.defaultCategory);
                }
            }

            if(categoryTitles != null) {
                if(categoryTitles.size() > 0) {
                    selectionDialog = new BottomListDialog(context, DialogUtils.getDialogTheme(context), categoryTitles, selectedCategoryIndex,
                            new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    selectedCategoryIndex = position;
                                    if (categoryText != null) {
                                        categoryText.setText((String)categoryTitles.get(position));
                                        categoryText.setTextColor(Color.parseColor("#000000"));
                                    }

                                    // The last index is the default entry, which maps to no
                                    // campaign and switches to the read-only preset list.
                                    if(position == (categoryTitles.size() -1)) {
                                        showState(STATE_CATEGORY_LIST);
                                    } else {
                                        // Indices below the last map straight into campaigns
                                        // because both lists were filled in step.
                                        final int category = campaigns.get(position).getCount();
                                        final String label = campaigns.get(position).getLabel();

                                        // Codes other than 1 to 4 only update the selector text
                                        // and leave the current form state as it is.
                                        if (category == 1) {
                                            showState(STATE_FORM);
                                        } else if (category == 2) {
                                            showState(STATE_FORM_WITH_PHONE);
                                        } else if(category == 3 || category == 4) {
                                            if (alertDialog != null && alertDialog.isShowing()) {
                                                alertDialog.dismiss();
                                            }

                                            alertDialog = new MessageDialog(context, themeResId,
                                                    config.categoryAlertTitle,
                                                    config.categoryAlertBody,
                                                    -1, config.dialogTheme,
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            if (alertDialog != null) {
                                                                alertDialog.dismiss();
                                                            }
                                                            dismiss();
                                                            // Type 3 treats CSSource as a URI for ACTION_VIEW.
                                                            // Type 4 builds a mailto: URI from it with
                                                            // config.mailSubject as the subject. A failure to
                                                            // start either activity is caught after the support
                                                            // dialog is already dismissed.
                                                            if (category == 3) {
                                                                try {
                                                                    Intent loadIntent = new Intent(Intent.ACTION_VIEW);
                                                                    loadIntent.setData(Uri.parse(label));
                                                                    context.startActivity(loadIntent);
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            } else if (category == 4) {
                                                                try {
                                                                    Intent loadIntent = new Intent(Intent.ACTION_SENDTO);
                                                                    loadIntent.setType("text/plain");
                                                                    loadIntent.setData(Uri.parse("mailto:" + label));
                                                                    loadIntent.putExtra(Intent.EXTRA_SUBJECT, config.mailSubject);
                                                                    context.startActivity(loadIntent);
                                                                } catch (Exception e) {
                                                                }
                                                            }
                                                        }
                                                    }, compactLayout, true);
                                            // Cancelable, so backing out keeps the support dialog
                                            // open with the category still shown as selected.
                                            alertDialog.setCancelable(true);
                                            alertDialog.show();
                                        }
                                    }

                                    // The picker closes after every choice, whichever branch ran.
                                    selectionDialog.dismiss();
                                }
                            })
                    ;
                    selectionDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a bottom list over emailDomainOptions. The last option clears the field, shows the
     * custom-domain hint and enables typing. Any other option writes that option's text into the
     * field and locks it again.
     */
    private void showDomainPicker() {
        try {
            if (selectionDialog != null && selectionDialog.isShowing()) {
                selectionDialog.dismiss();
            }

            if(emailDomainOptions != null) {
                if(emailDomainOptions.size() > 0) {
                    selectionDialog = new BottomListDialog(context, DialogUtils.getDialogTheme(context), emailDomainOptions,
                            selectedDomainIndex,
                            new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    selectedDomainIndex = position;
                                    if (emailDomainInput != null) {
                                        if(selectedDomainIndex == (emailDomainOptions.size()-1)) {
                                            emailDomainInput.setText("");
                                            emailDomainInput.setHint(config.customDomainHint);
                                            emailDomainInput.setEnabled(true);
                                        } else {
                                            emailDomainInput.setText(emailDomainOptions.get(position));
                                            emailDomainInput.setEnabled(false);
                                        }
                                    }
                                    selectionDialog.dismiss();
                                }
                            })
                    ;
                    selectionDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stacks the top bar above the content in a vertical root and sets it as the dialog content,
     * then starts in STATE_NONE so the form stays hidden until a category is picked.
     */
    private void initContentView() {
        rootLayout = new LinearLayout(context);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );

        rootLayout.setLayoutParams(rootParams);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
                RelativeLayout topBar = this.buildTopBar();
                rootLayout.addView(topBar);

                FrameLayout contentContainer = this.buildContentView();
                rootLayout.addView(contentContainer);

        setContentView(rootLayout);
                showState(STATE_NONE);

    }

    /**
     * Prepares everything the view builders read: the text config, the optional fullscreen flag,
     * the drawables and color lists, the settings and network client, reset selections, and the
     * three option lists.
     */
    private void initStylesAndData() {
        int radius = StyleConfig.getInstance().getInt("CS_DIALOG_ALL_LAYOUT_CORNER_ROUND_DP");

        // Replaces the TextResources passed to the constructor with the shared instance.
        config = TextResources.getInstance();

        if (fullscreenMode) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }

        // Two equal colors make the gradient a flat #F7F7F8 fill with 10dp corners, used behind
        // the guide box.
        bgDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] { 0xFFF7F7F8, 0xFFF7F7F8 }
        );
        bgDrawable.setShape(GradientDrawable.RECTANGLE);
        bgDrawable.setCornerRadius(DisplayUtils.dpToPx(context, 10.0f));
        bgDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        // The normal and focused message backgrounds differ only in stroke color; both use the
        // configured fill and corner radius.
        GradientDrawable messageBgNormal = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {
                        StyleConfig.getInstance().getInt("CS_DIALOG_MESSAGE_LAYOUT_BG_COLOR"),
                        StyleConfig.getInstance().getInt("CS_DIALOG_MESSAGE_LAYOUT_BG_COLOR")
                }
        );
        messageBgNormal.setShape(GradientDrawable.RECTANGLE);
        messageBgNormal.setCornerRadius(DisplayUtils.dpToPx(context, radius));
        messageBgNormal.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        messageBgNormal.setStroke(DisplayUtils.dpToPx(context, 1), StyleConfig.getInstance().getInt("CS_DIALOG_MESSAGE_LAYOUT_STROKE_COLOR"));

        GradientDrawable messageBgFocused = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {
                        StyleConfig.getInstance().getInt("CS_DIALOG_MESSAGE_LAYOUT_BG_COLOR"),
                        StyleConfig.getInstance().getInt("CS_DIALOG_MESSAGE_LAYOUT_BG_COLOR")
                }
        );
        messageBgFocused.setShape(GradientDrawable.RECTANGLE);
        messageBgFocused.setCornerRadius(DisplayUtils.dpToPx(context, radius));
        messageBgFocused.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        messageBgFocused.setStroke(DisplayUtils.dpToPx(context, 1), 0xff2D297A);

        // StateListDrawable picks the first matching entry, so pressed is tested before focused
        // and the wildcard must stay last as the fallback.
        inputBackground = new StateListDrawable();
        inputBackground.addState(new int[]{android.R.attr.state_pressed}, messageBgNormal);
        inputBackground.addState(new int[]{android.R.attr.state_focused}, messageBgFocused);
        inputBackground.addState(StateSet.WILD_CARD, messageBgNormal);

        int buttonBgColor = StyleConfig.getInstance().getInt("COMMON_DIALOG_POSITIVE_BTN_BG_COLOR");
        GradientDrawable sendButtonNormal = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] { buttonBgColor, buttonBgColor }
        );
        sendButtonNormal.setShape(GradientDrawable.RECTANGLE);
        // 22.5dp is half of the 45dp button height, which rounds the ends fully.
        sendButtonNormal.setCornerRadius(DisplayUtils.dpToPx(context, 22.5f));
        sendButtonNormal.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        GradientDrawable sendButtonPressed = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] { buttonBgColor, buttonBgColor }
        );
        sendButtonPressed.setShape(GradientDrawable.RECTANGLE);
        // Alpha 204 of 255 is 80% opacity for the pressed look; the disabled shape below uses 127,
        // about 50%.
        sendButtonPressed.setAlpha(204);
        sendButtonPressed.setCornerRadius(DisplayUtils.dpToPx(context, 22.5f));
        sendButtonPressed.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        GradientDrawable sendButtonDisabled = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] { 0xff272558, 0xff272558 }
        );
        sendButtonDisabled.setAlpha(127);
        sendButtonDisabled.setShape(GradientDrawable.RECTANGLE);
        sendButtonDisabled.setCornerRadius(DisplayUtils.dpToPx(context, 22.5f));
        sendButtonDisabled.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        // -state_enabled matches when the button is disabled; the wildcard entry last covers the
        // normal enabled state.
        sendButtonBackground = new StateListDrawable();
        sendButtonBackground.addState(new int[]{android.R.attr.state_pressed}, sendButtonPressed);
        sendButtonBackground.addState(new int[]{-android.R.attr.state_enabled}, sendButtonDisabled);
        sendButtonBackground.addState(StateSet.WILD_CARD, sendButtonNormal);

        // The text stays white when pressed or enabled and turns half-transparent white when
        // disabled. The empty state set is the fallback and must stay last.
        ColorStateList textColorStateList = new ColorStateList(
                new int[][] {
                        new int[]{android.R.attr.state_pressed},
                        new int[]{-android.R.attr.state_enabled},
                        new int[]{}
                },
                new int[] {
                        Color.parseColor("#ffffff"),
                        Color.parseColor("#80ffffff"),
                        Color.parseColor("#ffffff")
                }
        );

        sendButtonTextColor = textColorStateList;
        sdkInfo = OfferwallManager.getInstance(context).getSettings();
        apiClient = new NetworkController(context);
        // Selections start at their defaults: no category, the first list row and the first domain
        // entry.
        selectedCategoryIndex = -1;
        selectedItemIndex = 0;
        selectedDomainIndex = 0;

        campaigns = new ArrayList();

        // Holds only the default entry until the category reply inserts the fetched titles in
        // front of it.
        categoryTitles = new ArrayList();
        categoryTitles.add(config.defaultCategory);

        categoryItems = new ArrayList();
        categoryItems.add(config.categoryOption1);
        categoryItems.add(config.categoryOption2);

        // Order matters: index 0 is the text emailDomainInput starts with, and the last entry is
        // the custom-domain choice that showDomainPicker unlocks.
        emailDomainOptions = new ArrayList();
        emailDomainOptions.add(config.domainPlaceholder);
        emailDomainOptions.add(config.domainOption1);
        emailDomainOptions.add(config.domainOption2);
        emailDomainOptions.add(config.customDomainHint);
    }

    /**
     * Posts app_key, adid and usn to the cscampaign endpoint, staging or production by
     * OfferwallManager.useStaging. The overlay stays visible until the reply arrives in
     * onNetResponseListener.
     */
    private void requestCampaignList() {
        try {
            showLoading(false);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("app_key", sdkInfo.getAppKey());
            jsonObject.put("adid", sdkInfo.getAdid());

            // usn is the custom user id when that mode is on and the id is non-empty, the adid
            // when the mode is on but the id is empty, and the stored usn otherwise.
            if(useCustomUserId) {
                if(customUserId != null && customUserId.length() > 0) {
                    jsonObject.put("usn", customUserId);
                } else {
                    jsonObject.put("usn", sdkInfo.getAdid());
                }
            } else {
                jsonObject.put("usn", sdkInfo.getUsn());
            }

            if(OfferwallManager.useStaging) {
                apiClient.request(REQ_INFO_CATE, "https://api-staging.offerwall.example/ap/v1/sdk/media/cscampaign", jsonObject, this);
            } else {
                apiClient.request(REQ_INFO_CATE, "https://api.offerwall.example/ap/v1/sdk/media/cscampaign", jsonObject, this);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Validates the form for the selected campaign and posts it to the addcs endpoint. Checks run
     * in order: category chosen, name and phone for type 2, email, then message. The first failure
     * shows its toast and returns without sending. The payload carries auth from the campaign's
     * Auth value.
     */
    private void submitInquiry() {
        // Guards the case where nothing was picked yet, before campaigns is indexed.
        if (selectedCategoryIndex == -1) {
            new StyledToast(context).showText(config.emptyCategoryError, Toast.LENGTH_LONG, Gravity.CENTER);
            return;
        }
        try {
            // The send button already returned for the last index, so this index points at a
            // fetched campaign whose type code decides the extra checks below.
            final int category = campaigns.get(selectedCategoryIndex).getCount();
            final JSONObject requestData = new JSONObject();
            requestData.put("auth", campaigns.get(selectedCategoryIndex).getUrl());

            if (category == 2) {
                if (nameInput !=null && nameInput.getText() != null && nameInput.getText().toString().length() > 0) {
                    requestData.put("customer_name", nameInput.getText().toString());
                } else {
                    new StyledToast(context).showText(config.requiredFieldError, Toast.LENGTH_LONG, Gravity.CENTER);
                    return;
                }
                if ( phoneInput != null && phoneInput.getText() != null && phoneInput.getText().toString().length() > 0) {
                    // Fewer than 10 characters is rejected: a 9-digit number shows
                    // phoneLengthError, while a 10- or 11-digit one passes.
                    if(phoneInput.getText().toString().length() < 10) {
                        new StyledToast(context).showText(config.phoneLengthError, Toast.LENGTH_LONG, Gravity.CENTER);
                        return;
                    }

                    requestData.put("customer_phone", phoneInput.getText().toString());
                } else {
                    new StyledToast(context).showText(config.requiredFieldError, Toast.LENGTH_LONG, Gravity.CENTER);
                    return;
                }
            }

            if (emailIdInput != null && emailIdInput.getText() != null && emailIdInput.getText().toString().length() > 0 &&
                emailDomainInput != null && emailDomainInput.getText() != null && emailDomainInput.getText().toString().length() > 0) {

                String emailId = emailIdInput.getText().toString().trim();
                String emailDomain = emailDomainInput.getText().toString().trim();
                String emailFull = emailId + "@" + emailDomain;

                if (isValidEmail(emailFull)) {
                    requestData.put("customer_email", emailFull);
                } else {
                    new StyledToast(context).showText(config.invalidEmailError, Toast.LENGTH_LONG, Gravity.CENTER);
                    return;
                }
            } else {
                new StyledToast(context).showText(config.requiredFieldError, Toast.LENGTH_LONG, Gravity.CENTER);
                return;
            }

            // Runs for every type, so each form needs a message before anything is sent.
            if (messageInput != null && messageInput.getText()!= null && messageInput.getText().toString().length() > 0) {
                requestData.put("message", messageInput.getText().toString());
            } else {
                new StyledToast(context).showText(config.messageRequiredError, Toast.LENGTH_LONG, Gravity.CENTER);
                return;
            }

            // Shown just before the request; onNetResponseListener hides it again when the reply
            // comes in.
            showLoading(false);
            if(OfferwallManager.useStaging) {
                apiClient.request(REQ_SEND_CS, "https://api-staging.offerwall.example/ap/v1/sdk/media/addcs", requestData, this);
            } else {
                apiClient.request(REQ_SEND_CS, "https://api.offerwall.example/ap/v1/sdk/media/addcs", requestData, this);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fills messageInput with the preset text for selectedItemIndex. Index 2 also opens a
     * two-button notice whose positive choice leads to a final confirmation. That confirmation
     * clears the stored check_user_agreement flag, closes this dialog and exits the offerwall.
     */
    private void updateMessageForSelection() {
        if(selectedItemIndex == 0) {
            messageInput.setText(config.categoryMessage0);
        } else if(selectedItemIndex  ==1) {
            messageInput.setText(config.categoryMessage1);
        } else if(selectedItemIndex  ==2) {
            messageInput.setText(config.categoryMessage2);

            // A showing dialog is replaced so only one notice is on screen.
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
                alertDialog = null;
            }

            // The negative button only closes the notice; the positive one replaces it with the
            // confirmation built below.
            alertDialog = new MessageDialog(context, themeResId,
                    config.alertTitle,
                    config.categoryMessage2
                            + "\n\n"
                            + config.alertBodyTail,
                    -1, config.alertNegativeLabel,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (alertDialog != null && alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }
                        }
                    },
                    config.alertPositiveLabel,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (alertDialog != null && alertDialog.isShowing()) {
                                    alertDialog.dismiss();
                                }
                                // The confirmation is not cancelable, so its single button, which
                                // performs the exit, is the only way out.
                                alertDialog = new MessageDialog(context, themeResId,
                                        config.alertTitle,
                                        config.confirmMessage,
                                        -1, config.dialogTheme,
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Sets check_user_agreement to false in the
                                                // adpopcorn_parameter store before the dialogs close
                                                // and the offerwall exits.
                                                PreferenceStore.getInstance().putBoolean(context, "adpopcorn_parameter", "check_user_agreement", false);

                                                if (alertDialog != null) {
                                                    alertDialog.dismiss();
                                                }
                                                dismiss();
                                                if(offerWallLayout != null) {
                                                    offerWallLayout.exitOfferwall();
                                                } else if(offerWallHost != null) {
                                                    offerWallHost.exitOfferwall();
                                                }
                                            }
                                        }, compactLayout, true);
                                alertDialog.setCancelable(false);
                                alertDialog.show();
                            } catch (Exception e) {
                            }
                        }
                    }, compactLayout)
                    ;
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
    }

    /**
     * Pads the decor view by the status bar height at the top and the navigation bar height at the
     * bottom, so content stays clear of the system bars while the window draws edge-to-edge. Side
     * padding is reset to 0 on each call, and the insets are returned unchanged for the views
     * below.
     */
    private static WindowInsets applyInsetPadding(View v, WindowInsets insets) {
        int statusBarHeight = insets.getInsets(WindowInsets.Type.statusBars()).top;
        int navigationBarHeight = insets.getInsets(WindowInsets.Type.navigationBars()).bottom;
        v.setPadding(0, statusBarHeight, 0, navigationBarHeight);
        return insets;
    }
}
