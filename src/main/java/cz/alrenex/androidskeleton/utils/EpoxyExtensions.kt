/*
 * A property delegate for Epoxy controllers that requests a model rebuild on each write.
 */
package cz.alrenex.androidskeleton.utils

import com.airbnb.epoxy.EpoxyController
import kotlin.properties.ObservableProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

fun <T> EpoxyController.adapterProperty(initialValue: T): ReadWriteProperty<Any?, T> =
		object : ObservableProperty<T>(initialValue) {
			// This runs on every assignment, even when the new value equals the old one, so a
			// rebuild is requested each time.
			override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
				requestModelBuild()
			}
		}
