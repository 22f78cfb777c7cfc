/*
 * A WebView whose visible area is clipped to a rounded rectangle by erasing the corner pixels
 * after the page has drawn. onSizeChanged records the view size and fills in a 6dp radius when
 * none was set. onDraw then fills everything outside a rounded rect over the current scroll window
 * with a CLEAR paint.
 */
package com.valralio.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.skplanet.android.common.util.Convertor;

public class RoundedWebView extends WebView{

	private Context context = null;
	
	private int width = 0;
	private int height = 0;
	
	private int radius = -1;
	
	public RoundedWebView(Context context) {
		super(context);
		initialize(context);
	}

	public RoundedWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public RoundedWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	private void initialize(Context context){
		this.context = context;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		width = w;
		height = h;
		
		// radius starts at -1, so the default applies only when no setter ran before the first
		// size change; a value set later is kept.
		if(this.radius < 0){
			//Default : 6dp
			this.radius = Convertor.dpToPx(6.0f);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		Path path = new Path();
		// INVERSE_WINDING makes the fill cover everything outside the rounded rectangle, so only
		// the four corner areas inside the view are cleared.
		path.setFillType(Path.FillType.INVERSE_WINDING);
		
		// The rectangle is shifted by getScrollY() because the canvas is in scrolled content
		// coordinates; without it the cut corners would scroll away with the page.
		RectF rectf = new RectF(0, this.getScrollY(), this.width, (this.getScrollY() + this.height));
		
		path.addRoundRect(rectf, radius, radius, Path.Direction.CW);

		canvas.drawPath(path, createPorterDuffClearPaint());
	}

	private Paint createPorterDuffClearPaint() {
		Paint paint = new Paint();
		paint.setColor(Color.TRANSPARENT);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		return paint;
	}	
	public void setRadiusByDp(int dp){
		this.radius = Convertor.dpToPx(dp);
	}	
	public void setRadius(int radius){
		this.radius = radius;
	}
}
