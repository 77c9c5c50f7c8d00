/*
 * Supplies a uid string that ConfigWifiPresenter uses as a preference key through
 * MyContext.mainContext.
 */
package com.norvatra.context;

public interface MainContext {
    String getUid();
}
