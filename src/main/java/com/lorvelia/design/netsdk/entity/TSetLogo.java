package com.lorvelia.design.netsdk.entity;

/**
 * The answer to an avatar upload (user/modifyAvatar); nothing of it is read.
 */
public class TSetLogo {
}
