// Stand-in for an outside class that the launch calls as c(activity, 31752). Nothing in the project tells
// what it does, so this stand-in does nothing.
package android.support.v4.os;

import android.app.Activity;

public class UnityPlayerup {
    public static void c(Activity activity, int code) { }
}
