/*
 * Callback that takes the battery level and status as decimal strings.
 */
package com.bp.coc.extra;

public interface OnBatteryChangeListener {
    void onBatteryChange(String level, String status);
}
