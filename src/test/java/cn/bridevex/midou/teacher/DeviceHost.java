/*
 * Keeps its own back stack of Robolectric ActivityControllers with the head as the running screen.
 * start builds and sets up an activity after pausing and stopping the one below; settle then
 * drains the main looper and checks the top again and again: a pending started intent is started
 * recursively, a finishing activity is popped and destroyed and the one below gets its result and
 * resumes, and otherwise it stops. run and runUntil advance the looper in 50 ms slices with real
 * sleeps, and show prints the top screen's texts when verbose is on.
 */
package cn.bridevex.midou.teacher;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's part under Robolectric: starts the activities the app asks for (the launcher
 * from the manifest first), finishes them, hands results back to the caller, and runs the main
 * looper and the clock. It does the host's part and no more.
 */
public final class DeviceHost {

    /**
     * One stack frame: the activity's controller and the request code it was started with, -1 when
     * no result is expected.
     */
    private static final class Entry {
        ActivityController<? extends Activity> controller;
        int requestCode;
    }

    /**
     * push, peek and pop all work on the head, so iterating in start goes from top to bottom.
     */
    private final Deque<Entry> stack = new ArrayDeque<>();
    private final boolean verbose;

    /**
     * Both download services are made bindable before any activity starts, so a bind from app code
     * finds a service.
     */
    public DeviceHost(boolean verbose) {
        this.verbose = verbose;
        bindable(FileDownloadService.SeparateProcessService.class);
        bindable(FileDownloadService.SharedMainProcessService.class);
    }

    /** The device creates a service the app binds (the libraries' manifests declare them). */
    private static void bindable(Class<? extends Service> cls) {
        Application app = RuntimeEnvironment.getApplication();
        Service service = Robolectric.buildService(cls).create().get();
        // Binding to this component then returns the IBinder from the service's own onBind.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, cls), service.onBind(new Intent(app, cls)));
    }

    public Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        // -1 marks the launcher as not started for a result, so nothing is delivered when it
        // finishes.
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
    }

    public Activity start(Intent intent, int requestCode) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // An intent the package manager cannot resolve counts as leaving the app: nothing is
        // pushed and the current top is returned.
        if (info == null) {
            if (verbose) {
                System.out.println("(left the app: " + intent + ")");
            }
            return top();
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // singleTask reuses an existing instance of the class, the topmost match, instead of
        // pushing a new one.
        if (info.activityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            for (Entry task : stack) {
                if (cls.isInstance(task.controller.get())) {
                    return bringBack(task, intent);
                }
            }
        }
        if (!stack.isEmpty()) {
            // The old top is paused and stopped before the new activity is created.
            stack.peek().controller.pause().stop();
        }
        Entry entry = new Entry();
        entry.controller = Robolectric.buildActivity(cls, intent);
        entry.requestCode = requestCode;
        stack.push(entry);
        // setup runs create, start, postCreate, resume and visible in turn.
        entry.controller.setup();
        show();
        // settle may start or finish further screens, so the returned top can differ from the one
        // just built.
        settle();
        return top();
    }

    /** singleTask: the screens above the running one are destroyed, and it gets the intent. */
    private Activity bringBack(Entry task, Intent intent) {
        // Already on top: it only receives the intent between pause and resume.
        if (stack.peek() == task) {
            task.controller.pause().newIntent(intent).resume();
        } else {
            stack.peek().controller.pause().stop();
            // Screens above are finished and destroyed top first with no results delivered; then
            // the target gets the intent, restarts and resumes.
            while (stack.peek() != task) {
                stack.peek().controller.get().finish();
                stack.pop().controller.destroy();
            }
            task.controller.newIntent(intent).restart().resume();
        }
        show();
        settle();
        return top();
    }

    /**
     * Null once every activity has finished.
     */
    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    /** Runs the main looper and the clock (in step with real time, which the app's timers use) for this long, following the app. */
    public Activity run(long millis) {
        // Works in 50 ms steps, so millis rounds up: run(120) takes three steps of looper time,
        // and run(0) does nothing.
        for (long t = 0; t < millis; t += 50) {
            // idleFor advances the looper clock; the real sleep below keeps timers based on system
            // time in step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            settle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the loop goes on to its next step.
                Thread.currentThread().interrupt();
            }
        }
        return top();
    }

    /** Runs until an activity of this class is on top, or 30 s pass. */
    public <T extends Activity> T runUntil(Class<T> cls) {
        // The deadline is wall-clock time; each pass runs one 50 ms slice, looper time plus a real
        // sleep.
        long end = System.currentTimeMillis() + 30000;
        while (!cls.isInstance(top()) && System.currentTimeMillis() < end) {
            run(50);
        }
        // Null when the deadline passes without such an activity on top.
        return cls.isInstance(top()) ? cls.cast(top()) : null;
    }

    private void settle() {
        // Drained first so posted work such as a pending start or finish is recorded before the
        // stack is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        while (!stack.isEmpty()) {
            Entry entry = stack.peek();
            Activity activity = entry.controller.get();
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null) {
                // Recursive: start settles on its own, so a chain of screens opened in a row is
                // handled before this loop looks at the top again.
                start(next.intent, next.requestCode);
            } else if (activity.isFinishing()) {
                stack.pop();
                entry.controller.pause().stop().destroy();
                if (!stack.isEmpty()) {
                    Entry under = stack.peek();
                    // Only callers that used a request code of 0 or more get onActivityResult, but
                    // the uncovered screen always resumes.
                    if (entry.requestCode >= 0) {
                        shadowOf(under.controller.get()).callOnActivityResult(entry.requestCode,
                                shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                    }
                    // restart then resume brings the uncovered screen back after it has received
                    // any result.
                    under.controller.restart().resume();
                    show();
                }
                // Drains work posted by the resumed screen before checking the new top, which may
                // itself be finishing.
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                // The top is neither starting anything nor finishing, so the stack is stable.
                return;
            }
        }
    }

    /**
     * The last activity printed, so show prints only when the top changes.
     */
    private Activity shown;

    public void show() {
        // Prints the class name and visible texts once for each new top, and only in verbose mode.
        if (verbose && top() != shown) {
            shown = top();
            System.out.println("== " + shown.getClass().getName() + " " + texts(shown));
        }
    }

    /** The texts a user sees on the activity's window. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // An invisible or gone view skips its whole subtree, since its children are never visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; children are visited depth first in index order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
