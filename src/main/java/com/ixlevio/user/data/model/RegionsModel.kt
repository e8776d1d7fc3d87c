/*
 * One entry of the regions list: a numeric id and an optional name.
 */
package com.ixlevio.user.data.model

class RegionsModel {
    var id: Long = 0
    var name: String? = null
}
