/*
 * Empty abstract Fragment base class that adds no members of its own.
 */
package syrovo.alireza.shohada.controller.fragment.base;

import android.support.v4.app.Fragment;

abstract public class FragmentPermission extends Fragment
{
}
