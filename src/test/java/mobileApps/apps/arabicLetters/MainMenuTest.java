/*
 * Checks the main menu. The launcher intent must resolve to MainMenu and show five buttons inside
 * the window, with an ad banner as the footer's first child. The More button must open a store
 * page with ACTION_VIEW. The interlude timing must compare times in milliseconds, and Exam and
 * PaintListABSC must each inflate a LinearLayout root.
 */
package mobileApps.apps.arabicLetters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void startsFromTheLauncherIntentWithFiveButtonsAndTheBanner() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("mobileApps.apps.arabicLetters");
        assertEquals(MainMenu.class.getName(), launch.getComponent().getClassName());
        // Clearing the fetcher first means the later assertNotNull proves that creating MainMenu
        // sets it, not some earlier test.
        MainMenu.sImageFetcher = null;
        MainMenu menu = Robolectric.buildActivity(MainMenu.class, launch).setup().get();

        int[] buttons = {R.id.mMainMenu_LettersImageButton, R.id.mMainMenu_Letters2ImageButton,
                R.id.mMainMenu_PaintListImageButton, R.id.mMainMenu_PaintList2ImageButton,
                R.id.mMainMenu_MoreImageButton};
        for (int id : buttons) {
            ImageButton button = (ImageButton) menu.findViewById(id);
            // isShown requires the button and every ancestor to be visible and attached. The
            // bottom-edge check then keeps the button within the window's height.
            assertTrue(button.isShown() && button.getBottom() <= menu.getWindow().getDecorView().getHeight());
        }
        LinearLayout footer = (LinearLayout) menu.findViewById(R.id.footer);
        assertTrue(footer.getChildAt(0) instanceof AdView);
        assertNotNull(MainMenu.sImageFetcher);
    }

    @Test
    public void moreOpensTheStorePage() {
        MainMenu menu = Robolectric.setupActivity(MainMenu.class);
        menu.findViewById(R.id.mMainMenu_MoreImageButton).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=example.developer"), intent.getData());
    }

    @Test
    public void theInterludeIsDueOnlyWhenTheGapIsExceeded() throws Exception {
        // With a 60000 ms gap, a last time exactly 60000 ms ago is not yet due, but 60001 ms ago
        // is, so the check needs the elapsed time to be strictly greater than the gap.
        MainMenu.mDefference = 60000;
        MainMenu.mCurrentTime = System.currentTimeMillis() - 60000;
        assertFalse(MainMenu.isTimeToADD());
        MainMenu.mCurrentTime = System.currentTimeMillis() - 60001;
        assertTrue(MainMenu.isTimeToADD());
        // A check that comes out due records the current time as the new start and sets the gap to
        // 150000 ms.
        assertEquals(System.currentTimeMillis(), MainMenu.mCurrentTime);
        assertEquals(150000, MainMenu.mDefference);
    }

    @Test
    public void examAndPaintListAbscShowTheirLayouts() {
        // android.R.id.content is the frame that holds the view given to setContentView, so its
        // first child is the root of each layout.
        ViewGroup exam = Robolectric.setupActivity(Exam.class).findViewById(android.R.id.content);
        ViewGroup paintList = Robolectric.setupActivity(PaintListABSC.class).findViewById(android.R.id.content);
        assertTrue(exam.getChildAt(0) instanceof LinearLayout);
        assertTrue(paintList.getChildAt(0) instanceof LinearLayout);
    }
}
