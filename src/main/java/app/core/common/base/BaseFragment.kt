package app.core.common.base

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment()
