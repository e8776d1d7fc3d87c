package app.core.common.constants

object MarkerColors {
    const val successCode = 200
    const val alternateSuccessCode = 201
}
