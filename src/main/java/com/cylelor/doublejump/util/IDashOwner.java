/*
 * Exposes DashData; DashHandler skips players without it or returning null.
 */
package com.cylelor.doublejump.util;

public interface IDashOwner {
    DashData getDashData();
}
