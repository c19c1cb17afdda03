package app.network

import java.io.IOException

/**
 * Thrown when an action needs the network and the device has no connection.
 */
class NoInternetException : IOException("No internet connection")
