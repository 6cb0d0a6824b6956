package com.norvania.fileclean;

/**
 * Request options that add no settings of their own.
 */
public class DefaultRequestOptions extends RequestOptionsBase {

}
