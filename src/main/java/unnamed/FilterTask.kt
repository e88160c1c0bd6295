package unnamed

class FilterTask(
	val repository: ServiceHolder,
	val index: Int,
) {

	suspend fun apply() {
		val component = repository.primary as AppComponent
		// index must be a valid DataSaverMode ordinal, or this throws IndexOutOfBoundsException.
		component.modeSetting.update(DataSaverMode.entries[index])
		component.updates.dispatchUpdate(false)
	}
}
