package android.support.v4.view;

import android.view.KeyEvent;

/**
 * Stand-in for the support library's KeyEventCompat, which androidx dropped: the banner slider's
 * classes (rewritten to androidx names by build/android.py) still call these two members.
 */
public final class KeyEventCompat {
    private KeyEventCompat() {
    }

    public static boolean hasModifiers(KeyEvent event, int modifiers) {
        return event.hasModifiers(modifiers);
    }

    public static boolean hasNoModifiers(KeyEvent event) {
        return event.hasNoModifiers();
    }
}
