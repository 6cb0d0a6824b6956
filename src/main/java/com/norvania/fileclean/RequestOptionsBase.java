package com.norvania.fileclean;

/**
 * Base of request options; it adds no settings.
 */
public class RequestOptionsBase {
}
