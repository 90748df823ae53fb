/*
 * Records whether the retrieve-password phone field had the required length, as set by
 * RetrievePasswordPhoneWatcher.
 */
package com.syvotia.ezcharge;

enum RetrievePasswordCommitState {
    commitYea,
    commitNay
}
