/*
 * Groups small view helpers with EventBus registration. The visibility helpers set VISIBLE, GONE
 * or INVISIBLE directly, and hide and gone both mean GONE. register skips a subscriber that is
 * already registered or whose class chain declares no @Subscribe method, so screens may call it
 * without checking. unregister always forwards to the bus.
 */
package app.utils;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    public static void gone(View view) {
        hide(view);
    }

    /** Shown, or gone when not visible. */
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Shown, or when not visible gone (goneWhenHidden) or invisible. */
    public static void setVisibility(View view, boolean visible, boolean goneWhenHidden) {
        view.setVisibility(visible ? View.VISIBLE : goneWhenHidden ? View.GONE : View.INVISIBLE);
    }

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber) && hasSubscriberMethod(subscriber.getClass())) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /** EventBus refuses a class without @Subscribe methods; FilterDialog registers without any. */
    private static boolean hasSubscriberMethod(Class<?> type) {
        // Walks up the superclass chain, so a @Subscribe method inherited from a base class also
        // counts; getDeclaredMethods includes private methods.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (java.lang.reflect.Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(org.greenrobot.eventbus.Subscribe.class)) return true;
            }
        }
        return false;
    }

    /** Shows or hides a report holder's outer (pull to refresh) view. */
    public static void showHolder(com.ixlevio.common.widget.SwipeRefreshBaseViewHolder holder) {
        show(holder.swipeRefreshLayout);
    }

    public static void hideHolder(com.ixlevio.common.widget.SwipeRefreshBaseViewHolder holder) {
        hide(holder.swipeRefreshLayout);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    /** Pads the toolbar area down by the status bar's height, so it is not drawn under it. */
    public static void applyToolbarPadding(View toolbar) {
        // Looks up the platform's status_bar_height dimension by name; when it is not found, the
        // id is 0 and no padding is added.
        int id = toolbar.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBar = id > 0 ? toolbar.getResources().getDimensionPixelSize(id) : 0;
        // Adds to the existing top padding, so calling this twice on the same view pads it twice.
        toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + statusBar,
                toolbar.getPaddingRight(), toolbar.getPaddingBottom());
    }
}
