/*
 * Empty base fragment activity extending RoboFragmentActivity, one common parent.
 */
package me.android.framework.base;

import roboguice.activity.RoboFragmentActivity;

public class AbsFragmentActivity extends RoboFragmentActivity {
}
