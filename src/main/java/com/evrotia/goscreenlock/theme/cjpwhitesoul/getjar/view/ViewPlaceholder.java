/*
 * Declares an empty final class with no members or behaviour.
 */
package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

public final class ViewPlaceholder
{
}
