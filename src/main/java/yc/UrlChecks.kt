package yc

/** An http(s) URL. */
fun String.isWebUrl(): Boolean = startsWith("http://", ignoreCase = true) || startsWith("https://", ignoreCase = true)

/** URLs never loaded ahead: the page's own callbacks and scripts. */
fun String.isExcludedUrl(): Boolean = startsWith("javascript:", ignoreCase = true) || startsWith("sollebex:", ignoreCase = true)
