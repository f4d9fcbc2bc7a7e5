package callbacks

/**
 * A callback run when its event happens
 */
interface EventCallback
{
	fun onEvent()
}
