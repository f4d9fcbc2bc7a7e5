/*
 * Gathers several small callback implementations in one class: a key-agreement lookup, a codec
 * ranking score, an event forwarder, and two helpers that copy a collection into an array. The
 * array helpers walk the iterator rather than trust the reported size, so a collection that grows
 * or shrinks while being copied still yields exactly the elements seen.
 */
package app.util

import callbacks.EventCallback
import com.albelia.resistorcolorcode.R
import java.security.NoSuchAlgorithmException
import java.security.Provider
import javax.crypto.KeyAgreement

class CollectionArrays: EngineFactory, EventDispatch, ElementAction, CodecRanker
{
	@Throws(NoSuchAlgorithmException::class)
	override fun getInstance(algorithm: String, provider: Provider?): Any
	{
		// A null provider means the default provider search; otherwise only the given provider is
		// asked, and an unknown algorithm surfaces as NoSuchAlgorithmException.
		return if (provider == null) KeyAgreement.getInstance(algorithm) else KeyAgreement.getInstance(algorithm, provider)
	}

	// Prefers the software codecs, and ranks the raw MTK audio decoder last before API 26
	override fun rank(item: Any?): Int
	{
		val codecInfo = item as CodecInfo
		val name = codecInfo.name
		val startsWith = name.startsWith("OMX.google")
		// Scores are 1 for names starting OMX.google or c2.android, -1 for the raw MTK decoder
		// below API 26, and 0 otherwise; any other vendor codec on API 30 gets 0.
		var score = 0
		if (!startsWith && !name.startsWith("c2.android"))
		{
			if (PlatformInfo.sdkInt < 26)
			{
				if (name != "OMX.MTK.AUDIO.DECODER.RAW")
				{
					return 0
				}
				score = -1
			}
		}
		else
		{
			score = 1
		}
		return score
	}

	// Throws ClassCastException if the item is not an EventCallback.
	override fun accept(item: Any?)
	{
		(item as EventCallback).onEvent()
	}

	companion object
	{
		@JvmField
		val SIZED_ARRAY_FACTORY = CollectionArraySizedArrayFactory(0)
		@JvmField
		val INSTANCE = CollectionArrays()
		@JvmField
		val ARRAY_COPIER = CollectionArrayCopier(2)
		@JvmField
		val SECOND_INSTANCE = CollectionArrays()
		@JvmField
		val AD_ATTRIBUTES = intArrayOf(
			R.attr.adSize,
			R.attr.adSizes,
			R.attr.adUnitId
		)
		@JvmField
		val EMPTY_ARRAY = arrayOf<Any?>()

		// Copies the collection's elements, growing the array if the collection grows while iterating
		@JvmStatic
		fun toArray(collection: Collection<*>): Array<Any?>
		{
			val size = collection.size
			if (size != 0)
			{
				val iterator = collection.iterator()
				if (iterator.hasNext())
				{
					var result = arrayOfNulls<Any>(size)
					var i = 0
					while (true)
					{
						val next = i + 1
						result[i] = iterator.next()
						if (next >= result.size)
						{
							if (!iterator.hasNext())
							{
								return result
							}
							// Grows by about half: with next = 4 the new size is 13 ushr 1 = 6; if
							// the product overflows or stops growing, the size clamps to
							// 2147483645 and fails only when already there.
							var newSize = (next * 3 + 1) ushr 1
							if (newSize <= next)
							{
								if (next >= 2147483645)
								{
									throw OutOfMemoryError()
								}
								newSize = 2147483645
							}
							result = result.copyOf(newSize)
						}
						else if (!iterator.hasNext())
						{
							// The iterator ended early, so the array is trimmed: a reported size
							// of 3 with only 2 elements yields a 2-element copy.
							return result.copyOf(next)
						}
						i = next
					}
				}
			}
			return EMPTY_ARRAY
		}

		// Copies the collection's elements into the given array, or into a new one of its type if it is too small
		@JvmStatic
		@Suppress("UNCHECKED_CAST")
		fun toArray(collection: Collection<*>, array: Array<Any?>): Array<Any?>
		{
			val size = collection.size
			var i = 0
			if (size == 0)
			{
				if (array.size > 0)
				{
					array[0] = null
				}
			}
			else
			{
				val iterator = collection.iterator()
				if (iterator.hasNext())
				{
					var result: Array<Any?> = if (size <= array.size)
					{
						array
					}
					else
					{
						// Creating the new array from the argument's component type keeps the
						// caller's runtime element type.
						java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
					}
					while (true)
					{
						val next = i + 1
						result[i] = iterator.next()
						if (next >= result.size)
						{
							if (!iterator.hasNext())
							{
								return result
							}
							var newSize = (next * 3 + 1) ushr 1
							if (newSize <= next)
							{
								if (next >= 2147483645)
								{
									throw OutOfMemoryError()
								}
								newSize = 2147483645
							}
							result = result.copyOf(newSize)
						}
						else if (!iterator.hasNext())
						{
							if (result === array)
							{
								// Following the Collection.toArray contract, the slot after the
								// last element is nulled; it is in bounds because next is below
								// the array size in this branch.
								array[next] = null
								return array
							}
							return result.copyOf(next)
						}
						i = next
					}
				}
				if (array.size > 0)
				{
					array[0] = null
				}
			}
			return array
		}
	}
}
