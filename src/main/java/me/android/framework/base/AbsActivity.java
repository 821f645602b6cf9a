/*
 * Empty base activity extending RoboActivity, giving activities one common parent.
 */
package me.android.framework.base;

import roboguice.activity.RoboActivity;

public class AbsActivity extends RoboActivity {
}
