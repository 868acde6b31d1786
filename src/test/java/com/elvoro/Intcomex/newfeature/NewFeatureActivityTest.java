/*
 * Walks the first-start guide from the loading screen to its last page and on to the live screen.
 * It then opens the guide again from Settings, About and back to About, to check that the guide's
 * exit button leads back to where the guide was opened from. open checks that each started intent
 * names the expected activity and builds that activity. shown finds the page now in view inside
 * the ViewPager, so the texts and buttons checked belong to the visible page.
 */
package com.elvoro.Intcomex.newfeature;

import static com.elvoro.Intcomex.ScreenTestSupport.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.PageIndicatorsView;
import com.elvoro.Intcomex.login.LoadingActivity;
import com.elvoro.Intcomex.realplay.RealPlayActivity;
import com.elvoro.Intcomex.sysconfig.AboutActivity;
import com.elvoro.Intcomex.sysconfig.SysConfigActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NewFeatureActivityTest {

    /**
     * Fails when the intent targets another screen. Otherwise it builds and sets up that screen
     * from the same intent, so the screen receives any extras the caller added.
     */
    private static <T extends Activity> T open(Intent intent, Class<T> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The page that shows. */
    private static View shown(NewFeatureActivity guide) {
        ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theGuideOfTheFirstStartLeadsToTheLiveScreenAndFromAboutBackToAbout() throws Exception {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        NewFeatureActivity guide = open(nextScreen(loading), NewFeatureActivity.class);
        // The first page shows the first description and offers a skip.
        assertEquals(guide.getString(R.string.kIntroduction1Description1), text(shown(guide), R.id.newfeature_top_word));
        assertEquals(guide.getString(R.string.kIntroductionSkipDescription),
                text(shown(guide), R.id.newfeature_goto_word));

        // swiped to the last page: the dots follow and the page offers the start
        ((ViewPager) guide.findViewById(R.id.pager)).setCurrentItem(3, false);
        // Runs the main looper so that the page-change callback updates the indicator.
        ShadowLooper.idleMainLooper();
        assertEquals(3, ((PageIndicatorsView) guide.findViewById(R.id.page_indicator)).getSelectIndex());
        assertEquals(guide.getString(R.string.kIntroduction4Description1), text(shown(guide), R.id.newfeature_top_word));
        // The last page offers a start instead of a skip.
        assertEquals(guide.getString(R.string.kIntroductionStartDescription),
                text(shown(guide), R.id.newfeature_goto_word));
        shown(guide).findViewById(R.id.newfeature_goto_layout).performClick();
        RealPlayActivity live = open(shadowOf(guide).getNextStartedActivity(), RealPlayActivity.class);
        // Leaving through the guide's button also finishes the guide.
        assertTrue(guide.isFinishing());

        // The left button opens the menu that holds the configure item.
        live.getLeftButton().performClick();
        live.findViewById(R.id.menu_configure).performClick();
        SysConfigActivity settings = open(shadowOf(live).getNextStartedActivity(), SysConfigActivity.class);
        settings.findViewById(R.id.sysconfig_about_layout).performClick();
        AboutActivity about = open(shadowOf(settings).getNextStartedActivity(), AboutActivity.class);
        about.findViewById(R.id.about_newfeature_button).performClick();
        // A guide opened from About shows the same first page.
        guide = open(shadowOf(about).getNextStartedActivity(), NewFeatureActivity.class);
        shown(guide).findViewById(R.id.newfeature_goto_layout).performClick();
        // This time the button leads back to About instead of the live screen, and the guide still
        // finishes.
        open(shadowOf(guide).getNextStartedActivity(), AboutActivity.class);
        assertTrue(guide.isFinishing());
    }
}
