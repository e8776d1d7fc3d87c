/*
 * An empty class with no members or behaviour of its own.
 */
package core.app.data.repository.source

class DataRepository
