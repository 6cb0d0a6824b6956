package com.norvania.fileclean;

/**
 * The resource type StreamModelRequestBuilder decodes into; it names the type and carries nothing.
 */
public class DecodedResource {
}
