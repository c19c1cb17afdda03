/*
 * Models the billing connection as connected, connecting, or failed with the billing exception
 * that caused the failure.
 */
package app.model

import app.billing2.GoogleBillingService

sealed interface ConnectionState {
    data object Connected : ConnectionState
    data object Connecting : ConnectionState
    data class Error(val error: GoogleBillingService.BillingException) : ConnectionState
}
