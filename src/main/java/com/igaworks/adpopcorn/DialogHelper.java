/*
 * Builds four dialogs entirely in code: a single-choice list anchored to the bottom of the screen,
 * a loading spinner, a one- or two-button message box, and a confirmation box whose confirm button
 * changes look with an agree check box. Each dialog class works in the same order. The constructor
 * stores its arguments and replaces the window attributes with a dim-behind setting.
 * onAttachedToWindow applies the optional lock-screen flag and the edge-to-edge inset handling,
 * and onCreate builds the view tree and sets it as content. getDialogTheme picks the translucent
 * theme to pass to these constructors, and scrolling areas are height-clamped in runnables posted
 * after the first layout pass.
 */
package com.igaworks.adpopcorn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.igaworks.adpopcorn.renewal.ApRewardStyle;
import com.igaworks.adpopcorn.style.StyleConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves only as a holder: it declares no instance members, so callers use the static theme helper
 * and the nested dialog classes directly.
 */
public abstract class DialogHelper {

    /**
     * Returns the theme to pass to a dialog constructor so the dialog matches the host window: the
     * fullscreen translucent theme when the host hides the status bar, otherwise the plain
     * translucent no-title theme.
     */
    public static int getDialogTheme(Context applicationContext) {
        int dialogTheme=android.R.style.Theme_Translucent_NoTitleBar;
        try
        {
            // The mask test is true only when FLAG_FULLSCREEN is set among the host window's
            // flags. A Context that is not an Activity makes the cast throw ClassCastException,
            // and the catch swallows it, so such callers get the default non-fullscreen theme.
            if ((((Activity) applicationContext).getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                dialogTheme = android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
            }
        }
        catch (Exception ignored){
        }

        return dialogTheme;
    }

    /**
     * Shows a titled list of options with a check icon on the chosen row. The dialog and its
     * adapter share selectedIndex: clicks write it and row binding reads it.
     */
    public static class ListSelectDialog extends Dialog {
        /**
         * A non-static inner class, so getView can read the enclosing dialog's selectedIndex
         * directly instead of holding its own copy.
         */
        public class OptionAdapter extends BaseAdapter
        {
            private Context context;
            private List options;
            public OptionAdapter(Context context, List options){
                this.context = context;
                this.options = options;
            }
            /**
             * A null option list yields zero rows rather than a NullPointerException, so the
             * dialog can open with nothing to show.
             */
            public int getCount() {
                if(options == null)return 0;
                return options.size();
            }

            public Object getItem(int position) {
                return null;
            }

            public long getItemId(int position) {
                return 0;
            }

            /**
             * Reuses convertView when the ListView recycles a row, building the text-plus-icon row
             * only once per visible slot and then only rebinding text and check state.
             */
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout layout;
                TextView textView ;
                CheckIconView checkImageView;
                if(convertView == null) {
                    layout = new LinearLayout(context);
                    // Each row spans the full list width and is dpToPx(42) tall, and the text and
                    // icon are vertically centred in it.
                    layout.setLayoutParams(new ListView.LayoutParams(-1, DisplayUtils.dpToPx(context, 42)));
                    layout.setGravity(Gravity.CENTER_VERTICAL);
                    textView = new TextView(context);
                    // Zero width with weight 1 lets the text take all the width left over after
                    // the fixed 20 by 20 icon, and the 20 right margin keeps the two apart.
                    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, -1, 1f);
                    textParams.rightMargin = DisplayUtils.dpToPx(context, 20);
                    textView.setLayoutParams(textParams);
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    // The ids 0 and 1 are how the recycled branch below finds these children
                    // again, so they must stay in step with the findViewById calls.
                    textView.setId(0);

                    checkImageView = new CheckIconView(context);
                    LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 20), DisplayUtils.dpToPx(context, 20));
                    checkImageView.setLayoutParams(imageViewParams);
                    checkImageView.setId(1);

                    layout.addView(textView);
                    layout.addView(checkImageView);
                }
                else{
                    layout = (LinearLayout)convertView;
                    textView = (TextView) layout.findViewById(0);
                    checkImageView = (CheckIconView) layout.findViewById(1);
                }
                // This is the colour for unchecked rows, and it is replaced just below when the
                // row ends up checked.
                int textColor = Color.parseColor("#808c99");
                // with no selection yet the first row counts as selected
                if ( selectedIndex == -1 ) {
                    if ( position == 0 ) {
                        checkImageView.setSelected(true);
                    }else{
                        checkImageView.setSelected(false);
                    }
                }else if(selectedIndex == position){
                    checkImageView.setSelected(true);
                }else{
                    checkImageView.setSelected(false);
                }
                // Text colour follows the icon state. For example, with selectedIndex 2 only row 2
                // gets the darker colour, and with selectedIndex -1 only row 0 does.
                if(checkImageView.isSelected()){
                    textColor = Color.parseColor("#212529");
                }

                // Each option is cast to String, so the list must hold only Strings, or binding
                // throws ClassCastException. The text is kept to one line with an end ellipsis.
                ViewUtils.applyTextStyle(textView, (String)options.get(position), 16, textColor, null, 0, 1, TextUtils.TruncateAt.END, false);

