/*
 * Builds a fixed-size banner frame on top of an activity's content, puts a given ad view inside
 * it, and can add a hidden text button to it. init stores the activity, turns the two position
 * strings into Gravity flags and builds the frame through createView. Because of that, init must
 * run before createCross, whose button goes into that frame, and createCross must run before
 * visibleCross. The same combined gravity places both the frame in the content area and the ad
 * view inside the frame. clearBanner empties the frame later on the UI thread.
 */
package com.example.user.storage;

import android.app.Activity;
import android.content.res.Resources;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

public class CreateBanner {
    private String TAG = "CreateBanner";
    Button cross;
    FrameLayout fl;
    private Activity mActivity;
    /**
     * Raw position strings as passed to init; after init only the gravity values derived from them
     * are read.
     */
    private String bPosX = "";
    private String bPosY = "";
    /**
     * Gravity flags set by init and combined with a bitwise OR in createView; they stay 0 until
     * init runs.
     */
    private int bannerPositionX = 0;
    private int bannerPositionY = 0;

    public void init(Activity activity, View v, String bpX, String bpY) {
        Log.d(TAG, "init");

        bPosX = bpX;
        bPosY = bpY;

        bannerPositionX = horizontalGravity(bPosX);

        // Unknown values fall back to BOTTOM, and a null string throws NullPointerException, as
        // any string switch does.
        switch (bPosY) {
            case "top":

                bannerPositionY = Gravity.TOP;

                break;

            case "center":

                bannerPositionY = Gravity.CENTER;

                break;

            case "bottom":

                bannerPositionY = Gravity.BOTTOM;

                break;

            default:

                bannerPositionY = Gravity.BOTTOM;

                break;
        }

        // Must be set before createView, which reads resources from the activity and adds the
        // frame to it.
        mActivity = activity;

        createView(v);
    }

    /**
     * An unknown value gives CENTER, the same as "center". CENTER also carries the vertical-centre
     * bit, but TOP and BOTTOM set the vertical bits themselves and win when ORed. So x "center"
     * with y "bottom" gives a banner centred horizontally on the bottom edge.
     */
    private int horizontalGravity(String position) {
        switch (position) {
            case "left":

                return Gravity.LEFT;

            case "center":

                return Gravity.CENTER;

            case "right":

                return Gravity.RIGHT;

            default:

                return Gravity.CENTER;
        }
    }

    /**
     * Requires init to have run, as the cross is put in its frame. It stays hidden until the
     * banner's ad opens.
     */
    public void createCross(String crossText, String crossPosition) {
        cross = new Button(mActivity);
        cross.setText(crossText);
        cross.setVisibility(View.INVISIBLE);
        FrameLayout.LayoutParams crossP = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Only the horizontal position is chosen here: "left" and "right" keep the frame's default
        // top edge, while "center" centres the button both ways.
        crossP.gravity = horizontalGravity(crossPosition);
        fl.addView(cross, crossP);
    }

    private void createView(View v) {
        Log.d(TAG, "createView");

        // The frame is 340x70 dp and the ad view 320x50 dp, which leaves 20 dp of spare width and
        // height. Each size is converted to pixels by screen density, so at density 2.0, 340 dp
        // becomes 680 px; the int casts drop any fraction.
        float rlH, rlW, vvH, vvW;

        Resources r = mActivity.getResources();
        rlH =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        70,
                        r.getDisplayMetrics());

        rlW =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        340,
                        r.getDisplayMetrics());

        vvH =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        50,
                        r.getDisplayMetrics());

        vvW =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        320,
                        r.getDisplayMetrics());

        fl = new FrameLayout(mActivity.getApplicationContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) rlW, (int) rlH);
        // Positions the frame inside the activity's content area.
        layoutParams.gravity = bannerPositionX | bannerPositionY;
        fl.setLayoutParams(layoutParams);
        mActivity.addContentView(fl, layoutParams);

        FrameLayout.LayoutParams vvP = new FrameLayout.LayoutParams((int) vvW, (int) vvH);
        // The same gravity inside the frame puts a bottom-centred 320x50 view flush with the
        // frame's bottom, with 10 dp to each side and 20 dp above.
        vvP.gravity = bannerPositionX | bannerPositionY;
        v.setLayoutParams(vvP);
        fl.addView(v, vvP);

    }

    /**
     * v is a View visibility constant such as VISIBLE, INVISIBLE or GONE; cross is null until
     * createCross has run.
     */
    public void visibleCross(int v) {
        cross.setVisibility(v);

    }

    /**
     * Does nothing before init has run, as there is no frame yet. Runs on the UI thread because
     * view children may only be changed there. The frame has no children once removeAllViews
     * returns.
     */
    public void clearBanner() {
        if (fl == null) return;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The three logs record the child count before the loop, after it, and after
                // removeAllViews.
                Log.d(TAG, "1) ll child = " + fl.getChildCount());
                for (int i = 0; i < fl.getChildCount(); i++) {
                    fl.removeViewAt(i);
                }
                Log.d(TAG, "2) ll child = " + fl.getChildCount());
                fl.removeAllViews();
                Log.d(TAG, "3) ll child = " + fl.getChildCount());
            }
        });

    }
}
