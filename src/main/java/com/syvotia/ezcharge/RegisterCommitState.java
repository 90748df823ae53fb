/*
 * Records whether the register phone field had the required length, as set by
 * RegisterPhoneWatcher.
 */
package com.syvotia.ezcharge;

enum RegisterCommitState {
    commitYea,
    commitNay
}
