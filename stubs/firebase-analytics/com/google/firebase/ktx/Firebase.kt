// A plain stand-in of Firebase's Kotlin entry object (com.google.firebase:firebase-common-ktx): the receiver of the
// Firebase.analytics extension. The Firebase SDK needs Google's services, which cannot be had here.
package com.google.firebase.ktx

object Firebase
