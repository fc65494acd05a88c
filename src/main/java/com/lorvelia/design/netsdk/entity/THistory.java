/*
 * Pairs a saved search's text with an int id; both are set once in the constructor and only read
 * afterwards.
 */
package com.lorvelia.design.netsdk.entity;

/**
 * A saved search.
 */
public class THistory {

    private int id;
    private String history;

    public THistory(int id, String history) {
        this.id = id;
        this.history = history;
    }

    public int getId() {
        return id;
    }

    public String getHistory() {
        return history;
    }
}
