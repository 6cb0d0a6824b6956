package com.norvania.fileclean;

/**
 * Loads data of type T for a model of type A. Nothing calls members yet, so it only names the
 * pairing.
 */
public interface ModelDataLoader<A, T> {
}
