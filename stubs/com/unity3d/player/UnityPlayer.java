// Stand-in for the Unity engine: com.unity3d.player.UnityPlayer (the game view the shell activity holds).
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    /** The activity that hosts the player; set when a player is made for an activity. */
    public static Activity currentActivity;
    /** Every message sent to the game scripts, as {object, method, argument}, in order. */
    public static final List<String[]> sentMessages = Collections.synchronizedList(new ArrayList<String[]>());

    public boolean paused;

    public UnityPlayer(Context context) {
        super(context);
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
    }

    public static void UnitySendMessage(String gameObject, String method, String arg) {
        sentMessages.add(new String[]{gameObject, method, arg});
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }
}
