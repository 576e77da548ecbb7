/*
 * Fans each analytics event out to the registered listeners. Adapters register once through
 * addAnalyticsListener into one static list. Each generate method then walks that list in
 * registration order and calls the matching EventsListener callback synchronously, passing its
 * arguments unchanged. No method here filters, queues or transforms an event, and a call with no
 * listener registered does nothing. The list is shared by the whole process and nothing here
 * removes from it, so every listener added stays for the life of the class.
 */
package com.ssd.analytics;

import java.util.ArrayList;
import java.util.Map;

/**
 * The game generates its analytics events here; each is handed to every listener added by the
 * analytics adapters, in the order they were added.
 */
public class EventGenerator {

    /**
     * Registration order is dispatch order. The list is not synchronized and each generate method
     * iterates it with a for-each loop. Adding a listener from another thread, or from inside a
     * callback while an event is being dispatched, can therefore throw
     * ConcurrentModificationException.
     */
    private static ArrayList<EventsListener> listeners = new ArrayList<EventsListener>();

    /**
     * Null is ignored, so dispatch never meets a null entry. Duplicates are not checked: a
     * listener added twice is called twice for every event.
     */
    public static void addAnalyticsListener(EventsListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Every generate method works the same way: if a callback throws, the loop stops and listeners
     * added after it don't receive that event.
     */
    public static void generateDeviceInfoEvent(String extraInfo) {
        for (EventsListener temp : listeners) {
            temp.onGenerateDeviceInfoEvent(extraInfo);
        }
    }

    public static void generateGeoInfoEvent(String extraInfo) {
        for (EventsListener temp : listeners) {
            temp.onGenerateGeoInfoEvent(extraInfo);
        }
    }

    public static void generateAppInfoEvent(String extraInfo) {
        for (EventsListener temp : listeners) {
            temp.onGenerateAppInfoEvent(extraInfo);
        }
    }

    public static void generateButtonClickEvent(String buttonName) {
        for (EventsListener temp : listeners) {
            temp.onGenerateButtonClickEvent(buttonName);
        }
    }

    public static void generateStartSceneEvent(int id, String name) {
        for (EventsListener temp : listeners) {
            temp.onGenerateStartSceneEvent(id, name);
        }
    }

    public static void generateStartLevelEvent(String levelGroup, String levelName) {
        for (EventsListener temp : listeners) {
            temp.onGenerateStartLevelEvent(levelGroup, levelName);
        }
    }

    public static void generateWinLevelEvent(String levelGroup, String levelName) {
        for (EventsListener temp : listeners) {
            temp.onGenerateWinLevelEvent(levelGroup, levelName);
        }
    }

    public static void generateInAppShopButtonClickEvent() {
        for (EventsListener temp : listeners) {
            temp.onGenerateInAppShopButtonClickEvent();
        }
    }

    public static void generateInAppItemButtonClickEvent(String inAppItemCategory, String inAppItemName) {
        for (EventsListener temp : listeners) {
            temp.onGenerateInAppItemButtonClickEvent(inAppItemCategory, inAppItemName);
        }
    }

    public static void generateInAppPurchaseCompletedEvent(String inAppItemName) {
        for (EventsListener temp : listeners) {
            temp.onGenerateInAppPurchaseCompletedEvent(inAppItemName);
        }
    }

    public static void generateInAppPurchaseFailedEvent(String inAppItemName) {
        for (EventsListener temp : listeners) {
            temp.onGenerateInAppPurchaseFailedEvent(inAppItemName);
        }
    }

    public static void generateInAppPurchaseCanceledEvent(String inAppItemName) {
        for (EventsListener temp : listeners) {
            temp.onGenerateInAppPurchaseCanceledEvent(inAppItemName);
        }
    }

    public static void generateLootAppendEvent(String lootName, int lootAmount) {
        for (EventsListener temp : listeners) {
            temp.onGenerateLootAppendEvent(lootName, lootAmount);
        }
    }

    /**
     * The listener gets the three arguments in the order place, loot name, amount; how they are
     * joined into an event name is left to each listener.
     */
    public static void generateLootConsumeEvent(String placeId, String lootName, int lootAmount) {
        for (EventsListener temp : listeners) {
            temp.onGenerateLootConsumeEvent(placeId, lootName, lootAmount);
        }
    }

    public static void generateLevelLoseEvent(String levelGroup, String levelName) {
        for (EventsListener temp : listeners) {
            temp.onGenerateLevelLoseEvent(levelGroup, levelName);
        }
    }

    public static void generateAppStartEvent(String info) {
        for (EventsListener temp : listeners) {
            temp.onGenerateAppStartEvent(info);
        }
    }

    public static void generateAppInstallEvent() {
        for (EventsListener temp : listeners) {
            temp.onGenerateAppInstallEvent();
        }
    }

    public static void generateGameOverEvent(String levelName) {
        for (EventsListener temp : listeners) {
            temp.onGenerateGameOverEvent(levelName);
        }
    }

    public static void generateInAppPurchaseRefundedEvent(String inAppItemName) {
        for (EventsListener temp : listeners) {
            temp.onGenerateInAppPurchaseRefundedEvent(inAppItemName);
        }
    }

    public static void generateInAppPurchaseRestoredEvent(boolean inAppItemsCount) {
        for (EventsListener temp : listeners) {
            temp.onGenerateInAppPurchaseRestoredEvent(inAppItemsCount);
        }
    }

    /**
     * The log, timed log and custom events each come in two overloads, and each overload reaches
     * its own callback. A listener sees only the form the game called, so the one-argument form is
     * not the map form with an empty map.
     */
    public static void generateLogEvent(String id) {
        for (EventsListener temp : listeners) {
            temp.onGenerateLogEvent(id);
        }
    }

    public static void generateLogEvent(String id, Map<String, String> parameters) {
        for (EventsListener temp : listeners) {
            temp.onGenerateLogEvent(id, parameters);
        }
    }

    /**
     * Timed events are only started here. generateEndTimedEvent ends them by the same id, and
     * matching the ids is left to the caller and the listeners.
     */
    public static void generateLogTimedEvent(String id) {
        for (EventsListener temp : listeners) {
            temp.onGenerateLogTimedEvent(id);
        }
    }

    public static void generateLogTimedEvent(String id, Map<String, String> parameters) {
        for (EventsListener temp : listeners) {
            temp.onGenerateLogTimedEvent(id, parameters);
        }
    }

    public static void generateEndTimedEvent(String id) {
        for (EventsListener temp : listeners) {
            temp.onGenerateEndTimedEvent(id);
        }
    }

    public static void generateCustomEvent(String info) {
        for (EventsListener temp : listeners) {
            temp.onGenerateCustomEvent(info);
        }
    }

    public static void generateCustomEvent(Map<String, String> info) {
        for (EventsListener temp : listeners) {
            temp.onGenerateCustomEvent(info);
        }
    }
}
