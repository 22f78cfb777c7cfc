/*
 * Describes the shape of a JSON configuration that Gson maps onto objects. It holds top-level
 * string lists, a list of string maps, a nullable directory list, and two nested groups of string
 * lists, each bound to its JSON key by @SerializedName.
 */
package com.calbenor.common.framework.impl.player.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A key missing from the JSON keeps the field's initializer, since Gson can call this no-argument
 * constructor. An explicit JSON null still writes null into fields typed as non-null.
 */
@Keep
class AppPlayerV1 {
    @SerializedName("properties")
    @Keep
    var properties: List<Map<String, String>> = listOf(mapOf())

    @SerializedName("ip")
    @Keep
    var ip: List<String> = listOf()

    @SerializedName("packageName")
    @Keep
    var packageName: List<String> = listOf()

    /**
     * The threshold is held as strings, so a reader must parse it before comparing.
     */
    @SerializedName("min_properties_threshold")
    @Keep
    var min_properties_threshold: List<String> = listOf()

    @SerializedName("geny_files")
    @Keep
    var geny_files: List<String> = listOf()

    @SerializedName("qemu_drivers")
    @Keep
    var qemu_drivers: List<String> = listOf()

    @SerializedName("imsi_ids")
    @Keep
    var imsi_ids: List<String> = listOf()

    @SerializedName("device_ids")
    @Keep
    var device_ids: List<String> = listOf()

    @SerializedName("phone_numbers")
    @Keep
    var phone_numbers: List<String> = listOf()

    @SerializedName("pipes")
    @Keep
    var pipes: List<String> = listOf()

    @SerializedName("dirs")
    @Keep
    var dirs: ArrayList<String>? = null

    @SerializedName("build_info")
    @Keep
    var buildInfo: BuildInfo = BuildInfo()

    @SerializedName("files")
    @Keep
    var files: Files = Files()

    @Keep
    class Files {
        @SerializedName("nox")
        var nox: List<String> = listOf()

        @SerializedName("andy")
        var andy: List<String> = listOf()

        @SerializedName("x86")
        var x86: List<String> = listOf()

        @SerializedName("etc")
        var etc: List<String> = listOf()
    }

    @Keep
    class BuildInfo {
        @SerializedName("fingerprint")
        var fingerprint: List<String> = listOf()

        @SerializedName("model")
        var model: List<String> = listOf()

        @SerializedName("manufacturer")
        var manufacturer: List<String> = listOf()

        @SerializedName("hardware")
        var hardware: List<String> = listOf()

        @SerializedName("product")
        var product: List<String> = listOf()

        @SerializedName("board")
        var board: List<String> = listOf()

        @SerializedName("bootloader")
        var bootloader: List<String> = listOf()

        @SerializedName("serial")
        var serial: List<String> = listOf()

        /**
         * Gson matches keys case-sensitively, so the JSON must spell this key in capitals.
         */
        @SerializedName("BRAND")
        var BRAND: List<String> = listOf()

        @SerializedName("device")
        var device: List<String> = listOf()
    }
}
