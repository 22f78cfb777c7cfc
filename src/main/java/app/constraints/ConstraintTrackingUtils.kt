/*
 * Builds a tag once through s_2.i and exposes two checks that each call a c_2 spec's o method with
 * a different r_2.a_2 value.
 */
package app.constraints

import androidx.work.impl.utils.futures.c_2
import androidx.work.r_2
import androidx.work.s_2

private val TAG: String = s_2.i("ConstraintTrkngWrkr")

fun getTag(): String = TAG
fun isBatteryNotLowConstrained(spec: c_2) = hasBatteryNotLowConstraint(spec)
fun isStorageNotLowConstrained(spec: c_2) = hasStorageNotLowConstraint(spec)

private fun hasBatteryNotLowConstraint(spec: c_2) =
    spec.o(r_2.a_2.a())

private fun hasStorageNotLowConstraint(spec: c_2) =
    spec.o(r_2.a_2.b())
