/*
 * Package-private callback reporting a progress bar's current value with its maximum.
 */
package com.ixlezo.Z5.view;

interface OnProgressBarListener {
    void onProgressChange(int current, int max);
}
