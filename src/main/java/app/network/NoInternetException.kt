package app.network

import java.io.IOException

/** No network connection, found before a request is sent. */
class NoInternetException : IOException()
