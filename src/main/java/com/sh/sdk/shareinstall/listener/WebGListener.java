/*
 * Receives WebGL gv and gr; a_2 sends both as "" on failure.
 */
package com.sh.sdk.shareinstall.listener;

public interface WebGListener {
    void onGetWebFinish(String gv, String gr);
}
