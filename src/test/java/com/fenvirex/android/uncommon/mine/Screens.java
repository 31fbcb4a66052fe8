/*
 * Shared helpers for the tests in this package, run on the Robolectric main looper. start builds
 * an activity through its whole start-up, remembers its controller and idles the looper. follow
 * takes the intent a screen asked for last and starts that screen, and comeBack later pauses and
 * resumes a started screen through its remembered controller. click idles after each click so the
 * screen's reaction has run before the next check, and row lays a list out so that its rows exist
 * as views.
 */
package com.fenvirex.android.uncommon.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvirex.android.uncommon.MainLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Drives the screens the way a user does: start from an Intent, click, read what shows. */
final class Screens {
    private Screens() {
    }

    /**
     * Controllers of every screen built by start, keyed by activity. comeBack needs an entry here,
     * so it works only on screens started through this class, and entries are never removed.
     */
    private static final Map<Activity, ActivityController<?>> STARTED = new HashMap<>();

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen,
                intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup();
        STARTED.put(controller.get(), controller);
        // Idling runs work posted during setup, such as a first load, before the caller looks at
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The user comes back to this screen from the one it opened. */
    static void comeBack(Activity activity) {
        // Pausing and then resuming runs the screen's resume path again without recreating it. For
        // a screen not started here the lookup gives null and this line throws.
        STARTED.get(activity).pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen that {@code from} asked for last; fails if it asked for another one. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Each call takes the next queued intent off the shadow, so the same intent cannot be
        // followed twice. The intent is started as given, with its extras.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !screen.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " to start, got " + next);
        }
        return start(screen, next);
    }

    /** Clicks, then lets the click's follow-ups run (ButterKnife turns clicks on again on the next idle). */
    static void click(View view) {
        // performClick returns false when no click listener handles the view, and here that fails
        // the test instead of doing nothing.
        if (!view.performClick()) {
            throw new AssertionError("nothing handles a click on " + view);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The items a list shows. */
    static List<?> items(RecyclerView list) {
        // The adapter must be a BaseQuickAdapter; any other adapter fails with a
        // ClassCastException.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** The row at this position, once the list holds at least {@code rows} items. */
    static View row(RecyclerView list, int rows, int position) {
        // Loading is asynchronous, so this waits for an adapter and enough items.
        MainLooper.until(() -> list.getAdapter() != null && items(list).size() >= rows);
        // Robolectric does not lay out views by itself. Measuring and laying the list out at 1080
        // by 5000 pixels makes the layout manager bind the rows that fit, and a row beyond that
        // height stays unbound and fails below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        View row = list.getLayoutManager().findViewByPosition(position);
        if (row == null) {
            throw new AssertionError("no row " + position + " in " + list);
        }
        return row;
    }

    static String rowText(RecyclerView list, int rows, int position, int id) {
        return ((TextView) row(list, rows, position).findViewById(id)).getText().toString();
    }

    /** The view under {@code root} that shows this text. */
    static View withText(View root, String text) {
        // Searches depth-first in child order, root included, and returns the first match, or null
        // when nothing matches. contentEquals compares the shown CharSequence, styled or not, with
        // the text.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view that shows this text, or the nearest of its parents that takes clicks. */
    static void clickText(View root, String text) {
        View view = withText(root, text);
        // Climbs from the matching view to the first view, itself included, that has a click
        // listener; it ends at null if no such parent exists.
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("nothing to click shows " + text);
        }
        click(view);
    }

    /** Waits for the toast with this text. */
    static void toast(String text) {
        // String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
        // throwing, and it ends only when the latest toast has exactly this text.
        MainLooper.until(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
