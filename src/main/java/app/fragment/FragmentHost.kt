package app.fragment

import androidx.fragment.app.Fragment

/** The fragment scope's module instance that FragmentInjector's constructor takes, one per fragment. */
class FragmentHost(val fragment: Fragment)
