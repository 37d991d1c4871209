package ixmevio.physics.ixnotes;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.Instant;
import java.util.function.BooleanSupplier;

/** What the tests share: waiting for the main thread and reading the real time. */
final class TestSupport {
    private TestSupport() {
    }

    /**
     * Runs the main thread's tasks until the condition holds, as answers arrive from other threads,
     * for ten seconds at most.
     */
    static void waitFor(BooleanSupplier condition) {
        for (int wait = 0; !condition.getAsBoolean(); wait++) {
            if (wait == 500) {
                throw new AssertionError("timed out");
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread for the given time on its clock, so that animations end. */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The real time: the sandbox's System.currentTimeMillis follows its paused clock. */
    static long now() {
        return Instant.now().toEpochMilli();
    }

    static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
