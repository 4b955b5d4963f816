package com.lantavan.goodname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lantavan.goodname.ui.activity.AboutUsActivity;
import com.lantavan.goodname.ui.activity.DialogActivity;
import com.lantavan.goodname.ui.activity.MainNewActivity;
import com.lantavan.goodname.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Starts the launcher activity and runs the splash delay through, as a user's start does. */
    static MainNewActivity startApp() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(welcome.isFinishing());
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainNewActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainNewActivity.class, next).setup().get();
    }

    static String clipboardText() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void launcherShowsMainScreenWithItsPages() {
        MainNewActivity main = startApp();
        ViewPager pager = main.findViewById(R.id.view_pager);
        BottomNavigationView navigation = main.findViewById(R.id.bottom_navigation);
        assertTrue(pager.getAdapter().getCount() >= navigation.getMenu().size());
        assertTrue(navigation.getMenu().findItem(R.id.nav_master) != null);
        assertNotNull(main.findViewById(R.id.contactDS));
    }

    @Test
    public void contactAnExpert() {
        MainNewActivity main = startApp();
        main.findViewById(R.id.chatNum).performLongClick();
        assertEquals("12300000000", clipboardText());

        // the master page's own right_txt (other pages have one too)
        ((View) main.findViewById(R.id.contactDS).getParent()).findViewById(com.solnero.goodexperts.R.id.right_txt).performClick();
        assertEquals(AboutUsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.contactDS).performClick();
        Intent dialogIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), dialogIntent.getComponent().getClassName());
        DialogActivity dialogActivity = Robolectric.buildActivity(DialogActivity.class, dialogIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment guide = (DialogFragment) dialogActivity.getSupportFragmentManager().findFragmentByTag("guideDialog");
        ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).setText("");
        guide.getDialog().findViewById(R.id.copyView).performClick();
        assertEquals("12300000000", clipboardText());
        shadowOf(Looper.getMainLooper()).idle();
        guide.getDialog().findViewById(R.id.close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogActivity.isFinishing());
    }
}
