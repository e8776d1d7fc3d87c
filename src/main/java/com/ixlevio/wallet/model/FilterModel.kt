package com.ixlevio.wallet.model

/** A passbook filter or sub-filter: the key sent to the backend and the title shown. */
data class FilterModel(val key: String, val title: String)
