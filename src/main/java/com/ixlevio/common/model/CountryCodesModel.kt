/*
 * Plain holder with both fields nullable and no check of their format.
 */
package com.ixlevio.common.model

/** A country the app serves: ISO region code (e.g. "IN") and calling code (e.g. "+91"). */
class CountryCodesModel {
    var country_code: String? = null
    var calling_code: String? = null
}
