package com.lorvelia.design.netsdk.entity;

/**
 * Event: the message written for an order.
 */
public class TMessage {

    private String message;

    public TMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
