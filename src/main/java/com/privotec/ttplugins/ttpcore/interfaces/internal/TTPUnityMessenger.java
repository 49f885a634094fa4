/*
 * Sends one string message to a method on a named Unity game object.
 */
package com.privotec.ttplugins.ttpcore.interfaces.internal;

public interface TTPUnityMessenger {
    void unitySendMessage(String gameObject, String method, String message);
}
