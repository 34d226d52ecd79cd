/*
 * Test helpers that drive the app on Robolectric's paused main looper, on which nothing posted
 * runs until idle or idleFor is called. Navigation goes through the app's own FragmentHelper, and
 * current reads whatever sits in the output container afterwards. For work on other threads,
 * busyThread finds live threads running app code by their stack traces. settle polls it while
 * draining the looper, and typeSearch uses awaitThreads so that a search box's filter threads run
 * one after another.
 */
package com.elveren.sales_assistant;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;
import com.elveren.sales_assistant.Core.DashBoard.View.Activity.SplashScreenActivity;
import com.elveren.sales_assistant.Core.InApp.Model.Entity.SetGetInAppDetail;
import com.elveren.sales_assistant.Core.InApp.ViewModel.InAppViewModel;
import com.elveren.sales_assistant.Core.Util.FragmentHelper;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as a user does (SplashScreenActivity, which seeds a fresh install, then MainActivity) and moves
 * through it the way the app's own screens do, with FragmentHelper.navigateView.
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Runs the splash screen to its end and opens the activity it starts; returns MainActivity at the dashboard. */
    public static MainActivity startApp() {
        // Robolectric creates manifest providers only on first use; on a device Picasso's runs at process start.
        Robolectric.setupContentProvider(PicassoProvider.class);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Advances the looper clock 4 s so work the splash screen posted with a delay up to that
        // long runs. If nothing was started, next is null and the next line throws.
        idleFor(4);
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (!MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("the splash screen opened " + next.getComponent().getClassName());
        }
        // Building from the splash's own intent hands MainActivity the same extras and flags it
        // would get on a device.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        return main;
    }

    /** Opens a screen by its tag, as the drawer, tiles and screens do, and returns the fragment shown. */
    public static Fragment navigate(MainActivity main, String tag, Bundle bundle) {
        new FragmentHelper(main).navigateView(tag, bundle);
        idle();
        return current(main);
    }

    public static Fragment current(MainActivity main) {
        // Commits still waiting in the manager run first; otherwise findFragmentById could return
        // the screen being replaced.
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.output);
    }

    /** Records a bought subscription the way MainActivity.queryPurchasedItems does. */
    public static void recordPurchase(MainActivity main, String sku) {
        SetGetInAppDetail detail = new SetGetInAppDetail();
        // The order id is "GPA." plus the SKU, so recording one SKU twice gives the same id.
        detail.setOrderId("GPA." + sku);
        detail.setPackageName(main.getPackageName());
        detail.setPurchaseTime(System.currentTimeMillis());
        detail.setAutoRenewing(true);
        detail.setSubscriptionType(sku);
        new InAppViewModel(main).addInAppResponse(detail);
    }

    public static void idle() {
        // Runs everything due on the main looper now without moving its clock, so delayed posts
        // stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Waits for work the app does off the main thread (the lists' search filters on their own threads, AsyncTasks):
     * until no thread runs the app's code, what they posted has run on the main looper, and done holds. Fails after 20 s.
     */
    public static void settle(BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (true) {
            // Looks for busy threads both before and after draining the looper, because running
            // posted work can start new threads. done is asked only when both checks come back
            // empty.
            boolean quiet = busyThread() == null;
            idle();
            if (quiet && busyThread() == null && done.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                Thread busy = busyThread();
                throw new AssertionError(busy == null ? "the awaited state never came" : "still running: " + busy.getName());
            }
            // Sleeps in real time so background threads get a turn; the looper clock is not
            // advanced here.
            Thread.sleep(10);
        }
    }

    /** Waits until the app's background threads are done and what they posted has run on the main looper. */
    public static void settle() throws InterruptedException {
        settle(() -> true);
    }

    /**
     * Types into a search box whose watcher starts a filter thread in each of its three callbacks (the old text's
     * included). Left alone those threads clear and refill one shared list at once, so the list may end doubled or
     * filtered by the old text; here each finishes before the next callback starts another, and the list shows the
     * new text's rows.
     */
    public static void typeSearch(EditText box, String text) throws InterruptedException {
        // This watcher is added after the screen's own. In each of the three phases the screen
        // therefore starts its filter thread first, and this watcher waits for it before setText
        // moves on.
        TextWatcher oneAtATime = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                awaitThreads();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                awaitThreads();
            }

            @Override
            public void afterTextChanged(Editable s) {
                awaitThreads();
            }
        };
        box.addTextChangedListener(oneAtATime);
        box.setText(text);
        // Removed straight away, so later text changes on the box run as the app runs them.
        box.removeTextChangedListener(oneAtATime);
        settle();
    }

    private static void awaitThreads() {
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        for (Thread busy = busyThread(); busy != null; busy = busyThread()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("still running: " + busy.getName());
            }
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A thread other than this one that runs app code, or one just started that has not reached its task yet. */
    private static Thread busyThread() {
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            Thread thread = entry.getKey();
            if (thread == Thread.currentThread() || !thread.isAlive()) {
                continue;
            }
            boolean started = false;
            // Frames are walked from the top of the stack. Any app frame outside the stubs package
            // and outside test classes marks the thread busy.
            for (StackTraceElement frame : entry.getValue()) {
                String name = frame.getClassName();
                if (name.startsWith("com.elveren.sales_assistant.") && !name.startsWith("com.elveren.sales_assistant.stubs.")
                        && !name.contains("Test")) {
                    return thread;
                }
                // A thread whose frames are all java.lang.Thread has been started but has not yet
                // entered its Runnable. Counting those named Thread-N catches a filter thread in
                // the instant before its code shows on the stack.
                started |= !name.startsWith("java.lang.Thread");
            }
            if (!started && thread.getName().startsWith("Thread-")) {
                return thread;
            }
        }
        return null;
    }
}
