package com.norvania.fileclean;

/**
 * Turns a decoded resource of type Z into type R.
 */
public interface Transcoder<Z, R> {

    R transcode(Z toTranscode);
}
