// Stand-in for com.google.firebase.ktx.Firebase (firebase-common-ktx, not served here): the receiver
// of the Remote Config extension the app reads.
package com.google.firebase.ktx

object Firebase
