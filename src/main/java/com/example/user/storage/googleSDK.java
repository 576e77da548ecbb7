/*
 * Shows AdMob banner and fullscreen ads, and lets the app turn them off for good through a boolean
 * stored under the key ad in SharedPreferences. The constructor loads that flag and registers the
 * object with Event as its DisableAdAppListener. banner() and interstitial() build ads only while
 * the flag is false, and showFullscreenAD checks it again before every show. interstitial()
 * prepares two InterstitialAd objects and registers Unity scene and interstitial listeners that
 * route into showFullscreenAD. That method tries the first ad and then the second, and sets a
 * static millisecond counter that blocks non-mandatory shows until a CountDownTimer, started when
 * an ad closes, counts it down to zero.
 */
package com.example.user.storage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.ssd.events.DisableAdAppListener;
import com.ssd.events.DisableAdListener;
import com.ssd.events.Event;
import com.ssd.events.InterstitialAppListener;
import com.ssd.events.InterstitialListener;
import com.ssd.events.UnityAppListener;

import java.util.Random;

/**
 * Event calls back through isAdDisabled and disableAd to ask whether ads are off and to switch
 * them off.
 */
public class googleSDK implements DisableAdAppListener {

    /**
     * Replaced on each interstitial() call. showFullscreenAD posts its work to this activity's UI
     * thread.
     */
    private Activity mActivity;
    private static final String TAG = "GOOGLE";
    private SharedPreferences mSettings;
    /**
     * In-memory copy of the stored preference, where true means ads are off. banner,
     * showFullscreenAD and isAdDisabled reread it from mSettings, while interstitial() uses the
     * value held here.
     */
    private boolean adFlag = false;

    public googleSDK(Activity activity){

        mActivity = activity; // активити приложения
        createBanner = new CreateBanner();
        // Private preferences file also written by changeAD. The ad key defaults to false, which
        // means ads are shown.
        mSettings = mActivity.getSharedPreferences("mySettings", Context.MODE_PRIVATE);
        adFlag = mSettings.getBoolean("ad",false);
        // Routes Event's disable queries and requests to isAdDisabled and disableAd.
        Event.setDisableAdAppListener(this);
        Log.d(TAG, "1) adFlag settings = " + mSettings.getBoolean("ad",false));
        Log.d(TAG, "adFlag = " + adFlag);

    }

    // -----------------------КОНСТАНТЫ---------------------------

    // наш ID приложения в AD mod
    private static final String APP_KEY = "";
    // наш ID вставки баннера в AD mod стандартный
    private static final String STANDART_BANNER_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
    // наш ID вставки баннера в AD mod видео
    private static final String INTERSTITIAL_ID = "";
    // время отсрочки до следующего показа заставки, если она уже была показана ранее
    // в миллисекундах
    private static final int INTERSTITIAL_COOLDOWN = 60 * 1000;
    // проверка
    private static final int INT_ZERO = 0;


    // -----------------------ОБЩИЕ ПЕРЕМЕННЫЕ---------------------------

    // классы
    private CreateBanner createBanner;

    //  видеоролики
    private static InterstitialAd mInterstitialAd;
    /**
     * The field above is the ad tried first in showFullscreenAD, and this one is the fallback.
     * Both are static, so each interstitial() call replaces them for every listener that reads
     * them.
     */
    private static InterstitialAd mInterstitialAdInt;

    // рекламный оверлей
    private LinearLayout ll;

    //аналитика
    private static double time = 0;

    //------------------------РЕКЛАМА ТАЙМЕР------------------//

    // таймер отсрочки между роликами
    private static volatile long sInterstitialCanShowTimerMillisUntilFinished = INTERSTITIAL_COOLDOWN;
    /**
     * The volatile counter above blocks non-mandatory shows while it is greater than zero, and
     * this timer's ticks lower it. The field is null until a timer is created and again after one
     * finishes.
     */
    private static CountDownTimer sInterstitialCanShowTimer;

