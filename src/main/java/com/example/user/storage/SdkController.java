/*
 * Routes each ad or analytics request to one provider wrapper, chosen by the first string in the
 * array passed in. Both wrappers are built in the constructor, so their setup runs once per
 * controller even if that kind of ad is never requested. An array with two or more names is
 * ignored, and a name that matches no case does nothing. An empty array passes the length check
 * and then throws ArrayIndexOutOfBoundsException on the first element.
 */
package com.example.user.storage;

import android.app.Activity;

public class SdkController {
    private VungleSDKVideo vSDK;
    private googleSDK gSDK;


    public SdkController(Activity activity) {

        vSDK = new VungleSDKVideo(activity);
        gSDK = new googleSDK(activity);

    }


    /**
     * The position and cross arguments go unchanged to the Google wrapper.
     */
    public void setBanner(String[] type, Activity activity, String posX, String posY, Boolean crossFlag, String crossText, String crossPosition) {

        if (type.length < 2) {

            switch (type[0]) {


                case "googleSDK":
                    gSDK.banner(activity, posX, posY, crossFlag, crossText, crossPosition);




                default:
                    break;
            }
        }
    }

    public void setInterstitial(String[] iType, Activity activity) {

        if (iType.length < 2) {

            switch (iType[0]) {


                case "googleSDK":
                    gSDK.interstitial(activity);

                default:
                    break;
            }
        }

    }

    public void setVideo(String[] vType, Activity activity) {

        if (vType.length < 2) {

            switch (vType[0]) {


                case "VungleSDK":
                    vSDK.video(activity);

                default:
                    break;
            }
        }


    }

    public void setAnalytics(String[] aType, Activity activity) {

        if (aType.length < 2) {

            switch (aType[0]) {


                case "flurry":

                    // The instance is not kept, so only what its constructor does takes effect.
                    new flurry(activity);

                default:
                    break;
            }
        }

    }

    public void setRewardedVideo(String[] rType, Activity activity) {

        if (rType.length < 2) {

            switch (rType[0]) {


                case "VungleSDK":
                    vSDK.rewarded(activity);

                default:
                    break;
            }
        }


    }

    public void setAutoInapp(Activity activity, String key1, String key2) {

    }
}
