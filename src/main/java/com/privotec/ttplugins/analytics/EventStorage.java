package com.privotec.ttplugins.analytics;

/**
 * Where an agent in store mode would keep its events; no agent here turns store mode on.
 */
public class EventStorage {
}