    // таймер для кнопки помощи как доп. фича
    private static CountDownTimer sInterstitialEventShowTimer;


    // -----------------------БЛОК БАННЕРОВ И ВИДЕО---------------------------

    private AdView mAdView;




    // ВАЖНО, отключаем рекламу
    private void stopAD(){
        Log.d(TAG,"ale, stope! 1");
        // Acts only while the stored flag is still false, so repeated disable requests do nothing
        // after the first.
        if(mSettings.getBoolean("ad",false)==false){
            // удаляем нижний баннер
            createBanner.clearBanner();
            // Persists the flag before updating the field, so later preference reads in banner and
            // showFullscreenAD also see that ads are off.
            changeAD(true);
            adFlag=true;
        }
        Log.d(TAG, "3) adFlag settings = " + mSettings.getBoolean("ad",false));
    }


    private void changeAD(boolean flag){
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putBoolean("ad", flag);
        // apply() writes to disk asynchronously but updates the in-memory preferences at once, so
        // the getBoolean just below already returns the new value.
        editor.apply();
        Log.d(TAG, "2) adFlag settings = " + mSettings.getBoolean("ad",false));
    }


    // ---------------------------- БАННЕРЫ -------------------------
    public void banner(Activity activity, String posX, String posY, Boolean crossFlag, String crossText, String crossPosition){
        // Rereads the stored flag so that a disable from an earlier session, or one made after
        // construction, suppresses the banner.
        adFlag = mSettings.getBoolean("ad",false);
        if(!adFlag) {
            MobileAds.initialize(activity.getApplicationContext(), "ca-app-pub-XXXXXXXXXXXXXXXX/ZZZZZZZZZZ");

            mAdView = new AdView(activity);
            // Masks out the size bits of screenLayout. The size constants rise with screen size,
            // so >= LARGE covers large and xlarge screens: portrait gets FULL_BANNER, landscape
            // gets LEADERBOARD, and smaller screens get BANNER.
            int sl = activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
            if (sl >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mAdView.setAdSize(AdSize.FULL_BANNER);
                } else {
                    mAdView.setAdSize(AdSize.LEADERBOARD);
                }
            } else {
                mAdView.setAdSize(AdSize.BANNER);
            }


            // по ключу делаем баннер
            mAdView.setAdUnitId(STANDART_BANNER_ID);

            // слушаем нашего банера
            mAdView.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Log.d(TAG,"closed");
                    // The close cross is shown when the banner opens and hidden when it closes,
                    // and only when crossFlag was passed as true.
                    if(crossFlag) createBanner.visibleCross(View.INVISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Log.d(TAG,"failed load");
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    Log.d(TAG,"???");
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    Log.d(TAG,"open");
                    if(crossFlag) createBanner.visibleCross(View.VISIBLE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.d(TAG,"load");
                }
            });

            AdRequest adRequest = new AdRequest.Builder().build();

            // Loading starts before the view is handed to CreateBanner with the posX and posY
            // strings.
            mAdView.loadAd(adRequest);

            // вызываем класс по работе с баннерами
            createBanner.init(mActivity, mAdView, posX, posY);

