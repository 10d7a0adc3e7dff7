package fuck

/**
 * Unchecked exception that passes any message and cause straight to RuntimeException.
 */
class DataException : RuntimeException {
	constructor() : super()
	constructor(message: String?) : super(message)
	constructor(message: String?, cause: Throwable?) : super(message, cause)
	constructor(cause: Throwable?) : super(cause)
}
