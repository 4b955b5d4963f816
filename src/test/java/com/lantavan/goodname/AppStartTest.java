/*
 * Robolectric tests that start the app from its launcher screen and walk through the main screen:
 * the bottom bar and the pager staying in step, the installed crash handler, and the contact flows
 * that copy a number to the clipboard or open the about and dialog screens. startApp, page and
 * clipboardText are shared helpers. Each test builds its own activities and drives the main looper
 * by hand, so delayed and posted work runs only where a test idles it.
 */
package com.lantavan.goodname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lantavan.goodname.ui.activity.AboutUsActivity;
import com.lantavan.goodname.ui.adapter.FragmentListAdapter;
import com.lantavan.goodname.utils.CrashHandler;
import com.lantavan.goodname.ui.activity.DialogActivity;
import com.lantavan.goodname.ui.activity.MainNewActivity;
import com.lantavan.goodname.ui.activity.WelcomeActivity;
import com.lantavan.goodname.ui.fragment.IdentificationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Starts the launcher activity and runs the splash delay through, as a user's start does. */
    static MainNewActivity startApp() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Moves the main looper's clock three seconds ahead and runs the tasks due by then. After
        // that, the welcome screen must be finishing and must have requested MainNewActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(welcome.isFinishing());
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainNewActivity.class.getName(), next.getComponent().getClassName());
        // The recorded intent is replayed into a new activity, since Robolectric records starts
        // instead of launching them.
        return Robolectric.buildActivity(MainNewActivity.class, next).setup().get();
    }

    /** The view of the main screen's page of that fragment class. */
    static View page(MainNewActivity main, Class<?> type) {
        // Returns the view of the first fragment that is an instance of type, subclasses included;
        // the manager lists only the fragments it currently holds.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    static String clipboardText() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void launcherShowsMainScreenWithItsPages() {
        // back within the three seconds closes the app: no main screen comes up later
        ActivityController<WelcomeActivity> left = Robolectric.buildActivity(WelcomeActivity.class).setup();
        left.get().onBackPressed();
        // The clock moves only after destroy, so a start still queued at that point would show up
        // in the assertion below.
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(left.get()).getNextStartedActivity());

        MainNewActivity main = startApp();
        ViewPager pager = main.findViewById(R.id.view_pager);
        BottomNavigationView navigation = main.findViewById(R.id.bottom_navigation);
        // The pager may hold more pages than the bar has items, but not fewer.
        assertTrue(pager.getAdapter().getCount() >= navigation.getMenu().size());
        assertTrue(navigation.getMenu().findItem(R.id.nav_master) != null);
        assertNotNull(main.findViewById(R.id.contactDS));
        // the bar and the pager stay in step
        navigation.setSelectedItemId(R.id.nav_master);
        // Comparing with getClass rejects subclasses, so the page must be exactly
        // IdentificationFragment.
        assertEquals(IdentificationFragment.class, ((FragmentListAdapter<?>) pager.getAdapter()).getItem(pager.getCurrentItem()).getClass());
        // Moving the pager must update the bar, the reverse direction of the check above; page
        // index 2 is tied to nav_knowledge.
        pager.setCurrentItem(2);
        assertEquals(R.id.nav_knowledge, navigation.getSelectedItemId());
        // uncaught exceptions reach the crash log
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
    }

    @Test
    public void contactAnExpert() {
        MainNewActivity main = startApp();
        View page = page(main, IdentificationFragment.class);
        page.findViewById(R.id.chatNum).performLongClick();
        assertEquals("12300000000", clipboardText());

        // right_txt is resolved through the R class of com.solnero.goodexperts rather than through
        // this app's R.
        page.findViewById(com.solnero.goodexperts.R.id.right_txt).performClick();
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        TextView version = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get().findViewById(R.id.version);
        assertEquals("美名宝 v1.0.2", version.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();

        page.findViewById(R.id.contactDS).performClick();
        Intent dialogIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), dialogIntent.getComponent().getClassName());
        DialogActivity dialogActivity = Robolectric.buildActivity(DialogActivity.class, dialogIntent).setup().get();
        // Runs the work posted during DialogActivity's setup, so that the fragment tagged
        // guideDialog can be found.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment guide = (DialogFragment) dialogActivity.getSupportFragmentManager().findFragmentByTag("guideDialog");
        ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).setText("");
        guide.getDialog().findViewById(R.id.copyView).performClick();
        assertEquals("12300000000", clipboardText());
        shadowOf(Looper.getMainLooper()).idle();
        guide.getDialog().findViewById(R.id.close).performClick();
        // The close click's effect is checked only after the looper has run what that click
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogActivity.isFinishing());
    }
}