                return layout;
            }


        }

        private OptionAdapter adapter;
        private ArrayList items;
        private boolean wide;
        private AdapterView.OnItemClickListener itemClickListener;
        /**
         * Holds -1 when nothing has been chosen yet, otherwise the position last clicked. The item
         * click handler updates it, and the adapter reads it on every bind.
         */
        private int selectedIndex;
        private Context context;

        private GradientDrawable titleBg;
        private GradientDrawable footerBg;
        /**
         * Built in buildLayout and stays invisible until the posted height check finds the list
         * too tall for the screen.
         */
        private LinearLayout footer;
        /**
         * Set in buildLayout and reused by the title, the list, the footer and the clamped list
         * height, so all of them share one width.
         */
        private int listWidth;

        /**
         * Stores the options, the initial selection and the caller's click listener, and prepares
         * the title and footer drawables that buildLayout needs later.
         */
        public ListSelectDialog(Context context, int theme, ArrayList items, int selectedIndex, boolean wide, AdapterView.OnItemClickListener itemClickListener) {
            super(context, theme);
            // The configured opacity is read as a percentage and scaled to the 0 to 1 dim range,
            // for example 60 becomes 0.6f. Assigning a fresh LayoutParams replaces every window
            // attribute with these defaults plus the dim flag.
            float dimAmount = StyleConfig.getInstance().getInt("DIALOG_BG_OPACITY")  / (float)100.0;
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            lp.dimAmount = dimAmount;
            getWindow().setAttributes(lp);

            this.context = context;
            this.items = items;
            this.itemClickListener = itemClickListener;
            this.wide = wide;
            this.selectedIndex = selectedIndex;

            int radius = DisplayUtils.dpToPx(context, 12);

            titleBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.WHITE, Color.WHITE});
            titleBg.setShape(GradientDrawable.RECTANGLE);
            // GradientDrawable takes radius pairs for the top-left, top-right, bottom-right and
            // bottom-left corners, so only the title's top corners are rounded and it meets the
            // square-cornered list below it.
            titleBg.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
            titleBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);

            // Goes from transparent white at the top to opaque white at the bottom, so the footer
            // fades out the last visible rows to hint that the list scrolls.
            footerBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x00FFFFFF, Color.WHITE});
            footerBg.setShape(GradientDrawable.RECTANGLE);
            footerBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        }

        @Override
        public void onAttachedToWindow() {
            // Shows the dialog over the lock screen only when the stored preference flag is true,
            // and the default is false.
            if( PreferenceStore.getInstance().getBoolean(context, "adpopcorn_sdk_flag" , "use_flag_show_When_locked_sp" , false) )
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

            Window window =  this.getWindow();

            // Edge-to-edge handling runs only on API 35 and above. On older versions the window
            // keeps its theme defaults untouched.
            if (Build.VERSION.SDK_INT >= 35) { // Android 15 = 35
                if (ApRewardStyle.enableEdgeToEdge) {
                    window.setDecorFitsSystemWindows(false);
                    View decorView = window.getDecorView();
                    // Once the decor view no longer fits system windows, this listener pads it by
                    // the status bar height on top and the system bars' bottom inset, keeping the
                    // bottom sheet clear of both. The insets are returned unconsumed so child
                    // views still receive them.
                    decorView.setOnApplyWindowInsetsListener((view, windowInsets) -> {
                        Insets statusBarInset = windowInsets.getInsets(WindowInsets.Type.statusBars());
                        Insets navigationBarInset = windowInsets.getInsets(WindowInsets.Type.systemBars());
                        view.setPadding(0, statusBarInset.top, 0, navigationBarInset.bottom);
                        return windowInsets;
                    });
                } else {
                    // Without the global edge-to-edge option, the window is told to fit system
                    // windows, so the platform keeps content out from under the bars.
                    window.setDecorFitsSystemWindows(true);
                }
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The view tree is built only here, after the constructor has configured the window,
            // so buildLayout can use the drawables and fields set up there.
            setContentView(buildLayout());
        }
        private View buildLayout(){

            // A wide dialog gets a fixed dpToPx(420) width, centred horizontally, while otherwise
            // the sheet spans the full screen width.
            if (wide) {
                listWidth = DisplayUtils.dpToPx(context, 420);
            } else{
                listWidth = LinearLayout.LayoutParams.MATCH_PARENT;
            }
            // A FrameLayout is the root so the footer, added later as a sibling, can lie over the
            // bottom edge of the list. The inner column is anchored to the bottom centre.
            FrameLayout container = new FrameLayout(context);
            container.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));

            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(listWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layout.setLayoutParams(layoutParams);
            layout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            container.addView(layout);

            TextView textView = new TextView(context);
            // The title bar is dpToPx(45) tall, and its text is pushed down by dpToPx(20) of top
            // padding rather than centred.
            textView.setLayoutParams(new LinearLayout.LayoutParams(listWidth, DisplayUtils.dpToPx(context, 45)));
            textView.setBackgroundDrawable(titleBg);
            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            textView.setPadding(0,DisplayUtils.dpToPx(context, 20),0,0);
            ViewUtils.applyTextStyle(textView, TextResources.getInstance().listDialogTitle, 18, Color.parseColor("#212529"), null, 0, 0, TextUtils.TruncateAt.END, false);
            layout.addView(textView);

            final ListView listView = new ListView(context);
            listView.setLayoutParams(new LinearLayout.LayoutParams(listWidth,  LinearLayout.LayoutParams.WRAP_CONTENT));
            adapter = new OptionAdapter(context, items);
            // limit the list height and show the fade footer when it would overflow the screen
            listView.post(new Runnable() {
                public void run() {
                    // The runnable runs after layout, so getHeight is measured. For example, if
                    // the screen height is 2000 and dpToPx(100) is 300, the cap is 1700: a list
                    // measured at 1800 is clamped to 1700 and the footer shown, while one at 900
                    // is left alone.
                    int maxHeight = DisplayUtils.getScreenHeight() - DisplayUtils.dpToPx(context, 100);
                    if(listView != null && listView.getHeight() >= maxHeight){
                        listView.setLayoutParams(new LinearLayout.LayoutParams(listWidth,  maxHeight));
                        // footer is assigned further down this method, but post queues the
                        // runnable behind the current work, so the field is set by the time this
                        // line runs.
                        footer.setVisibility(View.VISIBLE);
                    }
                }
            });
            listView.setAdapter(adapter);
            listView.setDividerHeight(0);
            listView.setPadding(DisplayUtils.dpToPx(context, 20),0, DisplayUtils.dpToPx(context, 20), 0);
            listView.setBackgroundColor(Color.parseColor("#ffffff"));
            listView.setVerticalScrollBarEnabled(false);
            // A transparent selector removes the platform press highlight, so the check icon and
            // text colour are the only signs of selection.
            listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                    // The new index is stored before invalidating, so every visible row rebinds
                    // and the check moves to the clicked row. The caller's listener then gets the
                    // same arguments.
                    if(adapter != null){
                        selectedIndex = position;
                        adapter.notifyDataSetInvalidated();
                    }
                    if(itemClickListener != null)itemClickListener.onItemClick(parent,view,position,id);
                }
            });
            // Scrolls so the preselected row is visible. Index 0 and -1 are skipped because the
            // list already starts at the top.
            if(selectedIndex > 0)listView.setSelection(selectedIndex);
            layout.addView(listView);


            // The footer is dpToPx(40) tall and aligned to the container's bottom. It is added
            // after the column, so it draws on top of the list's last rows. It starts INVISIBLE so
            // it takes no touches and shows nothing until the list overflows.
            footer = new LinearLayout(context);
            footer.setOrientation(LinearLayout.VERTICAL);
            FrameLayout.LayoutParams footerParams = new FrameLayout.LayoutParams(listWidth, DisplayUtils.dpToPx(context, 40));
            footerParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            footer.setLayoutParams(footerParams);
            footer.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            footer.setBackgroundDrawable(footerBg);
            footer.setVisibility(View.INVISIBLE);
            container.addView(footer);


            return container;
        }
    }

    /**
     * Shows only an indeterminate spinner in a fixed-width row, on a window dimmed by a fixed
     * amount.
     */
    public static class LoadingDialog extends Dialog {
        /**
         * Starts as white in the constructor, but buildLayout overwrites it with the configured
         * LOADING_BAR_COLOR before it is used.
         */
        private int barColor = 0;

        public LoadingDialog(Context context, int theme) {
            super(context, theme);

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            // Unlike the other dialogs, the dim amount here is a fixed 0.6 and not read from the
            // style config.
            lp.dimAmount = 0.6f;
            getWindow().setAttributes(lp);

            this.context = context;
            this.barColor = Color.WHITE;
        }
        private Context context;

        @Override
        public void onAttachedToWindow() {
            if( PreferenceStore.getInstance().getBoolean(context, "adpopcorn_sdk_flag" , "use_flag_show_When_locked_sp" , false) )
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

            Window window =  getWindow();

            if (Build.VERSION.SDK_INT >= 35) { // Android 15 = 35
                // Both branches check that the window is not null, so a dialog without a window
                // skips the inset setup instead of throwing.
                if (window != null && ApRewardStyle.enableEdgeToEdge) {
                    window.setDecorFitsSystemWindows(false);
                    View decorView = window.getDecorView();
                    decorView.setOnApplyWindowInsetsListener((view, windowInsets) -> {
                        Insets statusBarInset = windowInsets.getInsets(WindowInsets.Type.statusBars());
                        // Here the bottom padding comes from the navigation bar inset alone, while
                        // the other dialogs use the combined system bars inset.
                        Insets navigationBarInset = windowInsets.getInsets(WindowInsets.Type.navigationBars());
                        view.setPadding(0, statusBarInset.top, 0, navigationBarInset.bottom);
                        return windowInsets;
                    });
                } else if (window != null) {
                    window.setDecorFitsSystemWindows(true);
                }
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(buildLayout());
        }
        private View buildLayout(){
            LinearLayout layout = new LinearLayout(context);
            // The row is dpToPx(329) wide and wraps its height, with dpToPx(10) of padding above
            // and below the centred spinner.
            layout.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 329), LinearLayout.LayoutParams.WRAP_CONTENT));
            layout.setPadding(0, DisplayUtils.dpToPx(context, 10), 0, DisplayUtils.dpToPx(context, 10));
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER);

            ProgressBar progressBar = new ProgressBar(context,null, android.R.attr.progressBarStyleLarge);
            progressBar.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 40), DisplayUtils.dpToPx(context, 40)));
            barColor = StyleConfig.getInstance().getInt("LOADING_BAR_COLOR");
            // The MULTIPLY colour filter tints the large style's indeterminate drawable with the
            // configured colour instead of the theme default.
            progressBar.getIndeterminateDrawable().setColorFilter(barColor, PorterDuff.Mode.MULTIPLY);
            layout.addView(progressBar);
            return layout;
        }
    }

    /**
     * Shows a title, a scrollable message and either one confirm button or a confirm and cancel
     * pair. buttonCount chooses the arrangement when the layout is built.
     */
    public static class MessageDialog extends Dialog {
        private Context context;
        private String title;
        private String message;
        private String confirmText;
        private String cancelText;
        private GradientDrawable titleBg;
        private GradientDrawable contentBg;
        private GradientDrawable positiveBg;
        private GradientDrawable negativeBg;
        private boolean wide = false;
        private View.OnClickListener confirmListener;
        private View.OnClickListener cancelListener;
        /**
         * Only the constructors set this, always to 1 or 2, and buildLayout reads it to size,
         * style and add the buttons.
         */
        private int buttonCount = 1;
        private TextResources strings;

        /**
         * Delegates to the two-button constructor with no cancel text or listener, then sets
         * buttonCount back to 1 after the delegate has set it to 2, so only the confirm button is
         * shown.
         */
        public MessageDialog(Context context, int theme, String title, String message, int textSize, String confirmText, View.OnClickListener confirmListener, boolean wide, boolean needCancel) {
            this(context, theme, title, message, textSize, confirmText, confirmListener, null, null, wide);
            this.buttonCount = 1;
        }

        /**
         * Builds the two-button form. The wide flag here changes only the message's height cap,
         * because the dialog width stays fixed.
         */
        public MessageDialog(Context context, int theme, String title, String message, int textSize, String okText, View.OnClickListener ok, String cancelText, View.OnClickListener cancel, boolean wide) {
            super(context, theme);
            float dimAmount = StyleConfig.getInstance().getInt("DIALOG_BG_OPACITY")  / (float)100.0;
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            lp.dimAmount = dimAmount;
            getWindow().setAttributes(lp);

            this.context = context;
            this.confirmListener = ok;
            this.cancelListener = cancel;
            this.title = title;
            this.message = message;
            this.confirmText = okText;
            this.cancelText = cancelText;
            this.buttonCount = 2;
            this.wide = wide;
        }

        @Override
        public void onAttachedToWindow() {
            if( PreferenceStore.getInstance().getBoolean(context, "adpopcorn_sdk_flag" , "use_flag_show_When_locked_sp" , false) )
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

            // Android 15 Edge-to-Edge
            Window window =  this.getWindow();

            if (Build.VERSION.SDK_INT >= 35) { // Android 15 = 35
                if (ApRewardStyle.enableEdgeToEdge) {
                    View decorView = window.getDecorView();
                    window.setDecorFitsSystemWindows(false);
                    decorView.setOnApplyWindowInsetsListener((view, windowInsets) -> {
                        Insets statusBarInset = windowInsets.getInsets(WindowInsets.Type.statusBars());
                        Insets navigationBarInset = windowInsets.getInsets(WindowInsets.Type.systemBars());
                        view.setPadding(0, statusBarInset.top, 0, navigationBarInset.bottom);
                        return windowInsets;
                    });
                } else {
                    window.setDecorFitsSystemWindows(true);
                }
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Must run before buildLayout, because the layout takes the title, content and button
            // drawables from the fields this fills.
            initBackgrounds();
            setContentView(buildLayout());
        }

        private void initBackgrounds() {
            strings = TextResources.getInstance();
            strings.load();
            int radius = DisplayUtils.dpToPx(context, 12);
            titleBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.WHITE, Color.WHITE});
            titleBg.setShape(GradientDrawable.RECTANGLE);
            titleBg.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
            titleBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);

            contentBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.WHITE, Color.WHITE});
            contentBg.setShape(GradientDrawable.RECTANGLE);
            // The title rounds only its top corners and the button row, which uses this drawable,
            // rounds only its bottom ones, so the stacked pieces read as one card with four
            // rounded corners.
            contentBg.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
            contentBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);


            // The accent button fill uses the shared main colour from ApRewardStyle, so these
            // buttons follow the configured theme colour.
            positiveBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{ApRewardStyle.mainOfferwallColor, ApRewardStyle.mainOfferwallColor});
            positiveBg.setShape(GradientDrawable.RECTANGLE);
            positiveBg.setCornerRadius(DisplayUtils.dpToPx(context, 8));
            positiveBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);

            negativeBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFF1F2F4, 0xFFF1F2F4});
            negativeBg.setShape(GradientDrawable.RECTANGLE);
            negativeBg.setCornerRadius(DisplayUtils.dpToPx(context, 8));
            negativeBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        }


        private View buildLayout(){
            // The card is a fixed dpToPx(300) wide whatever the wide flag says, and every child
            // below uses that same width.
            int width = DisplayUtils.dpToPx(context, 300);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
            layout.setGravity(Gravity.CENTER);

            TextView textView = new TextView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 300), DisplayUtils.dpToPx(context, 51));

            textView.setPadding(0, DisplayUtils.dpToPx(context, 16),0,0);
            textView.setLayoutParams(layoutParams);
            textView.setBackgroundDrawable(titleBg);
            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            ViewUtils.applyTextStyle(textView, title, 18, Color.parseColor("#212529"), null, 0, 0, TextUtils.TruncateAt.END, false);
            layout.addView(textView);

            ScrollView scrollView = new ScrollView(context);
            scrollView.setBackgroundColor(Color.parseColor("#ffffff"));
            scrollView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 300), LinearLayout.LayoutParams.WRAP_CONTENT));

            TextView messageView = new TextView(context);
            messageView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 300), LinearLayout.LayoutParams.WRAP_CONTENT));
            messageView.setBackgroundColor(Color.parseColor("#ffffff"));
            ViewUtils.applyTextStyle(messageView, message, 14, Color.parseColor("#66737F"), null, 0, 0, null, false);
            messageView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            messageView.setPadding( DisplayUtils.dpToPx(context, 16),0, DisplayUtils.dpToPx(context, 16),0);

            scrollView.addView(messageView);

            // Deferred until after layout so the message TextView has a measured height for
            // adjustScrollHeight to compare.
            scrollView.post(new Runnable() {
                public void run() {
                    adjustScrollHeight(messageView, scrollView);
                }
            });
            layout.addView(scrollView);

            LinearLayout buttonLayout = new LinearLayout(context);
            buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 300), DisplayUtils.dpToPx(context, 78)));
            buttonLayout.setBackgroundDrawable(contentBg);
            buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
            buttonLayout.setGravity(Gravity.CENTER);

            TextView confirmButton = new TextView(context);
            confirmButton.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams okButtonParams;
            // One button spans dpToPx(268) with the accent fill. With two buttons, each is 129
            // wide with a 10 gap, and 129 + 10 + 129 = 268 keeps the pair as wide as the single
            // button. In that case confirm takes the neutral fill and grey text, and cancel takes
            // the accent fill.
            if(buttonCount == 1) {
                okButtonParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 268), DisplayUtils.dpToPx(context, 46));
                ViewUtils.applyTextStyle(confirmButton, confirmText, 16, Color.parseColor("#ffffff"), null, 0, 1, TextUtils.TruncateAt.END, false);
                confirmButton.setBackgroundDrawable(positiveBg);
            }
            else{
                okButtonParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 129), DisplayUtils.dpToPx(context, 46));
                okButtonParams.rightMargin = DisplayUtils.dpToPx(context, 10);
                ViewUtils.applyTextStyle(confirmButton, confirmText, 16, Color.parseColor("#9CA6AF"), null, 0, 1, TextUtils.TruncateAt.END, false);
                confirmButton.setBackgroundDrawable(negativeBg);
            }
            confirmButton.setLayoutParams(okButtonParams);
            confirmButton.setOnClickListener(confirmListener);

            // The cancel button is always built and styled, but it is added to the row only when
            // buttonCount is 2, so in one-button mode its null text and listener are never shown.
            TextView cancelButton = new TextView(context);
            cancelButton.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams cancelButtonParams;
            cancelButtonParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 129), DisplayUtils.dpToPx(context, 46));
            cancelButton.setLayoutParams(cancelButtonParams);
            ViewUtils.applyTextStyle(cancelButton, cancelText, 16, Color.parseColor("#ffffff"), null, 0, 1, TextUtils.TruncateAt.END, false);
            cancelButton.setBackgroundDrawable(positiveBg);
            cancelButton.setOnClickListener(cancelListener);

            if(buttonCount == 1) {
                buttonLayout.addView(confirmButton);
            } else if(buttonCount == 2) {
                buttonLayout.addView(confirmButton);
                buttonLayout.addView(cancelButton);
            }
            layout.addView(buttonLayout);

            return layout;
        }

        /**
         * A wide dialog caps the message at dpToPx(160), otherwise at dpToPx(230). A message at or
         * over the cap fixes the scroll view at the cap so the text scrolls, and a shorter one
         * keeps its wrap-content height.
         */
        private void adjustScrollHeight(TextView messageView, ScrollView scrollView){
            int maxHeight = 0;
            if(wide)maxHeight = DisplayUtils.dpToPx(context, 160);
            else maxHeight = DisplayUtils.dpToPx(context, 230);

            if(messageView != null && messageView.getHeight() >= maxHeight){
                scrollView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 300), maxHeight));
            }
        }
    }

    /**
     * Asks the user to confirm, with a message, two label and value pairs, and an agree check box
     * whose state changes the confirm button's fill. The confirm listener receives the check box
     * so it can read whether the user agreed.
     */
    public static class CheckboxConfirmDialog extends Dialog {
        /**
         * Kept as a field because the click handlers toggle it and the confirm handler passes it
         * to the caller's listener.
         */
        private CheckableImageView checkBox;
        /**
         * Kept as a field so the check handlers can swap its background after the layout has been
         * built.
         */
        private TextView confirmButton;
        private Context context;
        private String title;
        private String subtitle;
        private String confirmText;
        private String cancelText;
        private boolean wide = false;
        private int textSize = -1;
        private View.OnClickListener confirmListener;
        private View.OnClickListener cancelListener;
        private TextResources strings;
        private int width;
        private GradientDrawable titleBg;
        private GradientDrawable contentBg;
        private GradientDrawable positiveBg;
        private GradientDrawable negativeBg;
        /**
         * The accent fill shown on the confirm button while the check box is selected. positiveBg
         * is the fill for the unchecked state.
         */
        private GradientDrawable selectedBg;

        public CheckboxConfirmDialog(Context context, int theme, String title, String subtitle, int textSize, String cancelText, View.OnClickListener cancelClickListener, String confirmText, View.OnClickListener confirmClickListener, boolean wide) {
            super(context, theme);

            float dimAmount = StyleConfig.getInstance().getInt("DIALOG_BG_OPACITY")  / (float)100.0;
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            lp.dimAmount = dimAmount;
            getWindow().setAttributes(lp);

            this.context = context;
            this.cancelListener = cancelClickListener;
            this.confirmListener = confirmClickListener;
            this.title = title;
            this.subtitle = subtitle;
            this.textSize = textSize;
            this.cancelText = cancelText;
            this.confirmText = confirmText;

            this.wide = wide;
        }

        @Override
        public void onAttachedToWindow() {
            if( PreferenceStore.getInstance().getBoolean(context, "adpopcorn_sdk_flag" , "use_flag_show_When_locked_sp" , false) )
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

            // Android 15 Edge-to-Edge
            Window window =  this.getWindow();

            if (Build.VERSION.SDK_INT >= 35) { // Android 15 = 35
                if (ApRewardStyle.enableEdgeToEdge) {
                    window.setDecorFitsSystemWindows(false);
                    View decorView = window.getDecorView();
                    decorView.setOnApplyWindowInsetsListener((view, windowInsets) -> {
                        Insets statusBarInset = windowInsets.getInsets(WindowInsets.Type.statusBars());
                        Insets navigationBarInset = windowInsets.getInsets(WindowInsets.Type.systemBars());
                        view.setPadding(0, statusBarInset.top, 0, navigationBarInset.bottom);
                        return windowInsets;
                    });
                } else {
                    window.setDecorFitsSystemWindows(true);
                }
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // These fresh attributes replace the ones set in the constructor, keeping the
            // configured dim amount.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            lp.dimAmount = StyleConfig.getInstance().getInt("DIALOG_BG_OPACITY")  / (float)100.0;
            getWindow().setAttributes(lp);
            initBackgrounds();
            setContentView(buildLayout());
        }

        private void initBackgrounds() {
            strings = TextResources.getInstance();
            strings.load();

            // These corners use a radius of dpToPx(14), not the 12 used by the other dialogs. The
            // title rounds its top corners and the content rounds its bottom ones.
            int radius = DisplayUtils.dpToPx(context, 14);
            titleBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.WHITE, Color.WHITE});
            titleBg.setShape(GradientDrawable.RECTANGLE);
            titleBg.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
            titleBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);

            contentBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.WHITE, Color.WHITE});
            contentBg.setShape(GradientDrawable.RECTANGLE);
            contentBg.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
            contentBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);

            negativeBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFF1F2F4, 0xFFF1F2F4});
            negativeBg.setShape(GradientDrawable.RECTANGLE);
            negativeBg.setCornerRadius(DisplayUtils.dpToPx(context, 8));
            negativeBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);

            positiveBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFB8BFC6, 0xFFB8BFC6});
            positiveBg.setShape(GradientDrawable.RECTANGLE);
            positiveBg.setCornerRadius(DisplayUtils.dpToPx(context, 8));
            positiveBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);

            selectedBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{ApRewardStyle.mainOfferwallColor, ApRewardStyle.mainOfferwallColor});
            selectedBg.setShape(GradientDrawable.RECTANGLE);
            selectedBg.setCornerRadius(DisplayUtils.dpToPx(context, 8));
            selectedBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        }
        private View buildLayout(){
            // Unlike MessageDialog, the wide flag here widens the whole card from dpToPx(300) to
            // dpToPx(420), and every row below uses this width.
            if (wide) {
                width = DisplayUtils.dpToPx(context, 420) ;
            }else{
                width = DisplayUtils.dpToPx(context, 300);
            }
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
            layout.setGravity(Gravity.CENTER);


            TextView textView = new TextView(context);
            textView.setLayoutParams(new LinearLayout.LayoutParams(width, DisplayUtils.dpToPx(context, 59)));
            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            ViewUtils.applyTextStyle(textView, title, 18, Color.parseColor("#212529"), null, 0, 0, TextUtils.TruncateAt.END, false);
            textView.setBackgroundDrawable(titleBg);
            layout.addView(textView);

            ImageView dividerHolder = new ImageView(context);
            LinearLayout.LayoutParams dividerLayoutParam = new LinearLayout.LayoutParams(width, DisplayUtils.dpToPx(context, 1));
            dividerLayoutParam.gravity = Gravity.CENTER;
            dividerHolder.setLayoutParams(dividerLayoutParam);
            // The divider colour is a configured string passed through Color.parseColor, which
            // throws IllegalArgumentException if the string is not a colour it can parse.
            dividerHolder.setBackgroundColor(Color.parseColor(StyleConfig.getInstance().getString("MATERIAL_STYLE_COMMON_DIALOG_TITLE_DIVIDER_COLOR")));
            layout.addView(dividerHolder);

            ScrollView scrollView = new ScrollView(context);
            scrollView.setBackgroundColor(Color.parseColor("#ffffff"));
            scrollView.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
            layout.addView(scrollView);

            // The message and the info box share this one column inside the scroll view, so they
            // scroll together while the check row and buttons below stay fixed.
            LinearLayout scrollContent = new LinearLayout(context);
            scrollContent.setOrientation(LinearLayout.VERTICAL);
            scrollContent.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
            scrollContent.setGravity(Gravity.CENTER);
            scrollContent.setBackgroundDrawable(contentBg);
            scrollView.addView(scrollContent);

            TextView messageView = new TextView(context);
            messageView.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));

            messageView.setPadding( DisplayUtils.dpToPx(context, 16), DisplayUtils.dpToPx(context, 16), DisplayUtils.dpToPx(context, 16),0);
            ViewUtils.applyTextStyle(messageView, strings.checkDialogMessage, 14, Color.parseColor("#66737F"), null, 0, 0, null, false);
            scrollContent.addView(messageView);


            FrameLayout truncated = new FrameLayout(context);
            truncated.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
            truncated.setBackgroundColor(Color.parseColor("#ffffff"));
            scrollContent.addView(truncated);

            LinearLayout truncatedInner = new LinearLayout(context);
            FrameLayout.LayoutParams truncatedParams;
            if(wide) {
                // The inner width is the card width minus dpToPx(16) margins on each side: 420 -
                // 32 = 388 for wide, and 300 - 32 = 268 otherwise.
                truncatedParams = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(context, 388), LinearLayout.LayoutParams.WRAP_CONTENT);
            } else {
                truncatedParams = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(context, 268), LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            truncatedParams.leftMargin = DisplayUtils.dpToPx(context, 16);
            truncatedParams.rightMargin = DisplayUtils.dpToPx(context, 16);
            truncatedParams.topMargin = DisplayUtils.dpToPx(context, 12);
            truncatedInner.setLayoutParams(truncatedParams);
            truncatedInner.setOrientation(LinearLayout.VERTICAL);
            truncated.addView(truncatedInner);

            TextView labelView1 = new TextView(context);
            LinearLayout.LayoutParams truncatedText1Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            truncatedText1Params.bottomMargin = DisplayUtils.dpToPx(context, 2);
            labelView1.setLayoutParams(truncatedText1Params);
            ViewUtils.applyTextStyle(labelView1, strings.checkDialogLabel1, 14, Color.parseColor("#66737F"), null, 0, 0, null, false);
            truncatedInner.addView(labelView1);

            TextView valueView1 = new TextView(context);
            LinearLayout.LayoutParams truncatedText2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            truncatedText2Params.bottomMargin = DisplayUtils.dpToPx(context, 12);
            valueView1.setLayoutParams(truncatedText2Params);
            ViewUtils.applyTextStyle(valueView1, strings.checkDialogValue1, 14, Color.parseColor("#212529"), null, 0, 0, null, false);
            truncatedInner.addView(valueView1);

            TextView labelView2 = new TextView(context);
            LinearLayout.LayoutParams truncatedText3Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            truncatedText3Params.bottomMargin = DisplayUtils.dpToPx(context, 2);
            labelView2.setLayoutParams(truncatedText3Params);
            ViewUtils.applyTextStyle(labelView2, strings.checkDialogLabel2, 14, Color.parseColor("#66737F"), null, 0, 0, null, false);
            truncatedInner.addView(labelView2);

            TextView valueView2 = new TextView(context);
            LinearLayout.LayoutParams truncatedText4Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            truncatedText4Params.bottomMargin = DisplayUtils.dpToPx(context, 16);
            valueView2.setLayoutParams(truncatedText4Params);
            ViewUtils.applyTextStyle(valueView2, strings.checkDialogValue2, 14, Color.parseColor("#212529"), null, 0, 0, null, false);
            truncatedInner.addView(valueView2);

            // Posted so scrollContent has its measured height when adjustScrollHeight compares it
            // with the cap.
            scrollView.post(new Runnable() {
                public void run() {
                    adjustScrollHeight(scrollContent, scrollView);
                }
            });

            LinearLayout checkLayout = new LinearLayout(context);
            checkLayout.setLayoutParams(new LinearLayout.LayoutParams(width, DisplayUtils.dpToPx(context, 20)));
            checkLayout.setGravity(Gravity.CENTER_VERTICAL);
            checkLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            checkLayout.setOrientation(LinearLayout.HORIZONTAL);

            checkBox = new CheckableImageView(context);
            LinearLayout.LayoutParams checkBoxParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 20), DisplayUtils.dpToPx(context, 20));
            checkBoxParams.rightMargin = DisplayUtils.dpToPx(context, 8);
            checkBoxParams.leftMargin = DisplayUtils.dpToPx(context, 16);
            checkBoxParams.gravity = Gravity.CENTER;
            checkBox.setLayoutParams(checkBoxParams);
            checkBox.setSelected(false);
            // A tap on the check box is consumed by it, and the row listener handles taps
            // elsewhere on the row, so each tap toggles the state exactly once.
            checkBox.setOnClickListener(view -> onCheckBoxClick(view));

            TextView agreeTextView = new TextView(context);
            LinearLayout.LayoutParams agreeTextViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(context, 20));
            agreeTextViewParams.gravity = Gravity.CENTER;
            agreeTextViewParams.rightMargin = DisplayUtils.dpToPx(context, 16);
            agreeTextView.setLayoutParams(agreeTextViewParams);
            agreeTextView.setIncludeFontPadding(false);
            agreeTextView.setGravity(Gravity.CENTER_VERTICAL );
            ViewUtils.applyTextStyle(agreeTextView, strings.checkDialogAgreeText, 14, Color.parseColor("#212529"), null, 0, 0, null, false);

            checkLayout.setOnClickListener(view -> onRowClick(view));

            checkLayout.addView(checkBox);
            checkLayout.addView(agreeTextView);

            layout.addView(checkLayout);

            LinearLayout buttonLayout = new LinearLayout(context);
            buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(width, DisplayUtils.dpToPx(context, 82)));
            buttonLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
            buttonLayout.setBackgroundDrawable(contentBg);

            TextView cancel = new TextView(context);
            cancel.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams cancelButtonParams;
            // Both buttons have zero width and weight 1, so they split the row evenly after the
            // outer 16 margins and the 10 gap between them.
            cancelButtonParams = new LinearLayout.LayoutParams(0, DisplayUtils.dpToPx(context, 46), 1);
            cancelButtonParams.topMargin = DisplayUtils.dpToPx(context, 20);
            cancelButtonParams.leftMargin = DisplayUtils.dpToPx(context, 16);
            cancelButtonParams.rightMargin = DisplayUtils.dpToPx(context, 10);
            cancel.setLayoutParams(cancelButtonParams);

            ViewUtils.applyTextStyle(cancel, cancelText, 16, Color.parseColor("#9CA6AF"), null, 0, 1, TextUtils.TruncateAt.END, false);
            cancel.setBackgroundDrawable(negativeBg);
            cancel.setOnClickListener(cancelListener);

            confirmButton = new TextView(context);
            confirmButton.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams okButtonParams;
            okButtonParams = new LinearLayout.LayoutParams(0, DisplayUtils.dpToPx(context, 46), 1);
            okButtonParams.topMargin = DisplayUtils.dpToPx(context, 20);
            okButtonParams.rightMargin = DisplayUtils.dpToPx(context, 16);
            confirmButton.setLayoutParams(okButtonParams);

            ViewUtils.applyTextStyle(confirmButton, confirmText, 16, Color.parseColor("#ffffff"), null, 0, 1, TextUtils.TruncateAt.END, false);
            confirmButton.setBackgroundDrawable(positiveBg);
            // Routed through onConfirmClick so the caller's listener receives the check box rather
            // than the button that was clicked.
            confirmButton.setOnClickListener(view -> onConfirmClick(view));

            buttonLayout.addView(cancel);
            buttonLayout.addView(confirmButton);
            layout.addView(buttonLayout);

            return layout;
        }
        /**
         * Caps the scrolling column at dpToPx(140) when wide, otherwise at dpToPx(330). The
         * measured column height decides whether the scroll view is fixed at that cap or left
         * wrapping its content.
         */
        private void adjustScrollHeight(LinearLayout scrollContent, ScrollView scrollView){
            int maxHeight = 0;
            if(wide)maxHeight = DisplayUtils.dpToPx(context, 140);
            else maxHeight = DisplayUtils.dpToPx(context, 330);

            if(scrollContent != null && scrollContent.getHeight() >= maxHeight){
                scrollView.setLayoutParams(new LinearLayout.LayoutParams(width, maxHeight));
            }
        }
        // the check box is handed to the listener so it can read the checked state
        private void onConfirmClick(View v){
            if(confirmListener != null)confirmListener.onClick(checkBox);
        }
        /**
         * Flips the check box and keeps the confirm fill in step: selectedBg when checked,
         * positiveBg when not. confirmButton is already set here, because buildLayout creates it
         * before any click can arrive.
         */
        private void onCheckBoxClick(View v){
            if(checkBox != null){
                checkBox.setSelected(!checkBox.isSelected());
                if(checkBox.isSelected())confirmButton.setBackgroundDrawable(selectedBg);
                else confirmButton.setBackgroundDrawable(positiveBg);
            }
        }

        /**
         * Does the same toggle for taps on the row outside the check box, so the label text also
         * flips the box and updates the confirm button fill.
         */
        private void onRowClick(View v){
            if(checkBox != null){
                checkBox.setSelected(!checkBox.isSelected());
                if(checkBox.isSelected())confirmButton.setBackgroundDrawable(selectedBg);
                else confirmButton.setBackgroundDrawable(positiveBg);
            }
        }
    }
}
