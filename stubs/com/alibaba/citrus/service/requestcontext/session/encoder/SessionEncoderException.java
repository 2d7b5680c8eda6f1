package com.alibaba.citrus.service.requestcontext.session.encoder;

/**
 * Stand-in for the session framework's exception of a failed session encoding.
 */
public class SessionEncoderException extends RuntimeException {
    public SessionEncoderException(String message, Throwable cause) {
        super(message, cause);
    }
}
