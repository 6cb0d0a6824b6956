/*
 * Lists request priority levels; each constant's ordinal follows declaration order.
 */
package com.norvania.fileclean;

public enum Priority {
    IMMEDIATE, HIGH, NORMAL, LOW, priority
}