            if(crossFlag) createBanner.createCross(crossText, crossPosition);
        }
    }

    public void interstitial(Activity activity)
    {
        mActivity = activity;

        // Tests the field as last set by the constructor or by a banner, showFullscreenAD or
        // isAdDisabled read, not a fresh preference read.
        if(!adFlag) {

            // Видеоролики
            mInterstitialAd = new InterstitialAd(activity);
            mInterstitialAd.setAdUnitId(INTERSTITIAL_ID);
            mInterstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // On close the same ad is reloaded and the cooldown timer starts from the
                    // counter. showFullscreenAD set that counter to the full 60000 ms when the ad
                    // was shown, so the next non-mandatory show waits about a minute.
                    requestNewInterstitial(true);
                    startInterstitialCanShowTimer(sInterstitialCanShowTimerMillisUntilFinished);
                    Log.d(TAG, "video closed");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Log.d(TAG, "video failed load");
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    Log.d(TAG, "video ???");
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    Log.d(TAG, "video open");
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.d(TAG, "video loaded");
                }
            });

            // межстраничные объявления
            mInterstitialAdInt = new InterstitialAd(activity);
            mInterstitialAdInt.setAdUnitId(INTERSTITIAL_ID);
            mInterstitialAdInt.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Same as the first ad's close handler, but it reloads the fallback ad.
                    requestNewInterstitial(false);
                    startInterstitialCanShowTimer(sInterstitialCanShowTimerMillisUntilFinished);
                    Log.d(TAG, "int closed");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Log.d(TAG, "int failed load");
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    Log.d(TAG, "int ???");
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    Log.d(TAG, "int open");
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.d(TAG, "int loaded");
                }
            });

            // Loads both ads up front so the first show request can find one ready.
            requestNewInterstitial(true);
            requestNewInterstitial(false);

            // A new scene, a pause and the app going inactive each ask for a non-mandatory show,
            // which the cooldown may block. Resume asks for nothing.
            Event.setUnityAppListener(new UnityAppListener() {

                @Override
                public void onNewScene() {
                    Log.d(TAG, "new scene");
                    showFullscreenAD(false);
                }

                @Override
                public void onPauseScene() {
                    Log.d(TAG, "pause scene");
                    showFullscreenAD(false);
                }

                @Override
                public void onResumeScene() {
                    Log.d(TAG, "resume scene");
                }

                @Override
                public void onApplicationInactive() {
                    Log.d(TAG, "onApplicationInactive");
                    showFullscreenAD(false);
                }
            });

            Event.setInterstitialAppListener(new InterstitialAppListener() {
                @Override
                public boolean isInterstitialLoaded() {
                    // Answers from the first ad alone, whatever the state of the fallback ad.
                    return mInterstitialAd.isLoaded();
                }

                @Override
                public void showInterstitial() {
                    showFullscreenAD(false);
                    Log.d(TAG, "event int show");
                }

                @Override
                public void showInterstitialOnExit() {
                    showFullscreenAD(false);
                    Log.d(TAG, "event int showIntOnExit");
                }

                @Override
                public void showMandatoryInterstitial() {
                    // A mandatory show skips the cooldown check but is still suppressed when ads
                    // are off.
                    showFullscreenAD(true);
                    Log.d(TAG, "event int showManInt");
                }

                @Override
                public void setInterstitialListener(InterstitialListener listener) {
                }

                @Override
                public void setInterstitialBlockTime(int milliseconds) {
                }
            });

            // The counter starts at the full cooldown from its initializer, and zeroing it here
            // lets the first show after setup go ahead at once.
            sInterstitialCanShowTimerMillisUntilFinished = INT_ZERO;
        }
    }

    //вызов
    private void requestNewInterstitial(boolean flag) {
        // Builds a fresh request for each load. true loads the first ad and false loads the
        // fallback ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        if(flag) mInterstitialAd.loadAd(adRequest);
        else
        {
            mInterstitialAdInt.loadAd(adRequest);
        }
    }

    // ---------------------------- Видеоролики -------------------------

    // запуск полноэкранной рекламы
    private void showFullscreenAD(boolean mandatoryFlag){

        // проверяем флаг
        adFlag = mSettings.getBoolean("ad",false);

        // In the test below, counter 0 with ads on passes; counter 42000 passes only for a
        // mandatory show; and ads switched off block every show.
        Log.d(TAG, "adFlag = " + adFlag);

        // показываем объявление, если истек таймер рекламы или показ обязательный
        if(((sInterstitialCanShowTimerMillisUntilFinished <= INT_ZERO) || mandatoryFlag) && !adFlag) {

            // выполняем в UI-потоке
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "show int or video?");
                    // Checked again here, as a show posted from another thread may follow one
                    // that has just set the cooldown.
                    if (sInterstitialCanShowTimerMillisUntilFinished > INT_ZERO && !mandatoryFlag) return;
                    // The first ad is tried first. If it is not loaded, it is reloaded and the
                    // fallback ad is tried instead.
                    if (mInterstitialAd.isLoaded()) {
                        Log.d(TAG, "show video?");
                        mInterstitialAd.show();
                        // Setting the full cooldown blocks further shows. The ad's close
                        // handler starts the timer that counts it down.
                        sInterstitialCanShowTimerMillisUntilFinished = INTERSTITIAL_COOLDOWN;
                    } else {
                        Log.d(TAG, "oup, no video");
                        // The reload is requested before the fallback is tried, so a missing first
                        // ad starts loading again whatever happens next.
                        requestNewInterstitial(true);

                        if (mInterstitialAdInt.isLoaded()) {
                            Log.d(TAG, "show int");
                            mInterstitialAdInt.show();
                            sInterstitialCanShowTimerMillisUntilFinished = INTERSTITIAL_COOLDOWN;
                        } else {
                            Log.d(TAG, "oup, no video and int");
                            // Nothing is shown and the counter is left unchanged, so a later
                            // request can try again once an ad has loaded.
                            requestNewInterstitial(false);
                        }
                    }
                }
            });
        }
    }

    // таймер отсрочки до следующего показа
    private void startInterstitialCanShowTimer(long millisForTimer) {

        // Counts ticks, about one per second, and restarts from zero on each call.
        time = 0; //аналитика

        // таймер стартует, только если отсрочка ещё не истекла
        if (sInterstitialCanShowTimerMillisUntilFinished > INT_ZERO) {
            // Any running countdown is cancelled first so that two timers never write the counter
            // at the same time.
            stopInterstitialCanShowTimer();

            // Each tick stores the remaining time, so a 60000 ms countdown lowers the counter
            // about a second at a time until onFinish sets it to 0.
            sInterstitialCanShowTimer = new CountDownTimer(millisForTimer, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    time = time + 1.0; //аналитика

                    sInterstitialCanShowTimerMillisUntilFinished = millisUntilFinished;

                }

                @Override
                public void onFinish() {
                    Log.d(TAG, "InterstitialCanShow");
                    sInterstitialCanShowTimerMillisUntilFinished = INT_ZERO;
                    // Cleared so that stopInterstitialCanShowTimer has nothing to cancel after the
                    // timer has finished.
                    sInterstitialCanShowTimer = null;
                }
            };
            sInterstitialCanShowTimer.start();
        }
    }

    // остановка таймера между показами
    private void stopInterstitialCanShowTimer() {
        // A cancelled CountDownTimer never calls onFinish, so the counter keeps its last tick
        // value until a new timer runs. The reference is left set.
        if (sInterstitialCanShowTimer != null)
            sInterstitialCanShowTimer.cancel();
    }

    // таймер между каждым показом для события показа
    private void eventShowInterstitialTimer(){

        // random milliseconds to wait between [0, 100) seconds and convert it to milliseconds
        long delayMillis = new Random().nextInt(100) * 1000;

        // Only one event timer runs at a time, because a new call cancels the pending one.
        if (sInterstitialEventShowTimer != null)
            sInterstitialEventShowTimer.cancel();

        // The interval equals the total, so only onFinish matters. For example, nextInt returning
        // 37 gives a delay of 37000 ms, after which one non-mandatory show is attempted, still
        // subject to the cooldown.
        sInterstitialEventShowTimer = new CountDownTimer(delayMillis, delayMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                // do nothing
            }

            @Override
            public void onFinish() {
                // show interstitial ad only once
                showFullscreenAD(false);
            }
        };
        sInterstitialEventShowTimer.start();
    }

    @Override
    public boolean isAdDisabled() {
        // Reads the preference, not the field, so a disable made through stopAD is reported even
        // if the field is stale.
        adFlag = mSettings.getBoolean("ad",false);
        return adFlag;
    }

    @Override
    public void disableAd(DisableAdListener disableAdListener) {
        // Delegates to stopAD, which does nothing once ads are already off.
        stopAD();
    }
}
