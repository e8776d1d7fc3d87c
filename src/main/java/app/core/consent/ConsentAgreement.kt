/*
 * Response body of the consent calls; agreed stays false unless the server sets it.
 */
package app.core.consent

class ConsentAgreement {
    var agreed: Boolean = false
}
