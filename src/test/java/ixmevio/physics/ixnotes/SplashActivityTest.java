/*
 * Checks the splash screen under Robolectric. It shows an indeterminate progress bar and waits at
 * least splashDuration of real time before it starts Dashboard and finishes, and a touch ends the
 * wait early. Timing uses TestSupport.now, which reads wall-clock time rather than the sandbox's
 * paused clock, and waitFor pumps the main looper until the activity finishes.
 */
package ixmevio.physics.ixnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void showsProgressForTheWholeWaitThenOpensDashboardAndCloses() {
        // Taken before setupActivity so that the measured span covers the whole wait, creation
        // included.
        long start = TestSupport.now();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertTrue(((ProgressBar) splash.findViewById(R.id.progressbar_splash)).isIndeterminate());
        assertFalse(splash.isFinishing());
        // waitFor idles the main looper every 20 ms and gives up after 500 tries, so the splash
        // must finish within about ten seconds.
        TestSupport.waitFor(splash::isFinishing);
        // Compared against real elapsed time, because the looper's clock only moves when it is
        // idled.
        assertTrue(TestSupport.now() - start >= splash.splashDuration);
        assertEquals(Dashboard.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTapEndsTheWaitEarlyAndStillOpensDashboard() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        long tap = TestSupport.now();
        // A single ACTION_DOWN at (0, 0) with no meta state is the whole tap; no ACTION_UP is
        // sent.
        splash.onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        TestSupport.waitFor(splash::isFinishing);
        // Finishing has to come within a second of the tap, well short of the full wait that the
        // first test measures.
        assertTrue(TestSupport.now() - tap < 1000);
        assertEquals(Dashboard.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
