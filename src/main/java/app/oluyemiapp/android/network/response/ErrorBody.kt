/*
 * Gson shape of an HTTP error body: a top-level message plus per-field error messages.
 */
package app.oluyemiapp.android.network.response

class ErrorBody(val message: String?, val errors: List<ErrorItem>?)

class ErrorItem(val message: String?)
