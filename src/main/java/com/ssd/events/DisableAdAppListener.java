package com.ssd.events;

/**
 * Set by an ad adapter; the game asks it whether ads are disabled and disables them.
 */
public interface DisableAdAppListener {
    boolean isAdDisabled();

    void disableAd(DisableAdListener disableAdListener);
}
