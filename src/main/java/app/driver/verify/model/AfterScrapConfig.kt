package app.driver.verify.model

/** Licence details read from the verification page; phoneNumber is entered by the user. */
data class AfterScrapConfig(
    val status: String,
    val name: String,
    val dateOfIssue: String,
    val lastTransactionAt: String,
    val endDate: String,
    val startDate: String,
    val licenseNumber: String,
    val dateOfBirth: String,
    var phoneNumber: String? = null,
)
