/*
 * Describes one menu button through chained setters. createView turns it into a centred TextView,
 * and SwipeMenuRecyclerView calls it once for each row it wraps.
 */
package cn.bridevex.midou.teacher.swipemenu;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One button of a swipe menu: text, text size (sp), colours and size in pixels.
 */
public class SwipeMenuItem {

    private final Context mContext;
    private String text;
    /**
     * Passed to TextView.setTextSize, which reads the value as sp.
     */
    private int textSize = 16;
    /**
     * Colour ints that stay 0, which is fully transparent, until a resource is set.
     */
    private int textColor;
    private int backgroundColor;
    /**
     * Pixels or a LayoutParams constant. The defaults make the button as wide as its text and as
     * tall as the row.
     */
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.MATCH_PARENT;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    /**
     * Resolves the colour right away against the constructor's context, not the one later given to
     * createView.
     */
    public SwipeMenuItem setTextColorResource(int colorRes) {
        textColor = ContextCompat.getColor(mContext, colorRes);
        return this;
    }

    public SwipeMenuItem setBackgroundColorResource(int colorRes) {
        backgroundColor = ContextCompat.getColor(mContext, colorRes);
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    TextView createView(Context context) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(textSize);
        view.setTextColor(textColor);
        view.setBackgroundColor(backgroundColor);
        view.setGravity(Gravity.CENTER);
        // Uses LinearLayout params because the buttons are added to the menu's LinearLayout.
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        return view;
    }
}
