/*
 * Builds RecyclerView cards for offers, each with an image kept at a 312:164 ratio, a white text
 * box below it, a bottom label and a small icon layered over the card. buildItemView creates the
 * whole card tree in code, and onCreateViewHolder hands it to a NativeRewardViewHolder together
 * with the native ad object. Binding casts each list entry to OfferInfo and passes it to the
 * holder's bind method. One rounded outline drawable is built in the constructor and reused for
 * every card whose ad enables the text-box outline.
 */
package com.igaworks.adpopcorn;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.igaworks.adpopcorn.nativead.ApNativeRewardCPM;

import java.util.List;

public class NativeRewardCpmAdapter extends RecyclerView.Adapter {
    private Context context;
    private View.OnClickListener clickListener;
    /**
     * Entries must be OfferInfo objects; a null list gives an item count of zero.
     */
    private List items;
    /**
     * Built once and set as the text-box background of every card when the outline option is on.
     */
    private GradientDrawable outlineDrawable;
    private ApNativeRewardCPM nativeAd;

    public NativeRewardCpmAdapter(Context context, List list, View.OnClickListener clickListener, ApNativeRewardCPM ad) {
        this.context = context;
        this.items = list;
        this.clickListener = clickListener;
        this.nativeAd = ad;

        // Corner radius of 6 dp converted to pixels; it is used only for the two bottom corners
        // below.
        int radius = DisplayUtils.dpToPx(context, 6);

        // Both gradient stops are white, so the fill is solid white; the drawable mainly carries
        // the shape, corners and stroke.
        this.outlineDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.WHITE, Color.WHITE});
        this.outlineDrawable.setShape(GradientDrawable.RECTANGLE);
        // The array holds x/y radius pairs for top-left, top-right, bottom-right and bottom-left,
        // so the top corners stay square and only the bottom two are rounded.
        this.outlineDrawable.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
        this.outlineDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // Adds a 1 dp light-gray border around the text box.
        this.outlineDrawable.setStroke(DisplayUtils.dpToPx(context, 1), Color.parseColor("#eeeeee"));
    }

    // Keeps the card image at a 312:164 aspect ratio.
    private int calculateImageHeight(int i) {
        // Divides before multiplying in double, then truncates: a width of 936 px gives 936 / 312
        // = 3.0, times 164 = 492 px; a width of 1000 px gives 525.64, cut to 525.
        return (int) ((i / 312.0d) * 164.0d);
    }

    @Override
    public int getItemCount() {
        // Reads the field into a local once, so a null list reports zero items instead of
        // throwing.
        List list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // RecyclerView calls this generic form; the cast relies on every holder coming from
        // onCreateViewHolder, which only creates NativeRewardViewHolder instances.
        onBindViewHolder((NativeRewardViewHolder) viewHolder, i);
    }

    /**
     * Swaps the backing list without notifying the RecyclerView, so callers must trigger a notify
     * call themselves for the change to show.
     */
    public void setItems(List list) {
        this.items = list;
    }

    public void onBindViewHolder(NativeRewardViewHolder nativeRewardViewHolder, int i) {
        if (nativeRewardViewHolder instanceof NativeRewardViewHolder) {
            // Every card shares the same click listener, and it is set again on each bind because
            // holders are recycled across positions.
            nativeRewardViewHolder.itemView.setOnClickListener(this.clickListener);
            // Throws ClassCastException if the entry at this position is not an OfferInfo.
            nativeRewardViewHolder.bind((OfferInfo) this.items.get(i));
        }
    }

    @Override
    public NativeRewardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder gets the parent's context, while the card views themselves are built from the
        // adapter's stored context.
        Context context = parent.getContext();
        View inflate = buildItemView();

        return new NativeRewardViewHolder(context, inflate, this.nativeAd);
    }

    private View buildItemView() {
        FrameLayout frameLayout = new FrameLayout(this.context);
        // Both outer containers match their parent in width and height.
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        linearLayout.setGravity(1);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundResource(R.drawable.rcpm_card_round_bg);
        // Clipping to the background outline is turned on only for API levels above Lollipop, so
        // the image corners follow the rounded card background there.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            linearLayout.setClipToOutline(true);
        }

        // Image width is the screen width less 48 dp. For a 1080 px screen where 48 dp is 144 px,
        // this gives 936 px, and the image height comes out at 492 px.
        int originWidth = DisplayUtils.screenWidth() - DisplayUtils.dpToPx(this.context, 48);
        int imageHeight = calculateImageHeight(originWidth);

        ImageView imageView = new ImageView(this.context);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(originWidth, imageHeight));
        // Fixed ids 0 to 5 mark the image, text box, two text lines, bottom label and overlay icon
        // within this tree.
        imageView.setId(0);
        linearLayout.addView(imageView);
        LinearLayout linearLayout2 = new LinearLayout(this.context);
        // The text box is 75 dp tall and as wide as the image, with a 12 dp gap before the bottom
        // label.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(originWidth, DisplayUtils.dpToPx(this.context, 75));
        layoutParams.bottomMargin = DisplayUtils.dpToPx(this.context, 12);
        linearLayout2.setLayoutParams(layoutParams);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout2.setId(1);

        // Chooses between the shared rounded, bordered drawable and a plain white fill, based on a
        // setting of the ad passed to the constructor.
        if (nativeAd.isEnableTextBoxOutLine()) {
            linearLayout2.setBackgroundDrawable(this.outlineDrawable);
        } else {
            linearLayout2.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        linearLayout.addView(linearLayout2);
        TextView textView = new TextView(this.context);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(originWidth, DisplayUtils.dpToPx(this.context, 21));
        layoutParams2.bottomMargin = DisplayUtils.dpToPx(this.context, 4);
        // Both text lines get 16 dp side padding and are single-line without font padding, so they
        // fit their fixed 21 dp and 18 dp heights.
        textView.setPadding(DisplayUtils.dpToPx(this.context, 16), 0, DisplayUtils.dpToPx(this.context, 16), 0);
        textView.setLayoutParams(layoutParams2);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setIncludeFontPadding(false);
        textView.setId(2);
        textView.setSingleLine();
        linearLayout2.addView(textView);
        TextView textView2 = new TextView(this.context);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(originWidth, DisplayUtils.dpToPx(this.context, 18));
        textView2.setPadding(DisplayUtils.dpToPx(this.context, 16), 0, DisplayUtils.dpToPx(this.context, 16), 0);
        textView2.setLayoutParams(layoutParams3);
        textView2.setGravity(Gravity.CENTER_VERTICAL);
        textView2.setIncludeFontPadding(false);
        textView2.setSingleLine();
        textView2.setId(3);
        linearLayout2.addView(textView2);
        TextView textView3 = new TextView(this.context);
        // The bottom label wraps its text but is never narrower than 111 dp. It is a direct child
        // of the card column, outside the text box.
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-2, DisplayUtils.dpToPx(this.context, 36));
        layoutParams4.gravity = 5;
        textView3.setLayoutParams(layoutParams4);
        textView3.setMinWidth(DisplayUtils.dpToPx(this.context, 111));
        textView3.setGravity(Gravity.CENTER);
        textView3.setId(4);
        linearLayout.addView(textView3);
        frameLayout.addView(linearLayout);
        ImageView imageView2 = new ImageView(this.context);
        // A 15 dp square icon is layered over the card inside the frame, inset 5 dp from the top
        // and right edges.
        FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(this.context, 15), DisplayUtils.dpToPx(this.context, 15));
        layoutParams5.gravity = 53;
        layoutParams5.topMargin = DisplayUtils.dpToPx(this.context, 5);
        layoutParams5.rightMargin = DisplayUtils.dpToPx(this.context, 5);
        imageView2.setLayoutParams(layoutParams5);
        imageView2.setId(5);
        frameLayout.addView(imageView2);
        return frameLayout;
    }
}
