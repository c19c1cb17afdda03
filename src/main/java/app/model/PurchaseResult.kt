/*
 * Outcome of a purchase attempt: succeeded, failed, or unavailable.
 */
package app.model

enum class PurchaseResult { SUCCESS, FAILURE, UNAVAILABLE }
