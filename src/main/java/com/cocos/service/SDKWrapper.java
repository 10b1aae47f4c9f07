/*
 * Fans each activity event out to a list of SDK interfaces held by one process-wide instance. init
 * must come first: it empties the list, adds a new ValrovanSdkInterface and initialises it with
 * the given context. Every other method then calls the matching method on each list entry in
 * order. Before the first init the list is empty, and each call does nothing.
 */
package com.cocos.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.cocos.game.ValrovanSdkInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the game's SDK interfaces and hands each activity event to all of them.
 */
public final class SDKWrapper {

    /**
     * Every method has an empty default, so an implementation overrides only the events it needs.
     */
    public interface SDKInterface {
        default void init(Context context) {}
        default void onActivityResult(int requestCode, int resultCode, Intent data) {}
        default void onResume() {}
        default void onPause() {}
        default void onDestroy() {}
        default void onNewIntent(Intent intent) {}
        default void onRestart() {}
        default void onStop() {}
        default void onBackPressed() {}
        default void onConfigurationChanged(Configuration newConfig) {}
        default void onRestoreInstanceState(Bundle savedInstanceState) {}
        default void onSaveInstanceState(Bundle outState) {}
        default void onStart() {}
        default void onLowMemory() {}
        default void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}
    }

    private static final SDKWrapper INSTANCE = new SDKWrapper();

    /**
     * Filled only by init, and read in insertion order by every forwarding method.
     */
    private final List<SDKInterface> interfaces = new ArrayList<>();

    private SDKWrapper() {
    }

    public static SDKWrapper shared() {
        return INSTANCE;
    }

    // A re-created activity calls this again, so the interfaces are made afresh for it.
    public void init(Context context) {
        // Without the clear, each new activity would add another interface, and every event would
        // also reach the interfaces made for earlier activities.
        interfaces.clear();
        interfaces.add(new ValrovanSdkInterface());
        interfaces.forEach(sdk -> sdk.init(context));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // forEach stops at the first exception, so the interfaces after a throwing one miss that
        // event.
        interfaces.forEach(sdk -> sdk.onActivityResult(requestCode, resultCode, data));
    }

    public void onResume() {
        interfaces.forEach(sdk -> sdk.onResume());
    }

    public void onPause() {
        interfaces.forEach(sdk -> sdk.onPause());
    }

    public void onDestroy() {
        interfaces.forEach(sdk -> sdk.onDestroy());
    }

    public void onNewIntent(Intent intent) {
        interfaces.forEach(sdk -> sdk.onNewIntent(intent));
    }

    public void onRestart() {
        interfaces.forEach(sdk -> sdk.onRestart());
    }

    public void onStop() {
        interfaces.forEach(sdk -> sdk.onStop());
    }

    public void onBackPressed() {
        // Neither finishing the activity nor ending the process happens here; both are left to the
        // interfaces.
        interfaces.forEach(sdk -> sdk.onBackPressed());
    }

    public void onConfigurationChanged(Configuration newConfig) {
        interfaces.forEach(sdk -> sdk.onConfigurationChanged(newConfig));
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        interfaces.forEach(sdk -> sdk.onRestoreInstanceState(savedInstanceState));
    }

    public void onSaveInstanceState(Bundle outState) {
        interfaces.forEach(sdk -> sdk.onSaveInstanceState(outState));
    }

    public void onStart() {
        interfaces.forEach(sdk -> sdk.onStart());
    }

    public void onLowMemory() {
        interfaces.forEach(sdk -> sdk.onLowMemory());
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        interfaces.forEach(sdk -> sdk.onRequestPermissionsResult(requestCode, permissions, grantResults));
    }
}
