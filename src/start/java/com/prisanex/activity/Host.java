package com.prisanex.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;


import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the app under Robolectric as a device would: the launcher activity first, then the
 * activities it starts, with the main looper turning while the app's network and disk work runs.
 */
public final class Host {

    private Host() {
    }

    /**
     * Turns the main looper, its clock keeping up with real time, until done holds; false when
     * timeoutMs passes first.
     */
    public static boolean idleUntil(BooleanSupplier done, long timeoutMs) {
        // The deadline uses the wall clock, since the looper clock jumps 20 ms on every pass.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // Each pass moves the looper clock by 20 ms and sleeps 20 ms of real time, so posted
            // delays keep pace with the background threads.
            advance(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return true;
            }
            // done is checked before the deadline, so a condition met on the last pass still
            // counts.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait just as a timeout does.
                return false;
            }
        }
    }

    /**
     * Lets the main looper's clock run on by the given time, running what falls due.
     */
    public static void advance(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /**
     * Starts the launcher activity with the server stand-in running and follows the splash
     * countdown to the main screen, which it returns once the server's list is on it.
     */
    public static ActivityController<ActMainActivity> start() throws IOException {
        StubServer.start();
        ActivityController<ActSplashActivity> splash = Robolectric.buildActivity(ActSplashActivity.class).setup();
        // Five seconds of looper time covers the splash countdown without waiting it out in real
        // time.
        advance(Duration.ofSeconds(5));
        // The result is not checked here; the null test below reports a splash that started
        // nothing.
        idleUntil(() -> shadowOf(splash.get()).peekNextStartedActivity() != null, 5000);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        // Robolectric records a start in its for-result queue too: the host has taken this one.
        shadowOf(splash.get()).getNextStartedActivityForResult();
        if (next == null) {
            throw new IllegalStateException("the splash screen opened nothing");
        }
        return openMain(next);
    }

    /**
     * Opens the main screen with the given intent and returns it once the server's list is on it.
     */
    public static ActivityController<ActMainActivity> openMain(Intent intent) {
        ActivityController<ActMainActivity> main = Robolectric.buildActivity(ActMainActivity.class, intent).setup();
        // Waits up to 15 s, and the timeout is not checked, so callers may get a screen whose list
        // never arrived.
        idleUntil(() -> main.get().getCurrentModel() != null && main.get().getCurrentModel().pkgName != null, 15000);
        return main;
    }
}
