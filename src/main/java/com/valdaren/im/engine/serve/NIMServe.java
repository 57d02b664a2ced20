package com.valdaren.im.engine.serve;

/**
 * Base of every IM service; getInstance gives the implementation behind the interface.
 */
public interface NIMServe {
    NIMServe getInstance();
}
