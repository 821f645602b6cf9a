/*
 * Empty base fragment extending RoboFragment, giving fragments one common parent.
 */
package me.android.framework.base;

import roboguice.fragment.RoboFragment;

public class AbsFragment extends RoboFragment {
}
