/*
 * Keeps one static, process-wide list of lifecycle receivers and forwards the host's onPause,
 * onResume and onDestroy calls to each of them in the order they were added.
 */
package com.example.user.storage;

import java.util.ArrayList;

public class VungleSDK {

    private static ArrayList<IMiniLifeCicle> listMiniInterface = new ArrayList<IMiniLifeCicle>();

    /**
     * Null is ignored and duplicates are kept, so an adapter added twice gets each event twice.
     * Nothing in this class removes an entry.
     */
    public static void addMiniLifeCicle(IMiniLifeCicle miniLifeCicle) {
        if (miniLifeCicle != null) {
            listMiniInterface.add(miniLifeCicle);
        }
    }

    /**
     * Forwards lifecycle events to every registered adapter.
     */

    public static void onDestroy() {
        for (IMiniLifeCicle temp : listMiniInterface) {
            temp.onDestroy();
        }
    }

    public static void onPause() {
        for (IMiniLifeCicle temp : listMiniInterface) {
            temp.onPause();
        }
    }

    public static void onResume() {
        for (IMiniLifeCicle temp : listMiniInterface) {
            temp.onResume();
        }
    }


    /**
     * Lifecycle callbacks implemented by ad adapters.
     */
    public interface IMiniLifeCicle {
        void onDestroy();

        void onPause();

        void onResume();
    }


}
