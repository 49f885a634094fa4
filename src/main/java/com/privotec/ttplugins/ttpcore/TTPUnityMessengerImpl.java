/*
 * Passes each message straight to UnityPlayer.UnitySendMessage, which calls the named method on
 * the named Unity game object.
 */
package com.privotec.ttplugins.ttpcore;

import com.privotec.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;
import com.unity3d.player.UnityPlayer;

public class TTPUnityMessengerImpl implements TTPUnityMessenger {
    @Override
    public void unitySendMessage(String gameObject, String method, String message) {
        UnityPlayer.UnitySendMessage(gameObject, method, message);
    }
}
