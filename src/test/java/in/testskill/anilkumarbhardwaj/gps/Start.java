package in.testskill.anilkumarbhardwaj.gps;

import static org.robolectric.Shadows.shadowOf;

import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command: launches MainActivity under Robolectric as Android does (create,
 * start, resume) and prints what its screen shows. Left out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost host = (TabHost) activity.findViewById(R.id.tabHost);
        System.out.println("MainActivity is open: title '" + activity.getTitle() + "', shown tab '"
                + shadowOf(shadowOf(host).getCurrentTabSpec()).getIndicatorLabel() + "', message: "
                + ShadowToast.getTextOfLatestToast());
    }
}
