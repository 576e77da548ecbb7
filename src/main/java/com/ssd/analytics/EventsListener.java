/*
 * Declares the callbacks that EventGenerator invokes, one for each generate method, with the same
 * arguments in the same order. Every call arrives synchronously on the thread that generated the
 * event. An implementation must supply every method, including both forms of the overloaded log,
 * timed log and custom callbacks, since the generator calls each form separately.
 */
package com.ssd.analytics;

import java.util.Map;

/**
 * An analytics adapter's callbacks, one for each event that the game generates through
 * EventGenerator.
 */
public interface EventsListener {
    void onGenerateDeviceInfoEvent(String extraInfo);

    void onGenerateGeoInfoEvent(String extraInfo);

    void onGenerateAppInfoEvent(String extraInfo);

    void onGenerateButtonClickEvent(String buttonName);

    void onGenerateStartSceneEvent(int id, String name);

    void onGenerateStartLevelEvent(String levelGroup, String levelName);

    void onGenerateWinLevelEvent(String levelGroup, String levelName);

    void onGenerateInAppShopButtonClickEvent();

    void onGenerateInAppItemButtonClickEvent(String inAppItemCategory, String inAppItemName);

    void onGenerateInAppPurchaseCompletedEvent(String inAppItemName);

    void onGenerateInAppPurchaseFailedEvent(String inAppItemName);

    void onGenerateInAppPurchaseCanceledEvent(String inAppItemName);

    void onGenerateLootAppendEvent(String lootName, int lootAmount);

    /**
     * Arguments come in the order place, loot name, amount, as generateLootConsumeEvent passes
     * them.
     */
    void onGenerateLootConsumeEvent(String placeId, String lootName, int lootAmount);

    void onGenerateLevelLoseEvent(String levelGroup, String levelName);

    void onGenerateAppStartEvent(String info);

    void onGenerateAppInstallEvent();

    void onGenerateGameOverEvent(String levelName);

    void onGenerateInAppPurchaseRefundedEvent(String inAppItemName);

    void onGenerateInAppPurchaseRestoredEvent(boolean inAppItemsCount);

    void onGenerateLogEvent(String id);

    void onGenerateLogEvent(String id, Map<String, String> parameters);

    void onGenerateLogTimedEvent(String id);

    void onGenerateLogTimedEvent(String id, Map<String, String> parameters);

    void onGenerateEndTimedEvent(String id);

    /**
     * Receives the string exactly as generated; any parsing of it is up to the implementation.
     */
    void onGenerateCustomEvent(String info);

    void onGenerateCustomEvent(Map<String, String> info);
}
