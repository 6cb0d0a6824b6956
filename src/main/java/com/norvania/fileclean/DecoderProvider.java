package com.norvania.fileclean;

/**
 * Decoder provider for one pair of classes: data of dataClass decoded into resourceClass.
 */
public class DecoderProvider {

    public final Class<?> dataClass;
    public final Class<?> resourceClass;

    public DecoderProvider(Class<?> dataClass, Class<?> resourceClass) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
    }

    public Class<?> getDataClass() {
        return dataClass;
    }

    public Class<?> getResourceClass() {
        return resourceClass;
    }
}
