package base

/** A BaseFragment of any binding and view model (MainActivity names the current screen so). */
typealias AnyBaseFragment = BaseFragment<*, *>
