/*
 * Holds a four-part version number that can be parsed from dotted text and printed back.
 */
package app.model

data class AppVersion(
    val major: Int = 0,
    val minor: Int = 0,
    val patch: Int = 0,
    val buildCode: Int = 0
) {
    constructor(version: String) : this(ArrayList(version.split('.').map { it.toIntOrNull() ?: 0 }))

    constructor(list: ArrayList<Int>) : this(
        major = list[0],
        minor = list.getOrElse(1) { 0 },
        patch = list.getOrElse(2) { 0 },
        buildCode = list.getOrElse(3) { 0 }
    )

    fun versionString() = "$major.$minor.$patch.$buildCode"
}
