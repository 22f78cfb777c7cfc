/*
 * Maps a JSON document onto typed fields through Gson's @SerializedName, which ties each field to
 * the JSON key written in its annotation. Most keys hold string lists, properties holds a list of
 * string-to-string maps, and files and build_info nest the Files and BuildInfo inner classes. No
 * field has an initializer, so any key absent from the JSON leaves its field null.
 */
package com.cysanix.tstore.v4.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Map;

public class AppPlayerV1 {
    /**
     * Groups four string lists read from the nested files object, keyed x86, nox, andy and etc.
     */
    public class Files {
        @SerializedName("x86")
        public ArrayList<String> x86;

        @SerializedName("nox")
        public ArrayList<String> nox;

        @SerializedName("andy")
        public ArrayList<String> andy;

        @SerializedName("etc")
        public ArrayList<String> etc;
    }

    /**
     * Groups string lists read from the nested build_info object; BRAND is upper-case in both the
     * JSON key and the field, while the other keys are lower-case.
     */
    public class BuildInfo {
        @SerializedName("fingerprint")
        public ArrayList<String> fingerprint;

        @SerializedName("model")
        public ArrayList<String> model;

        @SerializedName("manufacturer")
        public ArrayList<String> manufacturer;

        @SerializedName("device")
        public ArrayList<String> device;

        @SerializedName("hardware")
        public ArrayList<String> hardware;

        @SerializedName("serial")
        public ArrayList<String> serial;

        @SerializedName("BRAND")
        public ArrayList<String> BRAND;

        @SerializedName("bootloader")
        public ArrayList<String> bootloader;

        @SerializedName("product")
        public ArrayList<String> product;

        @SerializedName("board")
        public ArrayList<String> board;
    }

    @SerializedName("ip")
    public ArrayList<String> ip;

    @SerializedName("geny_files")
    public ArrayList<String> geny_files;

    @SerializedName("qemu_drivers")
    public ArrayList<String> qemu_drivers;

    @SerializedName("packageName")
    public ArrayList<String> packageName;

    @SerializedName("imsi_ids")
    public ArrayList<String> imsi_ids;

    /**
     * Each list element is a map, so one entry can hold several string key-value pairs.
     */
    @SerializedName("properties")
    public ArrayList<Map<String, String>> properties;

    @SerializedName("device_ids")
    public ArrayList<String> device_ids;

    @SerializedName("min_properties_threshold")
    public ArrayList<String> min_properties_threshold;

    @SerializedName("files")
    public Files files;

    @SerializedName("dirs")
    public ArrayList<String> dirs;

    @SerializedName("build_info")
    public BuildInfo build_info;

    @SerializedName("phone_numbers")
    public ArrayList<String> phone_numbers;

    @SerializedName("pipes")
    public ArrayList<String> pipes;
}
