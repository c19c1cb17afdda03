/*
 * Holds an API key and its secret as two immutable strings.
 */
package app.credentials

class ApiCredentials(
    val apiSecret: String,
    val apiKey: String
)
