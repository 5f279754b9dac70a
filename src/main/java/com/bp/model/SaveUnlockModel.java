package com.bp.model;

/**
 * A saved unlock; toString gives the stored "id:time" form.
 */
public class SaveUnlockModel {
    public int wallpaperId;
    public long unLockTime;

    @Override
    public String toString() {
        // E.g. id 12 unlocked at 1500 gives "12:1500".
        return wallpaperId + ":" + unLockTime;
    }
}
