/*
 * No-argument callback that ResourceViewModel runs when a fetch succeeds.
 */
package ui

typealias SuccessCallback = () -> Unit
