/*
 * A process-wide map of vehicle states by id, filled page by page and read by id, with both calls
 * synchronized on the object.
 */
package app.databinding.core.data.repository

/** A state the fleet owner gives vehicles (e.g. "In workshop"). */
class VehicleState(val id: Int, val name: String?)

/** The vehicle states by id, as the vehicle list delivered them. */
object VehicleStateRepository {
    @JvmStatic
    val instance: VehicleStateRepository
        get() = this

    private val states = HashMap<Int, VehicleState>()

    @Synchronized
    fun putAll(list: List<VehicleState>) {
        // A later state with the same id replaces the earlier one, and no entry is ever removed.
        list.forEach { states[it.id] = it }
    }

    @Synchronized
    fun getVehicleState(id: Int?): VehicleState? = states[id]
}
