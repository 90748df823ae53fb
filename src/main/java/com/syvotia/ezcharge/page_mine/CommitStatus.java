/*
 * Two-valued gate: the mobile commit listener ignores clicks while commitNay holds.
 */
package com.syvotia.ezcharge.page_mine;

enum CommitStatus {
    commitYea, commitNay
}
