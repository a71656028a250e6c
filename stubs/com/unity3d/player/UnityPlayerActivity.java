// Stand-in for Unity's game activity: the engine is not rebuilt here.
package com.unity3d.player;

import android.app.Activity;

/**
 * Empty; Unity's hosts the player.
 */
public class UnityPlayerActivity extends Activity {
}
