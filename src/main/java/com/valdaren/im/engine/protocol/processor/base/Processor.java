package com.valdaren.im.engine.protocol.processor.base;

/**
 * Turns one protocol or storage object into another.
 */
public abstract class Processor<I, O> {
    public abstract O process(I input);
}
