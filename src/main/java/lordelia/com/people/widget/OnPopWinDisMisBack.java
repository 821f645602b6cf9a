/*
 * One no-argument callback, onPopWindowDismiss, that lets implementers react to a dismissal.
 */
package lordelia.com.people.widget;

public interface  OnPopWinDisMisBack{
    void onPopWindowDismiss();
}
