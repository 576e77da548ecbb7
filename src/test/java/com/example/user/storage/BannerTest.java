/*
 * Checks how the controller lays out a googleSDK banner in the activity's content view. It covers
 * the sizes and gravity of the frame and the ad view, the ad size chosen by screen size and
 * orientation, a close cross that follows the ad's open state, and that nothing is added while ads
 * are disabled.
 */
package com.example.user.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    private static ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /** Sets up a banner as the game does and returns the frame it was put in. */
    private static FrameLayout banner(String posX, String posY, boolean cross) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new SdkController(activity).setBanner(new String[]{"googleSDK"}, activity, posX, posY, cross, "X", "right");
        ViewGroup content = content(activity);
        // The banner's frame is expected to be the last child added to the content view.
        return (FrameLayout) content.getChildAt(content.getChildCount() - 1);
    }

    private static AdSize adSize() {
        return ((AdView) banner("center", "bottom", false).getChildAt(0)).getAdSize();
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void bannerFrameAndViewArePlacedByTheKeywords() {
        FrameLayout frame = banner("right", "top", false);
        FrameLayout.LayoutParams frameP = (FrameLayout.LayoutParams) frame.getLayoutParams();
        // At xhdpi (2 px per dp) the standard 320 by 50 dp banner is 640 by 100 px, and the frame
        // is expected to be 40 px larger on each axis, 680 by 140.
        assertEquals(680, frameP.width);
        assertEquals(140, frameP.height);
        assertEquals(Gravity.RIGHT | Gravity.TOP, frameP.gravity);
        AdView adView = (AdView) frame.getChildAt(0);
        FrameLayout.LayoutParams viewP = (FrameLayout.LayoutParams) adView.getLayoutParams();
        assertEquals(640, viewP.width);
        assertEquals(100, viewP.height);
        assertEquals(Gravity.RIGHT | Gravity.TOP, viewP.gravity);
        assertSame(AdSize.BANNER, adView.getAdSize());

        // Unknown keywords are expected to fall back to center horizontally and bottom vertically.
        FrameLayout fallback = banner("up", "down", false);
        assertEquals(Gravity.CENTER | Gravity.BOTTOM, ((FrameLayout.LayoutParams) fallback.getLayoutParams()).gravity);
    }

    @Test
    public void largeScreensGetTheWiderBannersByOrientation() {
        // Large screens are expected to get FULL_BANNER in portrait and LEADERBOARD in landscape;
        // each adSize call builds a new activity and banner after the qualifiers change.
        RuntimeEnvironment.setQualifiers("large-port");
        assertSame(AdSize.FULL_BANNER, adSize());
        RuntimeEnvironment.setQualifiers("large-land");
        assertSame(AdSize.LEADERBOARD, adSize());
    }

    @Test
    public void crossShowsWhileTheBannersAdIsOpen() {
        FrameLayout frame = banner("center", "bottom", true);
        AdView adView = (AdView) frame.getChildAt(0);
        // With cross set to true, the frame holds the ad view at index 0 and a Button at index 1,
        // carrying the passed text and right gravity.
        Button cross = (Button) frame.getChildAt(1);
        assertEquals("X", cross.getText().toString());
        assertEquals(Gravity.RIGHT, ((FrameLayout.LayoutParams) cross.getLayoutParams()).gravity);
        assertEquals(View.INVISIBLE, cross.getVisibility());
        // Each click on the ad view is expected to toggle the cross: hidden at first, visible
        // after one click, hidden again after the second.
        adView.performClick();
        assertEquals(View.VISIBLE, cross.getVisibility());
        adView.performClick();
        assertEquals(View.INVISIBLE, cross.getVisibility());
    }

    @Test
    public void nothingIsAddedWhileAdsAreDisabled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Storing true under the ad key in mySettings before setup is expected to make setBanner
        // add no frame at all.
        activity.getSharedPreferences("mySettings", Context.MODE_PRIVATE).edit().putBoolean("ad", true).commit();
        new SdkController(activity).setBanner(new String[]{"googleSDK"}, activity, "center", "bottom", true, "X", "right");
        assertEquals(0, content(activity).getChildCount());
    }
}
