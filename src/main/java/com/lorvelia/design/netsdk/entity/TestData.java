package com.lorvelia.design.netsdk.entity;

/**
 * The answer to TestAPI's requests; nothing of it is read.
 */
public class TestData {
}
