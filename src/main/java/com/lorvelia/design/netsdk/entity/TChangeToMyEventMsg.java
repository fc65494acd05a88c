package com.lorvelia.design.netsdk.entity;

/**
 * Event: the main page turned to the "my" tab.
 */
public class TChangeToMyEventMsg {
}
