/*
 * Constants that callers compare a response status with; either value counts as success.
 */
package app.core.common.constants

/** HTTP status codes the backend answers a successful call with. */
object ResponseCodes {
    const val successCode = 200
    const val alternateSuccessCode = 201
}
