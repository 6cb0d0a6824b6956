package com.norvania.fileclean;

/**
 * View side of the phone-boost screen; JunkCleanActivity implements it. The presenter calls
 * nothing on it, so it only marks the type.
 */
public interface AppListView {
}
