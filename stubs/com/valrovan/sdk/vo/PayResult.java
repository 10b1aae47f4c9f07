/*
 * Stand-in for the channel SDK's payment result (the SDK is not rebuilt).
 */
package com.valrovan.sdk.vo;

public class PayResult {
}
