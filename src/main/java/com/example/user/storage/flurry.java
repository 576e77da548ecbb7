/*
 * Forwards the analytics callbacks raised through EventGenerator to the Flurry SDK. Building an
 * instance initialises FlurryAgent with the stored key and then registers one anonymous
 * EventsListener held in a field. Most callbacks build a dot-separated event name from a constant
 * prefix and their arguments and pass it to FlurryAgent.logEvent. The device, geo and app info
 * callbacks, the app start and install callbacks, and the generic log and timed callbacks only
 * write to logcat. Custom events go to Flurry with a parameter map, either passed through as is or
 * parsed out of a JSON string.
 */
package com.example.user.storage;

import android.app.Activity;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.ssd.analytics.EventGenerator;
import com.ssd.analytics.EventsListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class flurry {

    /**
     * Java runs field initializers before this body, so mFlurryId and eventsListener, declared
     * further down, are already set here. The agent is initialised first, so the listener is
     * handed over only once FlurryAgent is ready.
     */
    flurry(Activity activity){

        Log.d(TAG, "init");

        // The key comes from the instance field mFlurryId, so whatever that field holds at
        // construction is what the agent is started with.
        FlurryAgent.init(activity, mFlurryId);

        EventGenerator.addAnalyticsListener(eventsListener);

    }


    // параметры приложения
    private static final int FLURRY_API_KEY_LENGTH = 20;
    /**
     * Read only by the constructor, so changing this value after an instance exists has no effect
     * on the running agent.
     */
    private String mFlurryId = "YOUR_FLURRY_API_KEY";


    // названия событий
    public static final String APP_START_EVENT_NAME = "app_start";
    /**
     * Each name here is the first segment of the event string built in the matching callback, and
     * the callback's arguments follow it, joined by dots.
     */
    public static final String START_SCENE_EVENT_NAME = "scene_start";
    public static final String BUTTON_CLICK_EVENT_NAME = "button_click";
    public static final String LEVEL_START_EVENT_NAME = "level_start";
    public static final String LEVEL_WIN_EVENT_NAME = "level_win";
    public static final String LEVEL_LOSE_EVENT_NAME = "level_lose";
    public static final String IN_APP_SHOP_BUTTON_CLICK_EVENT_NAME = "inapp_shop_button_click";
    public static final String IN_APP_ITEM_BUTTON_CLICK_EVENT_NAME = "inapp_item_button_click";
    public static final String IN_APP_PURCHASE_COMPLETED_EVENT_NAME = "inapp_purchase_completed";
    public static final String IN_APP_PURCHASE_FAILED_EVENT_NAME = "inapp_purchase_failed";
    public static final String IN_APP_PURCHASE_CANCELED_EVENT_NAME = "inapp_purchase_cancelled";
    public static final String GAME_OVER_EVENT_NAME = "game_over";
    public static final String LOOT_APPEND_EVENT_NAME = "loot_append";
    public static final String LOOT_CONSUME_EVENT_NAME = "loot_consume";
    public static final String IN_APP_PURCHASE_REFUNDED_EVENT_NAME = "inapp_purchase_refunded";
    public static final String IN_APP_PURCHASE_RESTORED_EVENT_NAME = "inapp_purchase_restored";
    /**
     * Fallback event name for a JSON custom event that has no usable name, and the fixed name for
     * map-based custom events.
     */
    public static final String CUSTOM_EVENT = "custom";


    // название полей
    public static final String FIELD_INNER_ID = "inner_id";

    private static final String TAG = "flurry";


    // реализация API по сбору аналитики
    private EventsListener eventsListener = new EventsListener() {


        // Logged only; the extra info is not passed to FlurryAgent.
        @Override
        public void onGenerateDeviceInfoEvent(String extraInfo) {
            // собираем информацию об устройстве
            Log.d(TAG, "onGenerateDeviceInfoEvent | " + extraInfo);
        }

        @Override
        public void onGenerateGeoInfoEvent(String extraInfo) {
            // собираем информацию о местоположении
            Log.d(TAG, "onGenerateGeoInfoEvent | " + extraInfo);
        }

        @Override
        public void onGenerateAppInfoEvent(String extraInfo) {
            // собираем информацию о приложении
            Log.d(TAG, "onGenerateAppInfoEvent | " + extraInfo);
        }

        @Override
        public void onGenerateButtonClickEvent(String buttonName) {
            // собираем событие
            Log.d(TAG, "onGenerateButtonClickEvent");
            Log.d(TAG, BUTTON_CLICK_EVENT_NAME + " | " + buttonName);
            // For example, buttonName play gives button_click.play. A null name is concatenated as
            // the text null.
            String event = BUTTON_CLICK_EVENT_NAME + "." + buttonName;
            FlurryAgent.logEvent(event);
        }

        @Override
        public void onGenerateStartSceneEvent(int id, String name) {
            // собираем событие
            Log.d(TAG, "onGenerateStartSceneEvent");
            Log.d(TAG, START_SCENE_EVENT_NAME + " | " + id + " | " + name);
            // The name comes before the id, so scene 3 called menu yields scene_start.menu.3.
            String event = START_SCENE_EVENT_NAME + "." + name + "." + id;
            FlurryAgent.logEvent(event);
        }

        @Override
        public void onGenerateStartLevelEvent(String levelGroup, String levelName) {
            // собираем событие
            Log.d(TAG, "onGenerateStartLevelEvent");
            Log.d(TAG, LEVEL_START_EVENT_NAME);
            // The group comes first and then the level, so group world1 with level 4 gives
            // level_start.world1.4.
            String event = LEVEL_START_EVENT_NAME + "." + levelGroup + "." + levelName;
            FlurryAgent.logEvent(event);
        }

        @Override
        public void onGenerateWinLevelEvent(String levelGroup, String levelName) {
            // собираем событие
            Log.d(TAG, "onGenerateWinLevelEvent");
            Log.d(TAG, LEVEL_WIN_EVENT_NAME + " | " + levelGroup + " | " + levelName);
            String event = LEVEL_WIN_EVENT_NAME + "." + levelGroup + "." + levelName;
            FlurryAgent.logEvent(event);
        }

        @Override
        public void onGenerateInAppShopButtonClickEvent() {
            // собираем событие
            Log.d(TAG, "onGenerateInAppShopButtonClickEvent");
            Log.d(TAG, IN_APP_SHOP_BUTTON_CLICK_EVENT_NAME);
            // There are no arguments, so the constant itself is the whole event name.
            FlurryAgent.logEvent(IN_APP_SHOP_BUTTON_CLICK_EVENT_NAME);
        }

        @Override
        public void onGenerateInAppItemButtonClickEvent(String inAppItemCategory, String inAppItemName) {
            // собираем событие
            Log.d(TAG, "onGenerateInAppItemButtonClickEvent");
            Log.d(TAG, IN_APP_ITEM_BUTTON_CLICK_EVENT_NAME + " | " + inAppItemCategory + " | " + inAppItemName);
            // The category precedes the item name, so category boosters and item magnet give
            // inapp_item_button_click.boosters.magnet.
            String event = IN_APP_ITEM_BUTTON_CLICK_EVENT_NAME + "." + inAppItemCategory + "." + inAppItemName;
            FlurryAgent.logEvent(event);
        }

        @Override
        public void onGenerateInAppPurchaseCompletedEvent(String inAppItemName) {
            // собираем событие
            Log.d(TAG, "onGenerateInAppPurchaseCompletedEvent");
            Log.d(TAG, IN_APP_PURCHASE_COMPLETED_EVENT_NAME + " | " + inAppItemName);
            // For example, item gems100 gives inapp_purchase_completed.gems100.
            String event = IN_APP_PURCHASE_COMPLETED_EVENT_NAME + "." + inAppItemName;
            FlurryAgent.logEvent(event);

        }

        @Override
        public void onGenerateInAppPurchaseFailedEvent(String inAppItemName) {
            // собираем событие
            Log.d(TAG, "onGenerateInAppPurchaseFailedEvent");
            Log.d(TAG, IN_APP_PURCHASE_FAILED_EVENT_NAME + " | " + inAppItemName);
            String event = IN_APP_PURCHASE_FAILED_EVENT_NAME + "." + inAppItemName;
            FlurryAgent.logEvent(event);
        }

        @Override
        public void onGenerateInAppPurchaseCanceledEvent(String inAppItemName) {
            // собираем событие
            Log.d(TAG, "onGenerateInAppPurchaseCanceledEvent");
            Log.d(TAG, IN_APP_PURCHASE_CANCELED_EVENT_NAME + " | " + inAppItemName);
            String event = IN_APP_PURCHASE_CANCELED_EVENT_NAME + "." + inAppItemName;
            FlurryAgent.logEvent(event);
        }

        @Override
        public void onGenerateLootAppendEvent(String lootName, int lootAmount) {
            // собираем событие
            Log.d(TAG, "onGenerateLootAppendEvent");
            Log.d(TAG, LOOT_APPEND_EVENT_NAME + " | " + lootName + " | " + lootAmount);
            // The int amount becomes decimal text, so loot coins with amount 50 gives
            // loot_append.coins.50.
            String event = LOOT_APPEND_EVENT_NAME + "." + lootName + "." + lootAmount;
            FlurryAgent.logEvent(event);
        }

        @Override
        public void onGenerateLootConsumeEvent(String placeId, String lootName, int lootAmount) {
            // собираем событие
            Log.d(TAG, "onGenerateLootConsumeEvent");
            Log.d(TAG, LOOT_CONSUME_EVENT_NAME + " | " + placeId + " | " + lootName + " | " + lootAmount);
            // The amount precedes the loot name here, so place shop, loot coins and amount 5 give
            // loot_consume.shop.5.coins.
            String event = LOOT_CONSUME_EVENT_NAME + "." + placeId + "." + lootAmount + "." + lootName;
            FlurryAgent.logEvent(event);
        }

        @Override
        public void onGenerateLevelLoseEvent(String levelGroup, String levelName) {
            // собираем событие
            Log.d(TAG, "onGenerateLevelLoseEvent");
            Log.d(TAG, LEVEL_LOSE_EVENT_NAME + " | " + levelGroup + " | " + levelName);
            String event = LEVEL_LOSE_EVENT_NAME + "." + levelGroup + "." + levelName;
            FlurryAgent.logEvent(event);
        }

        @Override
        public void onGenerateAppStartEvent(String info) {
            // App start and install reach only logcat; nothing is sent to Flurry for them.
            Log.d(TAG, "onGenerateAppStartEvent");
        }

        @Override
        public void onGenerateAppInstallEvent() {
            Log.d(TAG, "onGenerateAppInstallEvent");
        }

        @Override
        public void onGenerateGameOverEvent(String levelName) {
            // собираем событие
            Log.d(TAG, "onGenerateGameOverEvent");
            Log.d(TAG, GAME_OVER_EVENT_NAME + " | " + levelName);
            String event = GAME_OVER_EVENT_NAME + "." + levelName;
            FlurryAgent.logEvent(event);
        }

        @Override
        public void onGenerateInAppPurchaseRefundedEvent(String inAppItemName) {
            // собираем событие
            Log.d(TAG, "onGenerateInAppPurchaseRefundedEvent");
            Log.d(TAG, IN_APP_PURCHASE_REFUNDED_EVENT_NAME + " | " + inAppItemName);
            String event = IN_APP_PURCHASE_REFUNDED_EVENT_NAME + "." + inAppItemName;
            FlurryAgent.logEvent(event);
        }

        @Override
        public void onGenerateInAppPurchaseRestoredEvent(boolean inAppItemsCount) {
            // собираем событие
            Log.d(TAG, "onGenerateInAppPurchaseRestoredEvent");
            Log.d(TAG, IN_APP_PURCHASE_RESTORED_EVENT_NAME + " | " + inAppItemsCount);
            // Boolean.toString yields true or false, so the event is either
            // inapp_purchase_restored.true or inapp_purchase_restored.false.
            String event = IN_APP_PURCHASE_RESTORED_EVENT_NAME + "." + Boolean.toString(inAppItemsCount);
            FlurryAgent.logEvent(event);
        }

        @Override
        public void onGenerateLogEvent(String id) {
            // This callback and the other log and timed callbacks below only log the id. Their
            // parameter maps are not used in building anything.
            Log.d(TAG, "onGenerateLogEvent1 | " + id);
        }

        @Override
        public void onGenerateLogEvent(String id, Map<String, String> parameters) {
            Log.d(TAG, "onGenerateLogEvent2 | " + id);
        }

        @Override
        public void onGenerateLogTimedEvent(String id) {
            Log.d(TAG, "onGenerateLogTimedEvent1 | " + id);
        }

        @Override
        public void onGenerateLogTimedEvent(String id, Map<String, String> parameters) {
            Log.d(TAG, "onGenerateLogTimedEvent2 | " + id);
        }

        @Override
        public void onGenerateEndTimedEvent(String id) {
            Log.d(TAG, "onGenerateEndTimedEvent | " + id);
        }

        @Override
        public void onGenerateCustomEvent(String info) // JSON как String
        {
            // собираем событие
            Log.d(TAG, "onGenerateCustomEvent1" );
            Log.d(TAG, CUSTOM_EVENT + " | " + info);
            // Collects the parameters read from the JSON. It stays empty if parsing fails before
            // the loop.
            Map <String, String> cParams = new HashMap<>();
            // Kept as the event name when the text cannot be parsed or has no custom_event_name
            // key.
            String  name = CUSTOM_EVENT;

            try
            {
                // Text that is not a JSON object throws here. The outer catch handles it, so the
                // event is sent as custom with an empty map.
                JSONObject jsonObject = new JSONObject(info);

                try
                {
                    // getString throws when the key is missing. The inner catch then keeps the
                    // custom fallback, and reading the remaining keys still goes ahead.
                    name = jsonObject.getString("custom_event_name");
                    // A name that is present keeps a trailing dot, so custom_event_name bonus
                    // produces the event name bonus. with the dot.
                    name += ".";
                    // Removed so the name is not sent a second time as a parameter.
                    jsonObject.remove("custom_event_name");
                }
                catch (Exception e)
                {
                    Log.d(TAG, String.valueOf(e));
                }

                // names() returns null when no keys remain, for example for input holding only
                // custom_event_name. array.length() then throws, and the outer catch logs it.
                JSONArray array = jsonObject.names();


                for (int i = 0; i < array.length(); ++i)
                {
                    // Each remaining key becomes a parameter. If a lookup throws partway through,
                    // the entries already copied stay in the map.
                    cParams.put(array.getString(i), jsonObject.getString(array.getString(i)));
                }
            }
            catch (Exception e)
            {
                Log.d(TAG, String.valueOf(e));
            }
            // Runs after both catches, so every call logs an event with whatever name and
            // parameters were gathered up to the failure.
            FlurryAgent.logEvent(name, cParams);

        }

        @Override
        public void onGenerateCustomEvent(Map<String, String> info) {
            // собираем событие
            Log.d(TAG, "onGenerateCustomEvent2" );
            Log.d(TAG, CUSTOM_EVENT);
            // The caller's map is handed straight to Flurry under the fixed name custom.
            FlurryAgent.logEvent(CUSTOM_EVENT, info);
        }

    };

}
