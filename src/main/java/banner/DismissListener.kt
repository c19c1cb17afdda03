package banner

/** Told when the floating subscription banner has been swiped away. */
fun interface DismissListener {
    fun onDismiss()
}
