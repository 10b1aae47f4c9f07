/*
 * Routes every Android callback the game's activity receives, including results, new intents,
 * configuration changes and permission answers, to the process-wide SDKWrapper, which passes each
 * one on to the channel SDK's interface. onCreate is where the wrapper is initialised with this
 * activity, so the callbacks that come later reach the interfaces made for this instance.
 */
package com.cocos.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.cocos.service.SDKWrapper;

/**
 * The game's activity. Each lifecycle callback is handed to SDKWrapper after super.
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the platform's own create work, so the SDK interfaces receive an activity
        // that super has already set up.
        SDKWrapper.shared().init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKWrapper.shared().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.shared().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.shared().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.shared().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.shared().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKWrapper.shared().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The values are passed on as received; data may be null when the finished activity set no
        // result intent.
        SDKWrapper.shared().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.shared().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKWrapper.shared().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        SDKWrapper.shared().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // super runs first, so the view state the platform saves is already in outState when the
        // SDK adds its own.
        super.onSaveInstanceState(outState);
        SDKWrapper.shared().onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        SDKWrapper.shared().onLowMemory();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The same arrays are handed on, so an interface that changes them changes what later
        // interfaces see.
        SDKWrapper.shared().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // Not passed to super, which would finish the activity before the SDK's exit flow.
    @Override
    public void onBackPressed() {
        // The activity stays open until an interface finishes it or ends the process.
        SDKWrapper.shared().onBackPressed();
    }
}
