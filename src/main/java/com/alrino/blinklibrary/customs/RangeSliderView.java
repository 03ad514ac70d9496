/*
 * Draws a read-only step indicator: a row of evenly spaced dots joined by a bar, a text label
 * under each dot and a larger knob on the selected step. The constructor reads XML attributes and
 * calls init, which registers a one-shot pre-draw listener that computes each dot's horizontal
 * centre into slotY once the view has a size; onDraw then paints everything from slotY and
 * selectedX. Callers pick the step with setInitialIndex, change the count with setRangeCount
 * followed by refreshRanges, and switch label and colour variants with setPickUp and setRejection.
 * Touches are consumed without changing the selection.
 */
package com.alrino.blinklibrary.customs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Shader;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.LinkedHashMap;

public class RangeSliderView extends View
{
	public static final int DEFAULT_FILLED_COLOR = Color.parseColor("#1B9B53");
	public static final int DEFAULT_EMPTY_COLOR = Color.parseColor("#C3C3C3");
	public Paint trackPaint, highlightPaint;
	public float barHeightPercent;
	public int barHeight;
	/**
	 * Horizontal centre of each slot in pixels, one entry per rangeCount; all zeros until the
	 * pre-draw pass or refreshRanges fills it.
	 */
	public float[] slotY;
	public int filledColor, emptyColor;
	public float slotRadius, sliderRadius;
	public int rangeCount;
	public int selectedIndex;
	/**
	 * X position of the knob; onDraw treats every slot whose centre is at or left of it as
	 * reached.
	 */
	public float selectedX;
	/**
	 * Outer radius of the highlight ring drawn at the view's origin; 0 turns the ring off.
	 */
	public float radius = 0;
	public Path innerPath = new Path();
	public Path outerPath = new Path();
	/**
	 * Raw layout_height from XML, or WRAP_CONTENT when absent; onMeasure uses it when the height
	 * spec is not exact.
	 */
	public int layoutHeight;
	public float slotRadiusPercent = 0.125f;
	public float sliderRadiusPercent = 0.25f;
	public Context cont;

	/**
	 * When set, the index-1 label reads cancelled, and the knob plus reached dots from index 1 on
	 * use the colour 0xFFCC001E.
	 */
	public boolean rejected = false;
	/**
	 * Chooses the index-2 label when rangeCount is not 3: pick-up when true, en-route otherwise.
	 */
	public boolean pickUp = false;

	public void init()
	{
		// The setters validate what the constructor read and throw IllegalArgumentException for
		// out-of-range XML values, e.g. a rangeCount of 1.
		setBarHeightPercent(barHeightPercent);
		setRangeCount(rangeCount);
		setSlotRadiusPercent(slotRadiusPercent);
		setSliderRadiusPercent(sliderRadiusPercent);

		// Allocated now so onDraw has an array even before layout; the pre-draw listener fills in
		// the positions.
		slotY = new float[rangeCount];

		trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		trackPaint.setStrokeWidth(5f);
		trackPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		highlightPaint.setStrokeWidth(2f);
		highlightPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener()
				{
					@Override
					public boolean onPreDraw()
					{
						// Removing itself first means this runs only before the first draw; later
						// size or count changes need refreshRanges.
						getViewTreeObserver().removeOnPreDrawListener(this);

						// Sizes come from Utility.getValueOfPixel here, not from the percent
						// fields.
						barHeight = Utility.getValueOfPixel(cont, 2);

						sliderRadius = Utility.getValueOfPixel(cont,5);
						slotRadius = Utility.getValueOfPixel(cont,5);

						int w = getWidthWithPadding();
						int h = getHeightWithPadding();

						// Each slot gets an equal share of the padded width and sits at the middle
						// of its share: width 500, no padding and 5 slots give slotX 100 and
						// centres 50, 150, 250, 350, 450.
						int slotX = w / rangeCount;
						int sliderY = getPaddingTop() + (h >> 1);
						int nextX = getPaddingStart() + slotX / 2;

						for (int i = 0; i < rangeCount; i++)
						{
							RangeSliderView.this.slotY[i] = nextX;

							// selectedIndex is read at first draw, so an index given to
							// setInitialIndex before layout still places the knob on the right
							// slot.
							if  (i == selectedIndex)
							{
								selectedX = RangeSliderView.this.slotY[i];
							}

							nextX += slotX;
						}

						return true;
					}
				}
		);

