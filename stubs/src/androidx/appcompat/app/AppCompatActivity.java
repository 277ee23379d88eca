/*
 * Stand-in for androidx.appcompat's AppCompatActivity, which no reachable registry serves.
 * The screen only calls what android.app.Activity already has, so this is a plain Activity.
 */
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
