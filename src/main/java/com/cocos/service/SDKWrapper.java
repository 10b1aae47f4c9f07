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

    private final List<SDKInterface> interfaces = new ArrayList<>();

    private SDKWrapper() {
    }

    public static SDKWrapper shared() {
        return INSTANCE;
    }

    // A re-created activity calls this again, so the interfaces are made afresh for it.
    public void init(Context context) {
        interfaces.clear();
        interfaces.add(new ValrovanSdkInterface());
        for (SDKInterface sdk : interfaces) {
            sdk.init(context);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (SDKInterface sdk : interfaces) {
            sdk.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onResume() {
        for (SDKInterface sdk : interfaces) {
            sdk.onResume();
        }
    }

    public void onPause() {
        for (SDKInterface sdk : interfaces) {
            sdk.onPause();
        }
    }

    public void onDestroy() {
        for (SDKInterface sdk : interfaces) {
            sdk.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        for (SDKInterface sdk : interfaces) {
            sdk.onNewIntent(intent);
        }
    }

    public void onRestart() {
        for (SDKInterface sdk : interfaces) {
            sdk.onRestart();
        }
    }

    public void onStop() {
        for (SDKInterface sdk : interfaces) {
            sdk.onStop();
        }
    }

    public void onBackPressed() {
        for (SDKInterface sdk : interfaces) {
            sdk.onBackPressed();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (SDKInterface sdk : interfaces) {
            sdk.onConfigurationChanged(newConfig);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        for (SDKInterface sdk : interfaces) {
            sdk.onRestoreInstanceState(savedInstanceState);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        for (SDKInterface sdk : interfaces) {
            sdk.onSaveInstanceState(outState);
        }
    }

    public void onStart() {
        for (SDKInterface sdk : interfaces) {
            sdk.onStart();
        }
    }

    public void onLowMemory() {
        for (SDKInterface sdk : interfaces) {
            sdk.onLowMemory();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (SDKInterface sdk : interfaces) {
            sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
