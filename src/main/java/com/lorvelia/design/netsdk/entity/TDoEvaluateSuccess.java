package com.lorvelia.design.netsdk.entity;

/**
 * Event: an evaluation was published.
 */
public class TDoEvaluateSuccess {
}
