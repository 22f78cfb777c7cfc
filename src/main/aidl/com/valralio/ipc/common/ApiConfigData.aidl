// Declares the Parcelable com.valralio.ipc.common.ApiConfigData (the Kotlin class) for the AIDL interfaces that carry it.
package com.valralio.ipc.common;

parcelable ApiConfigData;
