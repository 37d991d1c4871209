package ixmevio.physics.ixnotes;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * Starts the app as a phone would, with Robolectric as the phone: the backend stub server runs,
 * SplashActivity is launched, the activity it starts is launched in turn, and what Dashboard shows
 * is printed. Not a test: README's start command runs it.
 */
public final class StartApp {
    private StartApp() {
    }

    public static void main(String[] args) throws Exception {
        HttpServer backend = BackendServer.start();
        Result result = JUnitCore.runClasses(Phone.class);
        backend.stop(0);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The phone's part: Robolectric runs the app's activities only from a runner like this. */
    @RunWith(RobolectricTestRunner.class)
    public static class Phone {
        @Test
        public void launch() {
            SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
            TestSupport.waitFor(splash::isFinishing);
            Intent next = shadowOf(splash).getNextStartedActivity();
            Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, next).setup().get();
            RecyclerView links = dashboard.findViewById(R.id.rvLinks);
            TestSupport.waitFor(() -> links.getAdapter().getItemCount() > 0 && text(dashboard, R.id.tvName).length() > 0);
            TestSupport.idle();
            System.out.println("Dashboard, featured: " + text(dashboard, R.id.tvName));
            for (int id : new int[]{R.id.tvDesc1, R.id.tvDesc2, R.id.tvDesc3}) {
                System.out.println("  " + text(dashboard, id));
            }
            System.out.println("Links:");
            for (int i = 0; i < links.getAdapter().getItemCount(); i++) {
                TextView name = links.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvName);
                System.out.println("  " + name.getText());
            }
        }

        private static String text(Dashboard dashboard, int id) {
            return ((TextView) dashboard.findViewById(id)).getText().toString();
        }
    }
}
