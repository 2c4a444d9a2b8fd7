package com.alnenix.icarusblueplus.interfaces;

/**
 * A fragment that MainActivity hands its window focus changes on to.
 */
public interface IOnFocusListenable {
    /**
     * Gets the window's new focus state from MainActivity; true when the window gained focus.
     */
    void onWindowFocusChanged(boolean hasFocus);
}
