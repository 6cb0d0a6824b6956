package com.norvania.fileclean;

/**
 * The type StreamModelRequestBuilder transcodes into; it names the type and carries nothing.
 */
public class TranscodedResource {
}
