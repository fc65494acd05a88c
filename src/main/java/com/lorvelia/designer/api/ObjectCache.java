package com.lorvelia.designer.api;

/**
 * Holder the order payment screen creates for its web calls; it keeps nothing yet.
 */
public class ObjectCache {
}
