/*
 * Overlays a centered empty or error panel on whatever children the layout puts inside it. The
 * panel is built in the constructor but added only after inflation, so it is the last child and
 * draws above the content. showEmptyState reveals the panel without hiding the content,
 * showContent hides the panel and shows every other child, and hideContent hides those children
 * but leaves the panel as it is.
 */
package com.ixlevio.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps a screen's content and shows an empty/error panel (image, title, subtitle, action) over
 * it.
 */
public class StateView extends FrameLayout {

    private final LinearLayout emptyPanel;
    private final ImageView image;
    private final TextView title;
    private final TextView subtitle;
    private final TextView action;

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyPanel = new LinearLayout(context);
        emptyPanel.setOrientation(LinearLayout.VERTICAL);
        emptyPanel.setGravity(Gravity.CENTER);
        image = new ImageView(context);
        title = new TextView(context);
        subtitle = new TextView(context);
        action = new TextView(context);
        emptyPanel.addView(image);
        emptyPanel.addView(title);
        emptyPanel.addView(subtitle);
        emptyPanel.addView(action);
        emptyPanel.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Adding here rather than in the constructor puts the panel after the inflated children;
        // onFinishInflate runs only on inflation, so a StateView built in code never gets the
        // panel attached.
        addView(emptyPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMessage(String title, String subtitle, String action) {
        this.title.setText(title);
        this.subtitle.setText(subtitle);
        this.action.setText(action);
    }

    /**
     * Same as setMessage; a null argument leaves that line empty.
     */
    public void setStatusFields(String title, String subtitle, String action) {
        setMessage(title, subtitle, action);
    }

    /** Shows the panel with the report status icon. */
    public void setIcon() {
        setImage(getContext().getDrawable(com.THANGJING1.R.drawable.ic_report_status));
        showEmptyState();
    }

    public void showStatus() {
        showContent();
    }

    public void setImage(Drawable drawable) {
        image.setImageDrawable(drawable);
    }

    public void showEmptyState() {
        emptyPanel.setVisibility(VISIBLE);
    }

    /** Shows the wrapped content and hides the panel. */
    public void showContent() {
        emptyPanel.setVisibility(GONE);
        setContentVisibility(VISIBLE);
    }

    public void hideContent() {
        setContentVisibility(GONE);
    }

    private void setContentVisibility(int visibility) {
        // Walks every child except the panel, so the panel's visibility stays under the show
        // methods alone.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != emptyPanel) child.setVisibility(visibility);
        }
    }
}
