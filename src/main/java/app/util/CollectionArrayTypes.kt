package app.util

import android.os.Build
import java.security.Provider

/**
 * The types that CollectionArrays implements and takes
 */
interface EngineFactory
{
	fun getInstance(algorithm: String, provider: Provider?): Any
}

interface CodecRanker
{
	fun rank(item: Any?): Int
}

interface EventDispatch
{
	fun accept(item: Any?)
}

interface ElementAction
{
	fun accept(item: Any?)
}

/**
 * A media codec, known by its name
 */
class CodecInfo(val name: String)

object PlatformInfo
{
	/**
	 * The device's SDK level
	 */
	val sdkInt: Int
		get() = Build.VERSION.SDK_INT
}

/**
 * Held by CollectionArrays.SIZED_ARRAY_FACTORY, with the number it was made with
 */
class CollectionArraySizedArrayFactory(val id: Int)

/**
 * Held by CollectionArrays.ARRAY_COPIER, with the number it was made with
 */
class CollectionArrayCopier(val id: Int)
