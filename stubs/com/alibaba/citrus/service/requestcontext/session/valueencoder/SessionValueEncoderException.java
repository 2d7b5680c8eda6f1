package com.alibaba.citrus.service.requestcontext.session.valueencoder;

/**
 * Stand-in for the session framework's exception of a value encoder.
 */
public class SessionValueEncoderException extends RuntimeException {
}