		// Runs before the listener fires, so the knob starts on step 0 unless a later call changes
		// selectedIndex.
		selectedIndex = 0;
	}

	public RangeSliderView(Context context)
	{
		this(context, null);
	}

	public RangeSliderView(Context context, AttributeSet attrs)
	{
		this(context, attrs, -1);
	}

	public RangeSliderView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

		filledColor = DEFAULT_FILLED_COLOR;
		emptyColor = DEFAULT_EMPTY_COLOR;
		barHeightPercent = 0.1f;
		rangeCount = 5;
		cont = context;

		if (attrs != null)
		{
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSliderView);
			// layout_height is an android attribute outside the RangeSliderView styleable, so it
			// needs its own lookup.
			TypedArray styledAttributes = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.layout_height});

			try
			{
				layoutHeight = styledAttributes.getLayoutDimension(0, ViewGroup.LayoutParams.WRAP_CONTENT);
				rangeCount = a.getInt(R.styleable.RangeSliderView_rangeCount, 5);
				filledColor = a.getColor(R.styleable.RangeSliderView_filledColor, filledColor);
				emptyColor = a.getColor(R.styleable.RangeSliderView_emptyColor, emptyColor);
				barHeightPercent = a.getFloat(R.styleable.RangeSliderView_barHeightPercent, 0.1f);
				barHeightPercent = a.getFloat(R.styleable.RangeSliderView_barHeightPercent, 0.1f);
				slotRadiusPercent = a.getFloat(R.styleable.RangeSliderView_slotRadiusPercent, 0.125f);
				sliderRadiusPercent = a.getFloat(R.styleable.RangeSliderView_sliderRadiusPercent, 0.25f);
			}
			finally
			{
				a.recycle();
				styledAttributes.recycle();
			}
		}

		init();
	}

	public float getBarHeightPercent()
	{
		return barHeightPercent;
	}

	public int getEmptyColor()
	{
		return emptyColor;
	}

	public int getFilledColor()
	{
		return filledColor;
	}

	public int getHeightWithPadding()
	{
		return getHeight() - getPaddingBottom() - getPaddingTop();
	}

	public int getRangeCount()
	{
		return rangeCount;
	}

	public float getSliderRadiusPercent()
	{
		return sliderRadiusPercent;
	}

	public float getSlotRadiusPercent()
	{
		return slotRadiusPercent;
	}

	public int getWidthWithPadding()
	{
		return getWidth() - getPaddingStart() - getPaddingEnd();
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		int w = getWidthWithPadding();
		int h = getHeightWithPadding();

		// Used only for barLeft; dot positions come from slotY.
		int slotX = w / rangeCount;
		int barLeft = getPaddingStart() + (slotX >> 1);
		int sliderY = getPaddingTop() + (h >> 1);

		// Labels exist for indexes 0 to 3: with rangeCount 3, index 2 is delivered; otherwise
		// index 2 is pick-up or en-route and index 3 is delivered.
		LinkedHashMap<Integer, String> linkedHashMap = new LinkedHashMap<>();
		linkedHashMap.put(0, getContext().getString(R.string.pending_caps));
		linkedHashMap.put(1, getContext().getString(R.string.confirmed_caps));
		if (rangeCount == 3) {
			linkedHashMap.put(2, getContext().getString(R.string.delivered_caps));
		} else {
			if (pickUp) {
				linkedHashMap.put(2, getContext().getString(R.string.pick_up_caps));
			} else {
				linkedHashMap.put(2, getContext().getString(R.string.enroute_caps));
			}
			linkedHashMap.put(3, getContext().getString(R.string.delivered_caps));
		}
		trackPaint.setColor(emptyColor);
		h = getHeightWithPadding();
		sliderY = getPaddingTop() + (h >> 1);
		Paint textPaint;
		int textWidth;
		Rect bounds;
		// First pass draws every dot in the empty colour with a grey label centred below it,
		// offset by Utility.getValueOfPixel(cont, 25) under the centre line.
		for (int i = 0; i < rangeCount; i++)
		{
			if (rejected && i == 1) {
				linkedHashMap.put(1, getContext().getString(R.string.cancelled_caps));
			}
			canvas.drawCircle(slotY[i], sliderY, slotRadius, trackPaint);
			bounds = new Rect();
			textPaint = new Paint();
			textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			textPaint.setColor(Color.GRAY);
			textPaint.setTextSize(Utility.getValueOfPixel(Global.CONTEXT,10));
			textPaint.getTextBounds(linkedHashMap.get(i), 0, linkedHashMap.get(i).length(), bounds);
			// Half the text width; subtracting it from the dot's x centres the label on the dot.
			textWidth = bounds.width() / 2;
			canvas.drawText(linkedHashMap.get(i), slotY[i] - textWidth, sliderY + Utility.getValueOfPixel(cont,25), textPaint);
		}

		LinkedHashMap<Integer, String> linkedHashMap1 = new LinkedHashMap<>();
		linkedHashMap1.put(0, getContext().getString(R.string.pending_caps));
		linkedHashMap1.put(1, getContext().getString(R.string.confirmed_caps));
		if (rangeCount == 3) {
			linkedHashMap1.put(2, getContext().getString(R.string.delivered_caps));
		} else {
			if (pickUp) {
				linkedHashMap1.put(2, getContext().getString(R.string.pick_up_caps));
			} else {
				linkedHashMap1.put(2, getContext().getString(R.string.enroute_caps));
			}
			linkedHashMap1.put(3, getContext().getString(R.string.delivered_caps));
		}
		trackPaint.setColor(filledColor);
		h = getHeightWithPadding();
		sliderY = getPaddingTop() + (h >> 1);
		// Second pass repaints the reached dots, those at or left of selectedX, over the first
		// pass in filledColor.
		for (int i = 0; i < rangeCount; i++)
		{
			if (slotY[i] <= selectedX) {
				// The paint keeps the rejection colour for the rest of the loop, so every reached
				// dot after index 1 is drawn in it too.
				if (rejected && i == 1) {
					trackPaint.setColor(0xFFCC001E);
					linkedHashMap1.put(1, getContext().getString(R.string.cancelled_caps));
				}
				canvas.drawCircle(slotY[i], sliderY, slotRadius, trackPaint);
				bounds = new Rect();
				textPaint = new Paint();
				textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
				textPaint.setColor(Color.GRAY);
				textPaint.setTextSize(Utility.getValueOfPixel(Global.CONTEXT, 10));
				textPaint.getTextBounds(linkedHashMap1.get(i), 0, linkedHashMap1.get(i).length(), bounds);
				textWidth = bounds.width() / 2;
				canvas.drawText(linkedHashMap1.get(i), slotY[i] - textWidth, sliderY + Utility.getValueOfPixel(cont, 25), textPaint);
			}
		}
		// The empty bar spans first to last dot; the filled bar then covers from barLeft, which
		// matches slotY[0] while the width is unchanged since layout, to the knob.
		drawBar(canvas, (int) slotY[0], (int) slotY[rangeCount - 1], emptyColor);
		drawBar(canvas, barLeft, (int) selectedX, filledColor);
		// The knob is drawn after the bars so it sits on top of them.
		if (rejected) {
			trackPaint.setColor(0xFFCC001E);
			canvas.drawCircle(selectedX, sliderY, sliderRadius, trackPaint);
		}
		else
		{
			trackPaint.setColor(filledColor);
			canvas.drawCircle(selectedX, sliderY, sliderRadius, trackPaint);
		}

		// Paints a grey ring from radius/3 to radius around the canvas origin by clipping to the
		// outer circle, cutting out the inner one and filling; save and restore keep these clips
		// from affecting later drawing.
		if (radius != 0)
		{
			canvas.save();

			highlightPaint.setColor(Color.GRAY);

			outerPath.reset();
			outerPath.addCircle(0, 0, radius, Path.Direction.CW);
			canvas.clipPath(outerPath);

			innerPath.reset();
			innerPath.addCircle(0, 0, radius / 3f, Path.Direction.CW);
			canvas.clipPath(innerPath, Region.Op.DIFFERENCE);

			canvas.drawCircle(0, 0, radius, highlightPaint);

			canvas.restore();
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width;
		int height;

		int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);

		//Measure Width
		if (widthMode == View.MeasureSpec.EXACTLY)
		{
			//Must be this size
			width = widthSize;
		}
		else
		{
			// A non-exact width adds padding, 10 and the knob diameter to the offered size; under
			// AT_MOST the cap brings it back, e.g. 400 offered with radius 10 gives 430, then 400.
			width = getPaddingStart() + widthSize + getPaddingEnd() + 10 + (int) (sliderRadius * 2);

			if (widthMode == View.MeasureSpec.AT_MOST)
			{
				width = Math.min(width, widthSize);
			}
		}

		int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

		//Measure Height
		if (heightMode == View.MeasureSpec.EXACTLY)
		{
			height = heightSize;
		}
		else
		{
			//Use preset view height
			if (layoutHeight == ViewGroup.LayoutParams.WRAP_CONTENT)
			{
				// WRAP_CONTENT, which is also the value when no XML height was read, falls back to
				// 50 times the display density.
				height = (int) (50 * getContext().getResources().getDisplayMetrics().density);
			}
			else if (layoutHeight == ViewGroup.LayoutParams.MATCH_PARENT)
			{
				// MATCH_PARENT reuses whatever height was last measured.
				height = getMeasuredHeight();
			}
			else
			{
				height = layoutHeight;
			}

			// Padding and 10 are added to every non-exact height before the AT_MOST cap.
			height += getPaddingTop() + getPaddingBottom() + 10;

			if (heightMode == View.MeasureSpec.AT_MOST)
			{
				height = Math.min(height, heightSize);
			}
		}

		setMeasuredDimension(width, height);
	}

	@Override
	public void onRestoreInstanceState(Parcelable state)
	{
		if (!(state instanceof SavedState))
		{
			super.onRestoreInstanceState(state);
			return;
		}

		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());

		// Only the index comes back; selectedX is derived from it when slots are laid out by the
		// pre-draw pass or refreshRanges.
		selectedIndex = savedState.selectedIndex;
	}

	@Override
	public Parcelable onSaveInstanceState()
	{
		Parcelable superState = super.onSaveInstanceState();
		SavedState ss = new SavedState(superState);

		ss.selectedIndex = selectedIndex;

		return ss;
	}

	public void setBarHeightPercent(float barHeightPercent)
	{
		if (barHeightPercent <= 0 || barHeightPercent > 1)
		{
			throw new IllegalArgumentException("Bar height percent must be in (0, 1]");
		}

		this.barHeightPercent = barHeightPercent;
	}

	public void setEmptyColor(int emptyColor)
	{
		this.emptyColor = emptyColor;
		invalidate();
	}

	public void setFilledColor(int filledColor)
	{
		this.filledColor = filledColor;
		invalidate();
	}

	public void setInitialIndex(int index)
	{
		if (index < 0 || index >= rangeCount)
		{
			throw new IllegalArgumentException("Attempted to set index=" + index +
					" out of range [0," + rangeCount + "]");
		}

		selectedIndex = index;
		// Before the first layout slotY still holds zeros, so selectedX is 0 until the pre-draw
		// pass recomputes it from selectedIndex.
		selectedX = slotY[selectedIndex];
		invalidate();
	}

	public void setOnSlideListener(OnSlideListener listener)
	{
	}

	public void setPickUp(boolean pickUp) {
		// No invalidate here; the new label shows on the next draw.
		this.pickUp = pickUp;
	}

	public void setRadius(float newRadius)
	{
		radius = newRadius;

		// Only a positive radius builds a new shader, spanning three times the ring radius with
		// MIRROR tiling; otherwise highlightPaint keeps its previous shader.
		if (radius > 0)
		{
			RadialGradient shader = new RadialGradient(0, 0, radius * 3,
					Color.TRANSPARENT, Color.BLACK, Shader.TileMode.MIRROR);
			highlightPaint.setShader(shader);
		}

		invalidate();
	}

	public void setRangeCount(int rangeCount)
	{
		if (rangeCount < 2)
		{
			throw new IllegalArgumentException("rangeCount must be >= 2");
		}

		// slotY is not resized here, so refreshRanges must follow before the next draw uses the
		// new count.
		this.rangeCount = rangeCount;
	}

	/**
	 * Lays the slots out again for the current rangeCount, as the pre-draw does; before the first
	 * layout the width is 0 and the pre-draw still places them.
	 */
	public void refreshRanges()
	{
		slotY = new float[rangeCount];
		// Keeps the step valid when the count shrinks, e.g. index 3 with a new count of 3 becomes
		// 2.
		selectedIndex = Math.min(selectedIndex, rangeCount - 1);
		int slotX = getWidthWithPadding() / rangeCount;
		int nextX = getPaddingStart() + slotX / 2;
		for (int i = 0; i < rangeCount; i++)
		{
			slotY[i] = nextX;
			nextX += slotX;
		}
		selectedX = slotY[selectedIndex];
		invalidate();
	}

	public void setRejection(boolean rejected) {
		// Like setPickUp, this does not redraw; the cancelled label and colours appear on the next
		// draw.
		this.rejected = rejected;
	}

	public void setSliderRadiusPercent(float radiusPercent)
	{
		if (radiusPercent <= 0 || radiusPercent > 1)
		{
			throw new IllegalArgumentException("Slider radius percent must be in (0, 1]");
		}

		this.sliderRadiusPercent = radiusPercent;
	}

	public void setSlotRadiusPercent(float radiusPercent)
	{
		if (radiusPercent <= 0 || radiusPercent > 1)
		{
			throw new IllegalArgumentException("Slot radius percent must be in (0, 1]");
		}

		this.slotRadiusPercent = radiusPercent;
	}

	public final void drawBar(Canvas canvas, int startX, int stopX, int color)
	{
		trackPaint.setColor(color);
		int h = getHeightWithPadding();
		// The bar is barHeight tall and centred on the same line as the dots; an odd height loses
		// a pixel to the shift, e.g. 5 gives a half of 2 and a 4-pixel bar.
		int halfBar = barHeight >> 1;
		int centerY = getPaddingTop() + (h >> 1);
		canvas.drawRect(startX, centerY - halfBar, stopX, centerY + halfBar, trackPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
			// Consumes every touch so parents never receive it, while the selection stays where it
			// is.
			return true;
	}

	public static class SavedState extends BaseSavedState
	{
		public static final Creator<SavedState> CREATOR = new Creator<SavedState>()
		{
			public SavedState createFromParcel(Parcel in)
			{
				return new SavedState(in);
			}

			public SavedState[] newArray(int size)
			{
				return new SavedState[size];
			}
		};
		public int selectedIndex;

		public SavedState(Parcelable superState)
		{
			super(superState);
		}

		public SavedState(Parcel in)
		{
			super(in);
			// Reads the index in the same position writeToParcel writes it, right after the
			// superclass data.
			selectedIndex = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags)
		{
			super.writeToParcel(out, flags);
			out.writeInt(selectedIndex);
		}
	}

	public interface OnSlideListener
	{
	}
}
