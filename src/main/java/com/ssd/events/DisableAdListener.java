package com.ssd.events;

/**
 * The game's listener handed on with a disable request.
 */
public interface DisableAdListener {
}
