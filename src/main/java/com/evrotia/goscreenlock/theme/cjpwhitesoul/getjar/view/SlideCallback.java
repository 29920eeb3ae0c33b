/*
 * Declares no methods, so implementing it adds only the type.
 */
package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

public interface SlideCallback {

}
