package com.talrerex.onesearch.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.talrerex.onesearch.R;

/**
 * A TextView drawn like lined paper: background colour, top and bottom rules, a vertical margin
 * line, and text shifted right past the margin.
 */
public class RecentSearchView extends TextView
{
	private Paint		marginPaint;
	private Paint		linePaint;
	private int			paperColor;
	private float		margin;


	public RecentSearchView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	public RecentSearchView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public RecentSearchView(Context context)
	{
		super(context);
		init();
	}

	private void init() {
		//Get a reference to a set of resources
		Resources myResources = getResources();

		//Create the paint color for drawing the vertical margin
		marginPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		marginPaint.setColor(myResources.getColor(R.color.question_lines));

		//Create the paint color for drawing the horizontal lines
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setColor(myResources.getColor((R.color.question_lines)));

		//Get the paper's background color
		paperColor = myResources.getColor(R.color.question_paper);

		// Get the size for the margin
		margin = myResources.getDimension(R.dimen.question_margin);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Draw the background
		canvas.drawColor(paperColor);

		// Draw the lines
		canvas.drawLine(0, 0, getMeasuredWidth(), 0, linePaint);

		canvas.drawLine(0, getMeasuredHeight(), getMeasuredWidth(), getMeasuredHeight(), linePaint);

		// Draw the margin
		canvas.drawLine(margin, 0, margin, getMeasuredHeight(), marginPaint);

		// Move the origin to (margin, 0)
		canvas.save();
		// Shifting the origin makes the TextView draw its text right of the margin line. restore()
		// undoes the shift so later drawing is not offset.
		canvas.translate(margin, 0);

		// Use the TextView to render the text
		super.onDraw(canvas);
		canvas.restore();
	}
}
