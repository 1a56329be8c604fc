package cz.jalmevel.et_kutils.fragments

/** Told when DevDialogFragment turns dev mode on or off. */
interface IDevModeDelegate {
    fun devModeChanged(devMode: Boolean)
}
