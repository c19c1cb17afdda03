// Stand-in for com.qonversion.android.sdk.dto.QEnvironment (Qonversion SDK, not served here).
package com.qonversion.android.sdk.dto

enum class QEnvironment { Production }
